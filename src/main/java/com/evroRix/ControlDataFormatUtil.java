package com.evroRix;

public class ControlDataFormatUtil {
	public static final int FORMAT_CC33 = 0;
	public static final int FORMAT_AA5561 = 1;
	public static final int FORMAT_6699 = 2;

	static final int maxLeavl = 43;// Left and right
	static final int minLeavl = -43;// Left and right
	static final int maxVertical = 44;// Vertical move
	static final int minVertical = -44;// Vertical move
	static final int maxLLeavl = 47;// Compensation
	static final int minLLeavl = -46;// Compensation
	static final int max = 112;//Up
	static final int middle = 0;//middle
	static final int mid = 64;//Middle value
	static final int min = 14;//DOWN
	

	/**
	 * package control data to proper format
	 * @param ailevalue rolling Value
	 * @param elevvalue pitching value
	 * @param throvalue throttling value
	 * @param rudovalue yawing value
	 * @param flagvalue other function value
	 * @param controlDataFormat the format enum
	 * @return the packaged control data(cmdData)
	 */
	public static byte[] packageControlData(int ailevalue, int elevvalue, int throvalue, int rudovalue, int flagvalue, int controlDataFormat) {
		// An unknown controlDataFormat matches no case, so this returns null and callers must
		// check for it.
		byte[] controlData = null;
		switch (controlDataFormat) 
		{
			// Each format's frame layout: one start byte, the stick bytes, a flag byte, an XOR of
			// the payload bytes, and one end byte.
			case FORMAT_CC33:
				controlData = formatCC33(ailevalue, elevvalue, throvalue, rudovalue, flagvalue);
				break;
			case FORMAT_AA5561:
				controlData = formatAA5561(ailevalue, elevvalue, throvalue, rudovalue, flagvalue);
				break;
			case FORMAT_6699:
				controlData = format6699(ailevalue, elevvalue, throvalue, rudovalue, flagvalue);
				break;
		}
		return controlData;
	}
	
	private static byte[] formatCC33(int ailevalue, int elevvalue, int throvalue, int rudovalue, int flagvalue){
		byte[] SBuf = new byte[8];
		SBuf[0] = (byte) 0xCC;
		SBuf[1] = (byte) ailevalue;
		SBuf[2] = (byte) elevvalue;
		// Masking keeps the throttle's low 8 bits; above 127 the stored byte reads as negative in
		// Java, but the bits on the wire stay the same.
		SBuf[3] = (byte) (throvalue & 0xFF);//It must use 255 !!!In case, the throttle can't larger than 127 
		SBuf[4] = (byte) rudovalue;
		SBuf[5] = (byte) flagvalue;
		// XOR of bytes 1 to 5 only, so the header and end bytes never affect it. Sign extension
		// sets only high bits, and the mask drops them.
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x33;
		return SBuf;
	}
	
	
	private static byte[] formatAA5561(int ailevalue, int elevvalue, int throvalue, int rudovalue, int flagvalue){
		byte[] SBuf = new byte[12];
		SBuf[0] = (byte) 0xAA;
		SBuf[1] = (byte) 0x55;
		SBuf[2] = (byte) 0x61;
		SBuf[3] = (byte) ailevalue;
		SBuf[4] = (byte) elevvalue;
		SBuf[5] = (byte) (throvalue & 0xFF);//It must use 255 !!!In case, the throttle can't larger than 127 
		SBuf[6] = (byte) rudovalue;
		SBuf[7] = (byte) flagvalue;
		SBuf[8] = (byte) ((SBuf[3] ^ SBuf[4] ^ SBuf[5] ^ SBuf[6] ^ SBuf[7]) & 0xFF);
		SBuf[9] = (byte) 0x00;
		SBuf[10] = (byte) 0x33;
		// Java bytes are signed, so the sum runs over values from -128 to 127 before the mask. The
		// low 8 bits still match an unsigned byte sum, because both differ by multiples of 256.
		SBuf[11] = (byte) ((SBuf[0] + SBuf[1] + SBuf[2] + SBuf[3] + SBuf[4] + SBuf[5] + SBuf[6] + SBuf[7] + SBuf[8] + SBuf[9] + SBuf[10]) & 0xFF);
		return SBuf;
	}

