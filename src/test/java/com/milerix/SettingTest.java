package com.milerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.language_util.StringsFollowLanguage;
import com.velnozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Reads the same store the screen writes. Robolectric gives each test a new application, so
	 * the store starts empty in every test.
	 */
	private final gx_PreferenServer saved = new gx_PreferenServer(app);

	/** Each toggle flips its image and is saved; the labels come through StringsFollowLanguage. */
	@Test
	public void togglesFlipAndAreSaved() {
		Activity setting = Robolectric.buildActivity(gx_Setting.class).setup().get();
		// Nothing saved yet: auto-save on, manual rotate and hand off.
		assertEquals(R.drawable.open_icon, image(setting, R.id.lw_auto_saveImage));
		assertEquals(R.drawable.close_icon, image(setting, R.id.lw_manual_image));
		assertEquals(R.drawable.close_icon, image(setting, R.id.lw_replacement_hand_image));
		for (int id : new int[] {R.id.lw_auto_saveImage, R.id.lw_manual_image, R.id.lw_replacement_hand_image}) {
			setting.findViewById(id).performClick();
		}
		assertEquals(R.drawable.close_icon, image(setting, R.id.lw_auto_saveImage));
		assertEquals(R.drawable.open_icon, image(setting, R.id.lw_manual_image));
		assertEquals(R.drawable.open_icon, image(setting, R.id.lw_replacement_hand_image));
		// Fresh values are auto-save 1 (on) and manual 0 (off). One click each gives 2 (off) and 1
		// (on). The three trims stay 0x30.
		assertArrayEquals(new int[] {2, 1, 0x30, 0x30, 0x30}, saved.Get_Date());
		assertEquals(1, saved.Get_Hand_Flag());
		assertEquals("Auto-save trims", ((TextView) setting.findViewById(R.id.auto_save_text)).getText().toString());
		assertEquals("Right-hand mode", ((TextView) setting.findViewById(R.id.right_hand_text)).getText().toString());
	}

	/** The saved counters keep growing and only their parity is the state; the hand flag is saved as 0/1. */
	@Test
	public void savedTogglesShowByParity() {
		// The first two are counters read by parity: 4 is even, so auto-save shows off, and 7 is
		// odd, so manual shows on.
		saved.Save_Date(4, 7, 0x30, 0x30, 0x30);
		saved.Save_Replacement_Date(1);
		Activity setting = Robolectric.buildActivity(gx_Setting.class).setup().get();
		assertEquals(R.drawable.close_icon, image(setting, R.id.lw_auto_saveImage));
		assertEquals(R.drawable.open_icon, image(setting, R.id.lw_manual_image));
		assertEquals(R.drawable.open_icon, image(setting, R.id.lw_replacement_hand_image));
		setting.findViewById(R.id.lw_auto_saveImage).performClick();
		setting.findViewById(R.id.lw_replacement_hand_image).performClick();
		assertEquals(R.drawable.open_icon, image(setting, R.id.lw_auto_saveImage));
		assertEquals(R.drawable.close_icon, image(setting, R.id.lw_replacement_hand_image));
		// The counter grows from 4 to 5 instead of wrapping. Manual was not clicked and keeps 7.
		assertArrayEquals(new int[] {5, 7, 0x30, 0x30, 0x30}, saved.Get_Date());
		// The hand flag flips between 1 and 0 and is not a counter.
		assertEquals(0, saved.Get_Hand_Flag());
	}

	/** The reset dialog: Cancel keeps the trims, OK sets the three back to 0x30 and keeps the toggles. */
	@Test
	public void resetDialogOkResetsTrimsCancelKeepsThem() {
		saved.Save_Date(3, 2, 0x20, 0x41, 0x3a);
		Activity setting = Robolectric.buildActivity(gx_Setting.class).setup().get();
		// The dialog's Cancel is its negative button.
		clickResetDialog(setting, DialogInterface.BUTTON_NEGATIVE);
		assertArrayEquals(new int[] {3, 2, 0x20, 0x41, 0x3a}, saved.Get_Date());
		// OK sits on the neutral button, not the positive one.
		clickResetDialog(setting, DialogInterface.BUTTON_NEUTRAL);
		// Only the three trims go back to 0x30. The toggle counters 3 and 2 are kept.
		assertArrayEquals(new int[] {3, 2, 0x30, 0x30, 0x30}, saved.Get_Date());
	}

	/** Back (button or key) returns home, or to the fly screen when the fly screen opened settings. */
	@Test
	public void backReturnsWhereSettingsWasOpenedFrom() {
		Activity setting = Robolectric.buildActivity(gx_Setting.class).setup().get();
		setting.findViewById(R.id.lw_setting_back).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(Gx_HomeActivity.class.getName(), next(setting));
		Intent fromFly = new Intent(app, gx_Setting.class)
				.putExtra(gx_Setting.ACTIVITY_FLAG, "GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
		setting = Robolectric.buildActivity(gx_Setting.class, fromFly).setup().get();
		// The key path is tested separately from the back button.
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.isFinishing());
		assertEquals(gxSelectUFOActivity.class.getName(), next(setting));
	}

	/**
	 * StringsFollowLanguage saves the language; where the app holds no string of that language (it holds the
	 * English ones only) or the code is none of the four, it gives the string asked for.
	 */
	@Test
	public void stringsFallBackToTheOneAskedFor() {
		// Code 9 is none of the four, yet it is still saved as 9.
		for (int language : new int[] {0, 1, 3, 9}) {
			StringsFollowLanguage.setLanguage(app, language);
			assertEquals(language, saved.getLanguageSwitch());
			assertEquals("Reset parameters", StringsFollowLanguage.getString(R.string.clean_param_text));
		}
	}

	private static int image(Activity activity, int id) {
		// Compares the resource the drawable was created from, not its pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void clickResetDialog(Activity setting, int button) {
		setting.findViewById(R.id.lw_clean_parameters).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset parameters!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main looper before the test reads the store.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
