package com.milerix;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.milerix.FlyScreen.open;
import static com.milerix.FlyScreen.sticks;
import static com.milerix.FlyScreen.tap;
import static com.milerix.FlyScreen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.evroRix.gx_Rudder;
import com.velnozo.R;

import dronesdk.ShadowClient;
import dronesdk.ShadowGxSelectUFOActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/** The fly screen, not connected to a drone; geometry in FlyScreen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FlyScreenTest {

	@Before
	public void freshDrone() {
		ShadowGxSelectUFOActivity.reset();
		ShadowClient.reset();
	}

	@Test
	public void sticksSetThrottleRudderAileronAndElevator() {
		gxSelectUFOActivity fly = open().get();
		gx_Rudder sticks = sticks(fly);
		// The throttle starts at 0, not at the centre.
		assertEquals(0, fly.getRudderThrovalue());

		// left stick to the top: full throttle; then to its right edge at the middle: throttle 128, full right rudder
		// (108 - 13 px beyond the dead zone make 80 over 128)
		touch(sticks, ACTION_DOWN, 180, 77);
		// y 77 is 216 px, twice the reach, above the rest at 293: the top of the throttle's
		// travel. x 180 leaves the rudder centred.
		assertEquals(255, fly.getRudderThrovalue());
		assertEquals(128, fly.getRudderRudovalue());
		touch(sticks, ACTION_MOVE, 300, 185);
		assertEquals(128, fly.getRudderThrovalue());
		// 128 + 80.
		assertEquals(208, fly.getRudderRudovalue());
		assertTrue(sticks.hasPointerTouch());
		// let go: the rudder springs back, the throttle stays
		touch(sticks, ACTION_UP, 300, 185);
		assertEquals(128, fly.getRudderThrovalue());
		assertEquals(128, fly.getRudderRudovalue());

		// right stick right, then up: 80 at the opening stick scale of 50 % is 40
		touch(sticks, ACTION_DOWN, 640, 185);
		// x 640 is 120 px right, held to the 108 px ring: full deflection 80, halved to 40, so 128
		// + 40.
		assertEquals(168, fly.getRudderAilevalue());
		assertEquals(128, fly.getRudderElevvalue());
		// Moved up while still pressed, the aileron re-centres and the elevator takes the 40.
		touch(sticks, ACTION_MOVE, 520, 77);
		assertEquals(128, fly.getRudderAilevalue());
		assertEquals(168, fly.getRudderElevvalue());
		touch(sticks, ACTION_UP, 520, 77);
		assertEquals(128, fly.getRudderElevvalue());
		// Letting go of the right stick leaves the throttle where the left stick set it.
		assertEquals(128, fly.getRudderThrovalue());
	}

	@Test
	public void handModeFromTheSettingsSwapsTheSticks() {
		// the settings' hand toggle saved: the throttle stick moves to the right, resting at (620, 293), its hit box
		// kept half a knob inside the ring
		new gx_PreferenServer(RuntimeEnvironment.getApplication()).Save_Replacement_Date(1);
		gxSelectUFOActivity fly = open().get();
		gx_Rudder sticks = sticks(fly);
		// Pressed off the rest and then moved up, the throttle follows the finger to 255 while the
		// aileron stays centred.
		touch(sticks, ACTION_DOWN, 620, 200);
		touch(sticks, ACTION_MOVE, 620, 77);
		assertEquals(255, fly.getRudderThrovalue());
		assertEquals(128, fly.getRudderAilevalue());
		touch(sticks, ACTION_UP, 620, 77);
		// the left stick, centred at (240, 185), takes the rudder sideways and the elevator up (mode 1)
		touch(sticks, ACTION_DOWN, 240, 185);
		touch(sticks, ACTION_MOVE, 360, 185);
		// 208 = 128 + 80. The rudder is not halved by the 50 % stick scale, while the elevator
		// below is (168).
		assertEquals(208, fly.getRudderRudovalue());
		touch(sticks, ACTION_MOVE, 240, 77);
		assertEquals(128, fly.getRudderRudovalue());
		assertEquals(168, fly.getRudderElevvalue());
		assertEquals(255, fly.getRudderThrovalue());
		touch(sticks, ACTION_UP, 240, 77);
		// with 360 on, a push to that stick's side edge sends the flip and keeps the rudder centred on 128
		fly.findViewById(R.id.lw_ufo_360).performClick();
		touch(sticks, ACTION_DOWN, 240, 185);
		touch(sticks, ACTION_MOVE, 360, 185);
		// The flip replaces the aileron with 255, while the rudder still reads 208.
		assertEquals(255, fly.getRudderAilevalue());
		assertEquals(208, fly.getRudderRudovalue());
		touch(sticks, ACTION_UP, 360, 185);
	}

	@Test
	public void trimZonesMoveTheTrimsAndAutoSaveKeepsThem() {
		gxSelectUFOActivity fly = open().get();
		gx_Rudder sticks = sticks(fly);
		// mysave is the preference file the trims are saved to.
		SharedPreferences saved = fly.getSharedPreferences("mysave", Context.MODE_PRIVATE);

		tap(sticks, 400, 380); // aileron trim, left
		tap(sticks, 310, 380); // rudder trim, right
		tap(sticks, 770, 60); // elevator trim, up
		// Each tap moves its trim one step.
		assertEquals(-1, fly.getRudderLeavl());
		assertEquals(1, fly.getRudderLLeavl());
		assertEquals(1, fly.getRudderVertical());
		// the trims go into the sticks' values
		tap(sticks, 520, 185);
		assertEquals(127, fly.getRudderAilevalue());
		assertEquals(129, fly.getRudderElevvalue());
		// auto-save is on by default: the trims are saved, and the next fly screen opens with them
		assertEquals(47, saved.getInt("level", 0));
		assertEquals(49, saved.getInt("left_level", 0));
		assertEquals(47, saved.getInt("vertical", 0));
		gxSelectUFOActivity again = open().get();
		assertEquals(-1, again.getRudderLeavl());
		assertEquals(1, again.getRudderLLeavl());
		assertEquals(1, again.getRudderVertical());

		// auto-save off (the settings' switch): the trims move but are not saved
		new gx_PreferenServer(fly).Save_Date(0, 0, 48, 48, 48);
		gxSelectUFOActivity unsaved = open().get();
		tap(sticks(unsaved), 600, 380); // aileron trim, right
		tap(sticks(unsaved), 770, 300); // elevator trim, down
		assertEquals(1, unsaved.getRudderLeavl());
		assertEquals(-1, unsaved.getRudderVertical());
		assertEquals(48, saved.getInt("level", 0));
		assertEquals(48, saved.getInt("vertical", 0));
	}

	@Test
	public void buttonsLockOnOffTurnroundGravity360AndRotate() {
		gxSelectUFOActivity fly = open().get();
		gx_Rudder sticks = sticks(fly);
		ImageView lock = fly.findViewById(R.id.lock_switch);

		// lock: the throttle drops to 0 and stays 0 when a finger lets go; unlock: it holds again
		touch(sticks, ACTION_DOWN, 180, 77);
		// Locked while the finger is still at the top, the throttle drops to 0 at once.
		lock.performClick();
		assertEquals(0, fly.getRudderThrovalue());
		assertEquals(R.drawable.gd_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
		touch(sticks, ACTION_MOVE, 180, 77);
		touch(sticks, ACTION_UP, 180, 77);
		assertEquals(0, fly.getRudderThrovalue());
		lock.performClick();
		// The move and the lift after locking had left the throttle at 0.
		tap(sticks, 180, 77);
		assertEquals(255, fly.getRudderThrovalue());
		assertEquals(R.drawable.gd_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());

		// off hides the trims and the sticks view stops taking touches; on shows them again
		ImageView on = fly.findViewById(R.id.lw_ufo_on);
		on.performClick();
		assertEquals(View.INVISIBLE, fly.findViewById(R.id.lw_ufo_wt_bg).getVisibility());
		assertEquals(View.INVISIBLE, fly.findViewById(R.id.lw_ufo_middom_bg).getVisibility());
		assertEquals(R.drawable.off_icon, shadowOf(on.getDrawable()).getCreatedFromResId());
		// The same trim tap that worked before is ignored while the screen is off.
		tap(sticks, 400, 380);
		assertEquals(0, fly.getRudderLeavl());
		on.performClick();
		assertEquals(View.VISIBLE, fly.findViewById(R.id.lw_ufo_wt_bg).getVisibility());
		tap(sticks, 400, 380);
		assertEquals(-1, fly.getRudderLeavl());

		// turnround cycles the stick scale 50 % -> 80 % (liu) -> 105 % (bai) -> 50 % (san): the right stick's full
		// deflection of 80 becomes 64, 84, 40 (on top of the trim of -1)
		ImageView turnround = fly.findViewById(R.id.lw_ufo_turnround);
		// Full deflection 80 times 0.8, 1.05 and 0.5 gives 64, 84 and 40.
		int[][] scales = {{R.drawable.liu, 64}, {R.drawable.bai, 84}, {R.drawable.san, 40}};
		for (int[] scale : scales) {
			turnround.performClick();
			assertEquals(scale[0], shadowOf(turnround.getDrawable()).getCreatedFromResId());
			touch(sticks, ACTION_DOWN, 640, 185);
			// 127 because the -1 aileron trim from the off/on check is still on.
			assertEquals(127 + scale[1], fly.getRudderAilevalue());
			touch(sticks, ACTION_UP, 640, 185);
		}

		// 360: a push to the right stick's edge sends the flip values 255 / 1 instead of the stick's value
		ImageView flip = fly.findViewById(R.id.lw_ufo_360);
		flip.performClick();
		assertTrue(fly.getTurnaround360Enable());
		assertEquals(R.drawable.btn360en, shadowOf(flip.getDrawable()).getCreatedFromResId());
		// x 625 is 105 px right, short of the 108 px reach, and it still sends the flip.
		touch(sticks, ACTION_DOWN, 625, 185);
		assertEquals(255, fly.getRudderAilevalue());
		// y 290 is 105 px down: the elevator's flip value 1.
		touch(sticks, ACTION_MOVE, 520, 290);
		assertEquals(1, fly.getRudderElevvalue());
		touch(sticks, ACTION_UP, 520, 290);

		// gravity: the accelerometer drives the right stick (a tilt of 5 is 8 of 15 steps, 57 px), touches do not;
		// it turns 360 off, and off again it lets go of the sensor and re-centres the stick
		SensorManager sensors = (SensorManager) fly.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensorShadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensorShadow.addSensor(accelerometer);
		ImageView gravity = fly.findViewById(R.id.lw_ufo_gra);
		gravity.performClick();
		assertFalse(fly.getTurnaround360Enable());
		assertTrue(sensorShadow.hasListener(fly, accelerometer));
		// Tilt in y drives the aileron and tilt in x the elevator, with negative x as up.
		tilt(sensorShadow, accelerometer, 0, 5);
		// 57 px less the 13 px dead zone is 44 of 95 px, about 37 of 80. The 50 % scale, back
		// after the turnround loop, makes it 18, on top of the -1 trim.
		assertEquals(127 + 18, fly.getRudderAilevalue());
		assertEquals(128, fly.getRudderElevvalue());
		tilt(sensorShadow, accelerometer, -5, 0);
		assertEquals(127, fly.getRudderAilevalue());
		assertEquals(128 + 18, fly.getRudderElevvalue());
		// A touch on the right stick leaves the elevator where the sensor set it.
		touch(sticks, ACTION_DOWN, 640, 300);
		assertEquals(128 + 18, fly.getRudderElevvalue());
		touch(sticks, ACTION_UP, 640, 300);

		// manual rotate flips to reverse landscape, where the tilt turns round with the screen, and back
		ImageView rotate = fly.findViewById(R.id.lw_ufo_manualturnround);
		rotate.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, fly.getRequestedOrientation());
		tilt(sensorShadow, accelerometer, 0, 5);
		// In reverse landscape the same tilt gives the opposite aileron: 127 - 18.
		assertEquals(127 - 18, fly.getRudderAilevalue());
		rotate.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fly.getRequestedOrientation());

		gravity.performClick();
		assertFalse(sensorShadow.hasListener(fly, accelerometer));
		// 128, not 127: the re-centred value leaves out the -1 trim.
		assertEquals(128, fly.getRudderAilevalue());
		assertEquals(128, fly.getRudderElevvalue());
	}

	@Test
	public void backGoesHomeAndReviewOpensTheMediaChoice() {
		ActivityController<gxSelectUFOActivity> fly = open();
		fly.get().findViewById(R.id.lw_ufo_review).performClick();
		assertOpened(fly, gx_Select_ListActivity.class);

		fly = open();
		fly.get().findViewById(R.id.lw_ufo_back).performClick();
		assertOpened(fly, Gx_HomeActivity.class);

		// the back key too, and the fly screen closes
		fly = open();
		// A single ACTION_DOWN of the back key is enough to leave.
		fly.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertOpened(fly, Gx_HomeActivity.class);
	}

	@Test
	public void destroyLetsGoOfTheWifiReceiverOnceAndEndsTheDrawingThread() throws Exception {
		// the settings and swipe paths unregister the receiver before onDestroy does
		ActivityController<gxSelectUFOActivity> fly = open();
		// surfaceCreated is called by hand to start the drawing thread.
		fly.get().surfaceCreated(((SurfaceView) fly.get().findViewById(R.id.surfaceView1)).getHolder());
		Thread drawing = ReflectionHelpers.getField(fly.get(), "SurfaceViewThread");
		assertTrue(drawing.isAlive());
		fly.get().unregister();
		fly.pause().stop().destroy();
		// A bounded join, so a thread that never ends fails the test instead of hanging it.
		drawing.join(1000);
		assertFalse(drawing.isAlive());
	}

	@Test
	public void playbackTimesAreGivenInSeconds() {
		// 62 seconds, not milliseconds, gives 00:01:02.
		assertEquals("00:01:02", open().get().formatTime(62));
	}

	private static void assertOpened(ActivityController<gxSelectUFOActivity> fly, Class<?> screen) {
		// The fly screen must both start the screen and be finishing.
		assertEquals(screen.getName(), shadowOf(fly.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fly.get().isFinishing());
		// Destroyed here, so each check leaves no fly screen running.
		fly.pause().stop().destroy();
	}

	private static void tilt(ShadowSensorManager sensors, Sensor accelerometer, float x, float y) {
		// A z of 9.8 is gravity on a level phone, so x and y carry the tilt alone.
		sensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 9.8f}).build());
	}
}
