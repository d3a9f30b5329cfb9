package com.milerix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evroRix.gx_Rudder;
import com.velnozo.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the fly screen's tests (run with qualifiers w800dp-h480dp-land-mdpi): opens the fly screen as the home
 * screen does and lets its first layout run, so gx_Rudder.init places the sticks; touches the sticks view.
 *
 * On that 800x480 screen the sticks view starts below the 68 px top bar, and in its coordinates: the left stick's
 * centre is (180, 293) (its bottom, the throttle's rest) with throttle 128 level with the right stick's centre
 * (520, 185); both sticks reach 108 px (Length_L, Length_R); the dead zone PZ is 13 px.
 */
final class FlyScreen {

	static ActivityController<gxSelectUFOActivity> open() {
		ActivityController<gxSelectUFOActivity> fly = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		// Runs what setup posted to the main looper, the first layout among it; the tests touch
		// the sticks only after that.
		shadowOf(Looper.getMainLooper()).idle();
		return fly;
	}

	static gx_Rudder sticks(gxSelectUFOActivity fly) {
		return (gx_Rudder) fly.findViewById(R.id.lw_ufo_rudder);
	}

	/** One finger: action (ACTION_DOWN, ACTION_MOVE, ACTION_UP) at (x, y) of the sticks view. */
	static void touch(gx_Rudder sticks, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A single pointer at index 0, with metaState 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Dispatched straight to the sticks view, so x and y are in its coordinates, 68 px above
		// the screen's in y.
		sticks.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down and up at (x, y). */
	static void tap(gx_Rudder sticks, int x, int y) {
		touch(sticks, MotionEvent.ACTION_DOWN, x, y);
		touch(sticks, MotionEvent.ACTION_UP, x, y);
	}

	private FlyScreen() {
	}
}
