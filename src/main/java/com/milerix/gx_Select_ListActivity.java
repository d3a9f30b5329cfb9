/*
 * Shows a full-screen chooser with a back image and two images that lead to the photo list and the
 * media list, and places the two choice images with margins computed from the screen width. One
 * click-listener class dispatches on the clicked view's id. Every navigation finishes this screen
 * before it starts the next one. Where "back" goes depends on the "index" int stored in the "save"
 * preferences.
 */
package com.milerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnozo.R;

public class gx_Select_ListActivity extends Activity {

	private ImageView lw_list_back = null;
	private ImageView lw_list_photo = null;
	private ImageView lw_list_media = null;

	private int index = 0;
	private int Width = 0;
	private int Height = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why these calls come
		// first; requestWindowFeature throws if it is called after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.gx_select_list);
		// The width is read before init because the margins set in init depend on it.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Width = dm.widthPixels;
		Height = dm.heightPixels;
		init();
		Lw_List_Listener();

		// Reads "index" from the "gx_car_toy" preferences, or -1 when nothing has been stored.
		index = ReadSharedPreferences();
	}

	private void init() {
		lw_list_back = (ImageView) findViewById(R.id.lw_list_back);
		lw_list_photo = (ImageView) findViewById(R.id.lw_list_photo);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lw_list_photo
				.getLayoutParams();
		// Integer arithmetic on the screen width: with a 1100-pixel width, the photo image gets a
		// left margin of 220 and a right margin of 600, and the media image below mirrors these
		// two values.
		lp.setMargins(Width * 2 / 10, 0, Width * 6 / 11, 0);
		lw_list_photo.setLayoutParams(lp);

		lw_list_media = (ImageView) findViewById(R.id.lw_list_media);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lw_list_media
				.getLayoutParams();
		lp1.setMargins(Width * 6 / 11, 0, Width * 2 / 10, 0);
		lw_list_media.setLayoutParams(lp1);
	}

	private void Lw_List_Listener() {
		lw_list_back.setOnClickListener(new List_Listener());
		lw_list_photo.setOnClickListener(new List_Listener());
		lw_list_media.setOnClickListener(new List_Listener());
	}

	private class List_Listener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.lw_list_back:
					Lw_List_Back();
					break;
				case R.id.lw_list_photo:
					Lw_List_Photo();
					break;

				case R.id.lw_list_media:
					Lw_List_Media();
					break;
			}
		}

	}

	private void Lw_List_Back() {
		// Only a stored value of exactly 2 returns to the home screen; 0 (the default when nothing
		// is saved) and any other value go to gxSelectUFOActivity.
		if (ReadSaveIndex() == 2) {
			StartIntent(this, Gx_HomeActivity.class);
		} else {
			StartIntent(this, gxSelectUFOActivity.class);
		}
		finish();
	}

	private void Lw_List_Media() {
		StartIntent(this, gx_List_MediaActivity.class);
	}

	private void Lw_List_Photo() {
		StartIntent(this, gx_List_PhotoActivity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key takes the same route as the back image, and the event is still passed on to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ReadSaveIndex() == 2) {
				StartIntent(this, Gx_HomeActivity.class);
			} else {
				StartIntent(this, gxSelectUFOActivity.class);
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void StartIntent(Context packageContext, Class<?> cls) {
		// finish only marks this activity to close after the current call returns, so
		// startActivity still runs; this screen is replaced rather than kept beneath the new one.
		finish();
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
	}

	private int ReadSharedPreferences() {
		/** 读取存取的数据 **/
		SharedPreferences shared = getSharedPreferences("gx_car_toy",
				Context.MODE_PRIVATE);
		return shared.getInt("index", -1);
	}
	
	private int ReadSaveIndex() {
		/** 读取存取的数据 **/
		SharedPreferences shared = getSharedPreferences("save",
				Context.MODE_PRIVATE);
		return shared.getInt("index", 0);
	}
}