	private static byte[] format6699(int ailevalue, int elevvalue, int throvalue, int rudovalue, int flagvalue){
		byte[] SBuf = new byte[8];
		SBuf[0] = (byte) 0x66;
		SBuf[1] = (byte) ailevalue;
		SBuf[2] = (byte) elevvalue;
		SBuf[3] = (byte) (throvalue & 0xFF);//It must use 255 !!!In case, the throttle can't larger than 127 
		SBuf[4] = (byte) rudovalue;
		SBuf[5] = (byte) flagvalue;
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x99;
		return SBuf;
	}
	
	public static byte[] format6699GM(int ailevalue, int elevvalue, int throvalue, int rudovalue, int flagvalue, boolean turnground) 
	{
		byte[] SBuf = new byte[8];
		SBuf[0] = (byte) 0x66;
		SBuf[1] = (byte) ailevalue;
		SBuf[2] = (byte) elevvalue;
		SBuf[3] = (byte) (throvalue & 0xFF);//It must use 255 !!!In case, the throttle can't larger than 127 
		SBuf[4] = (byte) rudovalue;
		// With turnground set, bit 0x40 is ORed into the caller's flags and the other bits are
		// kept.
		SBuf[5] = (byte) (turnground == false?flagvalue: flagvalue | 0x40);
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x99;
		return SBuf;
	}
	
	/**
	 * package control data to proper format
	 * @param ailevalue rolling Value
	 * @param elevvalue pitching value
	 * @param throvalue throttling value
	 * @param rudovalue yawing value
	 * @param Leavl tilt Left and right
	 * @param LLeavl compensation
	 * @param Vertical tilt Vertical
	 * @param turnground Whether turn ground
	 * @param takePhoto Whether take a photo
	 * @param recording Whether record video
	 * @param isLock Whether lock the direction
	 * @return the packaged control data(cmdData) for format GD CC33
	 */
	public static byte[] formatCC33GD(int ailevalue, int elevvalue, int throvalue, int rudovalue, int Leavl, int LLeavl, int Vertical, boolean turnground, boolean takePhoto, boolean recording, boolean isLock) 
	{
		// 1 and 255 are left as they are, so a value at those two extremes gets no tilt offset.
		if(ailevalue != 1 && ailevalue != 255)//isMoveLeavl
		{
			ailevalue = ailevalue - Leavl;//Lean
		}
		if(elevvalue != 1 && elevvalue != 255)//isMoveVertical
		{
			elevvalue = elevvalue - Vertical;//Vertical 
		}
		// Trim offsets are subtracted from the sticks before the offsets are rescaled below.
		// Swapping these steps would subtract the rescaled value instead.
		rudovalue = rudovalue - LLeavl;//Compensation
		
		//Transform the ranges of Leavl,LLeavl,Vertical to from mid to max and from min to mid.
		Leavl = Leavl > 0 ? (0+Leavl)*(max-mid)/maxLeavl+mid : (Leavl-minLeavl)*(mid-min)/(0-minLeavl)+min;
		LLeavl = LLeavl > 0 ? (0+LLeavl)*(max-mid)/maxLLeavl+mid : (LLeavl-minLLeavl)*(mid-min)/(0-minLLeavl)+min;
		Vertical = Vertical > 0 ? (0+Vertical)*(max-mid)/maxVertical+mid : (Vertical-minVertical)*(mid-min)/(0-minVertical)+min;
		
		int flagvalue = 0;
		if(turnground)//Turnground
			flagvalue += 8 + 7;
		if(recording)//Recording
			flagvalue += 32;
		if(takePhoto)//Photo
			flagvalue += 64;
		if(isLock)//Lock
		{
			// Only the values that this chain tests are changed. A value equal to mid+4 (68) or
			// mid+124 (188) matches no branch and is left as it is.
			if(rudovalue > mid+4 && rudovalue < mid+124)
				rudovalue = 128;
			else if(rudovalue < mid+4)
				rudovalue += 60;
			else if(rudovalue > mid+124)
				rudovalue -= 60;
		}
		
		byte[] SBuf = new byte[11];
		SBuf[0] = (byte) 0xCC;
		SBuf[1] = (byte) (throvalue & 0xFF); //throttling value
		SBuf[2] = (byte) rudovalue;//yaw value
		SBuf[3] = (byte) LLeavl;//compensation value
		SBuf[4] = (byte) elevvalue;//pitch value
		SBuf[5] = (byte) ailevalue;//rolling value
		SBuf[6] = (byte) Vertical;//Vertical value 
		SBuf[7] = (byte) Leavl;//lean value
		SBuf[8] = (byte) flagvalue;//Take photo/turn ground/recording
		// Byte 9 is 255 minus the signed sum of bytes 1 to 8, cast to a byte. With a sum of 10, it
		// is 245.
		SBuf[9] = (byte) (255 - ((SBuf[8] + SBuf[7] + SBuf[6] + SBuf[5] + SBuf[4] + SBuf[3] + SBuf[2] + SBuf[1])));//checksum
		SBuf[10] = (byte) 0x33;
		return SBuf;
	}
	
