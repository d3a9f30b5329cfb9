/*
 * Tests the media choice screen. Its photo and video buttons start the photo and video lists. Its
 * back button or Back key starts the fly screen, or home when the "save" preferences hold index 2,
 * and in each case the choice finishes. Any other key leaves it open and starts nothing. Each case
 * builds its own activity, and click also checks that the choice finished.
 */
package com.milerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.velnozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The media choice. Its back only starts the fly screen's intent: the fly screen itself is not launched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MediaChoiceTest {

	@Test
	public void photosVideosAndBackOpenTheirScreens() {
		assertEquals(gx_List_PhotoActivity.class.getName(), click(R.id.lw_list_photo));
		assertEquals(gx_List_MediaActivity.class.getName(), click(R.id.lw_list_media));
		assertEquals(gxSelectUFOActivity.class.getName(), click(R.id.lw_list_back));
	}

	@Test
	public void backReturnsHomeWhenTheSavedIndexIsTwo() {
		// The value is written before click builds the activity, so the choice sees index 2
		// whenever it reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE).edit()
				.putInt("index", 2).commit();
		assertEquals(Gx_HomeActivity.class.getName(), click(R.id.lw_list_back));
		// A second, fresh choice is needed for the Back key because the click above finished the
		// first.
		Activity choice = Robolectric.buildActivity(gx_Select_ListActivity.class).setup().get();
		// onKeyDown is called directly, so only the activity's own key handler is tested.
		choice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(choice.isFinishing());
		assertEquals(Gx_HomeActivity.class.getName(),
				shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anotherKeyLeavesTheChoiceOpen() {
		Activity choice = Robolectric.buildActivity(gx_Select_ListActivity.class).setup().get();
		// Volume up is the example of a non-Back key. It must neither finish the choice nor start
		// anything.
		choice.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(choice.isFinishing());
		assertNull(shadowOf(choice).getNextStartedActivity());
	}

	/** Clicks the button on a new media choice and gives the class name of the screen it started; it finishes itself. */
	private static String click(int button) {
		Activity choice = Robolectric.buildActivity(gx_Select_ListActivity.class).setup().get();
		choice.findViewById(button).performClick();
		assertTrue(choice.isFinishing());
		return shadowOf(choice).getNextStartedActivity().getComponent().getClassName();
	}
}
