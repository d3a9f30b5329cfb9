/*
 * Lets the user read and change the device's WiFi name and password through static calls on
 * gxSelectUFOActivity. init calls apiInit with the detected device type, logs in, and keeps the
 * returned id in the static userID. It then fills the two edit boxes from getWifiSSID and
 * getWifiPSK. Every later save and the logout use that same userID, so init has to run before any
 * listener. Three buttons save the name, the password, or both, and each result is shown as a
 * toast; back, by image or key, logs out and returns to Gx_HomeActivity.
 */
package com.milerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnotra.WiFiDeviceRecognition;
import com.velnozo.R;
import com.language_util.StringsFollowLanguage;

/**
 * 修改无人机WiFi名称和密码
 * 
 * 
 */
public class SetFHWiFiActivity extends Activity {

	private Button saveWiFiName; // 保存WiFi名称按钮
	private Button savePassword; // 保存WiFi密码按钮
	private Button saveWiFiNameNPassword; // 两个按钮放一起的按钮
	private ImageView backImage; // 后退按钮
	private EditText editWiFiName; // 编辑WiFi名称文本框
	private EditText editPassword; // 编辑WiFi密码文本框
	/**
	 * Both values are read once in init and only copied into the edit boxes.
	 */
	private String currentSsid; // 当前WiFi名字
	private String currentPassword; // 当前WiFi密码

	/**
	 * 后退按钮事件
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {

		// Logout comes first so that the session opened in init is closed before leaving.
		@Override
		public void onClick(View v) {
			gxSelectUFOActivity.logout(gxSelectUFOActivity.userID);

			SetFHWiFiActivity.this.finish();
			Intent intent = new Intent(SetFHWiFiActivity.this,
					Gx_HomeActivity.class);
			startActivity(intent);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, where Android still allows window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕点亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.set_wifi_dialog_view);

		// Runs before init and before any listener calls StringsFollowLanguage.getString for toast
		// text.
		StringsFollowLanguage.initLanguage(this);
		init();
	}

	/**
	 * 初始化Button等控件
	 */
	private void init() {

		// Runs before login and every WiFi call below, using the device type detected at this
		// moment.
		gxSelectUFOActivity.apiInit(WiFiDeviceRecognition.getCurrentDevType());

		String ip = "172.16.10.1";
		int port = 8888;
		String username = "YOUR_USERNAME";
		String password = "YOUR_PASSWORD";
		// The id is stored in a static field that the listeners and the back handlers all read.
		gxSelectUFOActivity.userID = gxSelectUFOActivity.login(ip, port,
				username, password);
		saveWiFiName = (Button) findViewById(R.id.save_wifi_name);
		savePassword = (Button) findViewById(R.id.save_wifi_password);
		saveWiFiNameNPassword = (Button) findViewById(R.id.save_name_password);
		saveWiFiName.setOnClickListener(saveWiFiNameOnClickListener);
		savePassword.setOnClickListener(savePasswordOnClickListener);
		saveWiFiNameNPassword
				.setOnClickListener(saveWiFiNameNPasswordClickListener);
		editWiFiName = (EditText) findViewById(R.id.edit_wifi_name);
		editPassword = (EditText) findViewById(R.id.edit_wifi_password);
		currentSsid = gxSelectUFOActivity.getWifiSSID(gxSelectUFOActivity.userID);
		currentPassword = gxSelectUFOActivity.getWifiPSK(gxSelectUFOActivity.userID);
		editWiFiName.setText(currentSsid);
		editPassword.setText(currentPassword);
		backImage = (ImageView) findViewById(R.id.back_button);
		backImage.setOnClickListener(backOnClickListener);
	}

	/**
	 * 保存WiFi密码事件
	 */
	private OnClickListener savePasswordOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// 修改无人机WiFi密码
			String newPassword = editPassword.getText().toString();