	public static byte[] format6699FLT(int ailevalue, int elevvalue, int throvalue, int rudovalue, int flagvalue) 
	{
		byte[] SBuf = new byte[8];
		SBuf[0] = (byte) 0x66;
		SBuf[1] = (byte) ailevalue;//rolling value
		SBuf[2] = (byte) elevvalue;//pitch value
		SBuf[3] = (byte) (throvalue & 0xFF);//throttling value (It must use 255 !!!In case, the throttle can't larger than 127)
		SBuf[4] = (byte) rudovalue;//yaw value 
		SBuf[5] = (byte) flagvalue;
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x99;
		return SBuf;
	}
	
	
	public static byte[] formatCC33XINXUN(int ailevalue, int elevvalue, int throvalue, int rudovalue, boolean ADFlag, boolean flyBackFlag) 
	{
    	byte flagvalue = 0;
		byte[] SBuf = new byte[8];
		SBuf[0] = (byte) 0xCC;
		SBuf[1] = (byte) ailevalue;//rolling value
		SBuf[2] = (byte) elevvalue;//pitch value
		SBuf[3] = (byte) (throvalue & 0xFF);//throttling value (It must use 255 !!!In case, the throttle can't larger than 127)
		SBuf[4] = (byte) rudovalue;//yaw value 
		if(ADFlag)
			flagvalue = (byte)0x20;
		if(flyBackFlag)//flyback
			flagvalue = (byte)((byte)(flagvalue| (byte)(0x10))|(byte)(0x20));
		SBuf[5] = flagvalue;
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x33;
		return SBuf;
	}
	
	public static byte[] format6699GX_SD_UFO(int ailevalue, int elevvalue, int throvalue, int rudovalue, boolean takePhoto, boolean recording, boolean keepHigh, boolean aKeyLaunch) 
	{
		byte flagvalue = 0;
		byte[] SBuf = new byte[8];
		if(takePhoto)
			flagvalue = (byte)0x08;
		if(recording)
			flagvalue |= 0x10;
		if(keepHigh)
			flagvalue |= 0x04;
		if(aKeyLaunch)
			flagvalue |= 0x02;
		SBuf[0] = (byte) 0x66;
		SBuf[1] = (byte) ailevalue;//rolling value
		SBuf[2] = (byte) elevvalue;//pitch value
		SBuf[3] = (byte) (throvalue & 0xFF);//throttling value (It must use 255 !!!In case, the throttle can't larger than 127)
		SBuf[4] = (byte) rudovalue;//yaw value 
		SBuf[5] = flagvalue;//Take photo/recording/keep high/one key launch
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x99;
		return SBuf;
	}
	
