package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.milerix.Gx_Cloud_Rover_Activity;
import com.milerix.Gx_HomeActivity;
import com.velnozo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start, not a test: runs the app in its host as Android would, from the launcher activity (the splash) until
 * the home screen opens, printing each screen shown and writing it as target/screen-NAME.png. `mvn test` leaves it
 * out; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// The splash's fade watcher re-posts itself, so the looper is driven one task a frame, with the clock
		// advanced and the fade handed the frame's time as drawing would on a device.
		Activity splash = Robolectric.buildActivity(Gx_Cloud_Rover_Activity.class).create().start().postCreate(null)
				.resume().get();
		show("splash", splash);
		Animation fade = splash.findViewById(R.id.first_home_bg123).getAnimation();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		Intent next = null;
		for (int frame = 0; frame < 1000 && next == null; frame++) {
			// Without this, the fade never advances, because nothing draws in the test host.
			fade.getTransformation(SystemClock.uptimeMillis(), new Transformation());
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			next = shadowOf(splash).getNextStartedActivity();
		}
		// Fails loudly instead of ending with no home screen.
		if (next == null) throw new AssertionError("the splash never moved on");
		// Home is built from the splash's own intent, so whatever that intent carries reaches it.
		show("home", Robolectric.buildActivity(Gx_HomeActivity.class, next).setup().get());
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.findViewById(android.R.id.content);
		// With w800dp-h480dp at mdpi, where 1 dp is 1 px, this is 800 x 480 pixels.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The root is measured and laid out by hand at the full display size, so the picture has
		// that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		// Real pixels come only from the NATIVE graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		File png = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder views = new StringBuilder();
		list(root, views);
		System.out.println("screen: " + name + " (" + activity.getClass().getSimpleName() + ") -> " + png
				+ "\n  views:" + views);
	}

	private static void list(View view, StringBuilder out) {
		// Ids with 0x7f in the top byte are the app's own resources, for example 0x7f0a0123 >>> 24
		// = 0x7f. This leaves out NO_ID (-1) and framework ids. Hidden groups are still walked, so
		// a visible child under a gone parent is listed.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f && view.getVisibility() == View.VISIBLE) {
			out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
