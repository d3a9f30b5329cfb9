/*
 * Shows a splash screen that fades its background image from full to 70 percent opacity and then
 * opens Gx_HomeActivity. onCreate sets up the window and language, starts the fade, and then
 * starts a polling loop. In the loop, the runnable waits 20 ms and sends a message. The handler
 * then reposts the runnable and checks whether the fade has ended. Once it has, the loop is
 * removed and StartIntent replaces this activity with the home screen.
 */
package com.milerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnozo.R;
import com.language_util.StringsFollowLanguage;

import java.util.ArrayList;
import java.util.List;

public class Gx_Cloud_Rover_Activity extends Activity  {
	/**
	 * Static so the handler's end check reads the animation that NextPage created. It is null
	 * until NextPage runs.
	 */
	static AlphaAnimation alphaAnimation = null;
	private ImageView gx_homebg = null;
	private RelativeLayout wifitoy_home_layout = null;
	List<ImageView> list = new ArrayList<ImageView>();
	private int Width;
	private int Height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Width = dm.widthPixels;
		Height = dm.heightPixels;
		
		StringsFollowLanguage.initLanguage(this);
		init();
		NextPage();
		// Must come after NextPage, because handleMessage reads alphaAnimation on every cycle.
		handler.post(runnable);

		new Build();
		// Writes the device build identifiers to the log at error level under the tag "info".
		Log.e("info", Build.PRODUCT);
		Log.e("info", Build.MODEL);
		Log.e("info", Build.CPU_ABI);
		Log.e("info", Build.DEVICE);
		Log.e("info", Build.DISPLAY);
		Log.e("info", Build.HARDWARE);
		Log.e("info", Build.ID);
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Reposting first keeps the loop alive. The removeCallbacks below drops this pending
			// post once the fade is over.
			handler.post(runnable);// 每次都执行一次Runnable
			// 当动画结束的时候
			if (alphaAnimation.hasEnded()) {
				// 移除
				handler.removeCallbacks(runnable);
				StartIntent(Gx_Cloud_Rover_Activity.this, Gx_HomeActivity.class);
			}
			;
		}
	};
	
	Runnable runnable = new Runnable() {

		int i = 0;

		@Override
		public void run() {
			Message msg = handler.obtainMessage();// 实例化Message
			try {

				// Each pass waits 20 ms before sending, which paces the end check at roughly one
				// per 20 ms. Over the 1.3 s fade that comes to on the order of 65 passes.
				Thread.sleep(20);
				msg.arg1 = i++;
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			handler.sendMessage(msg);// 向Handler发送消息
		}

	};

	private void NextPage() {
		// Fades from opacity 1 to 0.7 over 800 ms after a 500 ms delay, so hasEnded turns true
		// about 1.3 s after start. A repeat count of 0 plays it once.
		alphaAnimation = new AlphaAnimation(1, 0.7f);

		alphaAnimation.setDuration(800);// 设置动画持续时间
		alphaAnimation.setStartOffset(500);
		alphaAnimation.setRepeatCount(0);
		gx_homebg.setAnimation(alphaAnimation);
		alphaAnimation.start();

	}

	private void init() {
		gx_homebg = (ImageView) findViewById(R.id.first_home_bg123);
		// Clicks on the background are taken by this listener, which does nothing with them.
		gx_homebg.setOnClickListener(new ClickListener());

	}

	// Button监听类
	public class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	// 窗口跳转函数
	private void StartIntent(Context packageContext, Class<?> cls) {
		// Finishing first removes the splash from the back stack, so going back from the home
		// screen does not return here.
		finish();
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
	}

	// 按键监听应用退出函数
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home or back ends this screen and then kills the whole process.
		if (keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

}
