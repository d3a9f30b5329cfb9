package com.milerix;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.milerix.FlyScreen.open;
import static com.milerix.FlyScreen.sticks;
import static com.milerix.FlyScreen.tap;
import static com.milerix.FlyScreen.touch;
import static org.junit.Assert.assertEquals;

import com.evroRix.gx_Rudder;

import dronesdk.ShadowClient;
import dronesdk.ShadowGxSelectUFOActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** gx_Rudder's stick values on the fly screen as laid out (geometry in FlyScreen), stick scale 50 %. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RudderTest {

	private gxSelectUFOActivity fly;
	private gx_Rudder sticks;

	@Before
	public void openFlyScreen() {
		// Static shadow state from an earlier test must not leak into this one.
		ShadowGxSelectUFOActivity.reset();
		ShadowClient.reset();
		fly = open().get();
		sticks = sticks(fly);
	}

	@Test
	public void deadZoneAroundEachCentreAndTheRingAsLimit() {
		// within 13 px of the centre: nothing; beyond it the value starts from 0: (20 - 13) * 80 / 95 = 5, half: 2
		touch(sticks, ACTION_DOWN, 530, 195);
		// 128 is the centred value on every axis.
		assertEquals(128, fly.getRudderAilevalue());
		assertEquals(128, fly.getRudderElevvalue());
		// 14 px from the centre: (14 - 13) * 80 / 95 = 0, still 128.
		touch(sticks, ACTION_MOVE, 534, 185);
		assertEquals(128, fly.getRudderAilevalue());
		touch(sticks, ACTION_MOVE, 540, 185);
		assertEquals(130, fly.getRudderAilevalue());
		// past the ring the knob stays on it: full deflection, 128 + 40
		touch(sticks, ACTION_MOVE, 760, 185);
		assertEquals(168, fly.getRudderAilevalue());
		touch(sticks, ACTION_UP, 760, 185);
		// the left stick's rudder has the same dead zone
		touch(sticks, ACTION_DOWN, 190, 185);
		assertEquals(128, fly.getRudderRudovalue());
		// 120 px left of the centre is past the ring. The rudder is not halved: 128 - 80 = 48.
		touch(sticks, ACTION_MOVE, 60, 185);
		assertEquals(48, fly.getRudderRudovalue());
		touch(sticks, ACTION_UP, 60, 185);
	}

	@Test
	public void throttleBands() {
		// 10 px above the left stick's bottom (293) are 0; just above, the throttle starts low:
		// 128 - 97 * 128 / 98 = 2; half way down (49 px) is 64; level with the right stick's centre 128;
		// above it the throttle rises and is capped at 255 (the top would give 269)
		int[][] heights = {{283, 0}, {282, 2}, {234, 64}, {185, 128}, {136, 192}, {77, 255}};
		touch(sticks, ACTION_DOWN, 180, 290);
		for (int[] h : heights) {
			touch(sticks, ACTION_MOVE, 180, h[0]);
			assertEquals("y " + h[0], h[1], fly.getRudderThrovalue());
		}
		// dragged below the stick's range the knob stops at its bottom
		touch(sticks, ACTION_MOVE, 180, 400);
		assertEquals(0, fly.getRudderThrovalue());
		touch(sticks, ACTION_UP, 180, 400);
	}

	@Test
	public void trimsStopAtTheirLimits() {
		// 100 taps are more than enough to reach every limit.
		for (int i = 0; i < 100; i++) {
			tap(sticks, 400, 380); // aileron trim left
			tap(sticks, 310, 380); // rudder trim right
			tap(sticks, 770, 60); // elevator trim up
		}
		// The limits are not symmetric: aileron ±43 and elevator ±44, but rudder 47 right and -46
		// left.
		assertEquals(-43, fly.getRudderLeavl());
		assertEquals(47, fly.getRudderLLeavl());
		assertEquals(44, fly.getRudderVertical());
		for (int i = 0; i < 100; i++) {
			tap(sticks, 600, 380); // aileron trim right
			tap(sticks, 50, 380); // rudder trim left
			tap(sticks, 770, 300); // elevator trim down
		}
		assertEquals(43, fly.getRudderLeavl());
		assertEquals(-46, fly.getRudderLLeavl());
		assertEquals(-44, fly.getRudderVertical());
		// the centred sticks carry the trims
		tap(sticks, 520, 185);
		tap(sticks, 180, 185);
		assertEquals(128 + 43, fly.getRudderAilevalue());
		assertEquals(128 - 44, fly.getRudderElevvalue());
		assertEquals(128 - 46, fly.getRudderRudovalue());
	}
}
