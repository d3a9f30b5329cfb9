package com.milerix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotra.ConfigureUtil;
import com.telnotra.WiFiDeviceRecognition;
import com.velnozo.R;
import com.evroRix.gx_Rudder;
import com.bellaRex.bellaRex_Manager;
import com.gx_toy.media.Media;
import com.language_util.StringsFollowLanguage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class gxSelectUFOActivity extends Activity implements SensorEventListener,SurfaceHolder.Callback, OnTouchListener
{
	/**
	 * Holds the same text this screen passes as an extra, under GXSETTING_ACTIVITY_FLAG or
	 * CALL_FROM_ACTIVITY, when it opens the settings or picture screens, so those screens can tell
	 * where they were opened from.
	 */
	public static final String ACTIVITY_FLAG = "GXSELECTUFOACTIVITY_ACTIVITY_FLAG";
	/**
	 * Key in the settingCfg preferences: setDefaultConfig writes the default values into that file
	 * only while this reads true (the value when the key is absent), then stores false.
	 */
	public static final String FIRST_RUN = "FirstRun";
	
	/**
	 * Static so that setVideo, an instance method, can reach it through the class;
	 * setBackgroundVisiable resets it to the background drawable each time it is called, replacing
	 * any bitmap setVideo gave it.
	 */
	private static ImageView lw_ufo_bg = null;
	public static boolean   firstConnected = false;
	
	/**
	 * Set in onCreate only when running on the thread with id 1; toastHandler, takePhoto and
	 * shotCallback use it, and takePhoto casts it back to this class to reach toastHandler.
	 */
	private static Context staticContext = null;
	
	/**
	 * X coordinate of the last ACTION_DOWN seen by displayImageOnTouchListener, kept so the
	 * matching ACTION_UP can measure how far the finger moved left.
	 */
	float touchOriginalX;
	/**
	 * A swipe counts only when the finger ends more than this many pixels left of where it
	 * started: down at x=500 and up at x=380 gives 120 > 100 and fires, while up at x=420 gives 80
	 * and does nothing.
	 */
	final float  TRIGGER_INTERVALE = 100.0f;//根据触点的移动轨迹来判断是否触发划屏事件的X轴移动距离最小值
	
	public Lock lock = new ReentrantLock();
	private ImageView lw_ufo_back = null, lw_ufo_photo = null, lw_ufo_video = null, lw_ufo_ring = null,
			lw_ufo_review = null, lw_ufo_gra = null, lw_ufo_on = null, lw_ufo_turnround = null, lw_ufo_manualturnround = null, 
			lw_ufo_360 = null, lw_ufo_wt_left = null, lw_ufo_wt_right = null, lw_ufo_wt_bg = null;
	
	private ImageView setting = null;
	
	private ImageView aKeyStartAndStop=null;
	private ImageView emergencyStop = null;
	private boolean isAKeyStartAndStopPressed = false;
	/**
	 * Toggled by aKeyStartAndStopOnClickListener between start and stop;
	 * emergencyStopOnClickListener forces it back to stop, so the next press of that button is a
	 * start again.
	 */
	private AKeyStartOrStop mAKeyStartOrStop = AKeyStartOrStop.A_KEY_STOP_FLAG; 
	
	private ImageView keepHigh = null;
	private ImageView launchButton=null;
	/**是否自动起降**/
	private boolean aKeyLaunchFlag = false;
	
	/**
	 * Two-state value shared by the one-key start/stop button and the take-off/landing button;
	 * each keeps its own field of this type.
	 */
	public enum AKeyStartOrStop{A_KEY_START_FLAG,A_KEY_STOP_FLAG};
	
	private ImageView abeStartAndLoading=null;
	private ImageView abeEmergencyStop =null;
	private ImageView abeCompass = null;
	private ImageView abeAKeyReturn = null;
	/**
	 * Stays false until the first orientation sensor event reaches orientionSensorEventListener;
	 * until then the compass button only shows the compass_unavialable toast.
	 */
	private boolean isCompassAvialable = false;
	private boolean isCompassMode = false;
	
	private ImageView AD = null;
	private boolean adSwitch = false;
	private RelativeLayout lw_ufo_bottompos = null;
	private ImageView lw_ufo_left = null, lw_ufo_right = null;
	private TextView lw_ufo_time = null;

	private ImageView ledImageView = null;
	private ImageView recordSD=null;
	private ImageView recordSDIcon=null;
	private boolean isRecordingSd = false;
	/**
	 * Static pause state for the native side: handlePause sets it and calls nativePause once, and
	 * handleResume clears it and calls nativeResume once, so repeated lifecycle calls do not pause
	 * or resume twice.
	 */
	public static boolean mIsPaused = false;
	
	/**
	 * True only between a surfaceChanged that set up native rendering (or surfaceCallback) and the
	 * next surfaceDestroyed; handlePause and handleResume do nothing while it is false.
	 */
	public static boolean mIsSurfaceReady = false;
	/**
	 * Updated by onWindowFocusChanged; handleResume also requires it, so native resume waits until
	 * the window has focus as well as a ready surface.
	 */
	public static boolean mHasFocus = true;
	/**
	 * A second instance made with new in onCreate rather than by the system; it serves as the
	 * object that getRecTimeInfo fills, and the progress handler then reads PBStartTime and
	 * PBStopTime back from it.
	 */
	protected static gxSelectUFOActivity objSDLInfo;
	 
	private ViewGroup lw_ufo_toppos = null;
	private RelativeLayout lw_ufo_midpos = null, lw_ufo_rudder_layout = null;
	private gx_Rudder gx_rudder = null;
	
	private RelativeLayout.LayoutParams lp = null;
	/**
	 * Width and Height come from the display metrics, and the layout code scales every position
	 * from an 800 by 480 reference with integer maths: with Width=1280 a 75-unit button is
	 * 75*1280/800 = 120 pixels wide.
	 */
	private int Width = 0, Height = 0, img_x = 0, img_y = 0;
	/**
	 * The WiFi link object, created in Init; connectingAvailable gates photo, video and manual
	 * turn, and its broadcast receiver is registered by register and released by unregister.
	 */
	private bellaRex_Manager wifi = null;
	private RelativeLayout lw_ufo_state = null;
	
	/**录像状态标志**/
	private boolean rec_fg = false;
	
	/**
	 * Gravity steering state toggled by Lw_Deal_Gra; onSensorChanged feeds accelerometer readings
	 * into gx_rudder only while it is true.
	 */
	private boolean gravity_fg = false;
	private long recTickCount = 0;
	/**
	 * Recording clock digits derived from recTickCount by the counting thread in Lw_Deal_Video and
	 * read by the handle message loop to build the mm:ss label.
	 */
	private int recSeconds = 0, recSecUnits = 0, recSecTens = 0, recMinUnits = 0, recMinTens = 0;
	
	private SensorManager sensormanager = null;

	private Media media = null;
	/**用于控制旋转按钮按下时的状态**/
	private int flagvalue = 0;
	/**显示/隐藏按钮的点击计数值**/
	private int onClickCount = 0;
	/**变量positionPercentageFactor 用于上下翻滚，左右翻滚以及正常百分比：的切换**/
	private int positionPercentageFactor = 0;
	/**
	 * Only ManualClick changes this value. onSensorChanged reads it to decide whether tilt values
	 * go to gx_rudder as they are or negated.
	 */
	private int screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	
	
	@SuppressWarnings("unused")
	private int Sensor_X = 0;
	@SuppressWarnings("unused")
	private int Sensor_Y = 0;

	private ImageView lw_ufo_middom_left = null, lw_ufo_middom_right = null, lw_ufo_middom_bg = null;
	private RelativeLayout lw_ufo_middom = null;
	private ImageView lw_ufo_leftbottom_bg = null, lw_ufo_leftbottom_left = null, lw_ufo_leftbottom_right = null;
	private RelativeLayout lw_ufo_left_bottom = null;

	/**Flag_Sensor 用于切换是否使用手动控制前后左右翻滚的功能**/
	private int Flag_Sensor = 0, right_x = 0, right_y = 0;
	/**
	 * Replaced in onCreate by preferenServer.Get_Date(); Init copies element 1 into Flag_Sensor
	 * before Lw_Deal_FlagSensor reads it.
	 */
	private int left_x = 0, left_y = 0, time_x = 0, time_y = 0,savedSettings[] = new int[10];
	private int vectorX, vectorY;
	private float percentage = 0;
	/**根据不同的摇杆模式，做的不同处理，0代表常用模式，1代表美国模式**/
	private int hand_flag = 0; 
	final boolean DEBUG = true;
	
	@SuppressWarnings("unused")
	private int switchLanguage;
	private int isThrottleButton;
	/**
	 * Created in onCreate in live mode only; it supplies the saved settings, stick mode and
	 * position factor, and stores the factor back from Lw_deal_Flag and onPause.
	 */
	private gx_PreferenServer preferenServer;
	
	/**
	 * Loop condition of throvalueSlowDownRunnable: onPause clears it before starting that thread
	 * and onResume sets it again, which ends the ramp.
	 */
	public boolean isActivityForeground = true;
	
	public boolean turnaroundFlag = false;
	public boolean hasToast = false;
	private boolean turnround360Enable = false;
	/**
	 * Set by Lw_Deal_Photo after a photo request and cleared only through setTakePhotoFlagDisable;
	 * getTakePhotoFlag exposes it in between.
	 */
	private boolean takePhotoFlag = false;
	/**
	 * Mirrors the recording state for getRecordingFlag; Lw_Deal_Video sets it when recording
	 * starts and clears it when recording stops.
	 */
	private boolean recordingFlag = false;
	/**
	 * While true, turnround360ButtonClickListener will not turn the 360 mode on; Lw_Deal_Gra sets
	 * it together with gravity_fg.
	 */
	private boolean gravityControlling = false;
	
	private ImageView aKeyToReturn = null;
	/**
	 * On/off state of the return button; turning it on needs a non-zero throttle value, while
	 * setAKeyToReturnDisable and a second click turn it off.
	 */
	private boolean aKeyToReturnSwitch = false;
	private ImageView wifiLogo = null;
	
	/**
	 * Added in onCreate as an overlay in the bottom-right corner with alpha 0, so it takes up
	 * layout space but cannot be seen.
	 */
	private TextView framesRateText = null;

    /**
     * Created on the thread that builds the activity, so a message sent from any thread shows its
     * msg.obj string as a short toast on that thread; takePhoto uses it this way.
     */
    private Handler toastHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Toast toast = Toast.makeText(staticContext, (String)msg.obj, Toast.LENGTH_SHORT);
            toast.show();
        }
    };
    
    /**
     * Smooths the orientation sensor heading into orientionValue, which getOrientionValue returns.
     */
    private SensorEventListener orientionSensorEventListener = new SensorEventListener() {
        
        final float MAX_ROATE_DEGREE = 1.0f;
        public void onSensorChanged(SensorEvent event) {
            isCompassAvialable = true;
            // Negates the sensor's first value and brings it into 0 to 360: a reading of 350 gives
            // direction -350 and to = (720 - 350) % 360 = 10.
            float direction = event.values[0] * -1.0f;
            float to = (720.0f + direction) % 360.0f;

            // Shifts the target by a whole turn so the step takes the shorter way round: with
            // orientionValue 355 and to 10, 10 - 355 = -345 is below -180, so to becomes 370, a
            // gap of 15 degrees.
            if (to - orientionValue > 180) {
                to -= 360;
            } else if (to - orientionValue < -180) {
                to += 360;
            }
            // orientionValue is never wrapped back into 0 to 360; the target is shifted instead,
            // so the value can run past 360 or below 0 as the heading keeps turning.
            float distance = to - orientionValue;
            if (Math.abs(distance) > MAX_ROATE_DEGREE) {
                distance = distance > 0 ? MAX_ROATE_DEGREE : (-1.0f * MAX_ROATE_DEGREE);
            }
            // After the clip above, abs(distance) is at most 1, so the interpolator gets 0.3, and
            // AccelerateInterpolator with its default factor returns 0.3 squared = 0.09. In the
            // example above, orientionValue moves 15 * 0.09 = 1.35 degrees, from 355 to 356.35.
            orientionValue += (to - orientionValue)*(new AccelerateInterpolator().getInterpolation(Math.abs(distance) > MAX_ROATE_DEGREE ? 0.4f : 0.3f));
            
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    
    private boolean isLock = false;
    /**
     * The first click locks: it shows gd_lock, sets gx_rudder.throvalue to 0 and redraws the
     * throttle marker, then isLock becomes true. The next click only swaps the image back to
     * gd_unlock and clears isLock.
     */
    private OnClickListener lockSwitchOnClickListener = new OnClickListener() {
        
        public void onClick(View v) {
            if(isLock){
                lockSwitch.setImageResource(R.drawable.gd_unlock);
            }else{
                lockSwitch.setImageResource(R.drawable.gd_lock);
                //油门归零并刷新油门位置
                gx_rudder.throvalue = 0;
                gx_rudder.updateThrottleDobber();
            }
            isLock = !isLock;
        }
    };
    private ImageView lockSwitch = null;
    
    public boolean isLockSwitch(){
        return isLock;
    }
    
    /**
     * The three flags below are short pulses: the take-off/landing and emergency listeners set one
     * true and a handler clears it 200 ms later, so a reader that checks more often than that sees
     * each press once.
     */
    private boolean isAbeEmergencyStop = false;
    private boolean isAbeStart = false;
    private boolean isAbeLoading = false;
    
    public boolean isAbeEmergencyStop() {
        return isAbeEmergencyStop;
    }

    public void setAbeEmergencyStop(boolean isAbeEmergencyStop) {
        this.isAbeEmergencyStop = isAbeEmergencyStop;
    }

    public boolean isAbeStart() {
        return isAbeStart;
    }

    public void setAbeStart(boolean isAbeStart) {
        this.isAbeStart = isAbeStart;
    }

    public boolean isAbeLoading() {
        return isAbeLoading;
    }

    public void setAbeLoading(boolean isAbeLoading) {
        this.isAbeLoading = isAbeLoading;
    }

    /**
     * Starts at stop, so the first take-off/landing press takes the start branch and shows the
     * landing image for the next press.
     */
    private AKeyStartOrStop abeStartAndLoadingFlag = AKeyStartOrStop.A_KEY_STOP_FLAG;
    
    public AKeyStartOrStop getAbeStartAndLoadingFlag() {
        return abeStartAndLoadingFlag;
    }

    public void setAbeStartAndLoadingFlag(AKeyStartOrStop abeStartAndLoadingFlag) {
        this.abeStartAndLoadingFlag = abeStartAndLoadingFlag;
    }

    private OnClickListener abeStartAndLoadingOnClickListener = new OnClickListener() {
        
        // Picks the branch from the current state, raises the matching pulse (isAbeStart or
        // isAbeLoading), flips the state and swaps the image. The Handler is created on the UI
        // thread at click time, so the reset runs there after 200 ms.
        public void onClick(View v) {
            if(abeStartAndLoadingFlag == AKeyStartOrStop.A_KEY_STOP_FLAG){
                setAbeStart(true);
                abeStartAndLoading.setImageResource(R.drawable.abe_landing);
                abeStartAndLoadingFlag = AKeyStartOrStop.A_KEY_START_FLAG;
                new Handler().postDelayed(new Runnable() {
                    
                    public void run() {
                        setAbeStart(false);
                    }
                }, 200);
            }else{
                setAbeLoading(true);
                abeStartAndLoading.setImageResource(R.drawable.abe_take_off);
                abeStartAndLoadingFlag = AKeyStartOrStop.A_KEY_STOP_FLAG;
                new Handler().postDelayed(new Runnable() {
                    
                    public void run() {
                        setAbeLoading(false);
                    }
                }, 200);
            }
          
        }
    }; 
    private OnClickListener abeEmergencyStopOnClickListener = new OnClickListener(){

        // Raises the emergency pulse for 200 ms and also resets the take-off/landing state to
        // stop, so that button's next press is a take-off.
        public void onClick(View v) {
            setAbeEmergencyStop(true);
            abeStartAndLoading.setImageResource(R.drawable.abe_take_off);
            setAbeStartAndLoadingFlag(AKeyStartOrStop.A_KEY_STOP_FLAG);
            new Handler().postDelayed(new Runnable() {
                
                public void run() {
                    setAbeEmergencyStop(false);
                }
            }, 200);
        }};
        
        
    public boolean isCompassMode() {
        return isCompassMode;
    }

    public void setCompassMode(boolean isCompassMode) {
        this.isCompassMode = isCompassMode;
    }

    private OnClickListener abeCompassOnClickListener = new OnClickListener() {
        
        // Toggles compass mode and its image only after a heading has arrived; before that it only
        // shows the compass_unavialable toast and the mode stays as it was.
        public void onClick(View v) {
            if(!isCompassAvialable){
                Toast.makeText(gxSelectUFOActivity.this, StringsFollowLanguage.getString(R.string.compass_unavialable), Toast.LENGTH_SHORT).show();
            }else{
                if(isCompassMode()){
                    abeCompass.setImageResource(R.drawable.compass_selector);
                    setCompassMode(false);
                }else{
                    abeCompass.setImageResource(R.drawable.abe_compassen);
                    setCompassMode(true);
                }
            }

        }
    };

    /**
     * Pulse flag: emergencyStopOnClickListener holds it true for 300 ms; isEmergencyStop exposes
     * it.
     */
    private boolean isEmergencyStop = false;
    public boolean isEmergencyStop() {
        return isEmergencyStop;
    }

    public void setEmergencyStop(boolean isEmergencyStop) {
        this.isEmergencyStop = isEmergencyStop;
    }

    private OnClickListener emergencyStopOnClickListener = new OnClickListener() {
        
        // Besides the 300 ms pulse, this forces the one-key state to stop and shows the launch
        // image, so the next one-key press starts again.
        public void onClick(View v) {
            setEmergencyStop(true);
            mAKeyStartOrStop = AKeyStartOrStop.A_KEY_STOP_FLAG;
            aKeyStartAndStop.setImageResource(R.drawable.launch);
            new Handler().postDelayed(new Runnable() {
                
                public void run() {
                    setEmergencyStop(false);
                }
            }, 300);
         
        }
    };
    private OnClickListener aKeyStartAndStopOnClickListener = new OnClickListener() {
        // Sets the pressed flag and flips between start (stop image shown) and stop (launch image
        // shown). The pressed flag is not cleared here; it changes back only through
        // setAKeyStartAndStopPressed.
        public void onClick(View v) {
            setAKeyStartAndStopPressed(true);
            if(mAKeyStartOrStop == AKeyStartOrStop.A_KEY_STOP_FLAG){
                mAKeyStartOrStop = AKeyStartOrStop.A_KEY_START_FLAG;
                aKeyStartAndStop.setImageResource(R.drawable.stop);
            } else{
                mAKeyStartOrStop = AKeyStartOrStop.A_KEY_STOP_FLAG;
                aKeyStartAndStop.setImageResource(R.drawable.launch);
            }
        }
    };


    
    public boolean isAKeyStartAndStopPressing() {
        return isAKeyStartAndStopPressed;
    }

    public void setAKeyStartAndStopPressed(boolean isAKeyStartAndStopPressing) {
        isAKeyStartAndStopPressed = isAKeyStartAndStopPressing;
    }
    
	public AKeyStartOrStop getAKeyStartOrStop() {
		return mAKeyStartOrStop;
	}

    
    /**
     * Set true by keepHighOnClickListenr and changed back only through setKeepHighFlag.
     */
    private boolean keepHighFlag = false;
    public boolean isKeepHighFlag(){
    	return keepHighFlag;
    }
    public void setKeepHighFlag(boolean keepHighFlag){
    	this.keepHighFlag = keepHighFlag;
    }

    
    private OnClickListener keepHighOnClickListenr = new OnClickListener() {

		@Override
		public void onClick(View v) {
			keepHighFlag = true;
			
		}
	};
	
    public boolean isaKeyLaunchFlag(){
    	return aKeyLaunchFlag;
    }
    public void  setaKeyLaunchFlag(boolean aKeyLaunchFlag){
    	this.aKeyLaunchFlag = aKeyLaunchFlag;
    }
    
    /**
     * Sets aKeyLaunchFlag true on each click; only setaKeyLaunchFlag sets it back to false.
     */
    private OnClickListener launchAKeyOnClickListenr = new OnClickListener() {

		@Override
		public void onClick(View v) {
			aKeyLaunchFlag = true;
			
		}
	};

    
	/**
	 * Toggles adSwitch and picks the lit or the normal image to match; getADFlag exposes the
	 * state.
	 */
	private OnClickListener ADOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            adSwitch = !adSwitch;
            if(adSwitch){
                AD.setImageResource(R.drawable.aden);
            }else{
                AD.setImageResource(R.drawable.ad_selector);
            }
        }
	};

    private OnClickListener settingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Releases the WiFi receiver, stops the record label loop and closes the socket before
            // finishing and opening gx_Setting with this screen's flag, then stops the native
            // serial link and quits native playback. unregister checks its own flag, so onDestroy
            // does not release the receiver twice.
            unregister();
            if(rec_fg){
                handle.removeCallbacks(runnable);
            }
            wifi.Socket_Close();
            finish();
            Intent intent = new Intent(getApplicationContext(),gx_Setting.class);
            intent.putExtra("GXSETTING_ACTIVITY_FLAG", "GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
            startActivity(intent);
            stopSerial(gxSelectUFOActivity.userID);
            nativeQuit();
            quitVideoPlay();
         
        }
    };
    
    private OnClickListener aKeyToReturnOnClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View arg0) {
            // Turning the feature off always works. Turning it on needs gx_rudder.throvalue to be
            // non-zero; otherwise a toast asks the user to push the throttle and the switch stays
            // off.
            if(aKeyToReturnSwitch){
                aKeyToReturn.setImageResource(R.drawable.fly_back_selector);
                aKeyToReturnSwitch = !aKeyToReturnSwitch;
            } else if (gxSelectUFOActivity.this.getRudderThrovalue() != 0)
            {
                aKeyToReturn.setImageResource(R.drawable.fly_backen);
                aKeyToReturnSwitch = !aKeyToReturnSwitch;
            }
            else{
                Toast.makeText(gxSelectUFOActivity.this, "Please push throttle forward", Toast.LENGTH_LONG).show();
            }
        }
    };
    
    
    private OnClickListener turnround360ButtonClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // A click while enabled always disables. Enabling is refused while gravity steering is
            // on, and the click then does nothing.
            if(turnround360Enable){
                turnround360Enable = false;
                lw_ufo_360.setImageResource(R.drawable.turnrong360_selector);
            }else
            {
                if(!gravityControlling){
                    turnround360Enable = true;
                    lw_ufo_360.setImageResource(R.drawable.btn360en);
                }
            }
        }
    };
    private View.OnClickListener turnround360ButtonClickListenerExplorationUFO = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Variant that only pulses turnround360Enable true for 300 ms instead of toggling it;
        	// it does not change the 360 button image.
        	gxSelectUFOActivity.this.turnround360Enable = true;
            new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					gxSelectUFOActivity.this.turnround360Enable = false;
					
				}
			}, 300);
        }
    };
    
    private OnClickListener recordSdClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Starting needs checkSdCard to return true; if it does not, the method returns before
            // the state is flipped, so the button image and isRecordingSd are left as they were.
            // Stopping calls stopDevRecord without checking its result.
            if(isRecordingSd){
                recordSD.setImageResource(R.drawable.videodis);
                stopDevRecord(gxSelectUFOActivity.userID);
            }else
            {
                if(!checkSdCard()){
                    return;
                }
                recordSD.setImageResource(R.drawable.videoen);
                startDevRecord(gxSelectUFOActivity.userID);
            }
            isRecordingSd = !isRecordingSd;
        }
    };
    
    /**
     * Cleared by the second button of noSdDialog; after that, checkSdCard stops showing that
     * dialog when no card is found.
     */
    private boolean isPromptSdError = true;
    
    /**
     * Built on the static context set in onCreate. Its positive button starts sdFormat; the
     * negative button just closes the dialog.
     */
    private void formatDialog(){
        android.app.AlertDialog.Builder builder  =  new android.app.AlertDialog.Builder( context );
        builder.setMessage("是否进行格式化？");
        builder.setTitle("SD未格式化");        
        builder.setPositiveButton("格式化", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sdFormat();
           }
        });        
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
           }
        });
        builder.create().show();
    }
    
    /**
     * Shown by checkSdCard when the native SD state matches no known case. The confirm button only
     * closes the dialog, while the other button also turns the dialog off for later checks.
     */
    private void noSdDialog(){
        android.app.AlertDialog.Builder builder  =  new android.app.AlertDialog.Builder( context );
        builder.setMessage("请检查你的SD卡并确认安装正确");
        builder.setTitle("未找到SD卡");        
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
           }
        });             
        builder.setNegativeButton("不再提示", new android.content.DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               isPromptSdError = false;
           }
        });
        builder.create().show();
    }
    
    public boolean checkSdCard(){
        // Maps the native SD state to a yes or no: SD_FOUND (0) and SD_LOADED (1) offer formatting
        // and return false, SD_NORMALLY (2) returns true, SD_FOTMATTING (3) shows a toast and
        // returns false, and any other value returns false after the no-card dialog if that dialog
        // is still enabled.
        final int sdInfo = getSdState(gxSelectUFOActivity.userID);
        boolean check = false;
        switch(sdInfo){
            case SD_FOUND:
                formatDialog();
            break;
            
            case SD_LOADED:
                formatDialog();
            break;
            
            case SD_NORMALLY:
                check = true;
            break;
            
            case SD_FOTMATTING:
                Toast.makeText(context, "Sd card is formatting.", Toast.LENGTH_SHORT).show();
            break;
            
            default:
                if (isPromptSdError) {
                    noSdDialog();
                }
                break;
        }
        return check;
    }
    
    /**
     * Shows a modal dialog that cannot be cancelled. When the native format call starts,
     * formatRunnable polls once a second until it ends. When the start fails, the dialog is
     * dismissed at once.
     */
    private void sdFormat(){
        // builder and formatDialog are fields because formatRunnable must dismiss this dialog
        // later; the dialog cannot be cancelled, so it stays up until that runnable or the failed
        // start closes it.
        builder  =  new android.app.AlertDialog.Builder(context);
        builder.setMessage("格式化SD卡中，请勿退出。。。");        
        builder.setTitle("格式化");
        builder.setCancelable(false);
        formatDialog = builder.create();
        formatDialog.show();
        if(startSdFormat(userID)){
            formatHandler.postDelayed(formatRunnable, delayMillis);
        }else{
            formatDialog.dismiss();
        }
    }
    
    /**
     * Results of getSdFormatState. They share numbers with the SD_ states below, but the two
     * groups come from different native calls and are never compared with each other.
     */
    private static final int FORMAT_SUCCESS = 1;
    private static final int FORMAT_ING = 2;
    private static final int FORMAT_FAIL = 3;
    /**
     * MENU_GONE, UPDATE_PROGRESS and NOTIFY_QUIT are msg.what codes for the handler built in
     * onCreate.
     */
    private static final int MENU_GONE = 2;
    private static final int NOTIFY_QUIT = 0;
    private static final int SD_FOTMATTING = 3;
    private static final int SD_FOUND = 0;
    private static final int SD_LOADED = 1;
    private static final int SD_NORMALLY = 2;
    /**
     * Maximum of the playback seek bar: the progress handler scales the played fraction to 0 to
     * 10000, and onStopTrackingTouch divides back down to a 0 to 100 value.
     */
    private static final int SEEKBAR_MAX_NUM = 10000;
    private static final int UPDATE_PROGRESS = 1;
    /**
     * Indexes into strPBSpeed and the values passed to setPBSpeed; 5 and 6 have no constant and
     * hold empty labels.
     */
    private static final int SPEED_1 = 0;
    private static final int SPEED_2 = 1;
    private static final int SPEED_4 = 2;
    private static final int SPEED_8 = 3;
    private static final int SPEED_16 = 4;
    private static final int SPEED_1_2 = 7;
    private static final int SPEED_1_4 = 8;
    private static final int SPEED_1_8 = 9;
    private static final int SPEED_1_16 = 10;
    /**
     * Indexes into CfgInfo used by setDefaultConfig and getSettingPath, e.g. ID_FILE_PATH 6
     * selects the "FilePath" key.
     */
    public static final int ID_BRIGHTNESS = 0;
    public static final int ID_CONTRAST = 1;
    public static final int ID_FILE_PATH = 6;
    public static final int ID_PASSWORD = 5;
    public static final int ID_SATURATION = 2;
    public static final int ID_SHARPNESS = 3;
    /**
     * Compared with Build.MODEL; on that model onCreate, Init and surfaceChanged hide the screen
     * and sticks until the background or TempActivity path shows them again.
     */
    public static final String ID_SM_S6_EDGE = "SM-G9250";
    public static final int ID_SSID = 4;
    
    private Handler formatHandler = new Handler();
    private final int delayMillis = 1000;
    private Runnable formatRunnable = new Runnable() {//每隔一秒查看一次sd卡格式化情况
        @Override
        public void run() {
            // Polls once per delayMillis while the native state is FORMAT_ING. FORMAT_SUCCESS
            // stops the format and closes the dialog; FORMAT_FAIL or any other value closes it and
            // shows the failure toast.
            int sdInfo = getSdFormatState(gxSelectUFOActivity.userID);
            switch(sdInfo){
                case FORMAT_ING:
                    formatHandler.postDelayed(formatRunnable, delayMillis);
                break;
                
                case FORMAT_SUCCESS:
                    stopSdFormat(gxSelectUFOActivity.userID);
                    formatDialog.dismiss();
                break;
                default:
                    formatDialog.dismiss();
                    Toast.makeText(context, "Format failed! Please restart device and check the sd card installing. ", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }; 
    android.app.AlertDialog.Builder builder = null;
    
   android.app.AlertDialog formatDialog = null;

    /**录相刷新时间**/
    Handler handle = new Handler(){
		// Together with runnable this forms a loop on the handle's thread: runnable sleeps 2 ms
		// and sends a message with arg2 = 1, and this method redraws the label while rec_fg is
		// set, then posts runnable again. With recMinTens 0, recMinUnits 2, recSecTens 0 and
		// recSecUnits 5 the label reads 02:05.
		public void handleMessage(Message msg)
		{	
			super.handleMessage(msg);
			if(msg.arg2==1){
				if(rec_fg){
				    lw_ufo_time.setText(recMinTens+""+recMinUnits+":"+recSecTens +""+ recSecUnits);
				}
			}
			handle.post(runnable);
		}
	};
	Runnable runnable = new Runnable() 
	{
		public void run() 
		{
			// arg2 = 1 is the only marker handleMessage checks before it redraws the label.
			Message msg=new Message();
			msg.arg2 = 1;	      
			try {
				Thread.sleep(2);
		   	} catch (InterruptedException e) 
		   	{
		   		e.printStackTrace();
		   	}
		   	handle.sendMessage(msg);
		}
	};
	
	/**
	 * Stick pad geometry written by Lw_Set_Rudder once layout is known and read by
	 * initLedImageView.
	 */
	private int twoRudderMiddleX = 0;
	private int rudderTopMargin = 0;
	private int rudderWidth = 0;
	private int rudderHeight = 0;
	
	/**界面退到后台时逐步降低油门**/
	private Runnable throvalueSlowDownRunnable = new Runnable() {
		public void run() {
			// initThrovalue fixes the step at 2% of the value the ramp started from. Below 4 the
			// method returns at once and leaves the value as it is.
			int initThrovalue = gx_rudder.throvalue;
			if (gx_rudder.throvalue < 4) {
				return;
			}
			while (!isActivityForeground) {
				// With a start of 200 the step is (int)(200 * 0.02) = 4 every 100 ms: 196, 192,
				// ... 4, 0. The next pass gives -4, so the value is held at 0 and the thread ends.
				// If isActivityForeground becomes true first, the loop stops and leaves the value
				// partly lowered.
				int nextThrovalue = gx_rudder.throvalue - (int) (initThrovalue * 0.02);
				if (nextThrovalue < 0) {
					gx_rudder.throvalue = 0;
					return;
				}
				// With a start of 40 the step is (int)0.8 = 0, so the next value equals the
				// current one and this branch subtracts 2 instead: 38, 36, ... 0.
				if (nextThrovalue != gx_rudder.throvalue) {
					gx_rudder.throvalue = nextThrovalue;
				} else {
					nextThrovalue = gx_rudder.throvalue - 2;
					if (nextThrovalue < 0) {
						gx_rudder.throvalue = 0;
						return;
					}
					gx_rudder.throvalue = nextThrovalue;
				}
				// A fresh local object used only to wait 100 ms between steps; nothing else ever
				// notifies it.
				Object lock = new Object();
				synchronized (lock) {
					try {
						lock.wait(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("","oncreate"+Thread.currentThread().getId());
		// Only the thread with id 1 may set staticContext; an onCreate called on any other thread
		// leaves the previous value.
		if(Thread.currentThread().getId() == 1) {
		    staticContext = this;		    
		}
		// Language setup and the window feature and flags come before any setContentView below;
		// Android requires requestWindowFeature to be called before content is set.
		StringsFollowLanguage.initLanguage(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The static context is the one the SD dialogs and toasts use, so it must be set before
		// any of them can appear.
		gxSelectUFOActivity.context = this;  //记录activity上下文
		objSDLInfo = new gxSelectUFOActivity();
		Log.e("gxselectufoactivity", Looper.myLooper().getThread().toString());
		// isPlayBack is read here to choose the layout and again in lifecycle and key methods, so
		// it has to be set before the activity is created.
		if( 1 == isPlayBack )
		{
			setTitle("Playback");
			setContentView(R.layout.playback_video);
			mSurface = (SurfaceView)findViewById(R.id.surfaceViewPB);
			mSurface.setOnTouchListener(this);
			mSeekBar = (SeekBar)findViewById(R.id.seekBarProgress);
			mSeekBar.setMax(SEEKBAR_MAX_NUM);
			mSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
			mPBCurrentTime = (TextView)findViewById(R.id.pbCurrentTime);
			mPBStopTime = (TextView)findViewById(R.id.pbStopTime);
			tvPBSpeed = (TextView)findViewById(R.id.tvPBSpeed);
			btnPBPlay = (ImageView)findViewById(R.id.btnPBPlay);
			btnPBSpeedDown = (ImageView)findViewById(R.id.btnPBSpeedDown);
			btnPBSpeedUp = (ImageView)findViewById(R.id.btnPBSpeedUp);
			btnPBPlay.setOnClickListener(pbPlayListener);
			btnPBSpeedDown.setOnClickListener(pbSpeedDownListener);
			btnPBSpeedUp.setOnClickListener(pbSpeedUpListener);
			controlLayout = (RelativeLayout)findViewById(R.id.control);
		}
		else
		{
			setContentView(R.layout.gx_ufo_gd);
			
			//屏幕的宽度便于控制imageview的宽高
			DisplayMetrics dm = getResources().getDisplayMetrics();  
			Width = dm.widthPixels; 
			Height = dm.heightPixels; 
			// Fills the static screenWidth and screenHeight from the default display; it is called
			// again after the branch and on configuration changes.
			getScreenResolution();
			media = new Media(getApplicationContext());
			preferenServer = new gx_PreferenServer(this);
			// Settings are loaded before Init because Init reads savedSettings[1] and the Repaint
			// methods read hand_flag.
			savedSettings = preferenServer.Get_Date();
			hand_flag = preferenServer.Get_Hand_Flag();
			isThrottleButton = preferenServer.getThrottleButtonSwitch();
			switchLanguage = preferenServer.getLanguageSwitch();
			
			// Init must come first: AddListener and Lw_Deal_FlagSensor use the views it finds, and
			// register needs the bellaRex_Manager it creates.
			Init();
			AddListener(); 
			Lw_Deal_FlagSensor();
			// Stores 0 under "index" in the "save" preferences each time the live screen is
			// created.
			WriteSharedPreferences(0);
			
			mSurface = (SurfaceView)findViewById(R.id.surfaceView1);

			tvForBUG = (TextView)findViewById(R.id.tvForBUG);
			// Registering the receiver here sets isWifiReceiverRegistered, which lets each leaving
			// path and onDestroy release it exactly once.
			register();
			
		}
		
		getScreenResolution();
		// Called after both branches, so the native callback is set up in playback and live mode
		// alike.
		nativeCallBack();
		
    	
		// Static handle used by getContext, sendCommand callers and handleNativeExit, so
		// native-side static calls reach this instance.
		mSingleton = this;
        SurfaceHolder holder = mSurface.getHolder();
        holder.addCallback(this);
        
        // Runs on the UI thread. UPDATE_PROGRESS messages come from updateProgressRunnable every
        // 200 ms, MENU_GONE hides the playback control bar, and NOTIFY_QUIT quits native playback.
        handler = new Handler()
        {
        	 // Per-handler flag, so the recording start and stop times are fetched once, on the
        	 // first non-zero pts, and reused after that.
        	 boolean GetRecInfo = true; //used to get the rec related information
        	 @Override
        	 public void handleMessage(Message msg) 
        	 {
        		 switch(msg.what)
   		        {
        		 	case NOTIFY_QUIT: //stop play
        		 		gxSelectUFOActivity.quitVideoPlay();
        		 		break;
	   		        case UPDATE_PROGRESS: //get current play time 
	   		        	CurrentTime = getCurrentPts();	   		            
	   		            // A pts of 0 skips the update, so the bar and labels keep their last
	   		            // values until playback reports a time.
	   		            if ( 0 != CurrentTime )
	   		            {
		   		            if( GetRecInfo )
		   		            {
		   		            	getRecTimeInfo(objSDLInfo);
		   		            	
		   		            	PBStopTime = objSDLInfo.PBStopTime;
		   		            	PBStartTime = objSDLInfo.PBStartTime;
		   		            	// The stop and start times are used in milliseconds and pts in
		   		            	// seconds: a start of 10,000,000 and a stop of 10,120,000 give
		   		            	// PBVideoLen = 120 s, and the end label reads 00:02:00.
		   		            	PBVideoLen = (PBStopTime - PBStartTime)/1000;		   		            	
		   		            	mPBStopTime.setText(formatTime(PBVideoLen));
		   		            	GetRecInfo = false;
		   		            }
	   		            	int progress = 0;
	   		            	// Continuing the example, a pts of 10,030 gives 10,030 - 10,000 = 30 s
	   		            	// played and progress 30 * 10000 / 120 = 2500, a quarter of the bar;
	   		            	// the label reads 00:00:30.
	   		            	PBVideoCurLen = CurrentTime - (PBStartTime/1000);
	   		            	// A zero or negative length keeps progress at 0 instead of dividing by
	   		            	// zero.
	   		            	if( PBVideoLen > 0 ){
		   		            	progress = (int)(PBVideoCurLen*SEEKBAR_MAX_NUM/PBVideoLen);
		   		            }
		   		            mPBCurrentTime.setText(formatTime(PBVideoCurLen));
		   		        	mSeekBar.setProgress(progress);
	   		            }
	   		            break;
	   		        case MENU_GONE:
	   		        	if(null != controlLayout){
	   		        		controlLayout.setVisibility(View.GONE);
	   		        	}
	   		        	break;
	   		        default:
	   		        	break;
   		        }
	    		super.handleMessage(msg);
         	 }
        };
        
        if( 1 == isPlayBack )
        {
	        // Starts the 200 ms progress poll in playback only; onDestroy removes the callback.
	        hPBUpdate = new Handler();
	        hPBUpdate.post(updateProgressRunnable);
        }
        else
        {
			// The live branch creates only hRecTime, the handler recTimeRunnable reposts itself
			// on.
			hRecTime = new Handler();
        }
        
        mExitCalledFromJava = false;
        
        // Chooses the joystick handler class by API level 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			mJoystickHandler = new SDLJoystickHandler_API12();
		} else {
			mJoystickHandler = new SDLJoystickHandler();
		}
        
        // The wrapper layout is added on top of the content already set, so the frame-rate text
        // floats over both layouts in the bottom-right corner.
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        framesRateText = new TextView(this);
        framesRateText.setTextColor(Color.WHITE);
        framesRateText.setAlpha(0.00f);
        framesRateText.setText("0 fps");
        RelativeLayout.LayoutParams framesRateParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        framesRateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        framesRateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        framesRateText.setLayoutParams(framesRateParams);
        rl.addView(framesRateText);
        
        this.addContentView(rl, relLayoutParams);
		
        // On that model, a background thread checks the current SSID and shows the background,
        // screen and sticks again when it is the empty string.
        if (Build.MODEL.equals(ID_SM_S6_EDGE))
        {
            new Thread(new Runnable() {
                public void run() {
                	Log.e("","gxSelectUFOActivity handler "+bellaRex_Manager.currentWiFiAP);
                    if (wifi.getCurrentWifiSsid().equals("")) {
                        gxSelectUFOActivity.this.displayScreenInBackground();
                    }
                }
            }).start();
        }
    }
	
    /**
     * Below API 9 this only shows a dialog. Otherwise an even Flag_Sensor shows the manual turn
     * button and wires ManualClick to it, while an odd value hides it and leaves turning to the
     * tilt check in onSensorChanged.
     */
    private void Lw_Deal_FlagSensor() {
		if ((Integer.valueOf(Build.VERSION.SDK) < 9)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("").setMessage("该版本不支持此功能!").setPositiveButton(
					android.R.string.ok, null);
			builder.show();
		}

		else if ((Flag_Sensor % 2) == 0) {
			// For example Flag_Sensor 2 lands here and shows the button; Flag_Sensor 3 hides it.
			lw_ufo_manualturnround.setVisibility(View.VISIBLE);
			lw_ufo_manualturnround.setOnClickListener(new ManualClick());
		} else {
			lw_ufo_manualturnround.setVisibility(View.INVISIBLE);
		}

	}
    
    /**
     * Flips the screen between landscape and reverse landscape when the link is down or no finger
     * is on the sticks, then asks native code for the video orientation. A click while connected
     * and touching does nothing.
     */
    private class ManualClick implements OnClickListener {
        public void onClick(View v) {
            if ((!wifi.connectingAvailable || !gx_rudder.hasPointerTouch()) ) {
                if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                setRequestedOrientation(screenOrientation);

                getVideoOrientation(gxSelectUFOActivity.userID); 
            }
        }
    }
    
	private void Init() {

		// On this model the screen group and the sticks start hidden; onActivityResult or
		// displayScreenInBackground makes them visible again.
		if(Build.MODEL.equals(ID_SM_S6_EDGE)) {
			((ViewGroup)findViewById(R.id.screen)).setVisibility(View.INVISIBLE);}

		lw_ufo_back = (ImageView) findViewById(R.id.lw_ufo_back);
		lw_ufo_photo = (ImageView) findViewById(R.id.lw_ufo_photo);
		lw_ufo_video = (ImageView) findViewById(R.id.lw_ufo_video);
		lw_ufo_review = (ImageView) findViewById(R.id.lw_ufo_review);
		lw_ufo_gra = (ImageView) findViewById(R.id.lw_ufo_gra);
		lw_ufo_on = (ImageView) findViewById(R.id.lw_ufo_on);
		lw_ufo_turnround = (ImageView) findViewById(R.id.lw_ufo_turnround);
		lw_ufo_manualturnround = (ImageView)findViewById(R.id.lw_ufo_manualturnround);
		lw_ufo_360 = (ImageView)findViewById(R.id.lw_ufo_360);
		lw_ufo_360.setVisibility(View.VISIBLE);
        lw_ufo_360.setOnClickListener(turnround360ButtonClickListener);
        
		lw_ufo_bg = (ImageView) findViewById(R.id.lw_ufo_bg);
		lw_ufo_time = (TextView) findViewById(R.id.lw_ufo_time);
		lw_ufo_left = (ImageView) findViewById(R.id.lw_ufo_left);
		lw_ufo_right = (ImageView) findViewById(R.id.lw_ufo_right);
		// Layout positions are only known after the first layout pass, so this listener removes
		// itself on that pass and moves the record timer under the video button.
		ViewTreeObserver vto1 = lw_ufo_video.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				lw_ufo_video.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				int[] xy = new int[2];
				lw_ufo_video.getLocationOnScreen(xy);
				
				/**修改录像倒计时的位置，放到录像按钮下面**/
				lp = (RelativeLayout.LayoutParams) lw_ufo_time.getLayoutParams();
				lp.setMargins(xy[0], 0, 0, 0);
				// Integer division sets the size: Width 1920 gives 1920/800 + 15 = 17, and any
				// width below 1600 gives 16.
				lw_ufo_time.setTextSize((Width / 800 + 15));
			}

		});

		lw_ufo_toppos = (ViewGroup) findViewById(R.id.lw_ufo_toppos);
		lw_ufo_bottompos = (RelativeLayout) findViewById(R.id.lw_ufo_bottomtops);
		lw_ufo_wt_bg = (ImageView) findViewById(R.id.lw_ufo_wt_bg);
		lw_ufo_wt_left = (ImageView) findViewById(R.id.lw_ufo_wt_left);
		lw_ufo_wt_right = (ImageView) findViewById(R.id.lw_ufo_wt_right);
		// getBottom is only valid after layout, so the stick view is set up here, from the bottom
		// edge of the top bar, and the pads are placed right after.
		ViewTreeObserver vto = lw_ufo_toppos.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				lw_ufo_toppos.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				int bottom=lw_ufo_toppos.getBottom();
				gx_rudder.init(bottom);//将toppos的底部坐标作为摇杆初始化参数
				Lw_Set_Rudder();
			}
		});

		lw_ufo_middom = (RelativeLayout) findViewById(R.id.lw_ufo_middom);
		lw_ufo_middom_left = (ImageView) findViewById(R.id.lw_ufo_middom_left);
		lw_ufo_middom_right = (ImageView) findViewById(R.id.lw_ufo_middom_right);
		lw_ufo_middom_bg = (ImageView) findViewById(R.id.lw_ufo_middom_bg);

		lw_ufo_left_bottom = (RelativeLayout) findViewById(R.id.lw_ufo_left_bottom);
		lw_ufo_leftbottom_bg = (ImageView) findViewById(R.id.lw_ufo_leftbottom_bg);
		lw_ufo_leftbottom_right = (ImageView) findViewById(R.id.lw_ufo_leftbottom_right);
		lw_ufo_leftbottom_left = (ImageView) findViewById(R.id.lw_ufo_leftbottom_left);
		lw_ufo_midpos = (RelativeLayout) findViewById(R.id.lw_ufo_midpos);
		lw_ufo_state = (RelativeLayout) findViewById(R.id.lw_ufo_state);
		lw_ufo_state.setVisibility(View.GONE);

		lw_ufo_rudder_layout = (RelativeLayout)findViewById(R.id.lw_ufo_rudder_layout);
		// The stick view comes from the layout; the getters at the end of the class read its value
		// fields directly.
		gx_rudder = (gx_Rudder) findViewById(R.id.lw_ufo_rudder);
		if(Build.MODEL.equals(ID_SM_S6_EDGE)) {
			gx_rudder.setVisibility(View.INVISIBLE);
		}
		
        ledImageView = (ImageView) findViewById(R.id.led_image_view);
        lockSwitch = (ImageView) findViewById(R.id.lock_switch);
        // Sized from the 800 by 480 reference: at 1280 by 720 the switch is 148*1280/800 = 236
        // pixels wide, 100*720/480 = 150 from the top and 300*1280/800 = 480 from the left.
        int lockSwitchWidth = 148 * Width / 800;
        int lockSwitchHeight = 68 * Height /480;
        int lockSwitchMarginTop = 100 * Height /480;
        int lockSwitchMarginLeft = 300 * Width /800;
        lp = (RelativeLayout.LayoutParams) lockSwitch.getLayoutParams();
        lp.width = lockSwitchWidth;
        lp.setMargins(lockSwitchMarginLeft, lockSwitchMarginTop, 0, 0);
        lockSwitch.setLayoutParams(lp);
        lockSwitch.setOnClickListener(lockSwitchOnClickListener);


		// Must exist before register, AddListener's handlers and Lw_Deal_FlagSensor, which all use
		// wifi.
		wifi = new bellaRex_Manager(this, lw_ufo_state, 2, lw_ufo_ring);
		// Copied before Relayout and before onCreate calls Lw_Deal_FlagSensor, which branches on
		// its parity.
		Flag_Sensor = savedSettings[1];


		//根据屏幕尺寸重新排版
		Relayout();
	}
	
	private void initLedImageView(int topposHeight){
        // Height spans from the top bar's bottom to a third of the way down the pads: at 800 by
        // 480 that is 100 - 68 + 4*306/12 = 134, and the square image is centred on
        // twoRudderMiddleX.
        int height = rudderTopMargin - topposHeight + 4*rudderHeight/12;
        int size = height;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ledImageView.getLayoutParams();
        int left = twoRudderMiddleX - size/2;
        lp.setMargins(left, 0, 0, 0);
        lp.width = size;
        lp.height = height;
        ledImageView.setLayoutParams(lp);
    }

	/**
	 * Registers the bellaRex_Manager receiver for the WiFi state actions plus the custom
	 * "connected" action, and records that it is registered.
	 */
	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
		filter.addAction("connected");
		filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(wifi.lw_wifi_boardcast, filter);
		isWifiReceiverRegistered = true;
	}

	/**
	 * Each button gets its own ClickListener instance; all of them dispatch on the view id.
	 */
	private void AddListener() { 
		lw_ufo_back.setOnClickListener(new ClickListener());
		lw_ufo_photo.setOnClickListener(new ClickListener());
		lw_ufo_video.setOnClickListener(new ClickListener());
		lw_ufo_review.setOnClickListener(new ClickListener());
		lw_ufo_gra.setOnClickListener(new ClickListener());
		lw_ufo_on.setOnClickListener(new ClickListener());
		lw_ufo_turnround.setOnClickListener(new ClickListener());
	}
	private void Lw_Deal_Back() {
		// A finger on the sticks blocks leaving, so a stray tap during control does nothing.
		if(gx_rudder.hasPointerTouch()){//如果有接触事件就直接返回
			return;
		}
			// StartIntent finishes this screen before the native teardown below runs; the playback
			// branch also releases the audio track and the talk thread.
			StartIntent(Gx_HomeActivity.class);
			if (1 == isPlayBack) {
				if (mAudioTrack != null) {
					mAudioTrack.stop();
					mAudioTrack.release();
					mAudioTrack = null;
			    }	
				stopSerial(gxSelectUFOActivity.userID);
				stopTalkThread();
				nativeQuit();
				quitVideoPlay();
			}
			else
			{
				stopSerial(gxSelectUFOActivity.userID);
				nativeQuit();
				quitVideoPlay();
			}

	}
	

	
    /**
     * Any result from TempActivity, whatever the codes, hides the background and shows the screen
     * group and sticks hidden on the model checked in Init.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setBackgroundVisiable(false);
        ((ViewGroup)findViewById(R.id.screen)).setVisibility(View.VISIBLE);
        gx_rudder.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows the background image together with the screen and sticks, used when the SSID check in
     * onCreate finds an empty string.
     */
    public void displayScreenInBackground() {
        setBackgroundVisiable(true);
        ((ViewGroup) findViewById(R.id.screen)).setVisibility(View.VISIBLE);
        gx_rudder.setVisibility(View.VISIBLE);
    }

	public void Lw_Deal_Photo() {
        String strPrompt = StringsFollowLanguage.getString(R.string.connect_wifi_prompt);
		// Without a link the user only gets the connect prompt. With a link, the shutter sound
		// plays, the photo request goes to the WiFi object and takePhotoFlag is raised.
		if (wifi.connectingAvailable) {
		    boolean isSdOk = true;
           
            if(isSdOk || !isPromptSdError){
	    		media.Play();
	            wifi.Lw_Take_Photo();
	            
	          //设置拍照属性为true
	            takePhotoFlag=true;
            }
		} else {
			Toast.makeText(this, strPrompt, Toast.LENGTH_SHORT).show();
		}
	}

	public void Lw_Deal_Video() {
		if (wifi.connectingAvailable) {
			// rec_fg decides the direction, so one button both starts and stops a recording.
			if (!rec_fg) {
			    
                boolean isSdOk = true;
               
                if(isSdOk || !isPromptSdError){
    				// rec_fg must be true before the counting thread starts, because that thread
    				// loops only while it stays true.
    				rec_fg = true;
    				lw_ufo_video.setImageResource(R.drawable.videoen);
    				lw_ufo_time.setVisibility(View.VISIBLE);
    				wifi.Lw_Recording();
    				
                    //设置录像状态为true
    				recordingFlag=true;
    				
    				// Starts the label loop in handle; the stop path and the leaving paths remove
    				// it with removeCallbacks(runnable).
    				handle.post(runnable);
    				recTickCount = 0;
    				lw_ufo_time.setText("00" + ":" + "00");
    				// Counts sleep ticks, not clock time: each pass sleeps about 5 ms, so 200
    				// ticks make one second. The thread ends on its own once rec_fg goes false.
    				new Thread() {
    					public void run() {
    						while (rec_fg) {
    							try {
    								Thread.sleep(5);
    							} catch (InterruptedException e) {
    								e.printStackTrace();
    							}
    							recTickCount++;
    							// For example 25,000 ticks give 125 s, so secUnits = 125 % 60 % 10
    							// = 5, secTens = 125 % 60 / 10 = 0, minUnits = 125 / 60 % 10 = 2
    							// and minTens = 0, which shows as 02:05.
    							recSeconds = (int) (recTickCount / 200);

    							recSecUnits = recSeconds % 60 % 10;
    							recSecTens = recSeconds % 60 / 10;
    							recMinUnits = recSeconds / 60 % 10;
    							recMinTens = recSeconds / 60 / 10;
    						}
    					}
    				}.start();
                }
			} else {//录像->停止录像
                // An SD recording started with the SD button is stopped together with the
                // phone-side recording.
                if(isRecordingSd){
                    stopDevRecord(gxSelectUFOActivity.userID);
                    isRecordingSd = false;
                }
				rec_fg = false;
				lw_ufo_video.setImageResource(R.drawable.videodis);
				lw_ufo_time.setVisibility(View.GONE);
				wifi.Lw_Recording_Stop();
				
				//录像停止
                recordingFlag=false;
				
				// Resets the count and label so the next recording starts at 00:00.
				handle.removeCallbacks(runnable);
				recTickCount = 0;
				lw_ufo_time.setText("00" + ":" + "00");
			}
		} else {
            String strPrompt = StringsFollowLanguage.getString(R.string.connect_wifi_prompt);
			Toast.makeText(this, strPrompt, Toast.LENGTH_SHORT).show();
		}
	}

	/**在这里控制遥杆上下左右翻滚的百分比**/
	public void Lw_deal_Flag() {
		// Cycles through three stick scales by positionPercentageFactor % 3: 1 gives 105%, 2 gives
		// 50% and 0 gives 80%. Bit 0x08 of flagvalue is set only in the 50% state.
		positionPercentageFactor++;
		if ((positionPercentageFactor % 3) == 1) {
			lw_ufo_turnround.setImageResource(R.drawable.bai);
			percentage = (float) 1.05;
			flagvalue = flagvalue & 0xF7;
		} else {
			if ((positionPercentageFactor % 3) == 0) {
				lw_ufo_turnround.setImageResource(R.drawable.liu);
				percentage = (float) 0.8;
				flagvalue = flagvalue & 0xF7;
			} else {
				lw_ufo_turnround.setImageResource(R.drawable.san);
				percentage = (float) 0.5;
				flagvalue |= 0x08;
			}
		}
		// Pushes the new scale to the sticks and stores factor % 3, the same value onPause saves.
		gx_rudder.Set_Percentage(percentage);
		preferenServer.savePositionControlPercentageFactor(positionPercentageFactor%3);
	}

	private void Lw_Deal_Ring() {
		// Sets bit 0 of flagvalue and swaps the ring image only while wifi.sllor_flag is false;
		// nothing in this method clears the bit.
		if (!wifi.sllor_flag) {
			flagvalue |= 1;
			lw_ufo_ring.setImageResource(R.drawable.turnround2);
		}
	}

	public void Lw_Deal_Gra() {
		// Turning gravity on registers the accelerometer, switches the sticks to type 2 and forces
		// the 360 mode off. Turning it off unregisters the sensor and goes back to type 1.
		if (gravity_fg) {
			gravity_fg = false;
			lw_ufo_gra.setImageResource(R.drawable.gravity_selector);
			gravityControlling = false;
			unregisterSensor();
			gx_rudder.SetType(1);
		} else {
			gravity_fg = true;
			lw_ufo_gra.setImageResource(R.drawable.gravityen);
			gravityControlling = true;
			setTurnaround360Enable(false);
			Init_Sensor();
			gx_rudder.SetType(2);
		}
	}

	private void Lw_Deal_Review() {
		// Ignored while a finger is on the sticks, as with the back button.
		if(this.gx_rudder.hasPointerTouch()){
			return;
		}
		StartIntent(gx_Select_ListActivity.class);
		// Live mode calls logout before leaving for the list; playback only drops audio, talk and
		// native playback.
		if (1 == isPlayBack) 
		{
			if (mAudioTrack != null) 
			{
				mAudioTrack.stop();
				mAudioTrack.release();
				mAudioTrack = null;
			}
			stopTalkThread();
			quitVideoPlay();
		}
		else
		{
			logout(gxSelectUFOActivity.userID);
			stopTalkThread();
			quitVideoPlay();
		}
	}

	private void Lw_Deal_On() {
		int show_flag = 0;
		if(gx_rudder.hasPointerTouch()){//如果摇杆有触摸事件就直接返回
			return;
		}
		// onClickCount is incremented by the click handler before this runs. Odd values hide the trim
		// controls and even values show them, and gx_rudder is told which through show_flag.
		if ((onClickCount % 2) == 1) {
			lw_ufo_on.setImageResource(R.drawable.off_icon);
			lw_ufo_left.setVisibility(View.INVISIBLE);
			lw_ufo_right.setVisibility(View.INVISIBLE);
			lw_ufo_wt_bg.setVisibility(View.INVISIBLE);
			lw_ufo_wt_left.setVisibility(View.INVISIBLE);
			lw_ufo_wt_right.setVisibility(View.INVISIBLE);
			lw_ufo_middom_bg.setVisibility(View.INVISIBLE);
			lw_ufo_middom_left.setVisibility(View.INVISIBLE);
			lw_ufo_middom_right.setVisibility(View.INVISIBLE);
			lw_ufo_leftbottom_bg.setVisibility(View.INVISIBLE);
			lw_ufo_leftbottom_left.setVisibility(View.INVISIBLE);
			lw_ufo_leftbottom_right.setVisibility(View.INVISIBLE);
			show_flag = 0;
		} else {
			lw_ufo_on.setImageResource(R.drawable.on_icon);
			lw_ufo_left.setVisibility(View.VISIBLE);
			lw_ufo_right.setVisibility(View.VISIBLE);
			lw_ufo_wt_bg.setVisibility(View.VISIBLE);
			lw_ufo_wt_left.setVisibility(View.VISIBLE);
			lw_ufo_wt_right.setVisibility(View.VISIBLE);
			lw_ufo_middom_bg.setVisibility(View.VISIBLE);
			lw_ufo_middom_left.setVisibility(View.VISIBLE);
			lw_ufo_middom_right.setVisibility(View.VISIBLE);
			lw_ufo_leftbottom_bg.setVisibility(View.VISIBLE);
			lw_ufo_leftbottom_left.setVisibility(View.VISIBLE);
			lw_ufo_leftbottom_right.setVisibility(View.VISIBLE);
			show_flag = 1;
		}

		gx_rudder.Set_Flag(show_flag);
	}

	/** 根据不同的分辨率，控制imageview的显示区别大小等**/
	private void Relayout() {
		// top_pos 位置大小修改
		lp = (RelativeLayout.LayoutParams) lw_ufo_toppos.getLayoutParams();
		// The top bar is 68/480 of the screen height: 102 pixels on a 720-pixel screen.
		int bm_height = Height * 68 / 480;
		lp.height = bm_height;
		lw_ufo_toppos.setLayoutParams(lp);

		// bottom_pos位置修改
		Repaint_Bottom_Bg();
		Repaint_Bottom_Left();
		Repaint_Bottom_Right();
		// mid top位置修改
		Repaint_Bottom1_Bg();
		Repaint_Bottom1_Left();
		Repaint_Bottom1_Right();
		// mid bottom位置修改
		Repaint_Bottom2_Bg();
		Repaint_Bottom2_Left();
		Repaint_Bottom2_Right();
		// Runs after the repaint calls and sets the stick scale that the turn-round button then
		// cycles from.
		initPositionControlPercentage();
	}
	/**初始化全局比例缩放的比例关系**/
	private void initPositionControlPercentage(){
		/**实现按键的位置上下左右翻转的百分比功能**/
		 positionPercentageFactor = preferenServer.getPositionControlPercentageFactor();
		 /*
		  * 固定使用50%的遥控参数
		  */
		 positionPercentageFactor=2;
			// positionPercentageFactor is fixed at 2 just before this, so the 50% branch runs: the
			// san image, percentage 0.5 and bit 0x08 set. The first Lw_deal_Flag click then moves
			// to 3, which gives 3 % 3 = 0, the 80% state.
			if ((positionPercentageFactor % 3) == 1) {
				lw_ufo_turnround.setImageResource(R.drawable.bai);
				percentage = (float) 1.05;
				flagvalue = flagvalue & 0xF7;
			} else {
				if ((positionPercentageFactor % 3) == 0) {
					lw_ufo_turnround.setImageResource(R.drawable.liu);
					percentage = (float) 0.75;
					flagvalue = flagvalue & 0xF7;
				} else {
					lw_ufo_turnround.setImageResource(R.drawable.san);
					percentage = (float) 0.5;
					flagvalue |= 0x08;
				}
			}
			gx_rudder.Set_Percentage(percentage);
	}

	/**
	 * Places top-bar button i at Get_Position's margins with a 75 by 68 reference size; at 800 by
	 * 480, i = 2 sits 165 pixels from the left.
	 */
	private void Lw_Repaint_Top(int i, boolean img_flag) {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = (75) * Width / 800;
		int bm_height = 68 * Height / 480;

		lp.width = bm_width;
		lp.height = bm_height;
		Get_Position(i);
		lp.setMargins(img_x, img_y, 0, 0);

		ImageView ImgView = Get_Top_Img(i, img_flag);
		// Removing before adding lets the same view be placed again without a duplicate-parent
		// error.
		lw_ufo_toppos.removeView(ImgView);
		lw_ufo_toppos.addView(ImgView, lp);
	}

	/**
	 * Puts the timer right after the back and photo buttons by adding their LayoutParams widths
	 * together.
	 */
	private void Set_Time_Repaint() {
		int leftMargin = 0;
		lp = (RelativeLayout.LayoutParams) lw_ufo_back.getLayoutParams();
		leftMargin += lp.width;

		lp = (RelativeLayout.LayoutParams) lw_ufo_photo.getLayoutParams();
		leftMargin += lp.width;

		lp = (RelativeLayout.LayoutParams) lw_ufo_time.getLayoutParams();
		lp.setMargins(leftMargin, 0, 0, 0);

		lw_ufo_time.setTextSize((Width / 800 + 15));
	}

	/**
	 * Places the horizontal trim background, 200 by 70 reference units, in the bottom group. Stick
	 * mode 0 uses x 465 on screens wider than 800 and 425 otherwise; mode 1 uses 520. At 1280 by
	 * 720 in mode 0 that is x 744, y 645 and a size of 320 by 105.
	 */
	private void Repaint_Bottom_Bg() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 200 * Width / 800;
		int bm_height = 70 * Height / 480;

		if (hand_flag == 0) {
			if (Width > 800) {
				left_x = 465 * Width / 800;
				left_y = 430 * Height / 480;
			} else {
				left_x = 425 * Width / 800;
				left_y = 430 * Height / 480;
			}

		} else {
			left_x = 520 * Width / 800;
			left_y = 430 * Height / 480;
		}

		// left_x and left_y are shared scratch fields: every repaint method overwrites them, so
		// their values are valid only inside the method that set them.
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_bottompos.removeView(lw_ufo_wt_bg);
		lw_ufo_bottompos.addView(lw_ufo_wt_bg, lp);
	}

	/**
	 * Left arrow of the bottom trim, 34 by 50 units, 40 units left of the background in each mode
	 * (385 against 425 at a width of 800).
	 */
	private void Repaint_Bottom_Left() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 34 * Width / 800;
		int bm_height = 50 * Height / 480;
		if (hand_flag == 0) {
			if (Width > 800) {
				left_x = 430 * Width / 800;
				left_y = 433 * Height / 480;
			} else {
				left_x = 385 * Width / 800;
				left_y = 433 * Height / 480;
			}

		} else {
			left_x = 480 * Width / 800;
			left_y = 433 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_bottompos.removeView(lw_ufo_wt_left);
		lw_ufo_bottompos.addView(lw_ufo_wt_left, lp);
	}

	/**
	 * Right arrow of the bottom trim; at a width of 800 in mode 0 it sits at 623, just past the
	 * background's right edge at 425 + 200.
	 */
	private void Repaint_Bottom_Right() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 34 * Width / 800;
		int bm_height = 50 * Height / 480;
		if (hand_flag == 0) {
			if (Width > 800) {
				left_x = 668 * Width / 800;
				left_y = 433 * Height / 480;
			} else {
				left_x = 623 * Width / 800;
				left_y = 433 * Height / 480;
			}

		} else {
			left_x = 725 * Width / 800;
			left_y = 433 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_bottompos.removeView(lw_ufo_wt_right);
		lw_ufo_bottompos.addView(lw_ufo_wt_right, lp);
	}
	/**
	 * Background of the trim row under the left pad: x 80 in mode 0 and 135 in mode 1, 55 units
	 * apart, the same shift the arrows below use.
	 */
	private void Repaint_Bottom2_Bg() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 200 * Width / 800;
		int bm_height = 70 * Height / 480;
		if (hand_flag == 0) {

			left_x = 80 * Width / 800;
			left_y = 430 * Height / 480;
		} else {
			left_x = 135 * Width / 800;
			left_y = 430 * Height / 480;
		}

		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_left_bottom.removeView(lw_ufo_leftbottom_bg);
		lw_ufo_left_bottom.addView(lw_ufo_leftbottom_bg, lp);
	}

	/**
	 * Left arrow of that row, 40 units left of its background in both modes.
	 */
	private void Repaint_Bottom2_Left() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 34 * Width / 800;
		int bm_height = 50 * Height / 480;
		if (hand_flag == 0) {
			left_x = 40 * Width / 800;
			left_y = 433 * Height / 480;

		} else {
			left_x = 95 * Width / 800;
			left_y = 433 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;

		lw_ufo_left_bottom.removeView(lw_ufo_leftbottom_left);
		lw_ufo_left_bottom.addView(lw_ufo_leftbottom_left, lp);
	}

	/**
	 * Right arrow of that row, at 285 or 340 so it sits just past the 200-unit background.
	 */
	private void Repaint_Bottom2_Right() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 34 * Width / 800;
		int bm_height = 50 * Height / 480;
		if (hand_flag == 0) {
			left_x = 285 * Width / 800;
			left_y = 433 * Height / 480;
		} else {
			left_x = 340 * Width / 800;
			left_y = 433 * Height / 480;
		}

		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_left_bottom.removeView(lw_ufo_leftbottom_right);
		lw_ufo_left_bottom.addView(lw_ufo_leftbottom_right, lp);
	}

	/**
	 * Vertical trim background, 70 by 200 units, on the right edge in mode 0 (x 730) and on the
	 * left edge in mode 1 (x 10).
	 */
	private void Repaint_Bottom1_Bg() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 70 * Width / 800;
		int bm_height = 200 * Height / 480;

		if (hand_flag == 0) {

			left_x = 730 * Width / 800;
			left_y = 150 * Height / 480;
		} else {
			left_x = 10 * Width / 800;
			left_y = 150 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_middom.removeView(lw_ufo_middom_bg);
		lw_ufo_middom.addView(lw_ufo_middom_bg, lp);
	}

	/**
	 * Upper arrow of the vertical trim at y 110, just above the background's top at 150.
	 */
	private void Repaint_Bottom1_Left() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 50 * Width / 800;
		int bm_height = 34 * Height / 480;
		if (hand_flag == 0) {
			left_x = 740 * Width / 800;
			left_y = 110 * Height / 480;
		} else {

			left_x = 20 * Width / 800;
			left_y = 110 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_middom.removeView(lw_ufo_middom_left);
		lw_ufo_middom.addView(lw_ufo_middom_left, lp);
	}

	/**
	 * Lower arrow of the vertical trim at y 355, just past the background's bottom at 150 + 200.
	 */
	private void Repaint_Bottom1_Right() {
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int bm_width = 50 * Width / 800;
		int bm_height = 34 * Height / 480;
		if (hand_flag == 0) {
			left_x = 740 * Width / 800;
			left_y = 355 * Height / 480;
		} else {
			left_x = 20 * Width / 800;
			left_y = 355 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width;
		lp.height = bm_height;
		lw_ufo_middom.removeView(lw_ufo_middom_right);
		lw_ufo_middom.addView(lw_ufo_middom_right, lp);
	}

	private ImageView Get_Top_Img(int i, boolean img_flag) {
		ImageView ImgView;
		// Maps a top-bar slot to its view and, for slots 2, 3, 5 and 6, also sets the lit or plain
		// image from img_flag. Any index outside 0 to 7 falls back to the back button.
		switch (i) {
		case 0:
			ImgView = lw_ufo_back;
			break;
		case 1:
			if (img_flag) {
				ImgView = lw_ufo_photo;
			} else
				ImgView = lw_ufo_photo;
			break;
		case 2:
			if (img_flag) {
				lw_ufo_video.setImageResource(R.drawable.videoen);
				ImgView = lw_ufo_video;
			} else {
				lw_ufo_video.setImageResource(R.drawable.videodis);
				ImgView = lw_ufo_video;
			}
			break;
		case 3:
			if (img_flag) {
				lw_ufo_review.setImageResource(R.drawable.review_lighting);
				ImgView = lw_ufo_review;
			} else {
				lw_ufo_review.setImageResource(R.drawable.review);
				ImgView = lw_ufo_review;
			}
			break;
		case 4:
			ImgView = lw_ufo_turnround;
			break;
		case 5:
			if (img_flag) {
				lw_ufo_gra.setImageResource(R.drawable.gravityen);
				ImgView = lw_ufo_gra;
			} else {
				lw_ufo_gra.setImageResource(R.drawable.gravitydis);
				ImgView = lw_ufo_gra;
			}
			break;
		case 6:
			if (img_flag) {
				lw_ufo_on.setImageResource(R.drawable.off_icon);
				ImgView = lw_ufo_on;
			} else {
				lw_ufo_on.setImageResource(R.drawable.on_icon);
				ImgView = lw_ufo_on;
			}
			break;

		case 7:
			ImgView = lw_ufo_manualturnround;
			break;

		default:
			ImgView = lw_ufo_back;
			break;
		}
		return ImgView;
	}

	private void Get_Position(int i) {
		// Buttons are 79 reference units apart, starting at 7: at a width of 1280, slot 3 is (3*79
		// + 7) * 1280 / 800 = 390 pixels in.
		img_x = (i * 79 + 7) * Width / 800;
		img_y = 5 * Height / 480;
		// Only slot 2 also sets the timer position fields.
		if (i == 2) {
			time_x = (i * 89 + 12) * Width / 800;
			time_y = 61 * Height / 480;
		}
	}
	
	private void Lw_Set_Rudder() {
		int bm_width[] = new int[2], bm_height[] = new int[2];
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Both pads are 300 by 306 reference units, placed 100 units from the top.
		bm_width[0] = 300 * Width / 800;
		bm_height[0] = 306 * Height / 480;
		
		if (hand_flag == 0) {
		left_x = 30 * Width / 800;
		left_y = 100 * Height / 480;
		} else {
		left_x = 90 * Width / 800;
		left_y = 100 * Height / 480;
		}
		lp.setMargins(left_x, left_y, 0, 0);
		lp.width = bm_width[0];
		lp.height = bm_height[0];
		lw_ufo_midpos.removeView(lw_ufo_left);
		lw_ufo_midpos.addView(lw_ufo_left, lp);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		bm_width[1] = 300 * Width / 800;
		bm_height[1] = 306 * Height / 480;

		if (hand_flag == 0) {
			if (Width > 800) {
				right_x = 416 * Width / 800;
				right_y = 100 * Height / 480;
			} else {
				right_x = 370 * Width / 800;
				right_y = 100 * Height / 480;
			}
		} else {
			right_x = 470 * Width / 800;
			right_y = 100 * Height / 480;
		}

		lp.setMargins(right_x, right_y, 0, 0);
		lp.width = bm_width[1];
		lp.height = bm_height[1];
		lw_ufo_midpos.removeView(lw_ufo_right);
		lw_ufo_midpos.addView(lw_ufo_right, lp);

		// 初始化摇杆属性，横屏下转向部分需要特殊区分
		int ld_x, ld_y, rd_x, rd_y;
		
		// Midpoint of the gap between the pads: at 800 by 480 in mode 0 the left pad ends at 30 +
		// 300 = 330 and the right one starts at 370, so the value is 370 - (370 - 30 - 300) / 2 =
		// 350.
		twoRudderMiddleX = right_x - (right_x - left_x - bm_width[0])/2;
		rudderTopMargin = right_y;
		rudderWidth = 300 * Width / 800;
		rudderHeight = 306 * Height / 480;

		// In mode 0 the left stick's centre sits 45 units above the pad bottom and the right one
		// is centred; mode 1 swaps that. In the same example the centres are (180, 361) and (520,
		// 253).
		if (hand_flag == 0) {
			ld_x = left_x + bm_width[0] / 2;
			ld_y = left_y + bm_height[0] - 45 * Height / 480;
			rd_x = right_x + bm_width[1] / 2;
			rd_y = right_y + bm_height[1] / 2;
		} else {
			ld_x = left_x + bm_width[0] / 2;
			ld_y = left_y + bm_height[0] / 2;
			rd_x = right_x + bm_width[1] / 2;
			rd_y = right_y + bm_height[1] - 45 * Height / 480;
		}

		gx_rudder.Set_Rudder(ld_x, ld_y, rd_x, rd_y);
	}

	private class ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lw_ufo_back:
				Lw_Deal_Back();
				break;
			case R.id.lw_ufo_photo:
				Lw_Deal_Photo();
				break;
			case R.id.lw_ufo_video:
				Lw_Deal_Video();
				break;
			case R.id.lw_ufo_turnround:
				Lw_deal_Flag();
				break;
			case R.id.lw_ufo_review:
				Lw_Deal_Review();
				break;
			case R.id.lw_ufo_gra:
				// Stick mode 1 counts gravity clicks in gx_rudder.Gr_Flag, while mode 0 resets it
				// to 0 each time, before gravity is toggled.
				if (hand_flag == 1) {
					gx_rudder.Gr_Flag++;
				} else {
					gx_rudder.Gr_Flag = 0;
				}

				Lw_Deal_Gra();
				break;
			case R.id.lw_ufo_on:
				onClickCount++;
				Lw_Deal_On();
				break;
			}
		}
	}

	/**
	 * 该函数：onKeyDown 返回键退出当前界面，menu键切换控制栏的显示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        PackageManager pm = getPackageManager();
        pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		boolean ret = true;
		
		// Back is consumed here and never reaches super. In live mode it stops the record label
		// loop, closes the socket, opens the home screen and shuts down native work.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if( 1 == isPlayBack )
			{
				if (mAudioTrack != null) 
				{
					mAudioTrack.stop();
					mAudioTrack.release();
					mAudioTrack = null;
			    }	
				nativeQuit();
				quitVideoPlay();
			}
			else
			{
				// Back in live mode closes the socket before leaving. onDestroy later unregisters
				// the receiver and closes again.
				if(rec_fg){
					handle.removeCallbacks(runnable);
				}
				
				wifi.Socket_Close();
				StartIntent(Gx_HomeActivity.class);
				stopSerial(gxSelectUFOActivity.userID);
				nativeQuit();
				quitVideoPlay();
			}
			return ret;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			
			resetMsgSendTime();			
			if( (null != controlLayout) ){
				if( controlLayout.getVisibility() == View.GONE  ){
					controlLayout.setVisibility(View.VISIBLE);	
				}else{
					controlLayout.setVisibility(View.GONE);
				}
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME ) {  
			
			logout(gxSelectUFOActivity.userID);
		}
		
		// Keys other than back fall through to the default handling.
		ret = super.onKeyDown(keyCode, event);
		
		return ret;
	}

	/**
	 * 该函数：startActivitySafely
	 * 主要是处理异常的捕获
	 */
	@SuppressWarnings("unused")
	private void startActivitySafely(Intent intent) 
	{
		// Needed because the intent may be started from outside a task; both failure types only
		// show a toast, so the caller never sees the exception.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
		catch (SecurityException e)
		{
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 该函数：Exit_Procedure 
	 * 功能：退出提示的对话框提示
	 */
	private void Exit_Procedure() 
	{
		// The confirm button closes the socket, finishes and then kills the whole process, so no
		// lifecycle teardown after finish is guaranteed to run.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder
				.setTitle("                       提  示！")
				.setMessage("  你是否要退出程序?")
				.setNeutralButton("确定", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						wifi.Socket_Close();
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}
	
	private void StartIntent(Class<?> C) {
		// Finishes before starting, so this screen leaves the back stack; the intent is built on
		// the application context.
		finish();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), C);
		startActivity(intent);
	}

	protected void onStart()
	{
		super.onStart();
		
		Log.e("","onStart");
	}
	
	protected void onPause() {
		super.onPause();
		// Leaving the foreground ends a recording as its button does (onResume starts a new one),
		// stops the record timer and starts the throttle ramp-down. Native pause is sent here too.
		// Playback has no sticks to save or ramp down.
		if (rec_fg && wifi.connectingAvailable) {
			Lw_Deal_Video();
			resumeRecording = true;
		}
		// Live mode only, since preferenServer is created only there.
		if (isPlayBack == 0) {
			preferenServer.savePositionControlPercentageFactor(positionPercentageFactor%3);
		}
		if (rec_fg) {
			handle.removeCallbacks(runnable);
		}
		// rec_fg is cleared even when the link is down and Lw_Deal_Video was skipped, so the
		// counting thread still ends.
		rec_fg = false;
		Log.e("data","UFO  OnPause");
		isActivityForeground = false;
		if (isPlayBack == 0) {
			new Thread(throvalueSlowDownRunnable).start();
		}
		// Native pause runs only when the surface is ready and the screen is not already paused;
		// the accelerometer is released too, and onResume registers it again.
		handlePause();
		unregisterSensor();
	}
	protected void onStop()
	{
		super.onStop();
		Log.e("","onStop");
	}
	public void onDestroy() 
	{
		super.onDestroy();
		Log.e("","onDestroy");
		if(rec_fg){
			handle.removeCallbacks(runnable); 
		}
		// unregister checks its own flag, so this is harmless after a leaving path has already
		// released the receiver.
		unregister();
		rec_fg = false;
		if (isPlayBack == 0) {
			wifi.Socket_Close();
		}
		stopSerial(gxSelectUFOActivity.userID);
		// Ends the W10 drawing thread and the playback progress poll.
		if (SurfaceViewThread != null) {
			SurfaceViewThread.interrupt();
		}
		if (hPBUpdate != null) {
			hPBUpdate.removeCallbacks(updateProgressRunnable);
		}
		
		Log.v(TAG, "onDestroy()");
						
		// Set before the join so the watcher thread started in surfaceChanged sees a Java-side
		// exit and does not call handleNativeExit on a destroyed screen.
		mExitCalledFromJava = true;	
				
		logout(gxSelectUFOActivity.userID);
		
		//SDL thread 
		if (mSDLThread != null) 
		{
			try 
			{ 
				// Blocks this thread until the native main thread returns after the quit and
				// logout calls above.
				mSDLThread.join();
			} 
			catch(Exception e)
			{
				Log.v(TAG, "Problem stopping thread: " + e);
			}
			mSDLThread = null;
		}
		
		unregisterSensor();
	}
	protected void onResume() {
		super.onResume();
		Log.e("","onResume");
		// Native resume also needs a ready surface and window focus; if focus comes later,
		// onWindowFocusChanged retries.
		handleResume();
		// Setting this ends throvalueSlowDownRunnable's loop at its next 100 ms check.
		isActivityForeground = true;
		if(isPlayBack==0){
				// Redraws the throttle marker from whatever value the ramp left behind.
				gx_rudder.updateThrottleDobber();
			}
		// Restarts a recording that onPause stopped; Lw_Deal_Video does so only if the link is up
		// at this moment, and otherwise shows the connect prompt.
		if (resumeRecording) {
			resumeRecording = false;
			Lw_Deal_Video();
		}
		// Registers the accelerometer whether or not gravity steering is on; onSensorChanged
		// checks gravity_fg itself.
		Init_Sensor();

	}
	protected void onRestart()
	{
		super.onRestart();
		Log.e("","onRestart");
	}
	
	private void WriteSharedPreferences(int index) 
	{
		// Writes to a preference file named "save", separate from the defaultCfg and settingCfg
		// files.
		SharedPreferences user = getSharedPreferences("save", 0);
		SharedPreferences.Editor edit = user.edit();
		edit.putInt("index", index);
		edit.commit();
	}

	private void Init_Sensor() 
	{

		sensormanager = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> sensors = sensormanager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// A null list means no sensor service data, so nothing is registered.
		if( null == sensors )
		{
			return;
		}
		
		if (sensors.size() != 0) 
		{
			for (Sensor sensor : sensors) 
			{
				// Listens to the default accelerometer at the fastest rate, so onSensorChanged can
				// follow tilt closely.
				sensormanager.registerListener(this, sensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
			}
		}
	}
	
	/**
	 * Feeds orientionSensorEventListener at game rate; it is paired with
	 * unregisterOrientionSensor.
	 */
	private void registerOrientionSensor(){
	    sensormanager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor mSensor = sensormanager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensormanager.registerListener(orientionSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	private void unregisterOrientionSensor(){
        sensormanager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor mSensor = sensormanager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensormanager.unregisterListener(orientionSensorEventListener, mSensor);
    }
	
	/**
	 * Releases only this activity's accelerometer listener; the orientation listener is handled
	 * separately.
	 */
	private void unregisterSensor() 
	{
		sensormanager = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> sensors = sensormanager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		
		if( null == sensors )
		{
			return;
		}
		
		if (sensors.size() != 0) 
		{
			sensormanager.unregisterListener(this,sensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		}
	}

	// The leaving paths unregister before onDestroy does, so only a registered receiver is let go.
	private boolean isWifiReceiverRegistered = false;

	/**
	 * Clears the flag before unregistering, so a second call does nothing.
	 */
	public void unregister() {
		if (isWifiReceiverRegistered) {
			isWifiReceiverRegistered = false;
			unregisterReceiver(wifi.lw_wifi_boardcast);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) 
	{
	}
	
	private float[] accelerometerValues = new float[3];
	private float[] magneticFieldValues = new float[3];
    /**
     * Smoothed heading written by orientionSensorEventListener; it can lie outside 0 to 360.
     */
    private float orientionValue = 0;
	public float getOrientionValue(){
		return orientionValue;
	}
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		// Only accelerometer events are handled; any other sensor type is ignored.
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
		    // Stores the event's own array, not a copy.
		    accelerometerValues = event.values;
			// Scales about 10 m/s² of tilt to 15 and clamps to plus or minus 15: values[1] = 4.9
			// gives rint(7.35) = 7, and 12 gives 18, clamped to 15. y does the same with
			// values[0].
			int x = (int) Math.rint((event.values[1] / 10) * 15);
			if (x < -15) x = -15;
			if (x > 15) x = 15;
			int y = (int) Math.rint((event.values[0] / 10) * 15);
			if (y < -15) y = -15;
			if (y > 15) y = 15;
			Sensor_X = Math.abs((int) Math.rint(event.values[0]));
			Sensor_Y = Math.abs((int) Math.rint(event.values[1]));
			// With an odd Flag_Sensor the screen follows the phone: values[0] above 5 requests
			// landscape, below -5 reverse landscape, and anything between leaves the orientation
			// alone.
			if ((Flag_Sensor % 2) == 1) {


				if (event.values[0] > 5) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				else if (event.values[0] < -5) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}

			}

			// With gravity on, the tilt goes to the sticks, negated when screenOrientation is
			// reverse landscape so that tilting the same way still moves the same way on screen.
			if (gravity_fg) {
				gx_rudder.SetType(2);
				if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					gx_rudder.SetPosition(x, y);
				else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
					gx_rudder.SetPosition(-x, -y);
				break;
			}

			else {
				// Null check because sensor events may arrive in playback mode, where gx_rudder is
				// never found.
				if (null != gx_rudder) {
					gx_rudder.SetType(1);
				}

			}

			break;

		default:
			break;

		}
	}
	
	/**
	 * Both views are shown or hidden together.
	 */
	public void setSurfaceViewVisiable(boolean b) {
        if(b){
            mSurface.setVisibility(View.VISIBLE);
            tvForBUG.setVisibility(View.VISIBLE);
        }else{
            tvForBUG.setVisibility(View.INVISIBLE);
            mSurface.setVisibility(View.INVISIBLE);
        }
    }
	
	public void setBackgroundVisiable(boolean b) {
		// Resets the image to the background drawable each time, replacing any frame given through
		// setVideo.
		lw_ufo_bg.setImageResource(R.drawable.background);
		if(b){
			lw_ufo_bg.setVisibility(View.VISIBLE);
		}else{
			lw_ufo_bg.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initW60Api() {
		// Initialises the native API for the detected device type, then sets the static transfer
		// and talk settings.
		final int currentDevice = WiFiDeviceRecognition.getCurrentDevType();
		apiInit(currentDevice);
		
		transMode = 1;
		talkSample = 1;
		talkFormat = 0;		
	}

	public void setSurfaceVisible(boolean b) { 
		if(b)
		mSurface.setVisibility(View.VISIBLE);
		else
		mSurface.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Static initializer sets index 1 to 1; index 0 stays 0. pbAudioListener uses index 1 and menu
	 * item 2 uses index 0.
	 */
	private static final int[] audioType = new int[2];
	public static int devType = 0;
	public static long currentTime = 0;
	
	/**
	 * Preference keys indexed by the ID_ constants; setDefaultConfig writes the matching default
	 * value under each key.
	 */
	public static final String[] CfgInfo = {
		"Brightness",
		"Contrast",
		"Saturation",
		"Sharpness",
		"DevSSID",
		"DevPassword",
		"FilePath"
	};
	
	public static final String DevSSID_def = "fh8610cam";	
	public static final String DevPassword_def = "12345678";
	public static final String Brightness_def = "0";
	public static final String Contrast_def = "0";
	public static final String Saturation_def = "0";
	public static final String Sharpness_def = "0";
	public static final String FilePath_def = "/MyVideo";
	public static final String UserName_def = "admin";
	public static final String UserPwd_def = "admin";
	public static final String IP_def = "172.16.10.1";
	
	/**
	 * File names of the two preference stores; the static SharedPreferences below are filled in by
	 * setDefaultConfig.
	 */
	static String FILE_DEFAULT = "defaultCfg";
	static String FILE_SETTING = "settingCfg";
	static SharedPreferences spDefault;
	static SharedPreferences spSetting;
	
	public void setDefaultConfig() {    			
		// defaultCfg is rewritten with the defaults on every call; settingCfg gets them only the
		// first time, so user changes there survive.
		spDefault = getSharedPreferences(FILE_DEFAULT, 0);
		SharedPreferences.Editor edit = spDefault.edit();		
		
		edit.putString(CfgInfo[ID_BRIGHTNESS], Brightness_def);
		
		edit.putString(CfgInfo[ID_CONTRAST], Contrast_def);
		
		edit.putString(CfgInfo[ID_SATURATION], Saturation_def);
		
		edit.putString(CfgInfo[ID_SHARPNESS], Sharpness_def);
		
		edit.putString(CfgInfo[ID_SSID], DevSSID_def);
		
		edit.putString(CfgInfo[ID_PASSWORD], DevPassword_def);
		
		edit.putString(CfgInfo[ID_FILE_PATH], FilePath_def);
		
		edit.commit();	//save the name
		
		spSetting = getSharedPreferences(FILE_SETTING, 0);
		boolean first = spSetting.getBoolean(FIRST_RUN, true);
		if(first)
		{
			edit = spSetting.edit();
			
			edit.putString(CfgInfo[ID_BRIGHTNESS], Brightness_def);
			
			edit.putString(CfgInfo[ID_CONTRAST], Contrast_def);
			
			edit.putString(CfgInfo[ID_SATURATION], Saturation_def);
			
			edit.putString(CfgInfo[ID_SHARPNESS], Sharpness_def);
			
			edit.putString(CfgInfo[ID_SSID], DevSSID_def);
			
			edit.putString(CfgInfo[ID_PASSWORD], DevPassword_def);
			
			edit.putString(CfgInfo[ID_FILE_PATH], FilePath_def);
			
			edit.putBoolean(FIRST_RUN, false);
	
			edit.commit();	//save the name
		}	
	}  
	
	/**
	 * Returns the stored file path from settingCfg, or the empty string if setDefaultConfig has
	 * not run yet.
	 */
	public String getSettingPath() {
		return getSharedPreferences(FILE_SETTING, 0).getString(CfgInfo[ID_FILE_PATH], "");
	}
	
	//获取系统当前时间日期
	public String getCurSysDate(){  
        // Uses hyphens rather than colons in the time part.
        java.text.SimpleDateFormat sDateFormat   =   new   java.text.SimpleDateFormat("yyyy-MM-dd HH-mm-ss"); 
		return sDateFormat.format(new java.util.Date());
	}
	
	private long mExitTime;  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {    	
    	return super.onTouchEvent(event);
    }
    	
	private static boolean isStopSendMsg = false; //是否停止发送消息，当用户拖动SeekBar时为true
	private RelativeLayout controlLayout;
	private void resetMsgSendTime(){
	}
	
    private MediaController mMediaController;
    public static String playRecFile;
	/**
	 * Found only in the live layout; setSurfaceViewVisiable changes its visibility together with
	 * the surface.
	 */
	private static TextView tvForBUG;
	
	//playback related
	private SeekBar mSeekBar;
	private TextView mPBCurrentTime;
	private TextView mPBStopTime;
	private TextView tvPBSpeed;
	private TextView tvPBStatus;
	private TextView tvRecTime;
	
	private ImageView btnPBPlay;
	
	private ImageView btnPBSpeedDown;
	private ImageView btnPBSpeedUp;	
	
	private Handler handler;
	private Handler hDevNotify;
	private Handler hPBUpdate;
	private ImageView btnPBMenu;
	private ImageView btnPBAudio;
	private ImageView btnPBFrame;
	private Handler hRecTime;
	/**
	 * Public so that getRecTimeInfo can fill them on objSDLInfo; used in milliseconds, as the
	 * progress handler divides them by 1000.
	 */
	public long PBStartTime = 0;
	public long PBStopTime = 0;
	/**
	 * Length and position in seconds, computed in the UPDATE_PROGRESS case.
	 */
	private long PBVideoLen = 0;//Playback video length
	private static long PBVideoCurLen = 0;//Playback current length
	private long CurrentTime = PBStartTime;
	private int secondCount = 0;
	private float originX = 0;
	private float originY = 0;
	private boolean isMove = false;
	
	/**
	 * Single talk thread slot: startTalkThread replaces it and stopTalkThread stops it and clears
	 * it.
	 */
	private static TalkThread mTalk = null;
	
	/**
	 * Passed as the user id to every native device call in this class.
	 */
	public static int userID = 0;	
	public static int udpPort;
	
	public static int isUDP = 0;
	/**
	 * 1 selects the playback screen, 0 the live control screen.
	 */
	public static int isPlayBack = 0;		//是否回放
	public static int PBChan = -1;
	public static int PBRecType = 0;	
	public static int isOpened = 0;
	public static int isTalkOpened = 0;
	public static int isPBOpened = 0;
	
	/**
	 * Set by initW60Api for the native transfer and talk paths.
	 */
	public static int 	transMode = 0;
	
	public static int 	talkSample = 0;
	public static int 	talkFormat = 0;
		
	/**
	 * Label per speed index: index 0 (normal) shows nothing, index 1 shows x2, index 7 shows 1/2.
	 */
	private static String strPBSpeed[] = {"","x2", "x4", "x8", "x16","","", "1/2","1/4","1/8","1/16"};
	/**
	 * Static, so the selected speed carries over into the next playback screen.
	 */
	private static int PBCurrentSpeed = 0;
	private static boolean isPBAudioOn = false;
	private static boolean isPBPause = false;	
	private static boolean isRecOn = false;

	/**
	 * Starts true, so the drawing thread idles until startVideoW10 clears it.
	 */
	private boolean isStopW10Video = true;
	// Set when onPause ended a recording, so that onResume records again.
	private boolean resumeRecording = false;
	
	/**
	 * Runs when the class loads, before any native method below can be called.
	 */
	static
	{
		audioType[1] = 1; //audio type
		
		System.loadLibrary("SDL");
		System.loadLibrary("FHDEV_Discover");
		System.loadLibrary("FHDEV_Net");		
		System.loadLibrary("ANYKA_Net");
		System.loadLibrary("main");	  	    
	}
	
	private View.OnClickListener btnRotateSetListener = new View.OnClickListener() {
		// Cycles 1, 2, 3, 0: the first click calls rotate(1), the fourth rotate(0), then it
		// repeats.
		int count = 0;
		
		@Override
		public void onClick(View v) {
			resetMsgSendTime();
			count++;
			if (count == 4) {
				count = 0;
			}
			rotate(count);
		}
	};
	
	private View.OnClickListener btnZoomSetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMsgSendTime();
			// Flips the native zoom state read back from getZoom.
			if (getZoom()) {
				setZoom(false);
			} else {
				setZoom(true);
			}
		}
	};
	
	//刷新回放进度
	Runnable updateProgressRunnable = new Runnable() {
		public void run() {
			// While the seek bar is being dragged no progress messages are sent, so the handler
			// does not move the thumb under the user's finger.
			if (!isStopSendMsg) {
				Message msg = handler.obtainMessage();
				msg.what = UPDATE_PROGRESS;
				handler.sendMessage(msg);
			}
			// Polls progress every 200 ms until onDestroy removes the callback.
			hPBUpdate.postDelayed(updateProgressRunnable, 200);
		}
	};
	
	Runnable recTimeRunnable = new Runnable() {
		public void run() {
			// secondCount counts up once per repost; hRecTime reposts it every 1000 ms.
			long ms = secondCount++ * 1000;
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			formatter.format(ms);
			hRecTime.postDelayed(recTimeRunnable, 1000);
		}
	};
	
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Last value seen by onProgressChanged, read again when the drag ends.
		int progress = 0;
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
			progress = value;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isStopSendMsg = true;
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Turns the 0 to 10000 bar into 0 to 100: a thumb at 2500 sends 25 to jumpPlayBack,
			// then progress updates resume.
			int pos = progress * 100 / SEEKBAR_MAX_NUM;
			jumpPlayBack(pos);
			isStopSendMsg = false;
		}
	};
	
	private View.OnClickListener pbPlayListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMsgSendTime();
			// The state and image change only when the native pause or continue call returns true.
			if (isPBPause && continuePBPlay()) {
				isPBPause = !isPBPause;
				btnPBPlay.setImageResource(R.drawable.btn_pb_play);
			} else if (!isPBPause && pausePBPlay()) {
				isPBPause = !isPBPause;
				btnPBPlay.setImageResource(R.drawable.btn_pb_pause);
			}
		}
	};
	
	private View.OnClickListener pbSpeedDownListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMsgSendTime();
			// Down steps x4 to x2, x2 to normal, normal to 1/2, and 1/2 to 1/4, where it stops.
			if (SPEED_2 == PBCurrentSpeed || SPEED_4 == PBCurrentSpeed) {
				PBCurrentSpeed--;
			} else if (SPEED_1 == PBCurrentSpeed) {
				PBCurrentSpeed = SPEED_1_2;
			} else if (SPEED_1_2 == PBCurrentSpeed) {
				PBCurrentSpeed++;
			} else if (SPEED_1_4 == PBCurrentSpeed) {
				// At 1/4 nothing is sent; any other index is resent unchanged.
				return;
			}
			// The label changes only when the native call accepts the speed.
			if (setPBSpeed(PBCurrentSpeed)) {
				tvPBSpeed.setText(strPBSpeed[PBCurrentSpeed]);
			}
		}
	};
	
	private View.OnClickListener pbSpeedUpListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMsgSendTime();
			// Up steps 1/4 to 1/2, 1/2 to normal, normal to x2, and x2 to x4, where it stops.
			if (SPEED_1 == PBCurrentSpeed || SPEED_2 == PBCurrentSpeed) {
				PBCurrentSpeed++;
			} else if (SPEED_4 == PBCurrentSpeed) {
				return;
			} else if (SPEED_1_4 == PBCurrentSpeed) {
				PBCurrentSpeed--;
			} else if (SPEED_1_2 == PBCurrentSpeed) {
				PBCurrentSpeed = SPEED_1;
			}
			if (setPBSpeed(PBCurrentSpeed)) {
				tvPBSpeed.setText(strPBSpeed[PBCurrentSpeed]);
			}
		}
	};
	
	private View.OnClickListener pbAudioListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMsgSendTime();
			// The flag changes only when the native open or close returns 0.
			if (isPBAudioOn && closeAudio(audioType[1]) == 0) {
				isPBAudioOn = false;
			} else if (!isPBAudioOn && openAudio(audioType[1]) == 0) {
				isPBAudioOn = true;
			}
		}
	};
	
	//向左划屏进入图片浏览界面
	private View.OnTouchListener displayImageOnTouchListener = new View.OnTouchListener() {
		// Opens the picture viewer on a left swipe of more than TRIGGER_INTERVALE pixels, using
		// the same teardown as the settings button.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchOriginalX = event.getX();
				Log.e("", "ontouch down");
			}
			if (MotionEvent.ACTION_UP == event.getAction()) {
				Log.e("", "ontouch up");
				if (TRIGGER_INTERVALE < touchOriginalX - event.getX()) {
					unregister();
					if (rec_fg) {
						handle.removeCallbacks(runnable);
					}
					wifi.Socket_Close();
					Intent intent = new Intent(gxSelectUFOActivity.this, PictureViewActivity.class);
					intent.putExtra("CALL_FROM_ACTIVITY", "GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
					startActivity(intent);
					// finish comes after startActivity so the slide transition can apply to the
					// switch.
					finish();
					overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
					stopSerial(gxSelectUFOActivity.userID);
					nativeQuit();
					quitVideoPlay();
				}
			}
			// Every event is consumed, so no other touch handling sees it.
			return true;
		}
	};
	
	/**
	 * Only logs len; the bytes are not read.
	 */
	public static void cb_data(byte[] data,int len){
			
			Log.e("XXX","len = " + String.valueOf(len));
	    }
	
	/**
	 * Static so it can be used with any context; the dialog has only a Yes button with no action.
	 */
	public static void dialogTip(Context context,String title,String message) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		builder.setTitle(title); 
		builder.setMessage(message); 
		builder.setPositiveButton("Yes", null); 
		AlertDialog alert = builder.create();  
		alert.show();     
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		resetMsgSendTime();
		// Only ACTION_UP matters: each lift toggles the playback control bar, which is null in
		// live mode.
		int eventaction = event.getActionMasked();
		switch (eventaction) {
		case MotionEvent.ACTION_UP:
			if( (null != controlLayout)  ){
				if( controlLayout.getVisibility() == View.GONE  ){
					controlLayout.setVisibility(View.VISIBLE);	
				}else{
					controlLayout.setVisibility(View.GONE);
				}
			}			
		break;		
		}
		
		return true;
	}
	
	//control related
	public void getScreenResolution(){
		screenWidth  = this.getWindowManager().getDefaultDisplay().getWidth(); 
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public String formatTime(long time){
		// For example 3725 s gives 01:02:05, while 90000 s gives 01:00:00, because HH wraps at 24.
		SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
          
		// time is in seconds, as callers pass it, and is formatted in UTC so hours are not shifted
		// by zone.
		return formatter.format(time * 1000);
	}
	
	/**
	 * Filled by getScreenResolution and passed to native screenChange after a configuration
	 * change.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	/**
	 * Reads the new display size and passes it to native code after each configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig); 
		if(this.getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE) 
		{ 
			int orientation = this.getResources().getConfiguration().orientation;
		} 
		this.getScreenResolution();
		screenChange(screenWidth, screenHeight);
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Item 2 closes real-time audio when the native state is above 0, opens it at 0 and does
		// nothing below 0. Item 3 toggles the talk thread, and item 4 drops audio, talk and native
		// playback.
		switch (item.getItemId()) {
		case 2:
			isOpened = getRealAudioState();
			if (isOpened > 0) {
				closeAudio(audioType[0]);
			} else if (isOpened == 0) {
				openAudio(audioType[0]);
			}
			break;
		case 3:
			if (isTalkOpened > 0) {
				isTalkOpened = 0;
				stopTalkThread();
			} else {
				isTalkOpened = 1;
				startTalkThread();
			}
			break;
		case 4:
			if (mAudioTrack != null) {
				Log.v(TAG, "(mAudioTrack != null)");
				mAudioTrack.stop();
				mAudioTrack.release();
				mAudioTrack = null;
			}
			stopTalkThread();
			quitVideoPlay();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v(TAG, "onWindowFocusChanged(): " + hasFocus);
		// Stored before the check, because handleResume needs focus as one of its conditions.
		mHasFocus = hasFocus;
		if (hasFocus) {
			handleResume();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
        int keyCode = event.getKeyCode();
        // Returning false for these keys skips super, so neither the views nor this activity's
        // onKeyDown see them.
        switch (keyCode) 
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ZOOM_IN:
            case KeyEvent.KEYCODE_ZOOM_OUT:
                return false;
            default:
                return super.dispatchKeyEvent(event);
        }
    }		
	
	
	/*******************from SDL*************************************/
	
	private static final String TAG = "SDL";

	// Main components
	protected static gxSelectUFOActivity mSingleton;
	/**
	 * Static so the static native hooks such as getNativeSurface can reach it; onCreate sets it
	 * from whichever layout was loaded.
	 */
	private static SurfaceView mSurface;
	/**
	 * View the text input task places and shows; created on first use.
	 */
	protected static View mTextEdit;
	protected static ViewGroup mLayout;
	/**
	 * Set in onCreate by API level; the joystick statics below call into it.
	 */
	protected static SDLJoystickHandler mJoystickHandler;
	/**
	 * Tells the watcher thread whether the native thread ended because this side asked it to.
	 */
	public static boolean mExitCalledFromJava;
	// So we can call stuff from static callbacks
	public static Context context;
	
	/**
	 * Surface size last given to native code; surfaceChanged and surfaceCallback set it.
	 */
	protected static float mWidth;
	protected static float mHeight;
	
	// Audio
	protected static Thread mAudioThread;
	/**
	 * Shared by the audio statics and by the leaving paths that stop and release it.
	 */
	protected static AudioTrack mAudioTrack;
	
	@Override
	public void onLowMemory() {
		Log.v(TAG, "onLowMemory()");
		super.onLowMemory();
		nativeLowMemory();
	}
	
	/**
	 * Runs nativePause once per pause, and only when a surface has been set up.
	 */
	public static void handlePause() {
		if (!mIsPaused && mIsSurfaceReady ) {
			mIsPaused = true;
			nativePause();
		}
	}
	
	public static void handleResume() {
		// All three must hold: paused, surface ready and window focused.
		if (mIsPaused && mIsSurfaceReady && mHasFocus) {
			mIsPaused = false;
			nativeResume();
		}
	}
	
	/**
	 * Finishes the screen registered as mSingleton when the native thread ends without a Java-side
	 * exit.
	 */
	public static void handleNativeExit() {
		mSDLThread = null;
		mSingleton.finish();
	}
	
	/**
	 * Returning false makes SDLCommandHandler log the command as unhandled.
	 */
	protected boolean onUnhandledMessage(int command, Object param) {
		Log.e(TAG, "onUnhandledMessage");
		return false;
	}
	
	// Handler for the messages
	Handler commandHandler = new SDLCommandHandler();
	
	// Send a message from the SDLMain thread
	boolean sendCommand(int command, Object data) {
		// arg1 carries the command and obj the data; commandHandler was created with the activity,
		// so handleMessage runs on that thread.
		Message msg = commandHandler.obtainMessage();
		msg.arg1 = command;
		msg.obj = data;
		return commandHandler.sendMessage(msg);
	}
	
	// Handler for the messages
	protected static class SDLCommandHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// getContext is mSingleton, so messages sent before onCreate set it are dropped with a
			// log.
			Context context = getContext();
			if (context == null) {
				Log.e(TAG, "error handling message, getContext() returned null");
				return;
			}
			switch (msg.arg1) {
			case COMMAND_CHANGE_TITLE:
				if (context instanceof Activity) {
					((Activity) context).setTitle((String)msg.obj);
				}
				else {
					Log.e(TAG, "error handling message, getContext() returned no Activity");
				}
				break;
			case COMMAND_TEXTEDIT_HIDE:
				if (mTextEdit != null) {
					mTextEdit.setVisibility(View.GONE);
					
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mTextEdit.getWindowToken(), 0);
				}
				break;
				
			default:
				if (context instanceof gxSelectUFOActivity && ((gxSelectUFOActivity) context).onUnhandledMessage(msg.arg1, msg.obj) == false) {
					Log.e(TAG, "error handling message, command is " + msg.arg1);
				}
			}
		}
	}
	
	private Handler ShotCallbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String path = (String) msg.obj;
			int shotResult = msg.arg1;
			// Derives the JPEG name by swapping the extension, e.g. IMG_3.bmp becomes IMG_3.jpg;
			// the bitmap is decoded and saved only when arg1 is 0.
			String jpgPath = path.replace(".bmp", ".jpg").replace(".BMP", ".jpg");
			if (shotResult == 0) {
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				saveMyBitmap(bitmap, jpgPath, Bitmap.CompressFormat.JPEG);
			}
		}
	};
	
	public void takePhoto() {
		try {
			// All photos go into the UFO_Photo folder under external storage; the folders are
			// created if missing.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WiFiUFO/UFO_Photo/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			//查找未被占用的文件序号
			long count = 1;
			// Picks the first number with no existing JPEG: if IMG_1.jpg and IMG_2.jpg exist, the
			// capture is named IMG_3.bmp. shotCallback later writes IMG_3.jpg and deletes the
			// bitmap, so the next search moves on.
			while (new File(path, "IMG_" + count + ".jpg").exists()) {
				count++;
			}
			String name = "IMG_" + count + ".bmp";
			File saveFile = new File(path, name);
			String imagePath = saveFile.getAbsolutePath();
			// The empty BMP file is created before the shot-on check below, so it exists even when
			// that check returns early.
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
			Log.e("takephoto", imagePath);
			// A shot already in progress makes this call return without requesting another.
			if (getShotOn()) {
				return;
			}
			setShotPath(imagePath);
			setShotOn();
			// The shutter sound and the success toast follow the request at once, before the
			// capture finishes.
			new Media(staticContext).Play();
			Message message = Message.obtain();
			message.obj = StringsFollowLanguage.getString(R.string.take_photo_success);
			((gxSelectUFOActivity) staticContext).toastHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reversalVideo() {
		Log.e("reversalVideo", "reversalVideoHaha");
		reversalVideoCasually(userID);
	}
	
	//截图回调：bmp转为jpg后删除bmp并通知媒体库
	public void shotCallback(int isSuccess, byte[] byteArray) {
		// The path bytes are turned into a String with the platform default charset.
		final String path = new String(byteArray);
		// Conversion runs on its own thread so decoding and compressing the image stay off the
		// caller's thread.
		new Thread() {
			@Override
			public void run() {
				String jpgPath = path.replace(".bmp", ".jpg").replace(".BMP", ".jpg");
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				// A failed capture leaves no picture to convert.
				if (bitmap != null) {
					saveMyBitmap(bitmap, jpgPath, Bitmap.CompressFormat.JPEG);
					bitmap.recycle();
				}
				// The BMP is removed whether or not a JPEG was written.
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				// Asks the media scanner to index the JPEG path; the completion callback only
				// logs.
				MediaScannerConnection.scanFile(staticContext, new String[] { jpgPath }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								Log.e("onScanCompleted", path + " " + uri);
							}
						});
			}
		}.start();
	}
	
	private void saveMyBitmap(Bitmap mBitmap, String dstPath, Bitmap.CompressFormat format) {
		File f = new File(dstPath);
		FileOutputStream fos = null;
		try {
			// On any open failure the method returns without writing, and the caller is not told.
			if (!f.exists()) {
				f.createNewFile();
			}
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Quality 100 is used for every format passed in.
		mBitmap.compress(format, 100, fos);
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap resizeBitmap100W(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = 1100;
		int newHeight = 880;
		// Scales each axis on its own to exactly 1100 by 880, so the aspect ratio changes: 1280 by
		// 720 gives factors of about 0.86 and 1.22.
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
	
	public Bitmap resizeBitmap720P(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float widthRate = (float) (1280.0 / width);
		float heightRate = (float) (720.0 / height);
		//取较大的缩放比例
		if (!(widthRate > heightRate)) {
			widthRate = heightRate;
		}
		// Uses the larger of the two ratios so the result covers 1280 by 720: 640 by 480 gives
		// ratios 2 and 1.5 and becomes 1280 by 960, while 1920 by 1080 gives 2/3 for both and
		// becomes exactly 1280 by 720.
		int newWidth = (int) (width * widthRate);
		int newHeight = (int) (height * widthRate);
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
	
	public static void flipBuffers() {
		gxSelectUFOActivity.nativeFlipBuffers();
	}
	
	public static boolean setActivityTitle(String title) {				
		// Called from SDLMain() thread and can't directly affect the view
		return mSingleton.sendCommand(COMMAND_CHANGE_TITLE, title);
	}
	
	static final int COMMAND_CHANGE_TITLE = 1;
	static final int COMMAND_UNUSED = 2;
	static final int COMMAND_TEXTEDIT_HIDE = 3;
	
	/**
	 * Command numbers at or above this value are left to onUnhandledMessage.
	 */
	protected static final int COMMAND_USER = 0x8000;
		
	/**
	 * Same path as setActivityTitle, with an int as the data.
	 */
	public static boolean sendMessage(int command, int param) {
		return mSingleton.sendCommand(command, param);
	}
	
	/**
	 * Null until onCreate sets mSingleton.
	 */
	public static Context getContext() {
		return mSingleton;
	}
	
	//在UI线程中获取系统服务，并等待结果
	public Object getSystemServiceFromUiThread(final String name) {
		final Object lock = new Object();
		final Object[] results = new Object[2];
		// The caller holds lock while posting, so the UI-side runnable cannot store a result and
		// notify before the caller reaches wait. When called on the UI thread itself,
		// runOnUiThread runs at once and the monitor is reentrant, so results[1] is already set
		// and the wait is skipped.
		synchronized (lock) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						results[0] = getSystemService(name);
						results[1] = Boolean.TRUE;
						lock.notify();
					}
				}
			});
			if (results[1] == null) {
				try {
					lock.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		return results[0];
	}
	
	/**
	 * Queues the text input task on commandHandler with the requested box.
	 */
	public static boolean showTextInput(int x, int y, int w, int h) {
		return mSingleton.commandHandler.post(new ShowTextInputTask(x, y, w, h));
	}
	
	/**
	 * Only sets the stored size to 1 by 1; the surface itself comes from the layout.
	 */
	public void SDLSurface(Context context) {
		int i = Build.VERSION.SDK_INT;
		mWidth = 1f;
		mHeight = 1f;
	}
	
	private Bitmap bitmap = null;
	
	/**
	 * A null frame is ignored, so the drawing thread keeps showing the last frame.
	 */
	public void SetBitmap(Bitmap bitmap) {
		if(bitmap != null) this.bitmap = bitmap;
	}
	
	private Canvas m_canvas=null;
	
	private Paint m_paint = null;
	
	private Thread SurfaceViewThread = null;
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.e(TAG, "surfaceCreated()");
		// A transparent surface format lets the views behind the surface show through where
		// nothing is drawn.
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		m_paint = new Paint();
		m_paint.setColor(Color.BLUE); 
		m_paint.setAntiAlias(true); 
		
		//背景透明
		mSurface.getHolder().setFormat(PixelFormat.TRANSPARENT); 
		
		// W10 画内容的线程
		if(SurfaceViewThread != null && SurfaceViewThread.isAlive()){
		    return;
		}
		// Redraws about every 30 ms: while isStopW10Video is set it only sleeps, otherwise it
		// stretches the latest bitmap to Width by Height. An interrupt during the sleep ends the
		// thread; onDestroy sends one.
		SurfaceViewThread = new Thread(){    	
	    	@Override
	    	public void run(){
	    		while(true){
	    			try 
	    			{ 
	    			    Thread.sleep(30);
	    			} 
	    			catch(InterruptedException e)
	    			{
	    			    // onDestroy
	    			    return;
	    			} 
	    			
	    			if( true == isStopW10Video ){
	    			    continue;
	    			}
	    			
	    			// lockCanvas may return null when the surface is gone, so both drawing and
	    			// posting are skipped in that case.
	    			m_canvas=mSurface.getHolder().lockCanvas();
	    			m_paint = new Paint(); 
	    			if(m_canvas!=null && bitmap!=null)
	    			{
	    				m_canvas.drawBitmap(bitmap, null,new Rect(0,0,Width,Height), m_paint); 					    				
	    			}
	    			if(m_canvas !=null)
	    			{
	    				mSurface.getHolder().unlockCanvasAndPost(m_canvas);
	    			}
	    		}
	    	}   	
	    };
	
		SurfaceViewThread.start();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Call Handle pause
		Log.e(TAG, "surfaceDestroyed()");
		// handlePause runs before the ready flag is cleared, because it acts only while the
		// surface is still marked ready.
		handlePause();
		mIsSurfaceReady = false;
		onNativeSurfaceDestroyed();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		
		Log.e(TAG, "surfaceChanged()");
		// The device type decides whether native rendering is set up here or left to the bitmap
		// drawing loop.
		final int type = WiFiDeviceRecognition.getCurrentDevType();
		// Native rendering is set up only for playback, or when connected to a device type other
		// than CX_W10, GX_W10 or MJX. Other devices use the bitmap thread started in surfaceCreated.
		if( isPlayBack == 1 || (wifi.connectingAvailable && (( type != ConfigureUtil.CX_W10 ) && ( type != ConfigureUtil.GX_W10 ) && ( type != ConfigureUtil.MJX ))) )    
		{
		int sdlFormat = 0x15151002; // SDL_PIXELFORMAT_RGB565 by default
		switch (format) {
	
		case PixelFormat.RGBA_8888:
			Log.v(TAG, "pixel format RGBA_8888");
			sdlFormat = 0x16462004; 
			break;
		case PixelFormat.RGBX_8888:
			Log.v(TAG, "pixel format RGBX_8888");
			sdlFormat = 0x16261804; 
			break;
		case PixelFormat.RGB_888:
			Log.v(TAG, "pixel format RGB_888");
			sdlFormat = 0x16161804; 
			break;
		case PixelFormat.RGB_565:
			Log.v(TAG, "pixel format RGB_565");
			sdlFormat = 0x15151002; 
			break;
		case PixelFormat.RGBA_5551:
			Log.v(TAG, "pixel format RGBA_5551");
			sdlFormat = 0x15441002; 
			break;
		case PixelFormat.RGBA_4444:
			Log.v(TAG, "pixel format RGBA_4444");
			sdlFormat = 0x15421002; 
			break;
		case PixelFormat.A_8:
			Log.v(TAG, "pixel format A_8");
			break;
		case PixelFormat.L_8:
			Log.v(TAG, "pixel format L_8");
			break;
		case PixelFormat.LA_88:
			Log.v(TAG, "pixel format LA_88");
			break;
		case PixelFormat.RGB_332:
			Log.v(TAG, "pixel format RGB_332");
			sdlFormat = 0x14110801;
			break;
		default:
			Log.v(TAG, "pixel format unknown " + format);
			break;
		}
		
		// Size and pixel format reach native code before the surface is marked ready and before
		// the native thread starts.
		mWidth = width;
		mHeight = height;
		onNativeResize(width, height, sdlFormat);
		Log.v(TAG, "Window size:" + width + "x" + height);
		
		mIsSurfaceReady = true;
		
		onNativeSurfaceChanged();
		// Starts the native main thread only once; later surface changes only resize.
		if (mSDLThread == null ) 
		{
			// Start up the C app thread

			registerDevNotifyFun();
			
			mSDLThread = new Thread(new SDLMain(), "SDLThread");
			mSDLThread.start();
			
			// Watcher thread: when the native thread ends without mExitCalledFromJava set, the
			// screen finishes through handleNativeExit.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						mSDLThread.join();
					} catch(Exception e) {
					} finally {
						// Native thread has finished
						if (! mExitCalledFromJava) {
							handleNativeExit();
						}
					}
				}
			}).start();
			
			// On that model, TempActivity opens 300 ms after the native thread starts, and
			// onActivityResult then shows the hidden views.
			if (Build.MODEL.equals(ID_SM_S6_EDGE)) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent i = new Intent(gxSelectUFOActivity.this,TempActivity.class);
						gxSelectUFOActivity.this.startActivityForResult(i, 0);
					}
				},300);

			}
		}
		}
	}
	
	/**
	 * Resets native rendering to a fixed 1920 by 1080 size in the default format, in the same
	 * pause, destroy, resize and changed order used by the surface callbacks.
	 */
	void surfaceCallback() {
		Log.e("","surfaceCallback");
		handlePause();
		mIsSurfaceReady = false;
		onNativeSurfaceDestroyed();
		mSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
		int sdlFormat = 0x15151002; // SDL_PIXELFORMAT_RGB565 by default
		int width = 1920, height = 1080;
		mWidth = width;
		mHeight = height;
		onNativeResize(width, height, sdlFormat);
		Log.v(TAG, "Window size:" + width + "x" + height);
	
		mIsSurfaceReady = true;
	
		onNativeSurfaceChanged();
	}
	
	/* The SDL thread */
	protected static Thread mSDLThread;
	
	public static void audioWriteShortBuffer(short[] buffer) {
		int i = 0;
		// Writes until the whole buffer is taken: a track that accepts 2048 of 4096 samples moves
		// i to 2048 and the rest is written next. A return of 0 sleeps 1 ms and retries, and a
		// negative return logs and gives up.
		while (i < buffer.length) {
			int result = 0;
			if(mAudioTrack !=null)
			{
				result = mAudioTrack.write(buffer, i, buffer.length - i);
			}
			if (result > 0) 
			{
				i += result;
			}
			else if (result == 0) 
			{
				try 
				{
					Thread.sleep(1);
				} 
				catch(InterruptedException e) 
				{
				}
			}
			else 
			{
				Log.w(TAG, "SDL audio: error return from write(short)");
				return;
			}
		}
	}
	
	public static void audioWriteByteBuffer(byte[] buffer) 
	{
		int i = 0;
		while (i < buffer.length) 
		{
			// Same loop for 8-bit data.
			int result = mAudioTrack.write(buffer, i, buffer.length - i); 
			if (result > 0) 
			{
				i += result;
			}
			else if (result == 0) 
			{
				try 
				{
					Thread.sleep(1);
				} 
				catch(InterruptedException e)
				{
				}
			} 
			else 
			{
				Log.w(TAG, "SDL audio: error return from write(short)");
				return;
			}
		}
	}
	
	/**
	 * Stops and releases the track and drops both references, so the next audioInit builds a new
	 * track.
	 */
	public static void audioQuit() 
	{
		Log.v(TAG, "audioQuit()");
		
		if (mAudioTrack != null) {
			
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
		}
		
		if (mAudioThread != null) {
			mAudioThread = null;
		}
		
	}
	
	/**
	 * Replaces any stored talk thread with a new one and starts recording on it.
	 */
	public static void startTalkThread()
	{
		mTalk = new TalkThread();		
		mTalk.startRecording();	
    }
	
	/**
	 * Does nothing when no talk thread is running.
	 */
	public static void stopTalkThread(){
		if(mTalk != null){
			mTalk.stopRecording();					
			mTalk = null;
		}
	 }
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static int[] inputGetInputDeviceIds(int sources) 
	{
		// Keeps the ids of devices whose source bits share any bit with the mask, then trims the
		// array to the number found.
		int[] ids = InputDevice.getDeviceIds();
		int[] filtered = new int[ids.length];
		int used = 0;
		for (int i = 0; i < ids.length; ++i) 
		{
			InputDevice device = InputDevice.getDevice(ids[i]);
			if ((device != null) && ((device.getSources() & sources) != 0)) 
			{
				filtered[used++] = device.getId();
			}
		}
		return Arrays.copyOf(filtered, used);
	}
		
	/**
	 * Hands motion events to the joystick handler chosen in onCreate.
	 */
	public static boolean handleJoystickMotionEvent(MotionEvent event)
	{
		return mJoystickHandler.handleMotionEvent(event);
	}
	
	/**
	 * Polls joystick devices only after the native thread has started.
	 */
	public static void pollInputDevices() {
		if (mSDLThread!= null) {
			mJoystickHandler.pollInputDevices();
		}
	}
		
	/**
	 * Gives native code the Surface of the SurfaceView in use.
	 */
	public static Surface getNativeSurface() {
		return mSurface.getHolder().getSurface();
	} 
	
	public static int audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) 
	{
		int channelConfig = isStereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		// Bytes per frame: stereo 16-bit is 2 * 2 = 4.
		int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);
		Log.v(TAG, "SDL audio: wanted " + (isStereo ? "stereo" : "mono") + " " + (is16Bit ? "16-bit" : "8-bit") + " " + (sampleRate / 1000f) + "kHz, " + desiredFrames + " frames buffer");
		// Let the user pick a larger buffer if they really want
		desiredFrames = Math.max(desiredFrames, (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize - 1) / frameSize);
		// An existing track is kept as it is, whatever settings this call asks for, and the method
		// still returns 0.
		if (mAudioTrack == null) 
		{
			mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, desiredFrames * frameSize, AudioTrack.MODE_STREAM);
			// Instantiating AudioTrack can "succeed" without an exception and the track may still be invalid
			if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) 
			{
				Log.e(TAG, "Failed during initialization of Audio Track");
				mAudioTrack = null;
				return -1;
			}	
			// Playback starts as soon as the track is valid, so audioWriteShortBuffer can stream
			// straight into it.
			mAudioTrack.play();
		}
		Log.v(TAG, "SDL audio: got " + ((mAudioTrack.getChannelCount() >= 2) ? "stereo" : "mono") + " " + ((mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit" : "8-bit") + " " + (mAudioTrack.getSampleRate() / 1000f) + "kHz, " + desiredFrames + " frames buffer");
		return 0;
	}
	
	/**
	 * Makes the drawing thread skip frames until startVideoW10 is called.
	 */
	public void stopVideoW10(){
	    isStopW10Video = true;
	}
	
	public void startVideoW10(){
	    isStopW10Video = false;
	}
	
	public Handler displayControlRangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a Boolean: true shows both stick pad backgrounds and false hides
			// them.
			if ((Boolean) msg.obj) {
				lw_ufo_left.setVisibility(View.VISIBLE);
				lw_ufo_right.setVisibility(View.VISIBLE);
			} else {
				lw_ufo_left.setVisibility(View.INVISIBLE);
				lw_ufo_right.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	/**
	 * Read-only view of the switch toggled by ADOnClickListener.
	 */
	public  boolean getADFlag(){
	    return adSwitch;
	}	
	
	public  boolean getAKeyToReturnFlag(){
	    return aKeyToReturnSwitch;
	}	
	
	/**
	 * Turns the return feature off from outside and restores the button image.
	 */
	public void setAKeyToReturnDisable(){
	    aKeyToReturnSwitch = false;
	    aKeyToReturn.setImageResource(R.drawable.fly_back_selector);
	}
	
	
	public void setWiFiLogoVisible(boolean b){
		if (b) {
			Log.e("setWiFiLogoVisible",""+b);
			wifiLogo.setVisibility(View.VISIBLE);
		}else {
			Log.e("setWiFiLogoVisible",""+b);
			wifiLogo.setVisibility(View.INVISIBLE);
		}
	}

	Boolean flag = false;
	/**
	 * One row per top-bar button, indexed by the constants below, each holding left, right, top
	 * and bottom in that order. initButtonsCoordinatesArray must run before getButtonsCoordinate,
	 * which writes into the rows.
	 */
	public int[][] coordinates = new int[7][];
	public final int PHOTO_INDEX = 0;
	public final int VIDEO_INDEX = 1;
	public final int REVIEW_INDEX = 2;
	public final int GRA_INDEX = 3;
	public final int ON_INDEX = 4;
	public final int TURNROUND_INDEX = 5;
	public final int MANULTURNROUND_index = 6;
	
	public void initButtonsCoordinatesArray(){
		coordinates[PHOTO_INDEX] = new int[4];
		coordinates[VIDEO_INDEX] = new int[4];
		coordinates[REVIEW_INDEX] = new int[4];
		coordinates[GRA_INDEX] = new int[4];
		coordinates[ON_INDEX] = new int[4];
		coordinates[TURNROUND_INDEX] = new int[4];
		coordinates[MANULTURNROUND_index] = new int[4];
	}
	
	/**
	 * Reads the current view bounds, so it only gives useful values after layout.
	 */
	public void getButtonsCoordinate(){
		coordinates[PHOTO_INDEX][0] = lw_ufo_photo.getLeft();
		coordinates[PHOTO_INDEX][1] = lw_ufo_photo.getRight();
		coordinates[PHOTO_INDEX][2] = lw_ufo_photo.getTop();
		coordinates[PHOTO_INDEX][3] = lw_ufo_photo.getBottom();
	
		coordinates[VIDEO_INDEX][0] = lw_ufo_video.getLeft();
		coordinates[VIDEO_INDEX][1] = lw_ufo_video.getRight();
		coordinates[VIDEO_INDEX][2] = lw_ufo_video.getTop();
		coordinates[VIDEO_INDEX][3] = lw_ufo_video.getBottom();
	
		coordinates[REVIEW_INDEX][0] = lw_ufo_review.getLeft();
		coordinates[REVIEW_INDEX][1] = lw_ufo_review.getRight();
		coordinates[REVIEW_INDEX][2] = lw_ufo_review.getTop();
		coordinates[REVIEW_INDEX][3] = lw_ufo_review.getBottom();
	
		coordinates[GRA_INDEX][0] = lw_ufo_gra.getLeft();
		coordinates[GRA_INDEX][1] = lw_ufo_gra.getRight();
		coordinates[GRA_INDEX][2] = lw_ufo_gra.getTop();
		coordinates[GRA_INDEX][3] = lw_ufo_gra.getBottom();

		coordinates[ON_INDEX][0] = lw_ufo_on.getLeft();
		coordinates[ON_INDEX][1] = lw_ufo_on.getRight();
		coordinates[ON_INDEX][2] = lw_ufo_on.getTop();
		coordinates[ON_INDEX][3] = lw_ufo_on.getBottom();
	
		coordinates[TURNROUND_INDEX][0] = lw_ufo_turnround.getLeft();
		coordinates[TURNROUND_INDEX][1] = lw_ufo_turnround.getRight();
		coordinates[TURNROUND_INDEX][2] = lw_ufo_turnround.getTop();
		coordinates[TURNROUND_INDEX][3] = lw_ufo_turnround.getBottom();

		coordinates[MANULTURNROUND_index][0] = lw_ufo_manualturnround.getLeft();
		coordinates[MANULTURNROUND_index][1] = lw_ufo_manualturnround.getRight();
		coordinates[MANULTURNROUND_index][2] = lw_ufo_manualturnround.getTop();
		coordinates[MANULTURNROUND_index][3] = lw_ufo_manualturnround.getBottom();
	}
	
	/**
	 * Shows the lit camera image; setPhotoButtonOff restores the normal one.
	 */
	public void setPhotoButtonOn(){
		lw_ufo_photo.setImageResource(R.drawable.cameraen);
	}
	
	public void setPhotoButtonOff(){
		lw_ufo_photo.setImageResource(R.drawable.photo_selector);
	}
	
	 /**
	  * Bottom edge of the top bar, 0 until layout has run.
	  */
	 public int getTopposBottomCoordinate(){
	    return lw_ufo_toppos.getBottom();
	}

	 
	 /**
	  * Shows a frame in the static background view.
	  */
	 public void setVideo(Bitmap bm){
		 gxSelectUFOActivity.lw_ufo_bg.setImageBitmap(bm);
	 }
	 
	 	/**
	     * 打电话的状态监听
	     */
	 class OnePhoneStateListener extends PhoneStateListener {
		 
		 
		 	/**
		 	 * Only logs each call state and passes it to the superclass.
		 	 */
		 	@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
					//空闲
				case TelephonyManager.CALL_STATE_IDLE:
					Log.e("gxSelectUFOActivity", "CALL_STATE_IDLE");
					break;
				//响铃
				case TelephonyManager.CALL_STATE_RINGING:
					Log.e("gxSelectUFOActivity", "CALL_STATE_RINGING");
					break;
				//摘机
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.e("gxSelectUFOActivity", "CALL_STATE_OFFHOOK");
					break;
				default:
					break;
				}
				
				super.onCallStateChanged(state, incomingNumber);
			}
	 }
	 
	 static class ShowTextInputTask implements Runnable {
		 /**
		  * Extra height added to the requested box when the text view is placed.
		  */
		 static final int HEIGHT_PADDING = 15;
		 public int x, y, w, h;
		 
		 public ShowTextInputTask(int x, int y, int w, int h) {
			 this.x = x;
			 this.y = y;
			 this.w = w;
			 this.h = h;
		 }
		 
		 @Override
		 public void run() {
			 AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(w, h + HEIGHT_PADDING, x, y);
			 // Creates the text view once and adds it to mLayout; later calls only move it, then
			 // it is shown, focused and given the soft keyboard.
			 if (mTextEdit == null) {
				 mTextEdit = new DummyEdit(getContext());
				 mLayout.addView(mTextEdit, params);
			 } else {
				 mTextEdit.setLayoutParams(params);
			 }
			 mTextEdit.setVisibility(View.VISIBLE);
			 mTextEdit.requestFocus();
			 InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			 imm.showSoftInput(mTextEdit, 0);
		 }
	 }
	 
	 /**
	  * Reads gx_rudder's current value directly; the other stick getters below do the same for
	  * their fields.
	  */
	 public int getRudderThrovalue(){
		 return gx_rudder.throvalue;
	 }
	 

	 public int getRudderAilevalue(){
		 return gx_rudder.ailevalue;
	 }

	 public int getRudderElevvalue(){
		 return gx_rudder.elevvalue;	
	 }
	 
	 public int getRudderRudovalue(){
		return gx_rudder.rudovalue; 
	 }
	 
	 public int getRudderLeavl(){
			 return gx_rudder.Leavl;
	 }
	 
	 public int getRudderLLeavl(){
		 return gx_rudder.LLeavl;
	 }
	 
	 public int getRudderVertical(){
		 return gx_rudder.Vertical;
	 }
	 
	 /**
	  * Returns turnaroundFlag, a public field this class never changes itself.
	  */
	 public boolean getRotateFlag(){
		 return turnaroundFlag;
	 }
	 
	 public boolean getRecordingFlag(){
		 return recordingFlag;
	 }
	 
	 public  boolean getTurnaround360Enable(){
		 return turnround360Enable;
	 }
	 
	 /**
	  * Keeps the 360 button image in step with the flag.
	  */
	 public void setTurnaround360Enable(boolean b){
		 if (b)
		 {
			 lw_ufo_360.setImageResource(R.drawable.btn360en);
			 turnround360Enable = true;
		 }
		 else
		 {
			 turnround360Enable = false;
			 lw_ufo_360.setImageResource(R.drawable.turnrong360_selector);
		 }
	 }

	 public  boolean getTakePhotoFlag(){
		 return takePhotoFlag;
	 }
	 
	 /**
	  * The way the raised photo flag is lowered.
	  */
	 public void setTakePhotoFlagDisable(){
		 takePhotoFlag = false;
	 }
	 
	/**
	 * These are bound to the libraries loaded in the static initializer, which always runs before
	 * any of them can be called.
	 */
	public native static int apiCleanup();
	public native static int apiInit(int apiType);
	public native static int closeAudio(int mediaType);
	public native static int closeSearchRecord(int userId);
	public native static boolean configSerial(int baudRate);
	public native static boolean continuePBPlay();
	public native static boolean devShot(int channel);
	public native static int getConnectFlag();
	public native static long getCurrentPts();
	public native static int getDevStatus();
	public native static boolean getIRLightOnStatus(int channel);
	public native static String getMACAddress(int channel);
	public native static int getMDAlarm();
	public native static int getRealAudioState();
	public native static int getRecProgress();
	public native static int getRecTimeInfo(gxSelectUFOActivity o);
	public native static int getSdFormatState(int userId);
	public native static int getSdState(int userId);
	public native static boolean getShotOn();
	public native static int getVideoOrientation(int userId);
	public native static String getWifiPSK(int userId);
	public native static String getWifiSSID(int userId);
	public native static boolean getZoom();
	public native static boolean hideWindow();
	public native static boolean isShotFailed();
	public native static boolean jumpPlayBack(int time);
	public native static void logELastError();
	public native static int login(String ip, int port, String user, String passwd);
	public native static int logout(int userId);
	public native static boolean mirrorCtrl(int channel);
	public static native int nativeAddJoystick(int device_id, String name,
											   int is_accelerometer, int nbuttons,
											   int naxes, int nhats, int nballs);
	public native static void nativeCallBack();
	public static native void nativeFlipBuffers();
	public static native int nativeInit(gxSelectUFOActivity AnykaObject);
	public static native void nativeLowMemory();
	public static native void nativePause();
	public static native void nativeQuit();
	public static native int nativeRemoveJoystick(int device_id);
	public static native void nativeResume();
	public static native void onNativeAccel(float x, float y, float z);
	public static native void onNativeHat(int device_id, int hat_id,
										  int x, int y);
	public static native void onNativeJoy(int device_id, int axis,
										  float value);
	public static native void onNativeKeyDown(int keycode);
	public static native void onNativeKeyUp(int keycode);
	public static native void onNativeKeyboardFocusLost();
	public static native int onNativePadDown(int device_id, int keycode);
	public static native int onNativePadUp(int device_id, int keycode);
	public static native void onNativeResize(int x, int y, int format);
	public static native void onNativeSurfaceChanged();
	public static native void onNativeSurfaceDestroyed();
	public static native void onNativeTouch(int touchDevId, int pointerFingerId,
											int action, float x, 
											float y, float p);
	public native static int openAudio(int mediaType);
	public native static boolean pausePBPlay();
	public static native int playFrame();
	public static native int quitVideoPlay();
	public native static boolean recreateWindow();
	public native static int registerDevNotifyFun();
	public native static int registerDevStateFun();
	public native static int resetDev(int userId);
	public native static boolean restartDev(int userId);
	public native static boolean reversalH264ToAvi(String h264FileName, String aviFileName);
	public native static void reversalVideo(int userId);
	public native static void reversalVideoCasually(int userId);
	public native static void rotate(int count);
	public native static void screenChange(int width, int height);
	public native static int searchCleanup();
	public native static int searchDev();
	public native static int searchDevClose(int serv_handle);
	public native static int searchInit();
	public native static void sendFileName(String fileName); 
	public native static boolean sendSerial(byte[] buffer, int len);
	public native static int sendTalkData(byte[] talkBuf, int n, int talkSample, int talkFormat);
	public native static boolean setChannel(int fd, int level);
	public native static int setDevName(int channel, String nickName);
	public native static boolean setIRLightOnStatus(int channel, boolean b);	
	public native static boolean setPBSpeed(int speed);
	public native static void setShotOn();
	public native static void setShotPath(String path);
	public native static void setTime(int time);
	public native static boolean setVolume(int channel, int volume);
	public native static boolean setWifiPSK(int userId, String psk);
	public native static boolean setWifiSSID(int userId, String ssid);
	public native static void setZoom(boolean isZoom);
	public native static boolean shot(int userId, String path);
	public native static boolean showWindow();
	public native static void startCameraLed(int userId);
	public native static boolean startDevRecord(int userId);
	public native static boolean startLocalRecord(String path);
	public native static void startMove(int userId, int type);
	public native static boolean startRealPlayANYKA();
	public native static boolean startSdFormat(int userId);
	public native static boolean startSerial(int baudRate);
	public native static int startTalk(int channel);
	public native static void startVideoLed(int userId);
	public native static boolean stopDevRecord(int userId);
	public native static boolean stopLocalRecord();
	public native static void stopMove(int userId, int type);
	public native static boolean stopSdFormat(int userId);
	public native static boolean stopSerial(int baudRate);
	public native static int stopTalk();
	public native static void stopVideoLed(int userId);
	public static native String timeConvert(int format, long time);
	public native static String timeConvert2(int n, long n2);

}
