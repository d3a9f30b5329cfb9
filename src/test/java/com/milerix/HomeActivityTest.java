/*
 * Drives the home screen under Robolectric. Each of its three buttons must start its own screen
 * and finish home, and Back must finish home and kill the process. The accelerometer listener that
 * home registers must be gone once it is destroyed.
 */
package com.milerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Process;
import android.view.KeyEvent;

import com.velnozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Fly, Help and Settings each leave home for their screen; Back quits. */
	@Test
	public void buttonsOpenTheirScreensAndBackQuits() {
		// buttons[i] and screens[i] are paired by index, so the two arrays must keep the same
		// length and order.
		int[] buttons = {R.id.start_view, R.id.help_view, R.id.setting_view};
		Class<?>[] screens = {gxSelectUFOActivity.class, gx_Info_Interface.class, gx_Setting.class};
		for (int i = 0; i < buttons.length; i++) {
			// A fresh home is built each round because the previous click finished the last one.
			Activity home = Robolectric.buildActivity(Gx_HomeActivity.class).setup().get();
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertTrue(home.isFinishing());
		}
		Activity home = Robolectric.buildActivity(Gx_HomeActivity.class).setup().get();
		// The key goes through dispatchKeyEvent as a lone down event, so the activity's whole key
		// path is exercised.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void homeLetsGoOfTheAccelerometerWhenDestroyed() {
		ActivityController<Gx_HomeActivity> home = Robolectric.buildActivity(Gx_HomeActivity.class);
		ShadowSensorManager sensors = shadowOf((SensorManager) home.get().getSystemService(Context.SENSOR_SERVICE));
		// The sensor must exist before setup(), or there is no accelerometer for the activity to
		// register with while it is created and resumed.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		home.setup();
		assertTrue(sensors.hasListener(home.get()));
		// The whole way down is walked, so the listener may be dropped in any of pause, stop or
		// destroy.
		home.pause().stop().destroy();
		assertFalse(sensors.hasListener(home.get()));
	}
}