	/*-----------GX_UFO/A_1 AILE Series Export-------*/
	public static byte[] format6699Exploration_UFO(int ailevalue, int elevvalue, int throvalue, int rudovalue, boolean isAdMode, boolean is360TurnAround, boolean isAKeyStop, boolean isAKeyStart, boolean isEmergencyStop) 
	{
		byte flagvalue = 0;
		byte[] SBuf = new byte[8];
		if(is360TurnAround)
			flagvalue = (byte)0x40;
		if(isAKeyStart)
			flagvalue |= 0x02;
		if(isAKeyStop)
			flagvalue |= 0x04;
		if(isEmergencyStop)
			flagvalue |= 0x08;
		if(isAdMode)
			flagvalue |= 0x20;
		SBuf[0] = (byte) 0x66;
		SBuf[1] = (byte) ailevalue;//rolling value
		SBuf[2] = (byte) elevvalue;//pitch value
		SBuf[3] = (byte) (throvalue & 0xFF);//throttling value (It must use 255 !!!In case, the throttle can't larger than 127)
		SBuf[4] = (byte) rudovalue;//yaw value 
		SBuf[5] = flagvalue;
		SBuf[6] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5]) & 0xFF);
		SBuf[7] = (byte) 0x99;
		return SBuf;
	}
	
	/**
	 * GX-UFO/A/E CC33 TA-Series control data format
	 * @param ailevalue Ailerons 0--255
	 * @param elevvalue Elevator 0--255
	 * @param throvalue Throttle 0--255
	 * @param rudovalue Rudder 0--255
	 * @param isCompass compass value
	 * @param compassData compassData
	 * @param isAKeyReturn Return headless
	 * @param is360TurnAround Flip 360
	 * @param isAKeyStop Stop take off or land
	 * @param isAKeyStart take off
	 * @param isEmergencyStop Emergency Stop
	 */
	public static byte[] formatCC33ABE_UFO(int ailevalue, int elevvalue, int throvalue, int rudovalue, boolean isCompass, float compassData ,boolean isAKeyReturn, boolean is360TurnAround, boolean isAKeyStop, boolean isAKeyStart, boolean isEmergencyStop) 
	{
		byte flagvalue = 0;
		byte[] SBuf = new byte[10];
		if(isAKeyStart)
			flagvalue = (byte)0x02;
		if(isAKeyStop)
			flagvalue |= 0x04;
		if(isEmergencyStop)
			flagvalue |= 0x08;
		if(isAKeyReturn)
			flagvalue |= 0x10;
		if(isCompass)
			flagvalue |= 0x20;
		if(is360TurnAround)
			flagvalue |= 0x40;
		// Adding 720 makes any input down to -720 positive before the modulo, so the heading lands
		// in 0..359 and is then reversed. Example: 90.5 becomes 810.5 % 360 = 90.5, cast to 90,
		// giving 269. Below -720 the modulo stays negative and the value can be above 359.
		int oriention = 359 - (int)((compassData + 720) % 360);
		
		SBuf[0] = (byte) 0xCC;
		SBuf[1] = (byte) ailevalue;//rolling value
		SBuf[2] = (byte) elevvalue;//pitch value
		SBuf[3] = (byte) (throvalue & 0xFF);//throttling value (It must use 255 !!!In case, the throttle can't larger than 127)
		SBuf[4] = (byte) rudovalue;//yaw value 
		SBuf[5] = flagvalue;//take off/stop/emergency stop/return/compass/360 flip
		// The heading is sent little-endian in two bytes, low byte first. For 269 this is 0x0D
		// then 0x01.
		SBuf[6] = (byte) ((oriention & 0x000000FF) >> 0);//orientation low byte
		SBuf[7] = (byte) ((oriention & 0x0000FF00) >> 8);//orientation high byte
		// This XOR also covers the two heading bytes, which moves the checksum to index 8 and the
		// end marker to index 9.
		SBuf[8] = (byte) ((SBuf[1] ^ SBuf[2] ^ SBuf[3] ^ SBuf[4] ^ SBuf[5] ^ SBuf[6] ^ SBuf[7]) & 0xFF);
		SBuf[9] = (byte) 0x33;
		return SBuf;
	}
}
