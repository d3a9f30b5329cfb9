/*
 * Bridges the control activity and a recognised Wi-Fi device. A broadcast receiver watches network
 * state; on connection it picks a device handler from the gateway address and SSID, starts video
 * and, for most device types, starts a thread that reads stick values every 50 ms under the
 * activity's lock, packs them and sends them through that handler. On disconnection the same
 * receiver stops video, ends the send loop through isStop and closes the UDP socket. Photo and
 * recording calls go through the same handler, so they need a recognised connection first.
 */
package com.bellaRex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnotra.ConfigureUtil;
import com.telnotra.WiFiDeviceRecognition;
import com.milerix.gxSelectUFOActivity;
import com.milerix.gx_PreferenServer;
import com.velnozo.R;
import com.evroRix.ControlDataFormatUtil;
import com.evroRix.WiFiHandler;
import com.language_util.StringsFollowLanguage;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class bellaRex_Manager {
	/**
	 * Counts 50 ms send ticks while bit 0 of flagvalue is set; it reaches 10, about half a second,
	 * before the bit is cleared.
	 */
	private int timer_num;
	/**
	 * Counts messages handled by MessageHandler while sllor_flag is set; reset to 0 whenever the
	 * flag pulse ends.
	 */
	private int second_num;
	private gxSelectUFOActivity mContext = null;
	private WifiManager manager = null;
	private ProgressDialog dialog = null;
	private ImageView gx_tank_signal = null;
	private DatagramSocket socket = null;
	private InetAddress Inetaddress = null;
	/**
	 * Nine bytes to start with, but replaced by whatever array the formatter returns on each tick,
	 * so its length follows the control format.
	 */
	private byte[] SBuf = new byte[9];
	private RelativeLayout gx_state = null;
	private DatagramPacket send_packet = null;
	private Thread send = null;
	private boolean isStop = false;
	private int index = -1;
	public int throvalue = 0, rudovalue = 128, elevvalue = 128, ailevalue = 128, flagvalue = 0;
	private Handler messageHandler = null;
	private Looper looper = null;
	public Boolean sllor_flag = false;
	ImageView lw_ufo_ring;
	public boolean connectingAvailable = false;
	public boolean isControlPause = false;
	private Handler wifiButtonHandler = null;
	/**
	 * Static, so every instance shares it; holds the SSID while connected and an empty string
	 * after any non-connected state.
	 */
	public static String currentWiFiAP = "";
	
	private gx_PreferenServer preferenceServer = null;
	private int switchLanguage;
	private WiFiHandler mWiFiHandler = null;
		
	/**
	 * The context must be a gxSelectUFOActivity or the cast throws. The icon Handler is created
	 * here, so it binds to the Looper of the constructing thread.
	 */
	public bellaRex_Manager(Context context ,RelativeLayout gx_state ,int index,ImageView lw_ufo_ring){
		this.mContext = (gxSelectUFOActivity) context;
		this.gx_state = gx_state;
		this.index = index;
		this.lw_ufo_ring = lw_ufo_ring;
		manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(manager.isWifiEnabled() == false)
		{
			manager.setWifiEnabled(true);
		}
		this.wifiButtonHandler = new WiFiIconHandler();
		
		preferenceServer = new gx_PreferenServer(mContext);
		switchLanguage = preferenceServer.getLanguageSwitch();
	}
	
	public void Lw_Wifi_Open(){
		if(manager.isWifiEnabled() == false)
		{
			manager.setWifiEnabled(true);
		}
	}

	public void Lw_Take_Photo(){
		String successStr = StringsFollowLanguage.getString(R.string.take_photo_success); 
		String failedStr = StringsFollowLanguage.getString(R.string.take_photo_fail); 
		
		// mWiFiHandler is only set by the receiver on a connected broadcast, so this call needs
		// that to have happened first.
		if(mWiFiHandler.takePhoto(null, null)){
			Toast.makeText(mContext, successStr, Toast.LENGTH_SHORT).show();
			Log.e("", "Lw_Take_Photo");
		}else{
			Toast.makeText(mContext, failedStr, Toast.LENGTH_SHORT).show();
			Log.e("", "Lw_Take_Photo");
		}
		gxSelectUFOActivity.startCameraLed(gxSelectUFOActivity.userID);
	}
	
	public void Lw_Recording(){
		mWiFiHandler.startRecord(null);
		gxSelectUFOActivity.startVideoLed(gxSelectUFOActivity.userID);
	}
	
	public void Lw_Recording_Stop(){
		mWiFiHandler.stopRecord(null);
		gxSelectUFOActivity.stopVideoLed(gxSelectUFOActivity.userID);
	}
	
	
	public void Lw_Wifi_Close(){
		if(manager.isWifiEnabled() == true)
		{
			manager.setWifiEnabled(false);
	   }
	}
	
	public void CreateProgressDialog(String message ,int time){ //创建进度条对话框
		dialog = new ProgressDialog(mContext);
		dialog.setIndeterminate(false);
		dialog.setMessage(message); 
		dialog.show();
	}
	
	/**
	 * Bit 0 of the value is a pulse: Update_Buffer clears it by itself after 10 send ticks.
	 */
	public void SetPower(int power_fg){ //设置控制标志值
		flagvalue = power_fg;
	}
	
	private String getCurrentGateway(){
		WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo di = wm.getDhcpInfo();
		
		long getewayIpL = di.gateway;
		
		//transform ipaddress to decimal
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf((int) (getewayIpL & 0xff)));
		sb.append('.');
		sb.append(String.valueOf((int) ((getewayIpL>>8) & 0xff))); 
		sb.append('.');
		sb.append(String.valueOf((int) ((getewayIpL>>16) & 0xff)));
		sb.append('.');
		sb.append(String.valueOf((int) ((getewayIpL>>24) & 0xff)));
		
		return sb.toString();
	}
	
	public String getCurrentWifiSsid(){
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		Log.e("wifiInfo", wifiInfo.toString());
		Log.e("SSID", wifiInfo.getSSID());
		return wifiInfo.getSSID();
	}
	
	private void modifyW60Ssid(String pName){
		String MACAddress = gxSelectUFOActivity.getMACAddress(gxSelectUFOActivity.userID);
		if(MACAddress != null){
			// Expects a colon-separated 17-character MAC such as AA:BB:CC:DD:EE:FF and keeps its
			// last three octets without separators, so pName "X" becomes "X_DDEEFF". A shorter
			// string would make substring throw.
			String new_ssid = pName + "_" + MACAddress.substring(9, 11)
						+ MACAddress.substring(12, 14) + MACAddress.substring(15, 17);
			if(!gxSelectUFOActivity.setWifiSSID(gxSelectUFOActivity.userID, new_ssid)){
				Toast.makeText(mContext, "修改AP(WiFi名字)失败，请退出重新操作", Toast.LENGTH_LONG).show();
			}		
		}
	}
	
	private void modifyW60SsidMiddle(String pName){
		String MACAddress = gxSelectUFOActivity.getMACAddress(gxSelectUFOActivity.userID);
		if(MACAddress != null){
			// Same derivation as modifyW60Ssid, but joined with a hyphen instead of an underscore.
			String new_ssid = pName + "-" + MACAddress.substring(9, 11)
						+ MACAddress.substring(12, 14) + MACAddress.substring(15, 17);			
			if(!gxSelectUFOActivity.setWifiSSID(gxSelectUFOActivity.userID, new_ssid)){				
				Toast.makeText(mContext, "\u951f\u65a4\u62f7AP(WiFi\u951f\u65a4\u62f7\u951f\u65a4\u62f7)\u5931\u951f\u6770\uff4f\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7686\uff4f\u62f7", Toast.LENGTH_LONG).show();
			}	
		}
	}
	
	private void modifyW60Channel(int channel){
		gxSelectUFOActivity.setChannel(gxSelectUFOActivity.userID, channel);
	}
	
	public void CreateSocket(String host){ //UDP创建SOCKET通信方法
		try {
			// Binds the fixed local UDP port 60034; if binding fails, isStop is set so no send
			// loop keeps running. The host is still resolved even when binding fails.
			socket = new DatagramSocket(60034);
			isStop = false;
		} 
		catch(SocketException e) 
		{
			isStop = true;
			e.printStackTrace();
		}
		
		try { 
			Inetaddress = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	private void senddata(byte[]data){//发送控制数据
		gxSelectUFOActivity.sendSerial(data, data.length);
		}
	private void Lw_Send_Data(){ //数据发送线程开启方法
		// Starts a thread only if none exists or the last one has ended, so repeated connected
		// broadcasts do not stack send loops.
		if(send==null||!send.isAlive()){
		send = new Thread(){
			@Override
			public void run() 
			{
				while(isStop !=true){
					try {
						// The sleep comes before the update, so the first packet goes out about 50
						// ms after start. An interrupt is only printed and the loop goes on until
						// isStop becomes true.
						Thread.sleep(50);
						if(!isControlPause)
							Lw_Update_Data(index);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		send.start();
		}
	}
	
	public static String convertDecimalToBinary(int input){//转换为十六进制字符串
		return Integer.toHexString(input);
		
	}
	
	private void Lw_Update_Data(int page_index){ //更新并发送数据包
		Update_Buffer(page_index);
	}
	
	/**
	 * Created at field initialisation, so its messages run on the Looper of the thread that built
	 * the manager, not on the send thread.
	 */
	private Handler setTurnaround360EnableHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mContext.setTurnaround360Enable(false);
		}
	};
	
	private void Update_Buffer(int page_index) //更新数据包内部数据方法
	{
		int ail, ele, thr, rud, lea;
		int hei, ver;
		// All seven values are read inside one lock so a single packet never mixes values from two
		// stick updates.
		synchronized (mContext.lock) {
			ail = mContext.getRudderAilevalue();
			ele = mContext.getRudderElevvalue();
			thr = mContext.getRudderThrovalue();
			rud = mContext.getRudderRudovalue();
			lea = mContext.getRudderLeavl();
			hei = mContext.getRudderLLeavl();
			ver = mContext.getRudderVertical();
		}
		
		// Pulse timing: after 10 ticks bit 0 is cleared, sllor_flag is raised and second_num
		// restarts, so MessageHandler then counts its own window.
		if((flagvalue&0x01) == (byte)0x01){
			timer_num ++;
			if(timer_num >= 10){
				timer_num= 0;
				flagvalue &= 0xFE;
				if(sllor_flag == false)
					sllor_flag = true;
				second_num = 0;
			}
		}

		// One message per tick drives MessageHandler's counter. messageHandler is assigned by the
		// receiver when a connection is recognised.
		Message message = Message.obtain();
		message.arg1 = 0;
		messageHandler.sendMessage(message);
		
		// Formats other than CC33 and 6699 are always packed and sent. Those two use the CC33GD
		// layout with the gating below.
		if(mWiFiHandler.controlDataFormat != ControlDataFormatUtil.FORMAT_6699 && mWiFiHandler.controlDataFormat != ControlDataFormatUtil.FORMAT_CC33){
			SBuf = ControlDataFormatUtil.packageControlData(ail, ele, thr, rud, flagvalue, mWiFiHandler.controlDataFormat);
		}else{
			// 摇杆打到极限时只有开启360翻滚才发送
			if((ail != 1 && ail != 255 && ele != 1 && ele !=255) || mContext.getTurnaround360Enable()){
				boolean turnaround360 = mContext.getTurnaround360Enable();
				boolean takePhoto = mContext.getTakePhotoFlag();
				boolean record = mContext.getRecordingFlag();
				SBuf = ControlDataFormatUtil.formatCC33GD(ail, ele, thr, rud, lea, hei, ver, turnaround360, takePhoto, record, mContext.isLockSwitch());
				if(ail == 1 || ail == 255 || ele == 1 || ele ==255){
					// Clears the 360 flag through the Handler so the change runs on that Handler's
					// thread instead of the send thread.
					setTurnaround360EnableHandler.sendMessage(Message.obtain());
				}
				// The photo flag is cleared after it has been packed, so one request goes into
				// only one packet.
				mContext.setTakePhotoFlagDisable();
			}else{
				return;
			}
			
		}
	
		mWiFiHandler.sendControlData(SBuf);
		// The returned string is not kept.
		byteToHex(SBuf);
	}
	/**
	 * Renders each byte as two lowercase hex digits followed by a space, masking with 0xFF so
	 * negative bytes print correctly. Example: {0x0A, (byte)0xFF} gives "0a ff ".
	 */
	public static String byteToHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			hex+=" ";
			sb.append(hex);
		}
		return sb.toString();	
		}
                                 
	class MessageHandler extends Handler                                  
	{
		public MessageHandler(Looper looper){
			super(looper);
		}   

		@Override    
        public void handleMessage(Message msg)                                             
		{  
			if(sllor_flag)
			{   
				second_num++;
				// Ends the window after 22 messages (the counter must exceed 21), about 1.1 s at
				// one message per 50 ms tick.
				if(second_num > 21){
					second_num = 0;
					sllor_flag = false;
				}
			}        
        }   	  
	}   	    
	//处理WiFi图标的显示与隐藏
	class WiFiIconHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			Log.e("", "Looper: " + this.getLooper());
			// arg1 0 hides the Wi-Fi logo and 1 shows it; any other value is ignored.
			switch(msg.arg1){
			case 0:
				mContext.setWiFiLogoVisible(false);
				break;
			case 1:
				mContext.setWiFiLogoVisible(true);
				break;
			}
		}
	};
	
	private class WiFiStateTimeListener extends Thread{
		@Override
		public void run() {
			// When already connected nothing is posted. Otherwise it rechecks after 2 ms and posts
			// 1 or 0 to the icon Handler depending on the state then.
			if(connectingAvailable){
				
			}else{
				try{
					Thread.sleep(2);
					if(connectingAvailable){  	
				    	Message message = Message.obtain();
				    	message.arg1 = 1;
				    	wifiButtonHandler.sendMessage(message);
				    }else{
				    	Message message = Message.obtain();
				    	message.arg1 = 0;
				    	wifiButtonHandler.sendMessage(message);		    			    	
				    }
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				
			}
		}
	}
	
	//处理wifi开关事件
	public BroadcastReceiver lw_wifi_boardcast = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			// Wi-Fi on/off changes are read here, but no state leads to any action.
			if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){ //监听wifi的打开与关闭，与wifi的连接无关
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
				switch(wifiState){
				case WifiManager.WIFI_STATE_DISABLED:
						
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					break;
				}
	         }  
			if ("connected".equals(intent.getAction())) {  
				//WifiManager.EXTRA_NETWORK_INFO网络信息  
	            intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);  
	        }  
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {  
	            //获取联网状态的NetworkInfo对象  
	            NetworkInfo info = (NetworkInfo) intent  
	                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);  
	            if(info != null){
            		//如果当前的网络连接成功  
	                if (NetworkInfo.State.CONNECTED == info.getState()) {  
	                	Log.e("", "state == State.CONNECTED");
	                	currentWiFiAP = getCurrentWifiSsid();
	                	
            			// A null result means the gateway and SSID did not match a known device.
            			mWiFiHandler = WiFiDeviceRecognition.getWiFiHandler(context, getCurrentGateway(), getCurrentWifiSsid());
            			
            			if(mWiFiHandler == null){
	                    	connectingAvailable = false;
	                    	Log.e("", "displayScreenInBackground");
	                    	if(Build.MODEL.equals("SM-G9250")){
	                    		mContext.displayScreenInBackground();
	                    	}
	                    	
	                    	// When the activity is in the background, the toast is left to the
	                    	// activity through hasToast.
	                    	if(mContext.isActivityForeground){
	                    		Toast.makeText(mContext, StringsFollowLanguage.getString(R.string.connect_wrong_wifi), Toast.LENGTH_LONG).show();
	                    	}else{
	                    		mContext.hasToast = true;
	                    	}		
	            		}else{
	            			connectingAvailable = true;
	            			gxSelectUFOActivity.devType = WiFiDeviceRecognition.getCurrentDevType();
	            			if(!mWiFiHandler.startVideo(null)){
	            				if(mContext.isActivityForeground){
		                    		Toast.makeText(mContext, StringsFollowLanguage.getString(R.string.connect_wrong_wifi), Toast.LENGTH_LONG).show();
		                    	}else{
		                    		mContext.hasToast = true;
		                    	}
	            			}
	            			// Device type 4 (MJX) gets video only: no control data init and no send
	            			// thread.
	            			if(WiFiDeviceRecognition.getCurrentDevType() != ConfigureUtil.MJX){
		            			mWiFiHandler.initSendControlData(null);
		            			isStop = false;
			            		Lw_Send_Data();
	            			}
		                	looper = Looper.myLooper();
		                	// Bound to the Looper of the thread running onReceive, so the pulse
		                	// counter in MessageHandler advances on that thread, not on the send
		                	// thread.
		                	messageHandler = new MessageHandler( looper );
	            		}
	                
                }else{
                	Log.e("", "state == State.DISCONNECTED");
                	currentWiFiAP = "";
                	connectingAvailable = false;
                	if(mWiFiHandler != null)
                		mWiFiHandler.stopVideo(null);
                	// Stops the send loop at its next 50 ms check; the thread object stays until
                	// it ends, and Lw_Send_Data then allows a new one.
                	isStop = true;

                	if(socket != null){
                		if(!socket.isClosed()){
                			socket.close();
                    	}
                	}
                	
                	if(Build.MODEL.equals("SM-G9250")){
                		mContext.displayScreenInBackground();
                	}
                }
	            }  
	        }  
		 }
  };

	public void Socket_Close(){//关闭SOCKET方法
		// Set first so the send loop stops before video and the socket are shut down.
		isStop = true;
		if (mWiFiHandler != null) {
			mWiFiHandler.stopVideo(null);
		}
    	if(socket != null)
			if(!socket.isClosed()){
				socket.close();
	    	}
	}
	
	public void setControlPause(boolean controlPause){//控制暂停方法
		// The send thread keeps running while paused but skips building and sending packets on
		// each tick.
		isControlPause = controlPause;
	}
}
