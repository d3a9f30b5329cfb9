/*
 * Shows a full-screen layout with the screen kept on, then closes itself 400 ms later.
 */
package com.milerix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.velnozo.R;

/**
 * 这是一个过渡Activity
 * 
 * 
 */
public class TempActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏，最好在setContentView之前
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕点亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		setContentView(R.layout.temp_layout); // 设置布局
		
		Handler handler = new Handler();
		
		// The Handler is made on the main thread in onCreate, so finish runs on the UI thread 400
		// milliseconds after this post.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();//结束过渡界面
			}
		}, 400L);
		
	}

}
