package com.milerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velnozo.R;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PhotoVideoTest {

	private gxSelectUFOActivity fly;
	/**
	 * These are only paths, and the folders are not created here.
	 */
	private File photos, videos;

	@Before
	public void flyScreen() {
		fly = DroneWifi.freshFlyScreen();
		photos = new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Photo");
		videos = new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Video");
	}

	@After
	public void leaveWifi() {
		DroneWifi.leave(fly);
	}

	@Test
	public void photoNeedsTheDroneW60LeavesNumberedJpgsMadeFromTheShot() throws Exception {
		fly.findViewById(R.id.lw_ufo_photo).performClick();
		assertEquals(fly.getString(R.string.connect_wifi_prompt), ShadowToast.getTextOfLatestToast());
		// Without a network nothing may be written. The folder may not exist at all, hence the
		// exists() guard.
		assertFalse(photos.exists() && photos.list().length > 0);

		DroneWifi.join(fly, "172.16.10.1", "GD-UFO-1234");
		for (int n = 1; n <= 2; n++) {
			fly.findViewById(R.id.lw_ufo_photo).performClick();
			assertEquals(fly.getString(R.string.take_photo_success), ShadowToast.getTextOfLatestToast());
			// Each shot must end as a non-empty IMG_n.jpg with no IMG_n.bmp of the same number
			// beside it, and n rises by one per photo.
			File jpg = new File(photos, "IMG_" + n + ".jpg"), bmp = new File(photos, "IMG_" + n + ".bmp");
			assertTrue(DroneWifi.await(() -> jpg.length() > 0 && !bmp.exists(), 5000));
			assertPicture(jpg);
		}
	}

	@Test
	public void photoOnW10SavesTheCurrentFrameAsPng() throws Exception {
		DroneWifi.join(fly, "192.168.10.99", "GD-UFO-1234");
		fly.findViewById(R.id.lw_ufo_photo).performClick();
		assertEquals(fly.getString(R.string.take_photo_success), ShadowToast.getTextOfLatestToast());
		File png = new File(photos, "IMG_1.png");
		// the camera's thread writes it with the next frame
		assertTrue(DroneWifi.await(() -> BitmapFactory.decodeFile(png.getPath()) != null, 5000));
		assertPicture(png);
	}

	@Test
	public void videoNeedsTheDroneW60RecordsWithTimerAndLeavesH264AndAvi() throws Exception {
		TextView timer = fly.findViewById(R.id.lw_ufo_time);
		fly.findViewById(R.id.lw_ufo_video).performClick();
		assertEquals(fly.getString(R.string.connect_wifi_prompt), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, timer.getVisibility());

		DroneWifi.join(fly, "172.16.10.1", "GD-UFO-1234");
		fly.findViewById(R.id.lw_ufo_video).performClick();
		assertEquals(View.VISIBLE, timer.getVisibility());
		// Recording must make the timer read 00:01 within the bound.
		assertTrue(runLooperUntil(() -> "00:01".equals(timer.getText().toString()), 5000));
		// The second click stops the recording and hides the timer, and only then is the .avi
		// expected to be filled.
		fly.findViewById(R.id.lw_ufo_video).performClick();
		assertEquals(View.GONE, timer.getVisibility());
		File avi = new File(videos, "Media_1.avi");
		assertTrue(DroneWifi.await(() -> avi.length() > 0, 5000));
		assertTrue(new File(videos, "Media_1.h264").length() > 0);
	}

	@Test
	public void videoOnW10LeavesAvi() throws Exception {
		DroneWifi.join(fly, "192.168.10.99", "GD-UFO-1234");
		fly.findViewById(R.id.lw_ufo_video).performClick();
		File avi = new File(videos, "Media_1.avi");
		// Waits until the recording has started writing, then lets it run 300 ms more before
		// stopping.
		assertTrue(runLooperUntil(() -> avi.length() > 0, 3000));
		Thread.sleep(300);
		fly.findViewById(R.id.lw_ufo_video).performClick();
		// After the stop click the size must not change for 200 ms, showing the writer had
		// finished when the click returned.
		long recorded = avi.length();
		Thread.sleep(200);
		assertEquals(recorded, avi.length());
		assertTrue(recorded > 1000);
	}

	@Test
	public void leavingTheScreenWhileRecordingFinishesTheVideoAndComingBackRecordsAgain() throws Exception {
		TextView timer = fly.findViewById(R.id.lw_ufo_time);
		DroneWifi.join(fly, "172.16.10.1", "GD-UFO-1234");
		fly.findViewById(R.id.lw_ufo_video).performClick();
		// onPause is called directly, not through a lifecycle controller. It must end the
		// recording, hide the timer and still complete Media_1.avi.
		fly.onPause();
		assertEquals(View.GONE, timer.getVisibility());
		assertTrue(DroneWifi.await(() -> new File(videos, "Media_1.avi").length() > 0, 5000));

		fly.onResume();
		assertEquals(View.VISIBLE, timer.getVisibility());
		// The next recording must be numbered Media_2, so numbering continues instead of
		// overwriting Media_1.
		fly.findViewById(R.id.lw_ufo_video).performClick();
		assertTrue(DroneWifi.await(() -> new File(videos, "Media_2.avi").length() > 0, 5000));
	}

	@Test
	public void aShotThatLeftNoPictureOrARecordingThatCouldNotStartCrashesNoThread() throws Exception {
		AtomicReference<Throwable> crash = new AtomicReference<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Threads without their own handler report uncaught exceptions into crash instead of
		// ending the run.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		try {
			// Calls the shot callback directly with the path of a .bmp that was never written, as
			// a shot that left no picture.
			fly.shotCallback(1, new File(photos, "IMG_1.bmp").getPath().getBytes());
			// the video folder's name is taken by a file: the recording cannot start
			videos.getParentFile().mkdirs();
			assertTrue(videos.createNewFile());
			DroneWifi.join(fly, "172.16.10.1", "GD-UFO-1234");
			fly.findViewById(R.id.lw_ufo_video).performClick();
			fly.findViewById(R.id.lw_ufo_video).performClick();
			// Background threads get 500 ms to fail before the check.
			Thread.sleep(500);
			assertNull(crash.get());
		} finally {
			// The previous handler is put back, so later tests run with it again.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** The recording timer re-posts itself at once: run the main looper a task at a time, bounded. */
	private static boolean runLooperUntil(java.util.function.BooleanSupplier done, long timeoutMs) {
		// The end time is read once. Each pass runs one main-looper task and moves the shadow
		// clock 5 ms so delayed posts come due, and the loop gives false once the bound passes.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(5));
		}
		return true;
	}

	private static void assertPicture(File file) {
		Bitmap picture = BitmapFactory.decodeFile(file.getPath());
		// Every saved picture must be 320 by 240, whichever path made it.
		assertEquals(320, picture.getWidth());
		assertEquals(240, picture.getHeight());
	}
}
