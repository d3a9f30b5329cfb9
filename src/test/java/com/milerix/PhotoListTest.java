/*
 * Tests the photo list and the picture view against image files written into WiFiUFO/UFO_Photo
 * under external storage. photo encodes a blank bitmap of a given size, and ListRows.file stamps
 * it to a day and hour, so the list groups it under that day. start builds the list and lets the
 * main looper run so the rows appear. The list must show only .jpg and .png names, count ticked
 * photos in delete mode and hand a tapped photo's path to the picture view. The picture view shows
 * the photo at its own size and returns to the list on Back.
 */
package com.milerix;

import static com.milerix.ListRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnozo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 9 and 10, the photo list and the picture view, run on photos in the external storage's WiFiUFO/UFO_Photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PhotoListTest {

	/**
	 * This is the folder the photo list is expected to read, and every test image is written here.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Photo");

	@Test
	public void tapOnAPhotoOpensItInThePictureView() throws Exception {
		photo("IMG_1.jpg", "2024-03-01", 9, 30, 20);
		File b = photo("IMG_2.png", "2024-03-02", 9, 40, 10);
		gx_List_PhotoActivity list = start();
		// Days sort as strings and each lists its files, so one photo on each of two days gives
		// two groups of one.
		assertEquals("[2024-03-01(1): IMG_1.jpg, 2024-03-02(1): IMG_2.png]", shown(list));
		// A non-null drawable shows the row's image view received a thumbnail of the PNG.
		assertNotNull(((ImageView) row(list, b).findViewById(R.id.imgView)).getDrawable());

		tap(list, b);
		assertTrue(list.isFinishing());
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(PictureViewActivity.class.getName(), open.getComponent().getClassName());
		// The picture view learns which photo to show from its full path under FILE_NAME_FLAG.
		assertEquals(b.getPath(), open.getStringExtra(gx_List_MediaActivity.FILE_NAME_FLAG));
	}

	@Test
	public void onlyJpgAndPngAreListedAndTheirTicksCounted() throws Exception {
		File a = photo("IMG_1.jpg", "2024-03-01", 9, 30, 20);
		photo("IMG_2.PNG", "2024-03-01", 10, 30, 20);
		photo("IMG_3.bmp", "2024-03-01", 11, 30, 20);
		// This file of 100 zero bytes shares the folder and must stay unlisted, like the .bmp.
		ListRows.file(dir, "Media_1.avi", "2024-03-01", 12, new byte[100]);
		gx_List_PhotoActivity list = start();
		// The uppercase extension IMG_2.PNG is still listed, so the day counts 2 of the 4 files.
		assertEquals("[2024-03-01(2): IMG_1.jpg IMG_2.PNG]", shown(list));
		TextView delete = list.findViewById(R.id.delete_button);
		// Pressing delete before the tap makes the tap tick the row instead of opening it. The
		// label then counts the ticks, here 1.
		delete.performClick();
		settle();
		tap(list, a);
		assertEquals("Delete(1)", delete.getText().toString());
	}

	@Test
	public void pictureViewShowsThePhotoTheListNamesAndBackReturnsToTheList() throws Exception {
		photo("IMG_1.jpg", "2024-03-01", 9, 30, 20);
		// Hour 8 puts it before IMG_1 on the same day. Its 40x10 size differs from IMG_1's 30x20,
		// so the size shown proves which file was opened.
		File b = photo("IMG_2.png", "2024-03-01", 8, 40, 10);
		// The picture view is started alone, with only the intent the list would send.
		Intent open = new Intent(Intent.ACTION_MAIN).putExtra(gx_List_MediaActivity.FILE_NAME_FLAG, b.getPath());
		PictureViewActivity view = Robolectric.buildActivity(PictureViewActivity.class, open).setup().get();
		assertEquals("40x10", shownSize(view));

		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(view.isFinishing());
		assertEquals(gx_List_PhotoActivity.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());
	}

	private static String shownSize(Activity view) {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable();
		// Gives "none" when no drawable is set, so a failed decode shows up in the assertion
		// message.
		return shown == null ? "none" : shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight();
	}

	/** A photo of width x height: JPEG when named .jpg, else PNG. */
	private File photo(String name, String day, int hour, int width, int height) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Quality 90 matters only for JPEG, since PNG is lossless and ignores it.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(
				name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, bytes);
		return ListRows.file(dir, name, day, hour, bytes.toByteArray());
	}

	private static gx_List_PhotoActivity start() {
		gx_List_PhotoActivity list = Robolectric.buildActivity(gx_List_PhotoActivity.class).setup().get();
		// Lets 100 ms of main-looper time pass, so rows posted after setup exist before tests read
		// them.
		settle();
		return list;
	}
}
