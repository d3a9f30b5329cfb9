/*
 * Settings screen that loads stored switches and tuning values through gx_PreferenServer, shows
 * the auto-save, rotation and hand switches as open or close icons, and writes the values back on
 * each change. onCreate must create preferenServer and load saved_settings and hand_flag before
 * init, because init copies the array into the fields and picks the icons from them. Each switch
 * or reset click changes one field and then saves all five values together through Save_Date, so
 * the fields are the in-memory copy of what is stored. Leaving the screen by the back image or the
 * back key goes to gxSelectUFOActivity or Gx_HomeActivity, depending on the ACTIVITY_FLAG intent
 * extra.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotra.ConfigureParameter;
import com.telnotra.ConfigureUtil;
import com.velnozo.R;
import com.language_util.StringsFollowLanguage;

public class gx_Setting extends Activity {

	/**
	 * Intent extra key read by the back handlers: a caller that stores
	 * "GXSELECTUFOACTIVITY_ACTIVITY_FLAG" under it is sent back to gxSelectUFOActivity, and a
	 * missing extra sends the user home.
	 */
	public static final String ACTIVITY_FLAG="GXSETTING_ACTIVITY_FLAG";
	
	private TextView languageText = null;
	private TextView languageSettingText = null;
	private TextView flightAttiudeParametersText = null;		//飞行学用户参数
	private TextView autoSaveText = null;
	private TextView lw_clean_parameter = null;
	private TextView interfaceSettingText = null;
	private TextView gravitySensingText = null;
	private TextView rightHandText = null;
	private TextView setWiFi = null;

	private RelativeLayout relativeLayoutSetWiFi = null;
	private ImageView lw_setting_back = null;
	private ImageView lw_auto_saveImge = null;
	private ImageView lw_manual_image = null;
	private ImageView lw_replacement_hand = null;
	
	/* 判断自动保存图片的标志 */
	private int auto_save_count = 0;
	private int manual_rotate_count = 0;
	/**
	 * V_index, L_index and LL_index are not shown on this screen; they are carried so that each
	 * Save_Date call writes them back unchanged, and only the reset dialog changes them.
	 */
	private int V_index = 0;
	private int L_index = 0;
	private int LL_index = 0;
	/**
	 * Replaced in onCreate by the array from Get_Date; init reads the first five slots as
	 * auto_save_count, manual_rotate_count, V_index, L_index and LL_index.
	 */
	private int saved_settings[] = new int[6];

	/**
	 * hand_flag is the stored 0/1 state of the hand switch; hand_count is the counter whose parity
	 * produces it.
	 */
	private int hand_flag = 0;
	private int hand_count = 0;
	
	private gx_PreferenServer preferenServer;
	/**
	 * Current language code, compared against the ConfigureUtil language constants and the entries
	 * of ConfigureParameter.SupportLanguageConfigureList.
	 */
	private int languageSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 不显示Title **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 一直开启背光 **/
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/** 全屏显示 **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.gx_setting);
		
		preferenServer = new gx_PreferenServer(this);
		languageSwitch = preferenServer.getLanguageSwitch();
		saved_settings = preferenServer.Get_Date();
		hand_flag = preferenServer.Get_Hand_Flag();
		// Starting the counter at the stored flag makes the first click flip it: a stored 1 gives
		// hand_count 1, a click makes it 2, and 2 % 2 saves 0.
		hand_count = hand_flag;
		
        // Language setup runs before setText, which reads every label through
        // StringsFollowLanguage.
        StringsFollowLanguage.initLanguage(this);
        
		init();
		Lw_setting_Listener();
		
		setText();
	}
	
	private void init() {
		languageText = (TextView) findViewById(R.id.textview);
		languageSettingText = (TextView) findViewById(R.id.language_setting);
		languageText.setVisibility(View.GONE);
		languageSettingText.setVisibility(View.GONE);
		
		((RelativeLayout) findViewById(R.id.relativelayout)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.textview)).setVisibility(View.GONE);

		flightAttiudeParametersText = (TextView) findViewById(R.id.textview1);
		autoSaveText = (TextView) findViewById(R.id.auto_save_text);
		interfaceSettingText = (TextView) findViewById(R.id.textview4);
		gravitySensingText = (TextView) findViewById(R.id.gra_sensing_text);
		rightHandText = (TextView) findViewById(R.id.right_hand_text);
        
		lw_setting_back = (ImageView) findViewById(R.id.lw_setting_back);
		lw_auto_saveImge = (ImageView) findViewById(R.id.lw_auto_saveImage);
		lw_clean_parameter = (TextView) findViewById(R.id.lw_clean_parameters);
		lw_manual_image = (ImageView) findViewById(R.id.lw_manual_image);
		lw_replacement_hand = (ImageView) findViewById(R.id.lw_replacement_hand_image);

		// Requires the array from Get_Date to hold at least five entries; a shorter one throws
		// ArrayIndexOutOfBoundsException here.
		auto_save_count = saved_settings[0];
		manual_rotate_count = saved_settings[1];
		V_index = saved_settings[2];
		L_index = saved_settings[3];
		LL_index = saved_settings[4];

		if (hand_flag == 0)
			lw_replacement_hand.setImageResource(R.drawable.close_icon);
		else
			lw_replacement_hand.setImageResource(R.drawable.open_icon);

		// Only the parity of auto_save_count matters: odd shows the switch on and even shows it
		// off. The counter keeps growing and is saved as it is.
		if (auto_save_count % 2 == 1)
			lw_auto_saveImge.setImageResource(R.drawable.open_icon);
		else
			lw_auto_saveImge.setImageResource(R.drawable.close_icon);

		// Same parity rule as the auto-save switch; in Java a negative odd count gives -1 from %
		// 2, so such a value shows the close icon.
		if (manual_rotate_count % 2 == 1)
			lw_manual_image.setImageResource(R.drawable.open_icon);
		else
			lw_manual_image.setImageResource(R.drawable.close_icon);
	}
	
	/**
	 * Called at start and after each language change, so every visible label is re-read in the
	 * current language.
	 */
	private void setText() {
		flightAttiudeParametersText.setText(StringsFollowLanguage.getString(R.string.flight_text));
		autoSaveText.setText(StringsFollowLanguage.getString(R.string.auto_save_text));
		interfaceSettingText.setText(StringsFollowLanguage.getString(R.string.interface_setting_text));
		gravitySensingText.setText(StringsFollowLanguage.getString(R.string.gravity_sensing_text));
		rightHandText.setText(StringsFollowLanguage.getString(R.string.right_hand_text));
		lw_clean_parameter.setText(StringsFollowLanguage.getString(R.string.clean_param_text));
	}

	private void Lw_setting_Listener() {
		lw_auto_saveImge.setOnClickListener(new Setting_Listener());
		lw_setting_back.setOnClickListener(new Setting_Listener() );
		lw_clean_parameter.setOnClickListener(new Setting_Listener() );
		lw_manual_image.setOnClickListener(new Setting_Listener());
		lw_replacement_hand.setOnClickListener(new Setting_Listener());
	}

	/**
	 * A separate instance is attached to each view; onClick dispatches on the clicked view's id,
	 * and ids not listed fall through with no action.
	 */
	class Setting_Listener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.lw_setting_back:
				Lw_Setting_Back();
				break;
			case R.id.lw_auto_saveImage:
				Lw_Setting_SaveImage();
				break;
			case R.id.lw_clean_parameters:
				Lw_Setting_CleanParameters();
				break;
			case R.id.lw_manual_image:
				Lw_Setting_Rotate();
				break;
			case R.id.lw_replacement_hand_image:
				Lw_Hand_Replacement();
				break;
			case R.id.language_setting:
				multiLanguageSwitch();
				break;
			}
		}

	}

	private void Lw_Setting_Back() {
		// getStringExtra returns null when the extra is absent, which is the case that leads to
		// the home screen.
		String activityFlag=this.getIntent().getStringExtra(ACTIVITY_FLAG);		//如果没有携带的intent,默认为空
        if(activityFlag!=null){
        	if(activityFlag.equals("GXSELECTUFOACTIVITY_ACTIVITY_FLAG")){
        		StartIntent(this,gxSelectUFOActivity.class);
            }
        }else{
        	StartIntent(this, Gx_HomeActivity.class);
        }
	}

	private void Lw_Setting_CleanParameters() {
		Clean_Dialog();
	}

	private void Lw_Setting_SaveImage() {
		// The counter is incremented rather than a boolean flipped: a stored 3 becomes 4, which is
		// even, so the close icon shows and 4 is saved.
		auto_save_count++;
		if (auto_save_count % 2 == 1)
			lw_auto_saveImge.setImageResource(R.drawable.open_icon);
		else
			lw_auto_saveImge.setImageResource(R.drawable.close_icon);
		// All five values are written together, so the current rotation count and the three tuning
		// values are saved unchanged alongside the new count.
		preferenServer.Save_Date(auto_save_count, manual_rotate_count, V_index, L_index, LL_index);
	}

	private void Lw_Setting_Rotate() {
		manual_rotate_count++;
		if (manual_rotate_count % 2 == 1)
			lw_manual_image.setImageResource(R.drawable.open_icon);
		else
			lw_manual_image.setImageResource(R.drawable.close_icon);

		preferenServer.Save_Date(auto_save_count, manual_rotate_count, V_index, L_index, LL_index);
	}

	private void Lw_Hand_Replacement() {
		hand_count++;
		// Unlike auto_save_count and manual_rotate_count, only the 0/1 result is saved, not the
		// raw counter.
		hand_flag = hand_count % 2;
		if (hand_flag == 0)
			lw_replacement_hand.setImageResource(R.drawable.close_icon);
		else
			lw_replacement_hand.setImageResource(R.drawable.open_icon);
		// The hand flag is saved through its own call, separately from the five values that
		// Save_Date writes.
		preferenServer.Save_Replacement_Date(hand_flag);
	}

	private void Clean_Dialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder
				.setTitle("                   Prompt")
				.setMessage("Reset parameters!")
				.setNeutralButton("OK", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
											int which) {
								// The reset writes 0x30 into the three tuning values but keeps the
								// two switch counters, so the switches keep their state; the
								// dialog closes by itself after this button is clicked.
								V_index = 0x30;
								L_index = 0x30;
								LL_index = 0x30;
								preferenServer.Save_Date(auto_save_count, manual_rotate_count, V_index, L_index, LL_index);
							}
						})
				.setNegativeButton("Cancle",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alertBuilder.create().show();
	}
	
	/**
	 * Flips between English and Chinese; any other current code is left unchanged but is still
	 * saved, and the labels are still refreshed.
	 */
	private void languageSwitchChineseEnglish() {
		if (languageSwitch == ConfigureUtil.LANGUAGE_ENGLISH)
			languageSwitch = ConfigureUtil.LANGUAGE_CHINESE;
		else if (languageSwitch == ConfigureUtil.LANGUAGE_CHINESE)
			languageSwitch = ConfigureUtil.LANGUAGE_ENGLISH;
		preferenServer.saveLanguageSwitch(languageSwitch);
		setText();
	}

	/**
	 * Flips between English and French in the same way; any other code is kept as it is but still
	 * saved.
	 */
	private void languageSwitchFrenchEnglish() { 
		if (languageSwitch == ConfigureUtil.LANGUAGE_ENGLISH)
			languageSwitch = ConfigureUtil.LANGUAGE_FRENCH;
		else if (languageSwitch == ConfigureUtil.LANGUAGE_FRENCH)
			languageSwitch = ConfigureUtil.LANGUAGE_ENGLISH;
		preferenServer.saveLanguageSwitch(languageSwitch);
		setText();
	}

	private void multiLanguageSwitch() {
		// languageList is built parallel to SupportLanguageConfigureList, so the index the dialog
		// reports maps straight back to a language code in the click handler.
		int size = ConfigureParameter.SupportLanguageConfigureList.size() ; 
		String[] languageList = new String[size]; 
		for (int i = 0 ; i < size ; i++ ) {
			int languageFlag = ConfigureParameter.SupportLanguageConfigureList.get(i).intValue();
			switch (languageFlag) {
			case ConfigureUtil.LANGUAGE_CHINESE: 
				languageList[i] = getString(R.string.language_text_cn);
				break ;

			case ConfigureUtil.LANGUAGE_ENGLISH:
				languageList[i] = getString(R.string.language_text_en);
				break ; 

			case ConfigureUtil.LANGUAGE_FRENCH:
				languageList[i] = getString(R.string.language_text_fre);
				break ; 

			case ConfigureUtil.LANGUAGE_SPANISH: 
				languageList[i] = getString(R.string.language_text_spn);
				break; 

			// A code without a label gets an empty string, so both arrays stay the same length.
			default:
				languageList[i] = ""; 
				break ; 
			}
		}
		
		String languageSetting = StringsFollowLanguage.getString(R.string.langeage_setting_text); 
		// indexOf boxes languageSwitch and returns -1 when the code is not in the list, in which
		// case the dialog shows no item checked.
		int defaultSelectedIndex = ConfigureParameter.SupportLanguageConfigureList.indexOf(languageSwitch); 
		new AlertDialog.Builder(this).setTitle(languageSetting)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(languageList, 
										defaultSelectedIndex, 
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Applies the choice at once: the language is set, the
										// labels are redrawn and the dialog closes.
										languageSwitch = ConfigureParameter.SupportLanguageConfigureList.get(which).intValue(); 
										StringsFollowLanguage.setLanguage(gx_Setting.this, languageSwitch);
										setText(); 
										dialog.dismiss();
									}
								})
						.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key navigates the same way as the back image, then still passes the event on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String activityFlag=this.getIntent().getStringExtra(ACTIVITY_FLAG);		//如果没有携带的intent,默认为空
	        if(activityFlag!=null){
	        	if(activityFlag.equals("GXSELECTUFOACTIVITY_ACTIVITY_FLAG")){
	        		StartIntent(gx_Setting.this,gxSelectUFOActivity.class);
	            }
	        }else{
	    		StartIntent(this, Gx_HomeActivity.class);
	        }
		} 
		return super.onKeyDown(keyCode, event);
	}

	private void StartIntent(Context packageContext, Class<?> cls) {
		// finish only marks this activity to close, so startActivity still runs; this screen is
		// replaced rather than kept on the back stack.
		finish();
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	public void OnPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
