/*
 * Shows one picture full screen from a file path passed in the launching intent, and on back opens
 * either gxSelectUFOActivity or gx_List_PhotoActivity. onCreate reads the CALL_FROM_ACTIVITY extra
 * into isFromVideoActivity, and onKeyDown uses that field to choose which screen to start before
 * finishing. initViews runs inside onCreate, after setContentView, because it looks up the image
 * view in the loaded layout.
 */
package com.milerix;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnozo.R;

/**
 * 大图预览界面
 * 
 * 
 */
public class PictureViewActivity extends FragmentActivity {

	/**
	 * Set only in onCreate; stays false when the intent has no CALL_FROM_ACTIVITY extra, so back
	 * then leads to the photo list.
	 */
	public boolean isFromVideoActivity = false;

	// 屏幕宽度
	public static int screenWidth;
	// 屏幕高度
	public static int screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏，最好在setContentView之前
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		setContentView(R.layout.picture_view_activity); // 设置布局
		initViews(); // 初始化界面

		// 判断由哪个Activity跳来的，这是为了在后退的时候返回到相应的Activity
		String callerActivityString = getIntent().getStringExtra(
				"CALL_FROM_ACTIVITY");
		// Only the exact flag string gives true; any other string, or no extra, leaves false.
		if (callerActivityString != null) {
			if (callerActivityString
					.equals("GXSELECTUFOACTIVITY_ACTIVITY_FLAG")) {
				isFromVideoActivity = true;
			} else {
				isFromVideoActivity = false;
			}

		}
	}

	/**
	 * Writes the display size into the static fields, so readers see the size from the most
	 * recently created instance.
	 */
	private void initViews() {

		// 获得屏幕长宽
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		// The photo the list named.
		String path = getIntent().getStringExtra(gx_List_MediaActivity.FILE_NAME_FLAG);
		// With no path, the image view keeps whatever the layout gave it; decodeFile loads the
		// file at full size and yields null for an unreadable file.
		if (path != null) {
			((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}

	/**
	 * 这里只处理了后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isFromVideoActivity) {
				// 从视频界面进入的，后退时返回视频界面
				Log.e("", "后退到视频界面");
				Intent intent = new Intent(PictureViewActivity.this,
						gxSelectUFOActivity.class);
				// The same flag string is passed on to the screen being opened.
				intent.putExtra("CALL_FROM_ACTIVITY",
						"GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
				startActivity(intent);

				//添加跳转动画
				overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
				// Finishing removes this screen, so back from the next screen does not return
				// here.
				PictureViewActivity.this.finish();

			} else {
				// 其他情况跳到图片列表界面
				Log.e("", "后退到图片列表界面");
				Intent intent = new Intent(PictureViewActivity.this,
						gx_List_PhotoActivity.class);
				startActivity(intent);
				PictureViewActivity.this.finish();
			}
		} else {
			isConsume = super.onKeyDown(keyCode, event); // 其他按键交给父类处理
		}
		// The back branch leaves isConsume false, so back always returns false; other keys return
		// the superclass result.
		return isConsume;
	}

	/**
	 * Adds nothing to the saved state; on recreation the flag is read again from the same intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
