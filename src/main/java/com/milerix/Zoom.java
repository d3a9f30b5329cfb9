/*
 * Lays out a screen's ImageViews by giving each one an explicit pixel size and a top/left margin,
 * then detaching it from a RelativeLayout and adding it back so the new params take effect.
 * Repaint_Main, Zoom_Top and Zoom_List_Pic look up a box by slot index in a switch, fetch the view
 * at that same index from the stored list, and place it in the stored layout. The other methods
 * place a view into a layout the caller passes, often choosing between two or three variants by
 * index. Every method overwrites the shared lp and img_x..img_h fields, so those hold only the
 * last call's values. Zoom_Top also records each slot's box in the top_* arrays, which the
 * Get_X..Get_H getters return.
 */
package com.milerix;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

// Positions and sizes are laid out for an 800x480 screen and scaled to the actual width/height.
public class Zoom {
	/**
	 * Views addressed by slot index. The indexed placing methods take the view at the same index
	 * whose box they compute, so an index past the end of this list throws
	 * IndexOutOfBoundsException.
	 */
	List<ImageView> list = new ArrayList<ImageView>();
	/**
	 * Stays null unless built with a constructor that takes a layout; Repaint_Main, Zoom_Top and
	 * Zoom_List_Pic dereference it and need one of those constructors.
	 */
	private RelativeLayout layout = null;
	/**
	 * A fresh object is created at the start of every placing method, so no two views handed to
	 * addView share the same params instance.
	 */
	private RelativeLayout.LayoutParams lp = null;
	private int width;
	/**
	 * Scratch box (left, top, width, height in pixels) written by the position lookups and read
	 * back by the caller right after; each call overwrites it.
	 */
	private int img_x = 0;
	private int img_y = 0;
	private int img_w = 0;
	private int img_h = 0;

	private int height = 0;
	/**
	 * Thirteen slots: 0..11 are filled by Get_Position when Zoom_Top runs for that index, and slot
	 * 12 is written only by the Get_X..Get_H getters. Slots never visited stay 0.
	 */
	private int top_x[] = new int[13];
	private int top_y[] = new int[13];
	private int top_w[] = new int[13];
	private int top_h[] = new int[13];

