/*
 * Timing tests for the splash screen and the short transition screen. Both drive the main looper
 * and Robolectric's clock by hand. The splash test steps frame by frame until an activity is
 * started; the transition test idles the looper to just before and then just at its deadline.
 */
package com.milerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.velnozo.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SplashAndTransitionTest {

	/** The splash fades to 0.7 over 500 + 800 ms, and only then finishes and opens home. */
	@Test
	public void splashFadesThenOpensHome() {
		// The lifecycle is stepped up to resume only, leaving out the visible() step that setup()
		// would add.
		Activity splash = Robolectric.buildActivity(Gx_Cloud_Rover_Activity.class).create().start()
				.postCreate(null).resume().get();
		long start = SystemClock.uptimeMillis();
		// The fade watcher re-posts itself: one task a frame, the clock advanced, the fade handed each frame's
		// time as drawing does on a device.
		Animation fade = splash.findViewById(R.id.first_home_bg123).getAnimation();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		Transformation t = new Transformation();
		Intent next = null;
		// The loop stops at the first started activity or after 1000 frames, which is about 16 s
		// of simulated time at 16 ms a frame.
		for (int frame = 0; frame < 1000 && next == null; frame++) {
			// The fade is handed the current time before the task runs, so the watcher sees this
			// frame's alpha; t keeps the last value computed.
			fade.getTransformation(SystemClock.uptimeMillis(), t);
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash never moved on", next);
		// 1300 ms is the 500 ms wait plus the 800 ms fade; the splash may not move on sooner.
		assertTrue(SystemClock.uptimeMillis() - start >= 1300);
		assertEquals(0.7f, t.getAlpha(), 0.001f);
		assertEquals(Gx_HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** The transition screen closes itself after 400 ms, not before. */
	@Test
	public void transitionScreenFinishesAfter400ms() {
		long start = SystemClock.uptimeMillis();
		Activity temp = Robolectric.buildActivity(TempActivity.class).setup().get();
		// The idle runs up to exactly 399 ms after start, taking off any clock time that setup
		// already used.
		ShadowLooper.idleMainLooper(start + 399 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertFalse(temp.isFinishing());
		// One more millisecond reaches 400 ms, and the screen finishes without starting anything.
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertTrue(temp.isFinishing());
		assertNull(shadowOf(temp).getNextStartedActivity());
	}
}
