/*
 * Robolectric tests for the Wi-Fi name and password screen. They type into its two edit fields and
 * press its save buttons, then check the toast shown, the values read back through
 * gxSelectUFOActivity and what the back button does. open() builds a fresh screen before each
 * test, so every test starts from the same values.
 */
package com.milerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.velnozo.R;

import dronesdk.ShadowGxSelectUFOActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetFHWiFiActivityTest {

	/**
	 * The screen under test, built anew by open() before each test; text() and edit() read and
	 * write its EditText fields.
	 */
	private Activity screen;

	@Before
	public void open() {
		// This reset runs before the activity is built, so neither the values shown on creation
		// nor those read back through gxSelectUFOActivity carry over from an earlier test.
		ShadowGxSelectUFOActivity.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetFHWiFiActivity.class);
		// setup() takes the activity through create, start, postCreate, resume and visible, so its
		// click listeners are attached before a test presses anything.
		screen = Robolectric.buildActivity(SetFHWiFiActivity.class, intent).setup().get();
	}

	/** Shows the drone's name and password, saves new ones into the drone, back logs out and goes home. */
	@Test
	public void showsAndSavesNameAndPasswordThenBackLogsOut() {
		assertEquals("fh8610cam", text(R.id.edit_wifi_name));
		assertEquals("12345678", text(R.id.edit_wifi_password));
		edit(R.id.edit_wifi_name, "MyDrone");
		screen.findViewById(R.id.save_wifi_name).performClick();
		assertEquals("Wi-Fi name saved", ShadowToast.getTextOfLatestToast());
		edit(R.id.edit_wifi_password, "secret99");
		screen.findViewById(R.id.save_wifi_password).performClick();
		assertEquals("Wi-Fi password saved", ShadowToast.getTextOfLatestToast());
		// Both reads use gxSelectUFOActivity.userID, the same id the screen's saves must have
		// written under for these values to match.
		assertEquals("MyDrone", gxSelectUFOActivity.getWifiSSID(gxSelectUFOActivity.userID));
		assertEquals("secret99", gxSelectUFOActivity.getWifiPSK(gxSelectUFOActivity.userID));

		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Gx_HomeActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// After back, a further write through the same id returns false; the test takes that as
		// the logged-out state.
		assertFalse("logged out", gxSelectUFOActivity.setWifiSSID(gxSelectUFOActivity.userID, "Other"));
	}

	/**
	 * An empty name is refused (and with it the both-at-once save, password untried); a password of 1 to 7
	 * characters is refused, an empty one is saved.
	 */
	@Test
	public void emptyNameAndShortPasswordAreRefused() {
		edit(R.id.edit_wifi_name, "");
		edit(R.id.edit_wifi_password, "");
		// Both the name-only button and the both-at-once button are tried on the same empty
		// fields.
		for (int button : new int[] {R.id.save_wifi_name, R.id.save_name_password}) {
			// The toast count is cleared on each pass, so a count of 1 shows that each click gave
			// only the name error and no second toast about the password.
			ShadowToast.reset();
			screen.findViewById(button).performClick();
			assertEquals(1, ShadowToast.shownToastCount());
			assertEquals("The Wi-Fi name cannot be empty", ShadowToast.getTextOfLatestToast());
		}
		// The password is still the starting value, so the both-at-once save stopped at the name
		// check.
		assertEquals("12345678", gxSelectUFOActivity.getWifiPSK(gxSelectUFOActivity.userID));
		// "a" (1 character) and "abcdefg" (7) are the two ends of the refused range; 8 characters
		// would be accepted.
		for (String tooShort : new String[] {"a", "abcdefg"}) {
			edit(R.id.edit_wifi_password, tooShort);
			screen.findViewById(R.id.save_wifi_password).performClick();
			assertEquals("The password needs at least 8 characters", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("12345678", gxSelectUFOActivity.getWifiPSK(gxSelectUFOActivity.userID));
		// An empty password is not counted as short: it is saved and read back as "".
		edit(R.id.edit_wifi_password, "");
		screen.findViewById(R.id.save_wifi_password).performClick();
		assertEquals("Wi-Fi password saved", ShadowToast.getTextOfLatestToast());
		assertEquals("", gxSelectUFOActivity.getWifiPSK(gxSelectUFOActivity.userID));
	}

	private String text(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private void edit(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