	/**
	 * Sets only the screen size, so layout stays null; use it only with methods that take the
	 * layout as a parameter, or with the getters.
	 */
	public Zoom(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * width and height stay 0 here, so every scaled size and margin comes out 0 and views are
	 * placed as 0x0 at the top-left corner.
	 */
	public Zoom(RelativeLayout layout, List<ImageView> list) {

		this.list = list;
		this.layout = layout;

	}

	/**
	 * The only constructor that sets both the view list and layout and the screen size, as the
	 * index-driven methods need.
	 */
	public Zoom(RelativeLayout top, List<ImageView> list_top, int width,
			int height) {
		this.layout = top;
		this.list = list_top;
		this.width = width;
		this.height = height;

	}

	/**
	 * Places list view index (0..5) on the 3x2 grid from Get_Main_Position. The computation must
	 * run before lp is filled, because lp reads the img_* fields it sets.
	 */
	public void Repaint_Main(int index) {
		// MATCH_PARENT is only a placeholder; width and height are replaced just below.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		Get_Main_Position(index);
		lp.width = img_w;
		lp.height = img_h;
		lp.setMargins(img_x, img_y, 0, 0);
		ImageView ImgView = Get_Top_Img(index);
		// addView throws if the view still has a parent, so the view is removed from this layout
		// first; if it is not in the layout, removeView does nothing.
		layout.removeView(ImgView);
		layout.addView(ImgView, lp);

	}

	/**
	 * Two rows of three 250x250 design-unit tiles, with columns at x 10, 275 and 540 and rows at y
	 * 100 and 300. At 1280x720, index 4 gives x=275*1280/800=440, y=300*720/480=450, w=400, h=375.
	 * Any other index leaves img_* as the previous call set them.
	 */
	private void Get_Main_Position(int index) {
		switch (index) {
		case 0:
			// The multiply runs before the divide so integer division truncates only once. For
			// example, width 854 gives 8540/800=10, not 10.675.
			img_x = 10 * width / 800;
			img_y = 100 * height / 480;
			img_w = (250 * width / 800);
			img_h = (250 * height / 480);
			break;

		case 1:
			img_x = 275 * width / 800;
			img_y = 100 * height / 480;
			img_w = (250 * width / 800);
			img_h = (250 * height / 480);
			break;

		case 2:
			img_x = 540 * width / 800;
			img_y = 100 * height / 480;
			img_w = (250 * width / 800);
			img_h = (250 * height / 480);
			break;
		case 3:
			img_x = 10 * width / 800;
			img_y = 300 * height / 480;
			img_w = (250 * width / 800);
			img_h = (250 * height / 480);
			break;

		case 4:
			img_x = 275 * width / 800;
			img_y = 300 * height / 480;
			img_w = (250 * width / 800);
			img_h = (250 * height / 480);
			break;

		case 5:
			img_x = 540 * width / 800;
			img_y = 300 * height / 480;
			img_w = (250 * width / 800);
			img_h = (250 * height / 480);

			break;
		}
	}

	/**
	 * Places the top-bar view at index (0..11), storing its box in the top_* arrays for the
	 * getters.
	 */
	public void Zoom_Top(int index) {
		// The WRAP_CONTENT passed in is replaced at once by the explicit width and height below.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Get_Position(index);
		lp.width = img_w;
		lp.height = img_h;
		lp.setMargins(img_x, img_y, 0, 0);
		ImageView ImgView = Get_Top_Img(index);
		layout.removeView(ImgView);
		layout.addView(ImgView, lp);

	}

	/**
	 * Slot 0 is a full-width bar 41 units high. Slots 1..5 step 64 units right from x 6, slot 6 is
	 * a wider 172x61 piece at x 314, and slots 7..11 step 64 units from x 500. An index with no
	 * case, such as 12, keeps the previous img_* values and stores them. An index above 12 or
	 * below 0 throws ArrayIndexOutOfBoundsException at the array writes.
	 */
	private void Get_Position(int index) {
		switch (index) {
		case 0:
			img_x = 0;
			img_y = 0;
			// Uses the full pixel width unscaled, so the bar always spans the screen exactly.
			img_w = (width);
			img_h = (41 * height / 480);
			break;
		case 1:
			img_x = 6 * width / 800;
			img_y = 4 * height / 480;
			img_w = (40 * width / 800);
			img_h = (32 * height / 480);
			break;
		case 2:
			img_x =70 * width / 800;
			img_y = 4 * height / 480;
			img_w = (40 * width / 800);
			img_h = (32 * height / 480);
			break;
		case 3:
			img_x = 134 * width / 800;
			img_y = 4 * height / 480;
			img_w = (40 * width / 800);
			img_h = (32 * height / 480);
			break;

		case 4:
			img_x = 198 * width / 800;
			img_y = 3 * height / 480;
			img_w = (40 * width / 800);
			img_h = (34 * height / 480);
			break;
		case 5:
			img_x = 262 * width / 800;
			img_y = 4 * height / 480;
			img_w = (40 * width / 800);
			img_h = (34 * height / 480);
			break;
		case 6:
			img_x = 314 * width / 800;
			img_y = 0;
			img_w = (172 * width / 800);
			img_h = (61 * height / 480);
			break;
		case 7:
			img_x = 500 * width / 800;
			img_y = 2 * height / 480;
			img_w = (40 * width / 800);
			img_h = (40 * height / 480);
			break;
		case 8:
			img_x = 564 * width / 800;
			img_y = 2 * height / 480;
			img_w = (40 * width / 800);
			img_h = (40 * height / 480);
			break;
		case 9:
			img_x = 628 * width / 800;
			img_y = 3 * height / 480;
			img_w = (36 * width / 800);
			img_h = (36 * height / 480);
			break;
		case 10:
			img_x = 692 * width / 800;
			img_y = 3 * height / 480;
			img_w = (36 * width / 800);
			img_h = (36 * height / 480);
			break;
		case 11:
			img_x = 756 * width / 800;
			img_y = 2 * height / 480;
			img_w = (36 * width / 800);
			img_h = (36 * height / 480);
			break;

		}
		// The box is recorded only here, so the getters report a slot's box only after Zoom_Top
		// has run for that index.
		top_x[index] = img_x;
		top_y[index] = img_y;
		top_w[index] = img_w;
		top_h[index] = img_h;
	}

	/**
	 * Returns the live array, not a copy, so later Zoom_Top calls change what callers hold. Slot
	 * 12 is recomputed on each call; at width 1280 it is 735*1280/800=1176.
	 */
	public int[] Get_X() {
		top_x[12] = 735 * width / 800;
		return top_x;
	}

	/**
	 * Slot 12 top matches the box Zoom_Speed_Control uses (735,60 with 50x50). At height 720 it is
	 * 60*720/480=90.
	 */
	public int[] Get_Y() {
		top_y[12] = 60 * height / 480;
		return top_y;
	}

	public int[] Get_W() {
		top_w[12] = 50 * width / 800;
		return top_w;
	}

	public int[] Get_H() {
		top_h[12] = 50 * height / 480;
		return top_h;
	}

	/**
	 * Index 1 or 2 gives a wide 560x286 box at (120,60) design units. Any other index gives a
	 * 360x360 box at (210,60). At 1280x720 the wide box is 896x429 at (192,90).
	 */
	public void Zoom_Mid_Pic(RelativeLayout lw_layout_pic, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1 || index == 2) {
			lp.width = (560 * width / 800);
			lp.height = (286 * height / 480);
			img_x = 120 * width / 800;
			img_y = 60 * height / 480;
		} else {
			lp.width = (360 * width / 800);
			lp.height = (360 * height / 480);
			img_x = 210 * width / 800;
			img_y = 60 * height / 480;
		}
		lp.setMargins(img_x, img_y, 0, 0);
		lw_layout_pic.removeView(imgview);
		lw_layout_pic.addView(imgview, lp);

	}