			// Lengths 1 to 7 are rejected without calling the device; an empty password and
			// anything of 8 or more characters are sent. For example, "abc" (3) only shows the
			// too-short toast, while "" goes to setWifiPSK.
			if (newPassword.length() < 8 && newPassword.length() > 0) { // 如果密码小于8位，提示密码太短，请重新输入
				Toast.makeText(
						SetFHWiFiActivity.this,
						StringsFollowLanguage
								.getString(R.string.password_too_less_char),
						Toast.LENGTH_SHORT).show();
			} else {
				// The toast depends only on the boolean that setWifiPSK returns.
				if (gxSelectUFOActivity.setWifiPSK(gxSelectUFOActivity.userID,
						newPassword)) {
					if (newPassword.length() == 0) { // 密码为空，保存成功
						Toast.makeText(
								SetFHWiFiActivity.this,
								StringsFollowLanguage
										.getString(R.string.save_wifi_password_success),
								Toast.LENGTH_SHORT).show();
					} else { // 有密码，修改成功
						Toast.makeText(
								SetFHWiFiActivity.this,
								StringsFollowLanguage
										.getString(R.string.save_wifi_password_success),
								Toast.LENGTH_SHORT).show();
					}
				} else { // 保存失败
					Toast.makeText(
							SetFHWiFiActivity.this,
							StringsFollowLanguage
									.getString(R.string.save_wifi_password_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * WiFi名字对话框中的保存WiFi名字按钮事件
	 */
	private OnClickListener saveWiFiNameOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 修改无人机WiFi名字
			String newSsid = editWiFiName.getText().toString();
			// getText().toString() gives "" for an empty box, so that case is what this check
			// catches; unlike the password, the name has no length rule.
			if (newSsid == null || newSsid.equals("")) {

				Toast.makeText(
						SetFHWiFiActivity.this,
						StringsFollowLanguage
								.getString(R.string.wifi_name_no_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				// The device is called only with a non-empty name.
				if (gxSelectUFOActivity.setWifiSSID(gxSelectUFOActivity.userID,
						newSsid)) { // 保存WiFi名称成功
					Toast.makeText(
							SetFHWiFiActivity.this,
							StringsFollowLanguage
									.getString(R.string.save_wifi_name_success),
							Toast.LENGTH_SHORT).show();
				} else { // 保存WiFi名称失败
					Toast.makeText(
							SetFHWiFiActivity.this,
							StringsFollowLanguage
									.getString(R.string.save_wifi_name_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * 一个点击事件既保存WiFi的名称，又保存WiFi的密码
	 */
	private OnClickListener saveWiFiNameNPasswordClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 修改无人机WiFi名字
			String newSsid = editWiFiName.getText().toString();
			// The password part sits inside this else, so an empty name skips both saves and shows
			// one toast.
			if (newSsid == null || newSsid.equals("")) {

				Toast.makeText(
						SetFHWiFiActivity.this,
						StringsFollowLanguage
								.getString(R.string.wifi_name_no_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				if (gxSelectUFOActivity.setWifiSSID(gxSelectUFOActivity.userID,
						newSsid)) { // 保存WiFi名称成功
					Toast.makeText(
							SetFHWiFiActivity.this,
							StringsFollowLanguage
									.getString(R.string.save_wifi_name_success),
							Toast.LENGTH_SHORT).show();
				} else { // 保存WiFi名称失败
					Toast.makeText(
							SetFHWiFiActivity.this,
							StringsFollowLanguage
									.getString(R.string.save_wifi_name_failed),
							Toast.LENGTH_SHORT).show();
				}

				// 修改无人机WiFi密码
				String newPassword = editPassword.getText().toString();

				// Same length rule as the password-only button: 1 to 7 characters are rejected,
				// and 0 or 8 or more are sent.
				if (newPassword.length() < 8 && newPassword.length() > 0) { // 如果密码小于8位，提示密码太短，请重新输入
					Toast.makeText(
							SetFHWiFiActivity.this,
							StringsFollowLanguage
									.getString(R.string.password_too_less_char),
							Toast.LENGTH_SHORT).show();
				} else {
					if (gxSelectUFOActivity.setWifiPSK(
							gxSelectUFOActivity.userID, newPassword)) {
						if (newPassword.length() == 0) { // 密码为空，保存成功
							Toast.makeText(
									SetFHWiFiActivity.this,
									StringsFollowLanguage
											.getString(R.string.save_wifi_password_success),
									Toast.LENGTH_SHORT).show();
						} else { // 有密码，修改成功
							Toast.makeText(
									SetFHWiFiActivity.this,
									StringsFollowLanguage
											.getString(R.string.save_wifi_password_success),
									Toast.LENGTH_SHORT).show();
						}
					} else { // 保存失败
						Toast.makeText(
								SetFHWiFiActivity.this,
								StringsFollowLanguage
										.getString(R.string.save_wifi_password_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs out, finishes, and opens the home screen, the same steps as the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 后退点击事件
			gxSelectUFOActivity.logout(gxSelectUFOActivity.userID);
			finish();
			Intent intent = new Intent(SetFHWiFiActivity.this,
					Gx_HomeActivity.class);
			startActivity(intent);
		}
		// The event still goes to the superclass afterwards, for back as well as for other keys.
		return super.onKeyDown(keyCode, event);

	}

}
