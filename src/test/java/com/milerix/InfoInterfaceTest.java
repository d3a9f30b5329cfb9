/*
 * Checks the help screen in an 800x480 landscape mdpi configuration. The arrows must step through
 * the three help images, each arrow hidden at its own end, and the indicator must fill only the
 * current page's dot. The version line must read as expected, and the back control must return
 * home. Pages are told apart by the resource id Robolectric records for the shown ImageView's
 * drawable. Dot state comes from drawing the indicator into a bitmap, which is why native graphics
 * are on.
 */
package com.milerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InfoInterfaceTest {

	/**
	 * Index i is the drawable expected on page i, and the array's length sets how many dots are
	 * checked.
	 */
	private static final int[] PAGES = {R.drawable.help_info0, R.drawable.help_info1, R.drawable.help_info2};

	/**
	 * Three help pages walked with the arrows (hidden at the ends, clamped there), the dot of the page
	 * shown filled, the version text, back to home.
	 */
	@Test
	public void helpPagesArrowsDotsVersionAndBack() {
		Activity help = Robolectric.buildActivity(gx_Info_Interface.class).setup().get();
		View previous = help.findViewById(R.id.previous_produce);
		View next = help.findViewById(R.id.next_produce);
		assertEquals("    GX_R1.0", ((TextView) help.findViewById(R.id.version_textview)).getText().toString());
		// walk[step] is the page expected after pressing arrows[step]. Step 0 presses nothing, and
		// the repeated 2 and 0 are presses at an end that must leave the page unchanged.
		int[] walk = {0, 1, 2, 2, 1, 0, 0};
		View[] arrows = {null, next, next, next, previous, previous, previous};
		for (int step = 0; step < walk.length; step++) {
			if (arrows[step] != null) arrows[step].performClick();
			int page = walk[step];
			assertEquals(PAGES[page], shadowOf(((ImageView) shownPage(help)).getDrawable()).getCreatedFromResId());
			assertEquals(page == 0 ? View.GONE : View.VISIBLE, previous.getVisibility());
			assertEquals(page == 2 ? View.GONE : View.VISIBLE, next.getVisibility());
			for (int dot = 0; dot < PAGES.length; dot++) {
				assertEquals("page " + page + " dot " + dot, dot == page, dotFilled(help, dot));
			}
		}
		help.findViewById(R.id.info_back).performClick();
		assertTrue(help.isFinishing());
		assertEquals(Gx_HomeActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	private static View shownPage(Activity help) {
		ViewGroup flow = help.findViewById(R.id.viewflow);
		// The flow must hold exactly one child, the page shown, so child 0 is that page.
		assertEquals(1, flow.getChildCount());
		return flow.getChildAt(0);
	}

	/** Draws the indicator and reads the centre of dot i (mdpi: radius 4 px, dots 16 px apart, centred). */
	private static boolean dotFilled(Activity help, int i) {
		View indicator = help.findViewById(R.id.viewflowindic);
		// A fixed 120x24 px size makes the dot positions below independent of the real layout.
		indicator.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY));
		indicator.layout(0, 0, 120, 24);
		Bitmap bitmap = Bitmap.createBitmap(120, 24, Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// This is the centre x of dot i. Three dots 16 px apart span 48 px, so the left edge is
		// (120 - 48) / 2 = 36 and dot 0's centre is 36 + 8 = 44, then 60 and 76. y 12 is
		// mid-height, and any pixel other than 0 counts as filled.
		return bitmap.getPixel((120 - PAGES.length * 16) / 2 + 8 + 16 * i, 12) != 0;
	}
}