	private ImageView Get_Top_Img(int index) {
		return list.get(index);
	}

	/**
	 * Every index yields the same 50x50 box at (735,410) design units.
	 */
	public void Zoom_Info(RelativeLayout lw_info_img, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1 || index == 2) {
			lp.width = (50 * width / 800);
			lp.height = (50 * height / 480);
			img_x = 735 * width / 800;
			img_y = 410 * height / 480;
		} else {
			lp.width = (50 * width / 800);
			lp.height = (50 * height / 480);
			img_x = 735 * width / 800;
			img_y = 410 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_info_img.removeView(imgview);
		lw_info_img.addView(imgview, lp);

	}

	/**
	 * Uses the same 50x50 box at (735,60) that the getters report for slot 12.
	 */
	public void Zoom_Speed_Control(RelativeLayout layout, ImageView imageview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (50 * width / 800);
		lp.height = (50 * height / 480);
		img_x = 735 * width / 800;
		img_y = 60 * height / 480;

		lp.setMargins(img_x, img_y, 0, 0);
		layout.removeView(imageview);
		layout.addView(imageview, lp);

	}

	/**
	 * Always 320x81. Index 1 or 2 puts it at (240,374), and any other index puts it lower and
	 * further left at (40,416).
	 */
	public void Zoom_Bottom_WT(RelativeLayout lw_wt_layout, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (320 * width / 800);
		lp.height = (81 * height / 480);

		if (index == 1 || index == 2) {
			img_x = 240 * width / 800;
			img_y = 374 * height / 480;
		} else {

			img_x = 40 * width / 800;
			img_y = 416 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * A 40x32 button at (238,400). Zoom_Bottom_Right uses the same size and row at x 524.
	 */
	public void Zoom_Bottom_Left(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (40 * width / 800);
		lp.height = (32 * height / 480);
		img_x = 238 * width / 800;
		img_y = 400 * height / 480;
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	public void Zoom_Bottom_Right(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (40 * width / 800);
		lp.height = (32 * height / 480);
		img_x = 524 * width / 800;
		img_y = 400 * height / 480;
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * A 32x30 button at (50,20). Zoom_Info_Next uses the same size at x 700.
	 */
	public void Zoom_Info_Prev(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (32 * width / 800);
		lp.height = (30 * height / 480);
		img_x = 50 * width / 800;
		img_y = 20 * height / 480;
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * A 50x50 box at (710,400) design units.
	 */
	public void Zoom_Info_Back(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		img_x = 710 * width / 800;
		img_y = 400 * height / 480;
		lp.width = (50 * width / 800);
		lp.height = (50 * height / 480);
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	public void Zoom_Info_Next(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (32 * width / 800);
		lp.height = (30 * height / 480);
		img_x = 700 * width / 800;
		img_y = 20 * height / 480;
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * x is an offset in 800-wide design units, added before scaling. With index 1, x=20 and width
	 * 1280, the left margin is (365+20)*1280/800=616. Other indices start from 165 and sit at y
	 * 414 instead of 371.
	 */
	public void Zoom_Bottom_T(RelativeLayout lw_wt_layout, ImageView imgview,
			int index, int x) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (70 * width / 800);
		lp.height = (88 * height / 480);
		if (index == 1 || index == 2) {
			img_x = (365 + x) * width / 800;
			img_y = 371 * height / 480;
		} else {

			img_x = (165 + x) * width / 800;
			img_y = 414 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * Always a 320x81 box at (445,416). It sits on the same row as the non-1/2 variant of
	 * Zoom_Bottom_WT, 405 units to its right.
	 */
	public void Zoom_Bottom_WT1(RelativeLayout lw_wt_layout, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (320 * width / 800);
		lp.height = (81 * height / 480);

		img_x = (445) * width / 800;
		img_y = 416 * height / 480;

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * A 50x17 box at (40,70) design units.
	 */
	public void Zoom_Rec(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp.width = (50 * width / 800);
		lp.height = (17 * height / 480);
		img_x = 40 * width / 800;
		img_y = 70 * height / 480;
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * Same 70x88 size as Zoom_Bottom_T, placed from x 570 plus the design-unit offset x, on row
	 * 416.
	 */
	public void Zoom_Bottom_T1(RelativeLayout lw_wt_layout, ImageView imgview,
			int index, int x) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (70 * width / 800);
		lp.height = (88 * height / 480);

		img_x = (570 + x) * width / 800;
		img_y = 416 * height / 480;

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * Always 80x40 at x 360. Index 1 or 2 puts it at y 440, otherwise at y 425.
	 */
	public void Zoom_Bottom_Trim(RelativeLayout lw_wt_layout, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1 || index == 2) {
			lp.width = (80 * width / 800);
			lp.height = (40 * height / 480);
			img_x = 360 * width / 800;
			img_y = 440 * height / 480;
		} else {
			lp.width = (80 * width / 800);
			lp.height = (40 * height / 480);
			img_x = 360 * width / 800;
			img_y = 425 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * Always 93 units wide. Index 1 or 2 gives height 217 at (715,110); any other index gives
	 * height 237 at (717,161).
	 */
	public void Zoom_Right_WT(RelativeLayout lw_wt_layout, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1 || index == 2) {
			lp.width = (93 * width / 800);
			lp.height = (217 * height / 480);
			img_x = 715 * width / 800;
			img_y = 110 * height / 480;
		} else {
			lp.width = (93 * width / 800);
			lp.height = (237 * height / 480);
			img_x = 717 * width / 800;
			img_y = 161 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * y is an offset in 480-high design units, added before scaling. With index 1, y=30 and height
	 * 720, the top margin is (200+30)*720/480=345. Other indices start from 240 at x 722.
	 */
	public void Zoom_Right_T(RelativeLayout lw_wt_layout, ImageView imgview,
			int index, int y) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1 || index == 2) {
			lp.width = (80 * width / 800);
			lp.height = (80 * height / 480);
			img_x = 716 * width / 800;
			img_y = (200 + y) * height / 480;
		} else {

			lp.width = (80 * width / 800);
			lp.height = (80 * height / 480);
			img_x = 722 * width / 800;
			img_y = (240 + y) * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * The same 93x237 size as the non-1/2 Zoom_Right_WT box, placed at the left edge (x 2, y 161).
	 */
	public void Zoom_Left_WT(RelativeLayout lw_wt_layout, ImageView imgview) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp.width = (93 * width / 800);
		lp.height = (237 * height / 480);
		img_x = 2 * width / 800;
		img_y = 161 * height / 480;
		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * An 80x80 box at x 10, with the top margin starting from 240 plus the design-unit offset y.
	 */
	public void Zoom_Left_T(RelativeLayout lw_wt_layout, ImageView imgview,
			int y) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp.width = (80 * width / 800);
		lp.height = (80 * height / 480);
		img_x = 10 * width / 800;
		img_y = (240 + y) * height / 480;

		lp.setMargins(img_x, img_y, 0, 0);
		lw_wt_layout.removeView(imgview);
		lw_wt_layout.addView(imgview, lp);

	}

	/**
	 * Index 1 gives 160x151 at (60,290), index 2 gives 120x120 at (60,310), and index 3 gives
	 * 120x120 at (80,300). Any other index leaves lp at WRAP_CONTENT and reuses img_x/img_y from
	 * this object's previous call as margins.
	 */
	public void Zoom_Rudder_L(RelativeLayout lw_rudder_layout,
			ImageView imgview, int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1) {
			lp.width = (160 * width / 800);
			lp.height = (151 * height / 480);
			img_x = 60 * width / 800;
			img_y = 290 * height / 480;
		} else if (index == 2) {
			lp.width = (120 * width / 800);
			lp.height = (120 * height / 480);
			img_x = 60 * width / 800;
			img_y = 310 * height / 480;
		} else if (index == 3) {
			lp.width = (120 * width / 800);
			lp.height = (120 * height / 480);
			img_x = 80 * width / 800;
			img_y = 300 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_rudder_layout.removeView(imgview);
		lw_rudder_layout.addView(imgview, lp);

	}

	/**
	 * Always 160x162. Index 3 places it at (565,280), and every other index places it at
	 * (580,290).
	 */
	public void Zoom_Rudder_R(RelativeLayout lw_rudder_layout,
			ImageView imgview, int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 3) {
			lp.width = (160 * width / 800);
			lp.height = (162 * height / 480);
			img_x = 565 * width / 800;
			img_y = 280 * height / 480;
		} else if (index == 2) {
			lp.width = (160 * width / 800);
			lp.height = (162 * height / 480);
			img_x = 580 * width / 800;
			img_y = 290 * height / 480;
		} else {

			lp.width = (160 * width / 800);
			lp.height = (162 * height / 480);
			img_x = 580 * width / 800;
			img_y = 290 * height / 480;
		}

		lp.setMargins(img_x, img_y, 0, 0);
		lw_rudder_layout.removeView(imgview);
		lw_rudder_layout.addView(imgview, lp);

	}

	/**
	 * For index 1 or 2, both the height and the top margin are scaled from width, not height. At
	 * 1280x720 this gives a 96x96 box with top 96, where height scaling would give 90. The other
	 * branch scales the height from height but still takes the top margin from width.
	 */
	public void Zoom_Rtop_Lighting(RelativeLayout layout, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (index == 1 || index == 2) {
			lp.width = (60 * width / 800);
			lp.height = (60 * width / 800);
			img_x = 720 * width / 800;
			img_y = 60 * width / 800;
		} else {

			lp.width = (50 * width / 800);
			lp.height = (50 * height / 480);
			img_x = 735 * width / 800;
			img_y = 110 * width / 800;
		}
		lp.setMargins(img_x, img_y, 0, 0);
		layout.removeView(imgview);
		layout.addView(imgview, lp);

	}

	/**
	 * Size and top margin all scale from width, so the box is square in pixels. At width 1280 it
	 * is 80x80 at (1176,80).
	 */
	public void Zoom_Rtop_Round(RelativeLayout layout, ImageView imgview,
			int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.width = (50 * width / 800);
		lp.height = (50 * width / 800);
		img_x = 735 * width / 800;
		img_y = 50 * width / 800;
		lp.setMargins(img_x, img_y, 0, 0);
		layout.removeView(imgview);
		layout.addView(imgview, lp);

	}

	/**
	 * Places list view index (0..6) using the boxes from Get_List_Position; these are not recorded
	 * in the top_* arrays.
	 */
	public void Zoom_List_Pic(int index) {
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Get_List_Position(index);
		lp.width = img_w;
		lp.height = img_h;
		lp.setMargins(img_x, img_y, 0, 0);
		ImageView ImgView = Get_Top_Img(index);
		layout.removeView(ImgView);
		layout.addView(ImgView, lp);

	}

	/**
	 * Slot 0 is a 60x60 icon at (24,20). Slots 1..3 are 160x160 tiles at x 70, 320 and 570 on row
	 * 120. Slots 4..6 are shorter boxes of differing widths on row 290. This method only sets
	 * img_*, and an index with no case leaves them unchanged.
	 */
	public void Get_List_Position(int index) {
		switch (index) {
		case 0:
			img_x = 24 * width / 800;
			img_y = 20 * height / 480;
			img_w = (60 * width / 800);
			img_h = (60 * height / 480);
			break;

		case 1:
			img_x = 70 * width / 800;
			img_y = 120 * height / 480;
			img_w = (160 * width / 800);
			img_h = (160 * height / 480);
			break;

		case 2:
			img_x = 320 * width / 800;
			img_y = 120 * height / 480;
			img_w = (160 * width / 800);
			img_h = (160 * height / 480);
			break;
		case 3:
			img_x = 570 * width / 800;
			img_y = 120 * height / 480;
			img_w = (160 * width / 800);
			img_h = (160 * height / 480);
			break;
		case 4:
			img_x = 105 * width / 800;
			img_y = 290 * height / 480;
			img_w = (90 * width / 800);
			img_h = (32 * height / 480);
			break;

		case 5:
			img_x = 345 * width / 800;
			img_y = 290 * height / 480;
			img_w = (110 * width / 800);
			img_h = (38 * height / 480);
			break;
		case 6:
			img_x = 600 * width / 800;
			img_y = 290 * height / 480;
			img_w = (100 * width / 800);
			img_h = (38 * height / 480);
			break;

		}
	}

}
