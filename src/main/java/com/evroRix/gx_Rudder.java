/*
 * Draws a two-stick, flight-style touch control over other views. Touches move a left and a right
 * knob and tap trim buttons, and the knob positions become the public channel values throvalue,
 * rudovalue, ailevalue and elevvalue. The host must call init, which sizes the view and loads the
 * bitmaps, and then Set_Rudder, which places the sticks, lays out every hit box on an 800×480
 * reference grid and restores saved trim; hand_flag mirrors that layout. onTouchEvent runs under
 * the activity's lock and routes each pointer to Deal_Left_Rudder, Deal_Right_Rudder or one of six
 * trim handlers. The trim handlers save the trim state through gx_PreferenServer and play a click.
 * Up to three Canvas threads, started in surfaceCreated and stopped through the volatile isStop
 * flag, redraw knobs and trim markers every 20 ms from the same fields the touch code writes.
 */
package com.evroRix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.milerix.gxSelectUFOActivity;
import com.milerix.gx_PreferenServer;
import com.velnozo.R;
import com.gx_toy.media.Media;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class gx_Rudder extends GLSurfaceView implements Drawable.Callback{	
	private boolean photoButtonOn;
	private boolean Reset;
	public int Vertical;
	/**
	 * Static, so every instance shares the last touch point stored by onTouchEvent.
	 */
	static int x = 0;
	static int y = 0;
	private Thread RLeft = null;
	private Thread Bottom = null;
	private Thread BRight = null;
	/**
	 * Static holder for the last point returned by util.UpdatePoint.
	 */
	static Point point = new Point();
	private Bitmap bmp;
	private Bitmap bmrock_R = null;
	private Bitmap bmrock_L = null;
	private Bitmap bmrock_B = null;
	private Bitmap bmrock_BR = null;
	private Bitmap bmrock_BL = null;
	/**
	 * Per-element arrays: index 0 is the left stick, 1 the right stick, 2 the horizontal trim
	 * marker, 3 the vertical trim marker and 4 the rudder trim marker; only indices 0 to 4 are
	 * written.
	 */
	private int[] bmrock_width = new int[10];
	private int[] bmrock_height = new int[10];
	private SurfaceHolder mHolder = null;
	private int Width = 0;
	private int Height = 0;
	private Paint mPaint = null;
	private DisplayMetrics dm = null;  
	private MyRenderer renderer = null;
	/**
	 * Volatile so the draw loops see the value written by surfaceCreated and surfaceDestroyed on
	 * another thread; the position fields they draw from are read without any locking.
	 */
	private volatile boolean isStop = false;
	private int lw_select_index = 0;	    //use for select Background of pic
	/**
	 * Trim step indices centred at 48: cur_index feeds the aileron trim Leavl, mw_index the rudder
	 * trim LLeavl and v_index the elevator trim Vertical.
	 */
	private int cur_index = 48;			
	private int mw_index = 48;
	private int v_index = 48;
	/**
	 * Upper bound for the trim indices; it is 0 until Set_Rudder sets it to 96.
	 */
	private int Max_Dis = 0;
	private int def_index = 16;
	/**
	 * Rest centres of each element in view coordinates, while bmrock_x and bmrock_y hold the
	 * current drawn knob positions.
	 */
	private int[] bmrock_dx = new int[10];
	private int[] bmrock_dy = new int[10];
	private int left_id = -1;		//the id of LeftPic
	private int right_id = -1;		//the id of RightPic
	private int[] bmrock_maxx = new int[10];
	private int[] bmrock_minx = new int[10];	
	private int[] bmrock_miny = new int[10];
	private int[] bmrock_maxy = new int[10];
	public int leftdir = 1;
	public int lrdir = 1;
	/**
	 * Set in Set_Rudder to one eighth of the vertical gap between the two stick centres; it also
	 * acts as the dead-zone radius for knob movement.
	 */
	private int PZ = 30;	//the valid value of the distance offset
	public int ud_num = 0;
	private evroRix util = null;
	public byte byte3 = -120;
	RelativeLayout layout_midpos = null;
	private int viewOffset=128+35;   
	private float scale_width = 0;
	private float scale_height = 0;
	private int Length_R = 0;
	private int Length_R1 = 0;
	private int Length_L = 0;
	private int Length_L1 = 0;
	private int Length_L2 = 0;
	private boolean pointerTouchFlag = false;
	/**
	 * True from ACTION_DOWN until ACTION_UP; extra pointers going down or up do not change it.
	 */
	public boolean hasPointerTouch() {
		return pointerTouchFlag;
	}

	private void setPointerTouchFlag(boolean b) {
		pointerTouchFlag = b;
	}

	/**
	 * Channel centre value; throttle runs from 0 to 255 around it.
	 */
	public final int HALF_THROTTLE_VALUE = 128;
	/**
	 * Channel values kept public for other code to read; throttle starts at 0 and the other three
	 * channels at the centre value 128.
	 */
	public int throvalue = 0;
	public int rudovalue = 128;
	public int elevvalue = 128;
	public int ailevalue = 128;
	public int Gr_rock_x = 0;
	public int Gr_rock_y = 0;
	public int Gr_Flag = 0;
	private int type = 0;
	public int powervalue = 0;
	/**
	 * Trim button zones: 0 and 1 step the horizontal trim down and up, 2 and 3 move the vertical
	 * trim up and down, 4 and 5 step the rudder trim down and up.
	 */
	private int[] maxx = new int[10];
	private int[] minx = new int[10];
	private int[] maxy = new int[10];
	private int[] miny = new int[10];
	/**
	 * When false, touches on the right stick change nothing unless Gr_Flag is odd; SetType
	 * switches it.
	 */
	private	boolean right_manual = true;
	private gx_PreferenServer preferenServer;
	private int offset = 0;    
	private int MoveW = 0;
	private int stride = 0;
	private int[] buf = new int[6];
	public byte ir_value = 0;
	private int lyr = 0;
	private int Flag_Save = 0;
	/**
	 * 1 shows the knobs and markers and enables every touch zone; any other value hides them, and
	 * only the release handling still runs.
	 */
	private int Flag_Show = 1;
	private Media media = null;
	private Media media_middle = null;
	/**
	 * Read from preferences. With 0, stick 0 gives throttle and rudder and stick 1 gives aileron
	 * and elevator; other values put stick 0 at the right-hand coordinates and swap rudder and
	 * aileron between the sticks.
	 */
	private int hand_flag = 0;
	private int circle_diameter = 0;
	private int trim_length = 0;
	private int trim_length2 = 0;
	private gxSelectUFOActivity context = null;
	/**
	 * Code-only constructor: it casts the context to gxSelectUFOActivity and prepares its button
	 * array, but loads no sounds or preferences, registers no holder callback and sets no
	 * renderer.
	 */
	public gx_Rudder(Context context)
	{
		super(context);
		this.context = (gxSelectUFOActivity) context;
		this.context.initButtonsCoordinatesArray();
	}
	
	/**
	 * Inflation constructor: the context must be a gxSelectUFOActivity because it is cast and
	 * later used for the lock, the buttons and the switches. Sizes and bitmaps are set later, in
	 * init.
	 */
	public gx_Rudder(Context context, AttributeSet attrs)
	{
		super(context, attrs);  
		this.context = (gxSelectUFOActivity) context;
		this.context.initButtonsCoordinatesArray();
		this.isStop = false;
		this.setKeepScreenOn(true);	
		media = new Media(context,R.drawable.anjian2);    
		media_middle = new Media(context,R.drawable.anjian4); 
		//get data from sharedpreference
		preferenServer = new gx_PreferenServer(context);
		// buf is replaced by whatever Get_Date returns; Set_Rudder reads indices 0 to 4 from it.
		buf = preferenServer.Get_Date();
		hand_flag = preferenServer.Get_Hand_Flag();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		mHolder = getHolder();
		// Registers this view so surfaceCreated and surfaceDestroyed start and stop the draw
		// threads.
		mHolder.addCallback(this);
		util = new evroRix();
		mPaint = new Paint();
		// Obtain styled attributes from XML
		TypedArray styled = context.obtainStyledAttributes(attrs,
				R.styleable.PageIndex);  
		// Attribute 0 of PageIndex, default 0; surfaceCreated checks it before restarting the two
		// trim marker threads.
		lw_select_index = styled.getInteger(0, 0);
		styled.recycle();
		mPaint.setColor(0xFF0000FF);
		mPaint.setAntiAlias(true);
		
		setFocusable(true);// 确保得到响应的焦点
		setFocusableInTouchMode(true);// 确保可以响应触控事件(UP)
		// The view is placed on top with a transparent format, so only the drawn knobs and markers
		// cover the views below.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		renderer = new MyRenderer();

		// The renderer only sets the viewport; everything visible is drawn by the Canvas threads.
		setRenderer(renderer);
	}	
		
	/**
	 * Must run before Set_Rudder, which relies on Width, Height, circle_diameter and the knob
	 * sizes set here. viewOffsetIn is subtracted from the screen height here and from incoming y
	 * values in Set_Rudder; for example, a 720 px screen with offset 163 gives Height 557.
	 */
	public void init(int viewOffsetIn)
	{
		this.viewOffset = viewOffsetIn;
		this.Width = dm.widthPixels;
		this.Height = dm.heightPixels - this.viewOffset;
		// Each size is divided by itself, so both factors come out as 1.0 for a nonzero size, and
		// the matrix in lw_bitmap_declear applies only its literal factors.
		scale_width = (float)Width / Width;
		scale_height = (float)Height / Height;
		lw_bitmap_declear();
	}
	
	public class MyRenderer implements GLSurfaceView.Renderer
	{
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
		}

		public void onSurfaceChanged(GL10 gl, int w, int h)
		{
			gl.glViewport(0, 0, w, h);
		}

		public void onDrawFrame(GL10 gl)
		{
		}
	}
	
	/**
	 * Only stores the flag; the draw threads and the touch tests read it on their next pass.
	 */
	public void Set_Flag(int flag_show)
	{
		 
		Flag_Show = flag_show;  
	}
	
	private float Data_Percentage = 0.5f;
	/**
	 * Scales stick deflection for aileron and elevator before the centre is added; rudder and
	 * throttle ignore it. The default is 0.5.
	 */
	public void Set_Percentage(float percentage)
	{
		 
		Data_Percentage = percentage;  
	}
	  
	/**
	 * Takes the two stick centres in screen coordinates and builds the whole layout, placing fixed
	 * elements on an 800×480 reference; with Width 1280, for example, the horizontal trim marker
	 * lands at 1280×565/800 = 904. It also resets throttle to 0 and the other channels to 128,
	 * then reapplies the saved trim.
	 */
	public void Set_Rudder(int lx,int ly,int rx,int ry)
	{
		// Moves y into view coordinates, matching Height.
		ly = ly - viewOffset;
		ry = ry - viewOffset;    
		// hand_flag 0 puts lx,ly on stick 0 (throttle) and rx,ry on stick 1; the other mode swaps
		// them and mirrors the trim zones to the opposite side.
		if(hand_flag == 0)
		{
			bmrock_x[0] = bmrock_dx[0] = lx;
			bmrock_y[0] = bmrock_dy[0] = ly;
			lyr = bmrock_dy[0] - 122;
			bmrock_x[1] = bmrock_dx[1] = rx;
			bmrock_y[1] = bmrock_dy[1] = ry;
			// Screens wider than 800 px place the horizontal trim marker and its buttons further
			// right.
			if(Width > 800)
			{
				bmrock_dx[2] = Width * 565 / 800;
				bmrock_dy[2] = Height * 455/ 480;
				
			}
			else {
				bmrock_dx[2] = Width * 523 / 800;
				bmrock_dy[2] = Height * 455/ 480;
			}

			bmrock_dx[3] = Width * 763 / 800;
			// Scaled against the full screen height and then moved back into view coordinates: a
			// 720 px screen with offset 163 gives 720×250/480 − 163 = 212.
			bmrock_dy[3] = (Height+viewOffset) * 250/ 480-viewOffset;
			bmrock_dx[4] = Width * 180 / 800;
			bmrock_dy[4] = Height * 455/ 480;
			// The left stick's hit box extends a full circle_diameter upward from its centre but not
			// downward, since the throttle knob rests at the bottom.
			bmrock_minx[0] = bmrock_dx[0] - circle_diameter/2 * Width / Width;
			bmrock_maxx[0] = bmrock_dx[0] + circle_diameter/2 * Width / Width;
			bmrock_miny[0] = bmrock_dy[0] - circle_diameter * Height / Height;
			bmrock_maxy[0] = bmrock_dy[0];
			bmrock_minx[1] = bmrock_dx[1] - circle_diameter/2 * Width / Width;
			bmrock_maxx[1] = bmrock_dx[1] + circle_diameter/2 * Width / Width;
			bmrock_miny[1] = bmrock_dy[1] - circle_diameter/2 * Height / Height;
			bmrock_maxy[1] = bmrock_dy[1] + circle_diameter/2 * Height / Height;
			// Boxes around the three trim markers; the draw threads use them as redraw areas.
			bmrock_minx[2] = Width * 465 / 800;
			bmrock_maxx[2] = Width * 665 / 800;
			bmrock_miny[2] = Height * 435 / 480;
			bmrock_maxy[2] = Height * 480 / 480;
			bmrock_minx[3] = Width * 730 / 800;
			bmrock_maxx[3] = Width * 800 / 800;
			bmrock_miny[3] = (Height + viewOffset) * 150 / 480 - viewOffset;
			bmrock_maxy[3] = Height * 350 / 480;
			bmrock_minx[4] = Width * 80 / 800;
			bmrock_maxx[4] = Width * 280 / 800;
			bmrock_miny[4] = Height * 435 / 480;
			bmrock_maxy[4] = Height * 480 / 480;
			// Trim button rectangles for the six trim handlers, indexed as described at the minx
			// field.
			if(Width > 800)
			{
				minx[0] = Width * 424 / 800;
				maxx[0] = Width * 478 / 800;
				miny[0] = Height * 410 / 480;
				maxy[0] = Height * 480 / 480;
				minx[1] = Width * 664 / 800;
				maxx[1] = Width * 717 / 800;
				miny[1] = Height * 410 / 480;
				maxy[1] = Height * 480 / 480;				
			}
			else {
				minx[0] = Width * 380 / 800;
				maxx[0] = Width * 433 / 800;
				miny[0] = Height * 410 / 480;
				maxy[0] = Height * 480 / 480;
				minx[1] = Width * 420 / 800;
				maxx[1] = Width * 675 / 800;
				miny[1] = Height * 410 / 480;
				maxy[1] = Height * 480 / 480;	
			}
			minx[2] = Width * 740 / 800;
			maxx[2] = Width * 800 / 800;
			miny[2] = (Height+viewOffset) * 110/ 480 - viewOffset;
			maxy[2] = (Height+viewOffset)* 145 / 480 - viewOffset;
			minx[3] = Width * 740 / 800;
			maxx[3] = Width * 800 / 800;
			miny[3] = (Height+viewOffset) * 355/ 480 - viewOffset;
			maxy[3] = (Height+viewOffset) * 395/ 480 - viewOffset;
			minx[4] = Width * 30 / 800;
			maxx[4] = Width * 80 / 800;
			miny[4] = Height * 410 / 480;
			maxy[4] = Height * 480 / 480;
			minx[5] = Width * 285 / 800;
			maxx[5] = Width * 340 / 800;
			miny[5] = Height * 410 / 480;
			maxy[5] = Height * 480 / 480;		
		}
		else {
						
			bmrock_x[1] = bmrock_dx[1] = lx;
			bmrock_y[1] = bmrock_dy[1] = ly;
			bmrock_x[0] = bmrock_dx[0] = rx;
			bmrock_y[0] = bmrock_dy[0] = ry;
			lyr = bmrock_dy[0] - 122;
			bmrock_dx[2] = Width * 618 / 800;
			bmrock_dy[2] = Height * 455 / 480;
			bmrock_dx[3] = Width * 43 / 800;
			bmrock_dy[3] = (Height + viewOffset) * 250 / 480 - viewOffset;
			bmrock_dx[4] = Width * 238 / 800;
			bmrock_dy[4] = Height * 455/ 480;
			// In this mode each stick box is shrunk by half the knob size on each side.
			bmrock_minx[0] = bmrock_dx[0] - (circle_diameter/2 - bmrock_width[0]/2)* Width / Width;
			bmrock_maxx[0] = bmrock_dx[0] + (circle_diameter/2 - bmrock_width[0]/2)* Width / Width;
			bmrock_miny[0] = bmrock_dy[0] - (circle_diameter - bmrock_height[0]/2)* Height / Height;		
			bmrock_maxy[0] = bmrock_dy[0];
			bmrock_minx[1] = bmrock_dx[1] - (circle_diameter/2 - bmrock_width[1]/2)* Width / Width;
			bmrock_maxx[1] = bmrock_dx[1] + (circle_diameter/2 - bmrock_width[1]/2)* Width / Width;
			bmrock_miny[1] = bmrock_dy[1] - (circle_diameter/2 - bmrock_height[1]/2)* Height / Height;
			bmrock_maxy[1] = bmrock_dy[1] + (circle_diameter/2 - bmrock_height[1]/2)* Height / Height;
			
			bmrock_minx[2] = Width * 510 / 800;
			bmrock_maxx[2] = Width * 710 / 800;
			bmrock_miny[2] = Height * 435 / 480;
			bmrock_maxy[2] = Height * 480 / 480;
			bmrock_minx[3] = Width * 0 / 800;
			bmrock_maxx[3] = Width * 60 / 800;
			bmrock_miny[3] = (Height + viewOffset) * 150 / 480 - viewOffset;
			bmrock_maxy[3] = Height * 350 / 480;
			bmrock_minx[4] = Width * 130 / 800;
			bmrock_maxx[4] = Width * 330 / 800;
			bmrock_miny[4] = Height * 435 / 480;
			bmrock_maxy[4] = Height * 480 / 480;

			minx[0] = Width * 475 / 800;
			maxx[0] = Width * 530 / 800;
			miny[0] = Height * 410 / 480;
			maxy[0] = Height * 480 / 480;
			minx[1] = Width * 710 / 800;
			maxx[1] = Width * 770 / 800; 
			miny[1] = Height * 410 / 480;
			maxy[1] = Height * 480 / 480;	
			minx[2] = Width * 0 / 800;
			maxx[2] = Width * 60 / 800; 
			miny[2] = (Height+viewOffset) * 110/ 480 - viewOffset;
			maxy[2] = (Height+viewOffset)* 145 / 480 - viewOffset;
			minx[3] = Width * 0 / 800;
			maxx[3] = Width * 60 / 800;
			miny[3] = (Height+viewOffset) * 355/ 480 - viewOffset;
			maxy[3] = (Height+viewOffset) * 395/ 480 - viewOffset;
			minx[4] = Width * 80 / 800;
			maxx[4] = Width * 130 / 800;
			miny[4] = Height * 410 / 480;
			maxy[4] = Height * 480 / 480;
			minx[5] = Width * 335 / 800;
			maxx[5] = Width * 390 / 800;
			miny[5] = Height * 410 / 480;
			maxy[5] = Height * 480 / 480;	
		}
		// With stick centres at y 400 and 200 the gap is 200, so PZ = 25, Length_L = Length_R =
		// 200, Length_L1 = 190 and Length_L2 = Length_R1 = 175. Multiplying and dividing by Height
		// or Width leaves each value unchanged.
		PZ = Math.abs(bmrock_dy[0] - bmrock_dy[1]) / 8;         //get the Distance offset
		Length_L = Math.abs(bmrock_dy[0] - bmrock_dy[1]) * this.Height / Height;
		Length_L1 = (Math.abs(bmrock_dy[0] - bmrock_dy[1]) - 10) * this.Height / Height;    //the max length of the vertical distance
		Length_L2 = (Math.abs(bmrock_dy[0] - bmrock_dy[1]) - PZ) * this.Height / Height;
		Length_R = Math.abs(bmrock_dy[0] - bmrock_dy[1]) * Width / Width;    //the length of center to edge 
		Length_R1 = (Math.abs(bmrock_dy[0] - bmrock_dy[1]) - PZ) * Width / Width;
		// With 96 as the bound and 48 as the centre, the handlers keep cur_index in 5..91,
		// mw_index in 2..95 and v_index in 4..92.
		Max_Dis = 96;
		this.def_index = 48;
		throvalue = 0;
		rudovalue = 128;
		elevvalue = 128;
		ailevalue = 128;
		// buf[0..4] supply Flag_Save, Flag_Manual, v_index, cur_index and mw_index, the same order
		// in which the trim handlers pass these values to Save_Date.
		Flag_Save = buf[0];
		cur_index = buf[3];
		Flag_Manual = buf[1];
		mw_index = buf[4];
		v_index = buf[2];
		// Turns the restored indices into signed trim steps, so cur_index 50 gives Leavl 2 and
		// v_index 50 gives Vertical −2. The calls also set the pixel shifts offset, MoveW and
		// stride used by the draw threads.
		Leavl =  (byte) SetOffset(cur_index);
		LLeavl = (byte) SetMoveW(mw_index);
		Vertical = (byte) SetStride(v_index);
	}
	
	public int Leavl = 0;
	public int LLeavl = 0;	
		
	private void lw_bitmap_declear() {

		Matrix matrix = new Matrix();
		// 加载需要操作的图片        
		bmp = BitmapFactory.decodeResource(getResources(),       
				R.drawable.btn_down);  
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight(); 

		// Both stick knobs are drawn at 1.5 times the source image size.
		matrix.postScale(scale_width*3/2, scale_height*3/2); //长和宽放大缩小的比例  

		bmrock_L = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix,
				true);

		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_down);
		

		bmrock_R = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix,   
				true);
		bmp = BitmapFactory.decodeResource(getResources(),  
				R.drawable.sign_trim1);
		// postScale multiplies onto the existing matrix, so each later bitmap inherits every
		// earlier factor. With unit scales, bmrock_B becomes 0.75× in both directions, bmrock_BR
		// 0.75× wide by about 0.94× tall, and bmrock_BL 0.75× by about 0.70×.
		matrix.postScale(scale_width/2, scale_height/2); //长和宽放大缩小的比例          
		bmrock_B = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),          
				bmp.getHeight(), matrix, false);

		bmp = BitmapFactory.decodeResource(getResources(), 

				R.drawable.signmd_trim1); 

		matrix.postScale(scale_width, scale_height*5/4); //长和宽放大缩小的比例
		bmrock_BR = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),          
				bmp.getHeight(), matrix, false);

		bmp = BitmapFactory.decodeResource(getResources(),                 
				R.drawable.sign_trim1);

		matrix.postScale(scale_width, scale_height*3/4); //长和宽放大缩小的比例
		bmrock_BL = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),          
				bmp.getHeight(), matrix, false);
		
		bmp = BitmapFactory.decodeResource(getResources(),                 
				R.drawable.flywaycontrolrange);
		
		// The height of the control-range image sets circle_diameter, which Set_Rudder uses to
		// size the stick hit boxes.
		circle_diameter = bmp.getHeight();
		bmp = BitmapFactory.decodeResource(getResources(),                 
				R.drawable.trim_bg);
		// 91/200 of the trim background size; SetOffset, SetMoveW and SetStride divide these
		// lengths by 47 to get pixels per step. A 200 px background gives 91, which is 1 px per
		// step.
		trim_length = bmp.getWidth()*91/200 * Width / Width;
		bmp = BitmapFactory.decodeResource(getResources(),                 
				R.drawable.trimmd_bg);
		trim_length2 = bmp.getHeight() * 91/200 * Height / Height;		

		// Placeholder knob position until Set_Rudder sets the real centres.
		bmrock_x[0] = bmrock_width[0] = bmrock_L.getWidth();
		bmrock_y[0] = bmrock_height[0] = bmrock_L.getHeight();
		bmrock_width[1] = bmrock_R.getWidth();
		bmrock_height[1] = bmrock_R.getHeight(); 

		bmrock_width[2] = bmrock_B.getWidth();
		bmrock_height[2] = bmrock_B.getHeight();		
		bmrock_width[3] = bmrock_BR.getWidth();
		bmrock_height[3] = bmrock_BR.getHeight();
		bmrock_width[4] = bmrock_BL.getWidth();
		bmrock_height[4] = bmrock_BL.getHeight();
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Clears isStop and starts a draw thread only where none is alive, so a thread still running
	 * from an earlier surface keeps its place. RLeft draws both sticks, Bottom draws the
	 * horizontal and rudder trim markers, and BRight draws the vertical trim marker.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {				
		this.isStop = false;
		if(RLeft == null || !RLeft.isAlive() )
		{
		RLeft = new Thread()
		{ 
			
			@Override  
			public void run()
			{	 
				Canvas canvasR = null;
				
				while (true) {
					if (isStop) {
						break;
					}
					
					try
					{
						Rect rect_1;
						if(hand_flag == 0)
						{
							// The redraw area spans both stick boxes plus one knob size around
							// them and 30 px more above; the hand_flag branch picks which box lies
							// on the left.
							rect_1=new Rect(bmrock_minx[0] - bmrock_width[0], bmrock_miny[0] - bmrock_height[0] - 30,
									bmrock_maxx[1] + bmrock_width[1], bmrock_maxy[0] + bmrock_height[0]);
						} 
						else {
							rect_1=new Rect(bmrock_minx[1] - bmrock_width[1], bmrock_miny[0] - bmrock_height[0] - 30,
									bmrock_maxx[0] + bmrock_width[0], bmrock_maxy[1] + bmrock_height[1]);
						}
						canvasR = mHolder.lockCanvas(rect_1);
						
						// Each frame clears the area to transparent so the previous knob image
						// disappears; when Flag_Show is not 1 the clear still runs, which hides
						// the knobs.
						canvasR.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						mPaint.setColor(Color.CYAN);

						if(Flag_Show == 1)
						{
							canvasR.drawBitmap(bmrock_L, bmrock_x[0] - bmrock_width[0]/2,
									bmrock_y[0] - bmrock_height[0]/2, mPaint);
							canvasR.drawBitmap(bmrock_R, bmrock_x[1] - bmrock_width[1]/2,
									bmrock_y[1] - bmrock_height[1]/2, mPaint);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// The canvas is posted even when drawing threw, so the surface lock is
						// released every frame.
						if (canvasR != null)
						{
							mHolder.unlockCanvasAndPost(canvasR);  
						}
					}  
					try 
					{
						// A 20 ms pause caps each thread at about 50 frames per second.
						Thread.sleep(20);
					} 
					catch (InterruptedException e1) 
					{
						e1.printStackTrace();					
					}			
				}   
			}
		};
		RLeft.start();
		}
		
		
		// Because && binds tighter than ||, this thread is created whenever Bottom is null;
		// lw_select_index matters only when a finished thread would be restarted.
		if(Bottom == null ||!Bottom .isAlive() && lw_select_index == 1)
		{
		Bottom = new Thread()
		{
			
			@Override  
			public void run()
			{
				Canvas canvasB = null;
				while (true) {
					if (isStop) {
						break;
					}
					
					try
					{
						canvasB = mHolder.lockCanvas(new Rect(0,   
								bmrock_miny[2] - bmrock_height[2],
								bmrock_maxx[2] + bmrock_width[2],
								bmrock_maxy[2] + bmrock_height[2]));

						canvasB.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						mPaint.setColor(Color.CYAN);
						if(Flag_Show == 1)
						{
							// offset and MoveW are the horizontal shifts that SetOffset and
							// SetMoveW derive from the trim indices.
							canvasB.drawBitmap(bmrock_B, bmrock_dx[2] - bmrock_width[2]/2 + offset,
									bmrock_dy[2] - bmrock_height[2]/2, mPaint);
							canvasB.drawBitmap(bmrock_BL, bmrock_dx[4] - bmrock_width[4]/2 + MoveW,
									bmrock_dy[4] - bmrock_height[4]/2, mPaint);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						if (canvasB != null)
						{  
							mHolder.unlockCanvasAndPost(canvasB); 
						}
					}
					try
					{
						Thread.sleep(20);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();					
					}			
				}
			}
		};
		Bottom.start();
		}
		
		// Same precedence as for Bottom: a null BRight always starts, and lw_select_index applies
		// only to a restart.
		if(BRight == null || !BRight.isAlive() && lw_select_index == 1)
		{
		BRight = new Thread()
		{  
			
			@Override
			public void run()
			{					
				Canvas canvasBR = null;
				while (true)
				{
					if (isStop)
					{
						break;
					}
					
					try
					{
						// The top edge also subtracts viewOffset, which widens the cleared area
						// upward beyond the marker.
						canvasBR = mHolder.lockCanvas(new Rect(bmrock_minx[3] - bmrock_width[3],   
								bmrock_miny[3] - bmrock_height[3] - viewOffset,
								bmrock_maxx[3] + bmrock_width[3],    
								bmrock_maxy[3] + bmrock_height[3]));
						canvasBR.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						mPaint.setColor(Color.CYAN);
						if(Flag_Show == 1)
						{
							// stride moves the vertical marker down for positive trim steps.
							canvasBR.drawBitmap(bmrock_BR, bmrock_dx[3] - bmrock_width[3]/2,
									bmrock_dy[3] - bmrock_height[3]/2 + stride , mPaint);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						if (canvasBR != null)
						{
							mHolder.unlockCanvasAndPost(canvasBR); 
						}
					}
					try
					{
						Thread.sleep(20);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();					
					}			
				}
			}
		};
		BRight.start();
		}
		
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Only raises the flag; each thread leaves its loop at the next check, after its current
		// frame and sleep.
		this.isStop = true;
	}

	/**
	 * Current knob positions, moved by the Deal methods and read by the draw threads.
	 */
	private int[] bmrock_x = new int[10];	// the coordinate locate of the circular
	private int[] bmrock_y = new int[10]; 
	/**
	 * Here it is only restored from buf and passed on to Save_Date.
	 */
	private int Flag_Manual = 0;

	/**
	 * Touch dispatch. Press cases test the stick boxes and trim zones, move cases drive the
	 * claimed sticks, and release cases recentre sticks; every event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Serialises touch handling with any other code that synchronises on the activity's lock
		// object.
		synchronized (context.lock) {
		int count =  event.getPointerCount();
		// Pointer index taken from the action's index bits; for ACTION_DOWN and ACTION_MOVE it is
		// 0.
		int pointId = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
		// The switch compares the whole action value, index bits included, so each pointer index
		// has its own press and release case.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setPointerTouchFlag(true); 
			x = (int) event.getX(pointId);          // get the coordinate of the touching points
			y = (int) event.getY(pointId);			
			
			// Stick boxes use inclusive bounds and are tested separately, so if two boxes overlap
			// a point in both grabs both sticks.
			if (x <= bmrock_maxx[0] && x >= bmrock_minx[0] && y <= bmrock_maxy[0]
					&& y >= bmrock_miny[0] && Flag_Show == 1)     //to get the circle range         
			{
				left_id = pointId;
				Deal_Left_Rudder(x, y, true);
			}
			
			if (x >= bmrock_minx[1] && x <= bmrock_maxx[1] && y >= bmrock_miny[1] && y <= bmrock_maxy[1] && Flag_Show == 1) 
			{
				right_id = pointId;	
				Deal_Right_Rudder(x, y, right_manual);	
			}
			 
			// Trim zones use strict bounds and are only tested on presses, never on ACTION_MOVE,
			// so a held finger moves a trim by exactly one step.
			if (x > minx[0] && x < maxx[0]      //left_left
					&& y < maxy[0] 
					&& y > miny[0] && Flag_Show == 1)
			{
				Deal_Left_Wt();
			}
			if (x > minx[1] && x < maxx[1]    //right_right
					&& y < maxy[1] 
					&& y > miny[1] && Flag_Show == 1)
			{
				Deal_Right_Wt();
			}
			if (x > minx[2] && x < maxx[2]
					&& y < maxy[2]      //left_top
					
					&& y > miny[2] && Flag_Show == 1)
			{
				Deal_UpWard_wt();
			}
			if (x > minx[3] && x < maxx[3]   //left_down
					&& y < maxy[3] 
					&& y > miny[3] && Flag_Show == 1)
			{
				Deal_UpDown_wt();
			}
			if (x > minx[4] && x < maxx[4]       //right_left(wt)
					&& y < maxy[4] 
					&& y > miny[4] && Flag_Show == 1)
			{
				Deal_Left_ML();
			}
			if (x > minx[5] && x < maxx[5]   //right_right
					&& y < maxy[5] 
					&& y > miny[5] && Flag_Show == 1)
			{
				 Deal_Right_ML();
			}
			break;
			
        // 多点的动作
		case MotionEvent.ACTION_POINTER_DOWN: 
			// Plain ACTION_POINTER_DOWN equals the value for pointer index 0. Indices 1 and 2
			// arrive through the _2 and _3 cases below, and higher indices fall to default.
			x = (int) event.getX(pointId);
			y = (int) event.getY(pointId);

			if (x <= bmrock_maxx[0] && x >= bmrock_minx[0] //on the Left	
					&& y <= bmrock_maxy[0] && y >= bmrock_miny[0] && Flag_Show == 1) // to get the circle range         
			{
				left_id = pointId;  
				Deal_Left_Rudder(x , y, true);
			}
			
			if (x >= bmrock_minx[1] && x <= bmrock_maxx[1] //on the right    
						&& y >= bmrock_miny[1] && y <= bmrock_maxy[1] && Flag_Show == 1)     //to get the circle range    
			{ 
				right_id = pointId;
				Deal_Right_Rudder(x , y, right_manual);

			}
			 
			if (x > minx[0] && x < maxx[0]      //left_left
					&& y < maxy[0] 
					&& y > miny[0] && Flag_Show == 1)
			{
				Deal_Left_Wt();
			}
			if (x > minx[1] && x < maxx[1]    //right_right
					&& y < maxy[1] 
		 
					&& y > miny[1] && Flag_Show == 1)
			{
				Deal_Right_Wt();
			}
			if (x > minx[2] && x < maxx[2]
					&& y < maxy[2]      //left_top
					&& y > miny[2] && Flag_Show == 1)
			{
				Deal_UpWard_wt();
			}
			if (x > minx[3] && x < maxx[3]   //left_down
					&& y < maxy[3] 
					&& y > miny[3] && Flag_Show == 1)
			{
				Deal_UpDown_wt();
			}
			if (x > minx[4] && x < maxx[4]       //right_left(wt)
					&& y < maxy[4] 
					&& y > miny[4] && Flag_Show == 1)
			{
				Deal_Left_ML();
			}
			if (x > minx[5] && x < maxx[5]   //right_right
					&& y < maxy[5] 
					&& y > miny[5] && Flag_Show == 1)
			{
				Deal_Right_ML();
			}
			break;

		// Ends the gesture. The left knob returns to its centre x but keeps its height, so
		// throttle holds, while the right knob recentres when right_manual is set or Gr_Flag is
		// odd.
		case MotionEvent.ACTION_UP: 
			setPointerTouchFlag(false);
			for (int i = 0; i < count; i++)
			{
				bmrock_x[0] = bmrock_dx[0];
				Deal_Left_Rudder(bmrock_dx[0], bmrock_y[0], true);
				ud_num = 0;
				if (right_manual == true)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
				}
				if (this.Gr_Flag % 2 == 1)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					this.Deal_Right_Rudder(bmrock_x[1], bmrock_y[1], true);
				}
 
				left_id = -1 ;
				right_id = -1; 
				Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], this.right_manual); 
				// With the activity's lock switch on, release also drops throttle to 0 and moves
				// the knob to the matching rest height.
				if (context.isLockSwitch()) {
					throvalue = 0;
					updateThrottleDobber();
				 }
			}
			break;

		// Every pointer is checked on each move. A pointer inside a stick box claims that stick,
		// and a pointer that already holds a stick keeps driving it after it leaves the box, as
		// long as its index stays the same.
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < count; i++)
			{
				x = (int) event.getX(i);
				y = (int) event.getY(i);

				if (x > bmrock_minx[0] && x <= bmrock_maxx[0]   //on the left Pic   
						&& y >= bmrock_miny[0] && y <= bmrock_maxy[0] && Flag_Show == 1)
				{

					left_id = i;
				}

				if (x > bmrock_minx[1] && x <= bmrock_maxx[1]
						&& y >= bmrock_miny[1] && y <= bmrock_maxy[1] && Flag_Show == 1)//on the right Pic
				{
					right_id = i;
				}

				if (left_id == i)
				{
					Deal_Left_Rudder(x , y, true);

				}
				if (right_id == i)
				{
					// Odd Gr_Flag forces input on even when right_manual is off.
					if (Gr_Flag % 2 == 1)
					{
						Deal_Right_Rudder(x, y, true);
					}
					else
					{    
						Deal_Right_Rudder(x, y, right_manual);
					}
				}
			}
			break;
		
		// Reached only for pointer index 0 going up while other pointers stay down; it releases
		// whichever stick that index held.
		case MotionEvent.ACTION_POINTER_UP:

			if (left_id == pointId)  // pointId is current index 
			{	bmrock_x[0] = bmrock_dx[0];		
				ud_num = 0;
				Deal_Left_Rudder(bmrock_dx[0], bmrock_y[0], true);
				left_id = -1;
				// byte3 is set back to its starting value only in this case.
				byte3 = -120;
				if (context.isLockSwitch()) {
					throvalue = 0;
					updateThrottleDobber();
				}
			 
			}
			if (right_id == pointId)
			{
				right_id = -1;
				if (right_manual == true)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], this.right_manual);
				}
				
				if (this.Gr_Flag % 2 == 1)				
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					this.Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], true);
				}
				// lrdir is set to 128 only here, while leftdir returns to 1 in all three
				// pointer-up cases.
				this.lrdir = 128;
				this.leftdir = 1;
			}

			break;
			
		// Same tests as the other press cases, for pointer index 1.
		case MotionEvent.ACTION_POINTER_2_DOWN: 
			x = (int) event.getX(pointId);
			y = (int) event.getY(pointId);
 
			if (x <= bmrock_maxx[0] && x >= bmrock_minx[0]     //to Judge whether on the Left
					&& y <= bmrock_maxy[0] && y >= bmrock_miny[0] && Flag_Show == 1) 
			{
				left_id = pointId;  
				Deal_Left_Rudder(x , y, true);
			}
			
			if (x >= bmrock_minx[1] && x <= bmrock_maxx[1] //on the right    
					&& y >= bmrock_miny[1] && y <= bmrock_maxy[1] && Flag_Show == 1) 
			{
				right_id = pointId;
				Deal_Right_Rudder(x , y, right_manual);
			}
			
			if (x > minx[0] && x < maxx[0]
					&& y < maxy[0] 
					&& y > miny[0] && Flag_Show == 1)
			{
				Deal_Left_Wt();
			}
			if (x > minx[1] && x < maxx[1]
					&& y < maxy[1] 
		 
					&& y > miny[1] && Flag_Show == 1)
			{
				Deal_Right_Wt();
			}
			if (x > minx[2] && x < maxx[2]
					&& y < maxy[2]      //left_top
					
					&& y > miny[2] && Flag_Show == 1)
			{
				Deal_UpWard_wt();
			}
			if (x > minx[3] && x < maxx[3]   //left_down
					&& y < maxy[3] 
					&& y > miny[3] && Flag_Show == 1)
			{
				Deal_UpDown_wt();
			}
			if (x > minx[4] && x < maxx[4]       //right_left(wt)
					&& y < maxy[4] 
					&& y > miny[4] && Flag_Show == 1)
			{
				Deal_Left_ML();
			}
			if (x > minx[5] && x < maxx[5]   //right_right
					&& y < maxy[5] 
					&& y > miny[5] && Flag_Show == 1)
			{

				Deal_Right_ML();
			}

			break; 

		case MotionEvent.ACTION_POINTER_2_UP:

			// Lifting pointer index 1 or 2 also turns off the photo button if it was on.
			setPhotoButtonOff();
			
			if (left_id == pointId)  // pointId is current index
			{	bmrock_x[0] = bmrock_dx[0];
				ud_num = 0;
				Deal_Left_Rudder(bmrock_dx[0], bmrock_y[0], true);
				left_id = -1;
				if (context.isLockSwitch()) {
					throvalue = 0;
					updateThrottleDobber();
				 }
			}
			if (right_id == pointId)
			{
				right_id = -1;
				if (right_manual == true)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], this.right_manual); 
				}
				if (this.Gr_Flag % 2 == 1)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					this.Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], true);
				}
				
				this.leftdir = 1;
			}

			break;

		case MotionEvent.ACTION_POINTER_3_DOWN:
			x = (int) event.getX(pointId);
			y = (int) event.getY(pointId);

			if (x <= bmrock_maxx[0] && x >= bmrock_minx[0]     //to Judge whether on the Left
					&& y <= bmrock_maxy[0] && y >= bmrock_miny[0] && Flag_Show == 1) 
			{
				left_id = pointId;  
				Deal_Left_Rudder(x , y, true);
			}
			
			if (x >= bmrock_minx[1] && x <= bmrock_maxx[1] //on the right    
					&& y >= bmrock_miny[1] && y <= bmrock_maxy[1] && Flag_Show == 1) 
			{
				right_id = pointId;
				Deal_Right_Rudder(x , y, right_manual);
			}
			
			if (x > minx[0] && x < maxx[0]
					&& y < maxy[0] 
					&& y > miny[0] && Flag_Show == 1)
			{
				Deal_Left_Wt();
			}
			if (x > minx[1] && x < maxx[1]
					&& y < maxy[1] 
					&& y > miny[1] && Flag_Show == 1)
			{
				Deal_Right_Wt();
			}
			if (x > minx[2] && x < maxx[2]
					&& y < maxy[2]      //left_top
					&& y > miny[2] && Flag_Show == 1)
			{
				Deal_UpWard_wt();
			}
			if (x > minx[3] && x < maxx[3]   //left_down
					&& y < maxy[3] 
					&& y > miny[3] && Flag_Show == 1)
			{
				Deal_UpDown_wt();
			}
			if (x > minx[4] && x < maxx[4]       //right_left(wt)
					&& y < maxy[4] 
					&& y > miny[4] && Flag_Show == 1)
			{
				Deal_Left_ML();
			}
			if (x > minx[5] && x < maxx[5]   //right_right
					&& y < maxy[5] 
					&& y > miny[5] && Flag_Show == 1)
			{
				Deal_Right_ML();
			}

			break;

		case MotionEvent.ACTION_POINTER_3_UP:

			setPhotoButtonOff();
			
			if (left_id == pointId)  // pointId is current index
			{	bmrock_x[0] = bmrock_dx[0];
				ud_num = 0;
				Deal_Left_Rudder(bmrock_dx[0], bmrock_y[0], true);
				left_id = -1;
				if (context.isLockSwitch()) {
					throvalue = 0;
					updateThrottleDobber();
				}
			}
			if (right_id == pointId)
			{
				right_id = -1;
				if (right_manual == true)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], this.right_manual); 
				}
				if (this.Gr_Flag % 2 == 1)
				{
					bmrock_x[1] = bmrock_dx[1];
					bmrock_y[1] = bmrock_dy[1];
					this.Deal_Right_Rudder(bmrock_dx[1], bmrock_dy[1], true);
				}
				
				this.leftdir = 1;
			}

			break;

		default:
			break;
		}
		return true;
		}
	}

	/**
	 * Calls the activity only when photoButtonOn was set by Deal_Function_Buttons_Touch, then
	 * clears the flag, so repeat calls do nothing.
	 */
	void setPhotoButtonOff() {
		if (this.photoButtonOn) {
			context.setPhotoButtonOff();
			this.photoButtonOn = false;
		}
	}

	/**
	 * Refreshes the activity's button rectangles, then checks rows 0, 1, 5 and 3 in that order,
	 * each laid out as [minX, maxX, minY, maxY] with inclusive edges; only the first match fires.
	 * Only the photo button records state, so that setPhotoButtonOff can turn it off later.
	 */
	private void Deal_Function_Buttons_Touch(int x2, int y2) {
		context.getButtonsCoordinate();
		if (x2 >= context.coordinates[0][0]
				&& x2 <= context.coordinates[0][1]
				&& y2 >= context.coordinates[0][2]
				&& y2 <= context.coordinates[0][3]) {
			context.setPhotoButtonOn();
			this.photoButtonOn = true;
			context.Lw_Deal_Photo();
		} else if (x2 >= context.coordinates[1][0]
				&& x2 <= context.coordinates[1][1]
				&& y2 >= context.coordinates[1][2]
				&& y2 <= context.coordinates[1][3]) {
			context.Lw_Deal_Video();
		} else if (x2 >= context.coordinates[5][0]
				&& x2 <= context.coordinates[5][1]
				&& y2 >= context.coordinates[5][2]
				&& y2 <= context.coordinates[5][3]) {
			context.Lw_deal_Flag();
		} else if (x2 >= context.coordinates[3][0]
				&& x2 <= context.coordinates[3][1]
				&& y2 >= context.coordinates[3][2]
				&& y2 <= context.coordinates[3][3]) {
			context.Lw_Deal_Gra();
		}
	}
	
	//decrease the horizontal trim
	private void Deal_Left_Wt() 
	{
		// One step down with a floor of 5, so 48 becomes 47 and Leavl becomes −1.
		cur_index --;
		if (cur_index <= 5)
		{
			cur_index = 5;
		}
		Leavl = (byte) SetOffset(cur_index);
		// An odd Flag_Save means saving is on, so every step is stored at once together with the
		// other two indices.
		if (Flag_Save % 2 == 1)
		{
			preferenServer.Save_Date(Flag_Save, this.Flag_Manual, this.v_index, this.cur_index, this.mw_index);
		}
		// Landing on 48, the centre, plays the second sound and any other step plays the first,
		// which gives an audible cue at neutral.
		if (cur_index == 48)
		{
			media_middle.Play();
		}
		else
		{
			media.Play();
		}
	}
	//increase the horizontal trim
	private void Deal_Right_Wt() 
	{

		cur_index ++;
		// With Max_Dis 96, reaching 92 snaps back to 91, so Leavl peaks at 43.
		if (cur_index >= Max_Dis - 4)
		{
			cur_index = Max_Dis -5;
		}

		Leavl = (byte) SetOffset(cur_index);
		if (Flag_Save % 2 == 1)
		{
			preferenServer.Save_Date(Flag_Save, this.Flag_Manual, this.v_index, this.cur_index, this.mw_index);
		}
		if (cur_index == 48)
		{
			media_middle.Play();
		}
		else
		{
			media.Play();
		}
	}
	//decrease the rudder trim
	private void Deal_Left_ML() 
	{
		// The floor of 2 puts LLeavl at −46 at most.
		mw_index --;
		if (mw_index <= 2)
		{
			mw_index = 2;
		}
		LLeavl =  (byte) SetMoveW(mw_index);
		if (Flag_Save % 2 == 1)
		{
			preferenServer.Save_Date(Flag_Save, this.Flag_Manual, this.v_index, this.cur_index, this.mw_index);			
		}
		if (mw_index == 48)
		{
			media_middle.Play();
		}
		else
		{
			media.Play();
		}
	}

	//increase the rudder trim
	private void Deal_Right_ML() 
	{
		mw_index ++;		
		// Reaching 96 snaps back to 95, so LLeavl ranges from −46 to 47.
		if (mw_index >= Max_Dis)
		{
			mw_index = Max_Dis -1;
		}
		LLeavl = (byte) SetMoveW(mw_index);
		if (Flag_Save % 2 == 1)
		{
			preferenServer.Save_Date(Flag_Save, this.Flag_Manual, this.v_index, this.cur_index, this.mw_index);
		}
		if (mw_index == 48)
		{
			media_middle.Play();
		}
		else
		{
			media.Play();
		}
	}
	//move the vertical trim upward
	private void Deal_UpWard_wt() 
	{
		Log.e("", "Deal_UpWard_wt");
		// Lowering v_index raises Vertical, since SetStride returns def_index − v_index; 47 gives
		// +1, and the floor of 4 gives +44.
		v_index --;
		if (v_index <= 4)
		{
			v_index = 4;
		}
		Vertical = (byte) SetStride(v_index);
		if (Flag_Save % 2 == 1)
		{
			preferenServer.Save_Date(Flag_Save, this.Flag_Manual, this.v_index, this.cur_index, this.mw_index);
		}
		if (v_index == 48)
		{
			media_middle.Play();
		}
		else
		{
			media.Play();
		}
	}

	//move the vertical trim downward
	private void Deal_UpDown_wt() 
	{
		Log.e("", "Deal_UpDown_wt");
		// The ceiling of 92 gives Vertical −44 and moves the marker down.
		v_index ++;
		if (v_index >= Max_Dis - 4)
		{
			v_index = Max_Dis - 4;
		}
		Vertical = (byte)SetStride(v_index);
		if (Flag_Save % 2 == 1)
		{
			preferenServer.Save_Date(Flag_Save, this.Flag_Manual, this.v_index, this.cur_index, this.mw_index);
		}
		if (v_index == 48)
		{
			media_middle.Play();
		}
		else
		{
			media.Play();
		}
	}

	/**
	 * stride is the vertical marker's pixel shift: (index − def_index) steps times trim_length2/47
	 * pixels, so index 50 with trim_length2 94 gives 4 px.
	 */
	public int SetStride(int index)
	{
		stride = (index - def_index) * (trim_length2/47) ;
		// The return value uses the v_index field, not index, and its sign is the reverse of
		// SetMoveW and SetOffset.
		return this.def_index - (v_index);
	}
	
	/**
	 * MoveW is (index − def_index) × trim_length/47 pixels. The return value is read from the
	 * mw_index field, so it matches index only when the caller passes mw_index, as every caller
	 * here does.
	 */
	public int SetMoveW(int index)
	{
		MoveW = (index - def_index) * (trim_length/47);
		 return mw_index - this.def_index;
	}
	
	public int SetOffset(int index)
	{ 
		// Same scheme as SetMoveW for the horizontal trim marker; the returned step comes from the
		// cur_index field.
		offset = (index - def_index) * (trim_length/47);		
		 return cur_index - this.def_index;
	}
	
	//computes the throttle and the rudder or aileron value from the left stick
	private void Deal_Left_Rudder(int lx, int ly, boolean apply_input)
	{
		// The knob's distance is measured from the left centre x and the right centre y,
		// bmrock_dy[1], so the throttle midpoint sits level with the right stick. With apply_input
		// false nothing changes.
		if (apply_input)
		{ 
			// When util.Length reaches Length_L, the knob takes the point that UpdatePoint returns
			// for that radius; otherwise it follows the raw touch.
			if (util.Length(lx, ly, bmrock_dx[0], bmrock_dy[1]) >= Length_L)    //first distance on Length when Left Pic
			{
				point = util.UpdatePoint(lx, ly, bmrock_dx[0], bmrock_dy[1], Length_L);
				// Horizontal dead zone: an x within PZ of centre snaps to the centre. Height is
				// never snapped, so throttle stays continuous.
				if (Math.abs(point.x - bmrock_dx[0]) > PZ)
				{				
					
					bmrock_x[0] = point.x;
				}
				else 
				{
					bmrock_x[0] = bmrock_dx[0];       //the left pic won't move in x
				}
			   bmrock_y[0] = point.y;
				
			}
			else										//second distance on undo Length 
			{
				if (Math.abs(lx - bmrock_dx[0]) > PZ) 
				{
					bmrock_x[0] = lx;
				}
				else
				{
					bmrock_x[0] = bmrock_dx[0];
				}
				
				bmrock_y[0] = ly;
			}

			if (hand_flag == 0)
			{

				// Rudder comes from x, with PZ removed so output starts at 0 at the dead-zone
				// edge: 100 px right with PZ 25 and Length_L2 175 gives 75×80/175 = 34.
				if (bmrock_x[0] - bmrock_dx[0] >= PZ)
					rudovalue = ( bmrock_x[0] - bmrock_dx[0] - PZ) * 80/Length_L2;
				else if( bmrock_dx[0] - bmrock_x[0] >= PZ)
					rudovalue = ( bmrock_x[0] - bmrock_dx[0] + PZ) * 80/Length_L2;
				else
					rudovalue = 0;	
			} 
			else 
			{  
				// Odd Gr_Flag pins the knob to centre x and leaves ailevalue unchanged.
				if (Gr_Flag % 2 == 1)					
				{
					bmrock_x[0] = bmrock_dx[0];
				}
				else
				{
					if (Math.abs(bmrock_x[0] - bmrock_dx[0]) > PZ)  
					{
						if (bmrock_x[0] > bmrock_dx[0])
						{
							 // Data_Percentage scales the raw value, so 34 becomes 17 at the
							 // default 0.5.
							 ailevalue = (bmrock_x[0] - bmrock_dx[0] - PZ)* 80/	Length_R1;  
							 ailevalue = (int) (ailevalue * this.Data_Percentage);
						}
							else
						{
							 ailevalue = (bmrock_x[0] - bmrock_dx[0] + PZ) * 80/Length_R1;  
							 ailevalue = (int) (ailevalue * this.Data_Percentage);
						}
					}
					else
					{
						// This branch is reached only after x was snapped to centre, so it yields
						// 0.
						ailevalue = (bmrock_x[0] - bmrock_dx[0]) * 80/Length_R1;
						ailevalue = (int) (ailevalue * this.Data_Percentage);
					}		
				}
			}
			
			// Throttle is 0 within 10 px of bmrock_maxy[0], which is the left stick's rest centre.
			// Otherwise it is 128 plus the height above bmrock_dy[1], scaled by 128/Length_L1.
			if (Math.abs(bmrock_maxy[0] - bmrock_y[0]) <= 10)
			{
				throvalue = 0;
			}
			else if (bmrock_y[0] == bmrock_dy[1])
			{
				throvalue = HALF_THROTTLE_VALUE;
			}
			else if (bmrock_y[0] > bmrock_dy[1])
			{   
				// With bmrock_dy[1] 200 and Length_L1 190, a knob at 300 gives −100×128/190 = −67,
				// so 61, and a knob at 50 gives 101, so 229.
				throvalue =  (bmrock_dy[1] - bmrock_y[0]) * HALF_THROTTLE_VALUE / Length_L1 + HALF_THROTTLE_VALUE;
			}
			else if (bmrock_y[0] < bmrock_dy[1])
			{
				throvalue =  (bmrock_dy[1] - bmrock_y[0]) * HALF_THROTTLE_VALUE / Length_L1  + HALF_THROTTLE_VALUE;      
			}
			if (throvalue > 255)
			{
				throvalue = 255;
			}
			
			if(this.hand_flag == 0)
			{
				 // Adds the centre and the rudder trim, for example 34 + 128 + 0 = 162; this sum
				 // is not masked with 0xff.
				 this.rudovalue = this.rudovalue + HALF_THROTTLE_VALUE + LLeavl;
			}
			else
			{
				// Centre and trim are added to the aileron only when Gr_Flag is exactly 0.
				if  (Gr_Flag == 0)
				{ 
					ailevalue = ailevalue + HALF_THROTTLE_VALUE + Leavl;
				}
			}
		}
	}
	
	//computes the aileron/elevator (or rudder) values from the right stick
	private void Deal_Right_Rudder(int rx, int ry, boolean apply_input)
	{	
		// The right knob follows the touch within Length_R of its centre, and unlike the left
		// stick both of its axes have the PZ dead zone.
		if (apply_input)
		{
			if (util.Length(rx, ry, bmrock_dx[1], bmrock_dy[1]) >= Length_R)
			{
				point = util.UpdatePoint(rx, ry, bmrock_dx[1], bmrock_dy[1], Length_R);
				if (Math.abs(point.x - bmrock_dx[1]) > PZ)
				{
					bmrock_x[1] = point.x;
				}
				else 
				{
					bmrock_x[1] = bmrock_dx[1];
				}

				if (Math.abs(point.y - bmrock_dy[1]) > PZ) 
				{
					bmrock_y[1] = point.y;
				}
				else
				{
					bmrock_y[1] = bmrock_dy[1];
				}
			}
			else 
			{
				if (Math.abs(rx - bmrock_dx[1]) > PZ)
				{
					bmrock_x[1] = rx;
					
				}
				else
				{
					bmrock_x[1] = bmrock_dx[1]; 
				}
				
				if (Math.abs(ry - bmrock_dy[1]) > PZ) 
				{
					bmrock_y[1] = ry;
				}
				else
				{
					bmrock_y[1] = bmrock_dy[1];
				}

			}
			if (hand_flag == 0)
			{
				// hand_flag 0: x is the aileron, scaled over Length_R1 with PZ removed, the same
				// way as the left stick's aileron in the other mode.
				if (Math.abs(bmrock_x[1] - bmrock_dx[1]) > PZ)  
				{
					if(bmrock_x[1] > bmrock_dx[1])
					{
						 ailevalue = (bmrock_x[1] - bmrock_dx[1] - PZ) * 80/ Length_R1;
						 ailevalue = (int) (ailevalue * this.Data_Percentage);
					}
					else
					{
						 ailevalue = (bmrock_x[1] - bmrock_dx[1] + PZ) * 80/Length_R1;
						 ailevalue = (int) (ailevalue * this.Data_Percentage);
					}
				}
				else
				{
					 // x was snapped to centre for this case, so the value is 0.
					 ailevalue = (bmrock_x[1] - bmrock_dx[1]) * 80/Length_R1;
					 ailevalue = (int) (ailevalue * this.Data_Percentage);
				}

			}
			else
			{
				// In the other mode x is the rudder, scaled like the left stick's rudder.
				if (bmrock_x[1] - bmrock_dx[1] >= PZ)
					rudovalue = ( bmrock_x[1] - bmrock_dx[1] - PZ) * 80/Length_L2;
				else if( bmrock_dx[1] - bmrock_x[1] >= PZ)
					rudovalue = ( bmrock_x[1] - bmrock_dx[1] + PZ) * 80/Length_L2;
				else
					rudovalue = 0;	
			}

				// Odd Gr_Flag pins the knob's y to centre and skips the elevator, while the centre
				// and rudder trim are added to rudovalue here.
				if (this.Gr_Flag % 2 == 1)
				{
					bmrock_y[1] = bmrock_dy[1];
					 // Because & has lower precedence than +, the whole sum is masked to 0..255,
					 // so a sum of 260 would wrap to 4.
					 this.rudovalue = this.rudovalue + HALF_THROTTLE_VALUE + LLeavl & 0xff;
				}
				else
				{
					if (Math.abs(bmrock_y[1] - bmrock_dy[1]) > PZ)  
					{
						if(bmrock_y[1] > bmrock_dy[1])
						{
						// The sign is flipped because screen y grows downward: a knob 100 px above
						// centre with PZ 25 and Length_R1 175 gives 34, and 17 at the default
						// percentage.
						elevvalue =  -((bmrock_y[1] - bmrock_dy[1] - PZ) * 80/	Length_R1);
						elevvalue = (int) (elevvalue * this.Data_Percentage);
						}
						else
						{
							elevvalue = - ((bmrock_y[1] - bmrock_dy[1] + PZ) * 80/	Length_R1);
							elevvalue = (int) (elevvalue * this.Data_Percentage);
							
							if(bmrock_dy[1] - bmrock_y[1] > Length_R1/2)
							{
							}
						}   
					}
					else
					{
						// y was snapped to centre for this case, so the value is 0.
						elevvalue = (bmrock_dy[1] - bmrock_y[1]) * 80/	Length_R1;
						elevvalue = (int) (elevvalue * this.Data_Percentage);
					}
					 // With getTurnaround360Enable on, a raw touch at least 7/8 of Length_R out
					 // sideways and within 1/8 of it vertically forces the aileron to an end
					 // value: 1 on the left, 255 on the right. With Length_R 200 this means |dx| ≥
					 // 175 and |dy| ≤ 25.
					 if(Math.abs(rx - bmrock_dx[1])  >= Length_R * 7/8
								&& Math.abs(ry - bmrock_dy[1]) <= Length_R /8  && context.getTurnaround360Enable())
						{
							if(rx < bmrock_dx[1])
							{
								ailevalue = 1;
							}
							else {
								ailevalue = 255;
							}
						}
					 else if (this.hand_flag == 0)
					 {
						 
						 // Otherwise, in hand_flag 0, the aileron gets its centre and Leavl,
						 // masked to 0..255.
						 this.ailevalue = this.ailevalue + HALF_THROTTLE_VALUE + Leavl & 0xff;
					 }
					 // In the other hand mode this stick's x is the rudder, centred at the edge too.
					 if (this.hand_flag != 0) {
						 
						 this.rudovalue = this.rudovalue + HALF_THROTTLE_VALUE + LLeavl & 0xff;
					}
					// The same test on the vertical axis forces the elevator to 255 above centre
					// or to 1 below it.
					if ((Math.abs(ry - bmrock_dy[1]) >= Length_R * 7/8
								&& Math.abs(rx - bmrock_dx[1]) <= Length_R /8  && context.getTurnaround360Enable())
					 )
					{
						if(ry < bmrock_dy[1])
						{
							elevvalue = 255;
						}
						else{
							elevvalue = 1;
						}
					}
					else
					{
						 // Centre plus the Vertical trim, masked like the other channels.
						 this.elevvalue = this.elevvalue + HALF_THROTTLE_VALUE + Vertical & 0xff;
					}
			 }
		}
	}
	
		
	//type 2 disables manual input on the right stick, other types restore it
	public void SetType(int type)
	{
		this.type = type;
		// Reset remembers that type 2 was set, so the next other type restores manual input only
		// once: it recentres the knob and puts aileron and elevator at 128. Later calls with other
		// types do nothing more.
		if (type == 2)
		{
			Reset = true;
			this.right_manual = false;
		}
		else if (Reset == true)
		{
			right_manual = true;
			bmrock_x[1] = bmrock_dx[1];
			bmrock_y[1] = bmrock_dy[1];
			ailevalue = 128;
			elevvalue = 128;
			Reset = false;
		}
	}

	//Set up the right hand controller's position  
	public void SetPosition(int dx, int dy)
	{ 	
		// dx and dy are in fifteenths of the stick radius: the target is centre + Length_R×d/15,
		// so d = 15 lies a full Length_R away. In hand_flag 0 the knobs move and the Deal methods
		// compute the values, and with right_manual set dy also moves the throttle knob relative
		// to the left centre.
		if (hand_flag == 0)
		{
			if (right_manual) {
				bmrock_y[0] = (Length_L * dy + bmrock_dy[0] * 15) / 15;
				Deal_Left_Rudder(bmrock_dx[0], bmrock_y[0], true);
			}
			bmrock_y[1] = (Length_R * dy + bmrock_dy[1] * 15) / 15;
			bmrock_x[1] = (Length_R * dx + bmrock_dx[1] * 15) / 15;
			Deal_Right_Rudder(bmrock_x[1], bmrock_y[1], true); 
		}
		else 
		{  
			// In the other mode only Gr_rock_x and Gr_rock_y are computed, and the aileron and
			// elevator come straight from them; the drawn knobs stay put, and Gr_Flag and the 360
			// test are not consulted.
			Gr_rock_x = (Length_R * dx + bmrock_dx[1] * 15) / 15;
			Gr_rock_y = (Length_R * dy + bmrock_dy[1] * 15) / 15;
			
			if (Math.abs(Gr_rock_x - bmrock_dx[1]) > PZ)  
			{
				if(Gr_rock_x > bmrock_dx[1])
				{
					 ailevalue = (Gr_rock_x - bmrock_dx[1] - PZ)* 80/Length_R1;  
					 ailevalue = (int) (ailevalue * this.Data_Percentage);
				}
					else
				{
					 ailevalue = (Gr_rock_x - bmrock_dx[1] + PZ) * 80/Length_R1;
					 ailevalue = (int) (ailevalue * this.Data_Percentage);
				}
			}
			else
			{
				 ailevalue = (Gr_rock_x - bmrock_dx[1]) * 80/Length_R1;
				 ailevalue = (int) (ailevalue * this.Data_Percentage);
			}
			
			if (Math.abs(Gr_rock_y - bmrock_dy[1]) > PZ) 
			{
				if(Gr_rock_y > bmrock_dy[1]) 
				{
					 elevvalue =  -((Gr_rock_y - bmrock_dy[1] - PZ)* 80/	Length_R1);
					 elevvalue = (int) (elevvalue * this.Data_Percentage);
				}
					else
				{
					elevvalue = - ((Gr_rock_y - bmrock_dy[1] + PZ) * 80/	Length_R1);
					 elevvalue = (int) (elevvalue * this.Data_Percentage);
				}
			}
			else
			{	
				elevvalue = (bmrock_dy[1] - Gr_rock_y ) * 80/Length_R1;
				elevvalue = (int) (elevvalue * this.Data_Percentage);
			}
			
				// Centre, trim and the 0..255 mask are applied as in Deal_Right_Rudder.
				this.ailevalue = this.ailevalue + HALF_THROTTLE_VALUE   + Leavl  & 0xff;
				this.elevvalue = this.elevvalue + HALF_THROTTLE_VALUE  + Vertical & 0xff;
		}

	}
	
    /**
     * Inverse of the throttle mapping in Deal_Left_Rudder: it sets the left knob's height from
     * throvalue so the drawing matches, for example after throttle is forced to 0.
     */
    public void updateThrottleDobber()
    {
		if (this.throvalue > HALF_THROTTLE_VALUE) {
			// Above half, throttle is scaled over Length_L, so throvalue 192 with Length_L 200
			// puts the knob 100 px above bmrock_dy[1].
			this.bmrock_y[0] = this.bmrock_dy[1] - (this.throvalue - HALF_THROTTLE_VALUE) * this.Length_L / HALF_THROTTLE_VALUE;
		} else if (this.throvalue == 0) {
			// Zero places the knob Length_L1 + PZ below bmrock_dy[1], for example 190 + 25 = 215
			// px.
			this.bmrock_y[0] = this.bmrock_dy[1] + Length_L1 + PZ;
		} else {
			// Values from 1 to 128 use Length_L1, so 64 with Length_L1 190 gives 95 px below.
			this.bmrock_y[0] = this.bmrock_dy[1] + (HALF_THROTTLE_VALUE - this.throvalue) * this.Length_L1
					/ HALF_THROTTLE_VALUE;
		}     
    }
    
  
}
