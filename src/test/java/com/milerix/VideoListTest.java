/*
 * Tests for gx_List_MediaActivity, run on real files placed in external storage. Each file gets a
 * chosen day, hour and 100 bytes. shown, row, tap and settle come from ListRows through the static
 * import. The expected strings list each day with its count and file names, with "[ ]" before each
 * name once select mode is on.
 */
package com.milerix;

import static com.milerix.ListRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velnozo.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video list, run on .avi files in the external storage's WiFiUFO/UFO_Video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class VideoListTest {

	/**
	 * The folder the list reads; a test creates files only through file(), so a test that makes
	 * none sees an empty list.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Video");

	@Test
	public void listsByDayOpensAndDeletesTickedVideos() throws Exception {
		// a and b share a day and c has another, so the list shows two groups.
		File a = file("Media_1.avi", "2024-03-01", 9), b = file("Media_2.avi", "2024-03-01", 10);
		File c = file("Media_3.avi", "2024-03-02", 9);
		gx_List_MediaActivity list = start();
		// The size column reads "100 B" because file() always writes 100 bytes.
		assertEquals("[2024-03-01(2): Media_1.avi Media_2.avi, 2024-03-02(1): Media_3.avi]", shown(list));
		assertEquals("2024-03-02 09:01:00 100 B", ((TextView) row(list, c).findViewById(R.id.date)).getText() + " "
				+ ((TextView) row(list, c).findViewById(R.id.size)).getText());

		tap(list, c);
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(c) + " video/*", view.getData() + " " + view.getType());

		TextView delete = list.findViewById(R.id.delete_button);
		// The first Delete only enters select mode (boxes appear) and deletes nothing; settle()
		// lets the list redraw before it is read.
		delete.performClick();
		settle();
		assertEquals("[2024-03-01(2): [ ]Media_1.avi [ ]Media_2.avi, 2024-03-02(1): [ ]Media_3.avi]", shown(list));
		tap(list, a);
		tap(list, c);
		// The Delete label counts the ticked rows: a and c make 2.
		assertEquals("Delete(2)", delete.getText().toString());
		delete.performClick();
		// As elsewhere in this app, the neutral button is the one that confirms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertFalse(a.exists() || c.exists());
		assertTrue(b.exists());
		// Only the ticked files are gone; select mode stays on, and the count drops back to 0.
		assertEquals("[2024-03-01(1): [ ]Media_2.avi]", shown(list));
		assertEquals("Delete(0)", delete.getText().toString());
	}

	@Test
	public void groupsOnlyAviFilesByTheLocalDayTheyWereLastChanged() throws Exception {
		// Hours 0 and 23 on one day must fall into one group, so the grouping follows the local
		// day.
		file("Media_1.avi", "2024-03-01", 0);
		file("MEDIA_2.AVI", "2024-03-01", 23);
		file("Media_3.avi", "2024-03-02", 0);
		// Left out of the list: a .h264 file and a directory whose name ends in .avi; an
		// upper-case .AVI is kept.
		file("Media_3.h264", "2024-03-02", 0);
		new File(dir, "folder.avi").mkdirs();
		assertEquals("[2024-03-01(2): MEDIA_2.AVI Media_1.avi, 2024-03-02(1): Media_3.avi]", shown(start()));
	}

	@Test
	public void ticksAreCountedAndCancelOrBackLeaveSelectMode() throws Exception {
		File a = file("Media_1.avi", "2024-03-01", 9), b = file("Media_2.avi", "2024-03-02", 9);
		gx_List_MediaActivity list = start();
		TextView delete = list.findViewById(R.id.delete_button), cancel = list.findViewById(R.id.cancle_button);
		delete.performClick();
		settle();
		// Delete in select mode with nothing ticked shows a toast instead of asking.
		delete.performClick();
		assertEquals("Please select video!", ShadowToast.getTextOfLatestToast());
		tap(list, a);
		tap(list, b);
		// Tapping a ticked row unticks it: a, b, a leaves only b, so the count is 1.
		tap(list, a);
		assertEquals("Delete(1) Cancel", delete.getText() + " " + cancel.getText());

		// Cancel leaves select mode: the labels go back to Select and Back and the boxes go away.
		cancel.performClick();
		settle();
		assertEquals("Select Back [2024-03-01(1): Media_1.avi, 2024-03-02(1): Media_2.avi]",
				delete.getText() + " " + cancel.getText() + " " + shown(list));
		delete.performClick();
		settle();
		assertEquals("Delete(0)", delete.getText().toString());
		tap(list, a);
		// The first Back key in select mode only leaves select mode, even with a row ticked, and
		// the screen stays open.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals("Select [2024-03-01(1): Media_1.avi, 2024-03-02(1): Media_2.avi]", delete.getText() + " " + shown(list));
		assertFalse(list.isFinishing());

		// The second Back key finishes the list and opens gx_Select_ListActivity.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		assertEquals(gx_Select_ListActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressDeletesOneFileItsEmptiedGroupAndShowsTheNoticeWhenNoneAreLeft() throws Exception {
		// With no video files at all, the empty notice is shown.
		assertEquals(View.VISIBLE, start().findViewById(R.id.mnotice).getVisibility());

		File a = file("Media_1.avi", "2024-03-01", 9), b = file("Media_2.avi", "2024-03-02", 9);
		gx_List_MediaActivity list = start();
		assertEquals(View.GONE, list.findViewById(R.id.mnotice).getVisibility());
		// The negative button cancels and keeps the file.
		longPress(list, a, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.exists());
		longPress(list, a, AlertDialog.BUTTON_NEUTRAL);
		// Deleting the last file of a day removes that day's group as well.
		assertEquals("false [2024-03-02(1): Media_2.avi]", a.exists() + " " + shown(list));
		assertEquals(View.GONE, list.findViewById(R.id.mnotice).getVisibility());
		longPress(list, b, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("false []", b.exists() + " " + shown(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.mnotice).getVisibility());
		assertEquals("No File!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Long-presses f's row, checks the question asked, presses the given button and waits for the
	 * list to redraw.
	 */
	private void longPress(gx_List_MediaActivity list, File f, int button) {
		row(list, f).performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete file ?", shadowOf(ask).getMessage().toString());
		ask.getButton(button).performClick();
		settle();
	}

	private File file(String name, String day, int hour) throws Exception {
		return ListRows.file(dir, name, day, hour, new byte[100]);
	}

	/**
	 * settle() runs right after setup, so callers see the list as displayed and not before it is
	 * filled.
	 */
	private static gx_List_MediaActivity start() {
		gx_List_MediaActivity list = Robolectric.buildActivity(gx_List_MediaActivity.class).setup().get();
		settle();
		return list;
	}
}
