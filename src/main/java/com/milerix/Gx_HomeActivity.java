/*
 * Runs the home menu. Its play, help and settings images each finish this screen and open another
 * one. The build's brand, ConfigureParameter.APP, decides whether the looping frame animation
 * shows, whether the buttons are hidden, and whether a shop image is active. onCreate reads stored
 * settings through gx_PreferenServer, turns Wi-Fi on and registers for sensor events. When the
 * stored flag allows it, accelerometer tilt flips the screen between the two landscape
 * orientations. onDestroy unregisters the listener.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotra.ConfigureParameter;
import com.telnotra.ConfigureUtil;
import com.velnozo.R;

import java.util.ArrayList;
import java.util.List;

public class Gx_HomeActivity extends Activity implements SensorEventListener {
	private ImageView gx_play_id = null;//视频联机
	private ImageView gx_help_id = null;//说明
	private ImageView gx_review_id = null;
	private ImageView gx_updata_id = null;
	private ImageView gx_game_id = null;
	private ImageView gx_user_id = null;//设置
	private SensorManager sensormanager = null;
	private ImageView gx_info_id = null;
	private ImageView gx_gif_id = null;
	private ImageView pb;
	private Zoom zoom = null;
	private ViewGroup home = null;
	List<ImageView> list = new ArrayList<ImageView>();
	private int Width;
	private int Height;
	private int i = 1;

	private WifiManager wifi = null;
	/**
	 * Replaced in onCreate by the array from gx_PreferenServer.Get_Date. Here only index 1 is
	 * read, as the orientation flag.
	 */
	private int settings[] = new int[10];
	private gx_PreferenServer preferenServer = null;
	/**
	 * Odd values turn on tilt-driven landscape switching in onSensorChanged.
	 */
	private int Flag_Sensor = 0;
	private boolean isStop = false;
	/**
	 * An empty placeholder until init swaps in the drawable taken from pb's background. The start
	 * and stop helpers act on whichever one is current.
	 */
	private AnimationDrawable animDown = new AnimationDrawable();// 帧数组动画

	/**
	 * Created on the activity's thread, so runnables posted from the helper threads run on the
	 * thread that owns the views and the drawable.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 一直保持屏幕亮度
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_gd);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Width = dm.widthPixels;
		Height = dm.heightPixels;
		init();
		initCoordinate();
		preferenServer = new gx_PreferenServer(this);
		settings = preferenServer.Get_Date();
		// Read before Init_Sensor registers the listener, so the first sensor event already sees
		// the flag.
		Flag_Sensor = settings[1];
		Init_Sensor();
		wifi = (WifiManager) this.getSystemService(Service.WIFI_SERVICE); //获得WifiManager对象
		// Turns Wi-Fi on only when it is off. An enabled radio is left alone.
		if (!wifi.isWifiEnabled()) {
			wifi.setWifiEnabled(true);
		}

		
		homeRelativeLayout=(ViewGroup)this.findViewById(R.id.home);
		homeRelativeLayout.setOnTouchListener(homeOnTouchListener);
	}
	
	/**
	 * Touch bands scaled from an 854 x 480 reference layout. Help, settings and play sit side by
	 * side in a bottom strip between minHeight and maxHeight.
	 */
	private int helpLeft, helpRight, settingLeft, settingRight, playLeft, playRight, minHeight, maxHeight;
	private void initCoordinate(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight= dm.heightPixels;
		// Multiplying before dividing keeps integer precision. On a 1920 x 1080 screen, minHeight
		// = 1080*390/480 = 877 and maxHeight = 1012, while helpLeft = 1920*400/854 = 899,
		// helpRight = 1259 and settingRight = 1573.
		minHeight = screenHeight*390/480;
		maxHeight = screenHeight*450/480;
		helpLeft = screenWidth*400/854;
		helpRight = screenWidth*560/854;
		// Neighbouring bands share their edges, so the three areas run from helpLeft to the right
		// edge with no gap.
		settingLeft = helpRight;
		settingRight = screenWidth*700/854;
		playLeft = settingRight;
		playRight = screenWidth;
	}
	private void starAnim_Lalian() {
		// The thread only hands the work to handler. The runnable stops a running animation first
		// so start begins again from frame one, and setOneShot(false) keeps it looping.
		new Thread() {
			@Override
			public void run() {
				super.run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (animDown.isRunning()) // 正在运行中
							animDown.stop(); // 停止..停在第一帧..
						animDown.start(); // 重新开始..
						animDown.setOneShot(false); // 循环播放
					
					}
				});
			}
		}.start();
	}
	

	private void stopAnim_Lalian() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Stops the frame loop, then clears pb's view animation and its drawing
						// cache.
						animDown.stop();
						pb.clearAnimation();
						pb.destroyDrawingCache();
					}
				});
			}
		}.start();
	}

	/*
	 * 初始化多角度开关
	 */
	private void Init_Sensor() {
		// sensormanager is set before either early return below. With no accelerometer, the
		// orientation sensor is not registered either.
		sensormanager = (SensorManager) this
				.getSystemService(SENSOR_SERVICE);
		List<Sensor> sensors = sensormanager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);

		if (sensors == null || sensors.size() == 0) {
			return;
		}

		// Each pass registers this listener for the default accelerometer at game rate.
		for (Sensor sensor : sensors) {
			sensormanager.registerListener(this, sensormanager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}

		sensors = sensormanager
				.getSensorList(Sensor.TYPE_ORIENTATION);

		if (sensors == null || sensors.size() == 0) {
			return;
		}

		// Orientation readings arrive at normal rate, but onSensorChanged acts only on
		// accelerometer events.
		for (Sensor sensor : sensors) {
			sensormanager.registerListener(this, sensormanager
					.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	// 初始化控件
	private void init() {
		// The same root lookup and touch listener are set again at the end of onCreate.
		homeRelativeLayout=(ViewGroup)this.findViewById(R.id.home);
		homeRelativeLayout.setOnTouchListener(homeOnTouchListener);
		gx_play_id = (ImageView) findViewById(R.id.start_view);
		gx_help_id = (ImageView) findViewById(R.id.help_view);
		gx_user_id = (ImageView) findViewById(R.id.setting_view);
		gx_help_id.setOnClickListener(helpClickListener);
		gx_play_id.setOnClickListener(playClickListener);
		gx_user_id.setOnClickListener(userClickListener);
		pb = (ImageView) findViewById(R.id.ProgressBar01);
		// The resource is read back as an AnimationDrawable, so R.anim.gx_gif must be a frame
		// animation. The cast result replaces the field's placeholder.
		pb.setBackgroundResource(R.anim.gx_gif);
		animDown = (AnimationDrawable) pb.getBackground();
		// The == checks match because APP and these fields are the same compile-time string
		// constants. With APP set to GD_WIFIUFO this first branch applies and the animation is
		// hidden. Brands in neither list keep the layout's visibility, and no animation starts for
		// them.
		if ((ConfigureParameter.APP == ConfigureUtil.GX_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.SKYLINE)
				|| (ConfigureParameter.APP == ConfigureUtil.FLT_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.LS_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.RASTAR_WIFIUFO)
				|| (ConfigureParameter.APP == ConfigureUtil.GM_WIFIUFO)
				|| (ConfigureParameter.APP == ConfigureUtil.KY_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.SM_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.GD_WIFIUFO)
				|| (ConfigureParameter.APP == ConfigureUtil.E_DRONE)
				|| (ConfigureParameter.APP == ConfigureUtil.RC_LEADING)
				|| (ConfigureParameter.APP == ConfigureUtil.PNJ_DRONE)
				|| (ConfigureParameter.APP == ConfigureUtil.PNJ_FLY)
				|| (ConfigureParameter.APP == ConfigureUtil.HX_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.SWIFT_STREAM)
				|| (ConfigureParameter.APP == ConfigureUtil.QUAD_COPTER)
				|| (ConfigureParameter.APP == ConfigureUtil.GX_SD_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.POLAROID_DRONE)
				|| (ConfigureParameter.APP == ConfigureUtil.AEROWING)
				|| (ConfigureParameter.APP == ConfigureUtil.LRP_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.TW_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.TOYLIBRC)
				|| (ConfigureParameter.APP == ConfigureUtil.EXPLORATION_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.ANYKA_WIFI_CAM)
				|| (ConfigureParameter.APP == ConfigureUtil.SJ_RC)
				
				) {
			pb.setVisibility(View.GONE);
		}
		else if ((ConfigureParameter.APP == ConfigureUtil.CX_WiFiUFO)
				|| (ConfigureParameter.APP == ConfigureUtil.SPYFORCE1)
				|| (ConfigureParameter.APP == ConfigureUtil.SMARTFLY)
				|| (ConfigureParameter.APP == ConfigureUtil.ABE_UFO)
				|| (ConfigureParameter.APP == ConfigureUtil.REVELL_X_SPY)) {
				pb.setVisibility(View.VISIBLE);
			starAnim_Lalian(); 
		}
		// Separate from the animation choice above. For these four brands all three menu buttons
		// are hidden, so none of the click listeners can be reached.
		if ((ConfigureParameter.APP == ConfigureUtil.SKYLINE)
				|| (ConfigureParameter.APP == ConfigureUtil.RASTAR_WIFIUFO)
				|| (ConfigureParameter.APP == ConfigureUtil.POLAROID_DRONE)
				|| (ConfigureParameter.APP == ConfigureUtil.SWIFT_STREAM)) {
			gx_help_id.setVisibility(View.GONE);
			gx_play_id.setVisibility(View.GONE);
			gx_user_id.setVisibility(View.GONE);
		}
		
		//SM_UFO
		if(ConfigureParameter.APP == ConfigureUtil.SM_UFO) {
		
			// Only the SM_UFO build wires this image. A tap opens the shop page in whatever app
			// handles ACTION_VIEW for that address.
			ImageView shop_link=(ImageView) findViewById(R.id.shop_link);
			shop_link.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					Uri uri = Uri.parse( "https://shop.example/Quadrocopter-Video-Next-Ersatzteile/" );
		            Intent it = new Intent( Intent.ACTION_VIEW, uri );
		            startActivity(it);  
				}
			});
		}
		
		
		
	}
	private ViewGroup homeRelativeLayout=null;
	// 相应触摸屏操作函数
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only when no view consumed the touch. The home layout's listener returns true,
		// so touches on its empty area stop there.
		return super.onTouchEvent(event);
	}

	// 触摸事件监听类方法1
	private View.OnTouchListener homeOnTouchListener=new View.OnTouchListener() {
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event){
			int x=(int)event.getX();
			int y=(int)event.getY();
			// 单击了这个view
			if (event.getAction() == MotionEvent.ACTION_UP) {
			
			}
			// Returning true claims the gesture from down to up, so the layout keeps getting its
			// later events.
			return true;
		}
	};
	// 窗口跳转函数
	private void StartIntent(Context packageContext, Class<?> cls) {
		// Finishing first drops this screen from the back stack, so leaving the next screen does
		// not come back here. Every navigating button goes through this.
		finish();
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
	}

	private View.OnClickListener playClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StartIntent(Gx_HomeActivity.this, gxSelectUFOActivity.class);
		}
	};
	private View.OnClickListener helpClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {

			StartIntent(Gx_HomeActivity.this, gx_Info_Interface.class);
		}
	};
	private View.OnClickListener userClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			StartIntent(Gx_HomeActivity.this, gx_Setting.class);
		}
	};
	private View.OnClickListener updateClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View arg0) {
			// The update and game listeners only show the "Coming soon" dialog.
			Prompt_Message();

		}
	};
	private View.OnClickListener gameClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View arg0) {
			Prompt_Message();

		}
	};
	private View.OnClickListener reviewClickListener = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View arg0) {
			// Stores 2 under "index" before opening the list screen. ReadSharedPreferences returns
			// it, or 0 if it was never written.
			WriteSharedPreferences(2);
			StartIntent(Gx_HomeActivity.this, gx_Select_ListActivity.class);
		}
	};

	// 建立存储对象
	private void WriteSharedPreferences(int index) {
		// The "save" file and "index" key are shared with ReadSharedPreferences.
		SharedPreferences user = getSharedPreferences("save", Context.MODE_PRIVATE);// 存储文件名
		// 写入方式
		SharedPreferences.Editor edit = user.edit();// 取得编辑器
		edit.putInt("index", index);
		// commit writes synchronously, and its success result is not checked.
		edit.commit();// 提交刷新数据
	}

	// 建立读取对象
	private int ReadSharedPreferences() {
		SharedPreferences user = getSharedPreferences("save", Context.MODE_PRIVATE);
		return user.getInt("index", 0);// 读取index字段，如果没有赋值的话就默认为0
	}

	// 按键监听应用退出函数
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same exit rule as the splash screen: home or back finishes and then kills the process.
		if (keyCode == KeyEvent.KEYCODE_HOME|| keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
 			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	// 横屏竖屏切换函数
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are handled. Orientation events fall through the switch
		// untouched.
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			// In Java a negative odd flag gives -1 here, so it does not enable switching.
			if (Flag_Sensor % 2 == 1) {
				// values[0] is acceleration along the device x axis in m/s². Beyond ±5 the screen
				// is forced into landscape or reverse landscape, and in between the orientation is
				// left as is. So 7.2 picks landscape, -6 picks reverse landscape and 3 changes
				// nothing.
				if (event.values[0] > 5) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (event.values[0] < -5) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
			break;
		}
	}

	// 当传感器精度改变时回调该方法
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	// 释放垃圾空间
	@Override
	protected void onDestroy() {
		// Removes this listener from every sensor it was registered for.
		sensormanager.unregisterListener(this);
		// Only a hint to the runtime to collect garbage.
		System.gc();
		super.onDestroy();
	}

	private void Prompt_Message() {
		// Builds a centered 20 sp "Coming soon !" label inside a dialog whose single OK button
		// closes it.
		LinearLayout layout = new LinearLayout(this);
		TextView tv = new TextView(this);
		tv.setText("Coming soon !");
		tv.setTextSize(20);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(tv, pm);
		layout.setGravity(Gravity.CENTER);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		// 添加对话框
		alertBuilder.setView(layout).setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					// 添加回调函数
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// 显示对话窗口
		alertBuilder.show();
	}
}
