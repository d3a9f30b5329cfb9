/*
 * Lists the media files of one folder on external storage under expandable headers, one header per
 * modification date, and lets the user open a file or delete files. onCreate builds the views,
 * then initView scans the folder through initData, which fills the parallel group and child lists
 * and binds them to a FileAdapter. The select button toggles deleteFlag; while it is set, child
 * taps toggle check marks, and a broadcast receiver keeps checkedAmount in step so the delete
 * label shows the count. Each deletion removes the file and its list entries, then asks the media
 * scanner to rescan the folder.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnozo.R;
import com.elvaVik.CHolder;
import com.elvaVik.FileAdapter;
import com.language_util.StringsFollowLanguage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class gx_List_MediaActivity extends Activity 
{  
    Activity activity;
    ExpandableListView expandList;
    /**
     * Index-aligned with group: child.get(i) holds the files shown under header group.get(i), and
     * every removal drops the same index from both lists.
     */
    List<List<CHolder>> child;
    List<CHolder> groupChildren;
    /**
     * Header strings, one per distinct modification date in java.sql.Date form (yyyy-mm-dd);
     * initData finds a file's group by comparing its date string against these.
     */
    List<String> group;
    /**
     * Rebuilt by initData when the folder has matching files; the one made in onCreate only stays
     * bound when nothing is found.
     */
    FileAdapter adapter = null;
    
    private RelativeLayout topRelativeLayout = null;
	private TextView borderTextView = null;
	private TextView cancleTextView = null;
	private TextView deleteTextView = null;

	private ImageView cancleImageView = null;
	private ImageView deleteImageView = null;
	private TextView selectedAmountTextView = null;
    
    /**
     * Screen size in pixels, stored by onCreate.
     */
    private int Width = 0;
    private int Height = 0;
   
    private TextView notice = null;
	/**
	 * True while the screen is in selection mode: child taps toggle checks instead of opening
	 * files, and the delete button asks to delete the checked files.
	 */
	private boolean deleteFlag = false;
	/**
	 * Number of checked items, raised and lowered by the broadcast receiver and reset to 0 when
	 * selection mode ends or a multi-delete finishes.
	 */
	private int checkedAmount = 0;
	
	private gx_PreferenServer preferenceServer = null;
	private int switchLanguage;
	
    final static public String FILE_NAME_FLAG = "FILE_NAME_FLAG";
    /**
     * What the screen lists, here the videos; gx_List_PhotoActivity sets the photos' values.
     */
    protected int layoutId = R.layout.gx_list_media, listId = R.id.LMedia, noticeId = R.id.mnotice, fileType = 2;
    /**
     * fileRegex must match the whole lowercased absolute path, so CLIP.AVI matches and
     * clip.avi.bak does not; folderName is appended to the external storage root.
     */
    protected String folderName = "/WiFiUFO/UFO_Video/", fileRegex = ".*\\.avi", itemType = "MEDIA_TYPE";
    final static public int MENU_ADD=1;
    final static public int MENU_DELETE=2;
    
	/**
	 * 
	 * 动态创建数据
	 */
    public void initialData()
    {
    	group = new ArrayList<String>(); 
    	child= new ArrayList<List<CHolder>>();
    }
    
    /**
     * Appends a header and an empty child list at the same index; _obj is not stored, so the lists
     * stay aligned and files are added later through ChildAdd.
     */
    public void addInfo(String _group,CHolder _obj)
    {
    	group.add(_group);//添加组
    	
    	List<CHolder> item1 = new ArrayList<CHolder>();// 第一组子列表
    	
    	child.add(item1);
    }
    
    /**
     * Adds _obj unless the list already holds an element equal to it, so repeated adds of an equal
     * holder leave one entry.
     */
    public void addInfo(CHolder _obj,List<CHolder> list)
    {
    	if(list.indexOf(_obj)==-1)
    	 list.add(_obj);
    }
    
	/**
	 * Adds the holder to the list the adapter returns for group index parent, with duplicates
	 * skipped by addInfo.
	 */
	private void ChildAdd(int parent,CHolder _obj)
	{
		groupChildren=adapter.GetTmp(parent);
		group.set(parent,group.get(parent));
		addInfo(_obj,groupChildren);		
	}	
    //parent代表groupPostion存在List集合中的位置
	private void ChildDelete(int parent,int childIndex)
	{
		// If removing the child leaves its group empty, the header and child list at that index go
		// too, and when no group is left the empty-folder notice is shown; callers must read the
		// child's file first, because the indices shift afterwards.
		groupChildren=adapter.GetTmp(parent);
		
		group.set(parent,group.get(parent));    //更新数据
		
		groupChildren.remove(childIndex);				
	  //刪除成功後更新數據
		if(groupChildren.size()==0)
		{
			//如果組別沒子組件將相關組別刪除
	        group.remove(parent); 
	        child.remove(parent);
		    if(group.size() == 0 && child.size() == 0) 
			{  
		    	//文件夹里没有数据
		    	Toast.makeText(getApplicationContext(), "No File!",2000).show();
				notice.setVisibility(View.VISIBLE);
			}
		}
		adapter.notifyDataSetChanged();
	}	
     
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws an
        // exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
     	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
	                             WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        setContentView(layoutId);  
        
        StringsFollowLanguage.initLanguage(this);
        preferenceServer = new gx_PreferenServer(this);
        switchLanguage = preferenceServer.getLanguageSwitch();
        activity=this;
        //初始化变量
        notice=(TextView)findViewById(noticeId);
        //获取变量
    	expandList = (ExpandableListView) findViewById(listId);
    	//拿掉预设图标
    	expandList.setGroupIndicator(null);
    	//设置Group点选事件
    	expandList.setOnGroupClickListener(new GroupClicked());   
    	//设置子类点选事件
    	expandList.setOnChildClickListener(new ChildClicked());
    	//设置子类长按事件
    	expandList.setOnItemLongClickListener(new ItemLongClicked());
 
    	// Empty lists are created before the first adapter so it never sees null.
    	initialData();//动态建立数据项目信息
    	
    	//初始化变量
        adapter=new FileAdapter(this,group, child,fileType);
        expandList.setAdapter(adapter);  
        // Scans the folder, filling group and child and possibly installing a new adapter.
        initView();
        //设置預設展開所有組別
        int count = expandList.getCount();
        // count was read while every group was still collapsed, so it equals the number of groups
        // and each is expanded once.
        for(int i = 0; i<count ; i++)
        {
        	expandList.expandGroup(i);
        }
        
		android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
		final int screenWidth = dm.widthPixels;
		final int screenHeight = dm.heightPixels;
		
		this.Width = screenWidth;
		this.Height = screenHeight;
		
		this.topRelativeLayout = (RelativeLayout)this.findViewById(R.id.top);
		this.borderTextView = (TextView)this.findViewById(R.id.border1);
		this.cancleTextView = (TextView)this.findViewById(R.id.cancle_button);
		this.deleteTextView = (TextView)this.findViewById(R.id.delete_button);
		
		this.cancleTextView.setOnClickListener(cancleOnClickListener);
		this.deleteTextView.setOnClickListener(deleteOnClickListener);
		
		this.cancleTextView.setText(StringsFollowLanguage.getString(R.string.back_string));
		this.deleteTextView.setText(StringsFollowLanguage.getString(R.string.select_string));
		
		// Integer division: on a 1920x1080 screen the side margin is 1920/60 = 32 px and the top
		// and bottom margin 1080/100 = 10 px.
		int cancleAndDeleteMarginRightAndLeft = screenWidth/(20*3);
		int cancleAndDeleteMarginTopAndButtom = screenHeight/(50*2);
	
		// setTextSize takes this as scaled pixels.
		int textFontSize = 25;
		
		RelativeLayout.LayoutParams cancleTextViewLP = (RelativeLayout.LayoutParams)this.cancleTextView.getLayoutParams();
		cancleTextViewLP.setMargins(cancleAndDeleteMarginRightAndLeft,cancleAndDeleteMarginTopAndButtom,0,cancleAndDeleteMarginTopAndButtom);
		this.cancleTextView.setLayoutParams(cancleTextViewLP);
		this.cancleTextView.setTextSize(textFontSize);
		
		RelativeLayout.LayoutParams deleteTextViewLP = (RelativeLayout.LayoutParams)this.deleteTextView.getLayoutParams();
		deleteTextViewLP.setMargins(0,cancleAndDeleteMarginTopAndButtom,cancleAndDeleteMarginRightAndLeft,cancleAndDeleteMarginTopAndButtom);
		this.deleteTextView.setLayoutParams(deleteTextViewLP);
		this.deleteTextView.setTextSize(textFontSize);
    	
    	// The receiver keeps the checked count; it is unregistered in onDestroy.
    	IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("CHECKED_AMOUNT_CHANGED_ACTION");
		this.registerReceiver(this.CheckAmountChangedBoardcastReceiver, mIntentFilter);

    }
	
	
    private class GroupClicked implements ExpandableListView.OnGroupClickListener
    {
		/**
		 * Returning true marks the click handled, so tapping a header never collapses its group
		 * and all groups stay expanded.
		 */
		public boolean onGroupClick(ExpandableListView arg0, View arg1,
				int groupPos, long arg3) 
		{
			return true;
		}
    }
    
    private class ChildClicked implements ExpandableListView.OnChildClickListener
    {

		//此方法中参数groupPosition表示当前被选的是哪个Group,ChildPosition表示当前被选中的是Group下的哪个Child
		public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) 
		{
			// Outside selection mode a tap opens the file, or for a folder scans it into the
			// current lists.
			if(deleteFlag == false)
			{
				//非刪除模式
				File _file = ((CHolder) adapter.getChild(groupPosition, childPosition)).file;
				if (!_file.canRead()) 
				{
					new AlertDialog.Builder(gx_List_MediaActivity.this).setTitle("Prompt")
							.setMessage("No right")
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {

										}
									}).show();
				} 
				else 
				{
					if (_file.isDirectory()) 
					{
						initData(_file);
					} else 
					{
						openFile(_file);
					}
				}
			}
			else
			{
				//刪除模式
				boolean checked = child.get(groupPosition).get(childPosition).checked;
				// Only the holder and its check box change here; checkedAmount and the label
				// follow from the CHECKED_AMOUNT_CHANGED_ACTION broadcast.
				child.get(groupPosition).get(childPosition).checked = !checked;
				child.get(groupPosition).get(childPosition).checkBox.setChecked(!checked);
			}
			// Returning false leaves the click unconsumed.
			return false;
		}
    	
    }
    
    
    private class ItemLongClicked implements AdapterView.OnItemLongClickListener
    {

		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		{
			// Long press acts only outside selection mode; the adapter maps the pressed view back
			// to group and child positions, and a child position of -1 opens no dialog.
			if(deleteFlag == false)
			{
				int childposition=adapter.Lw_Get_Child(arg1);
				int groupPosition=adapter.Lw_Get_Group(arg1);
				if(childposition != -1)
						Delete_Dialog(childposition,groupPosition);
				// Runs right after the dialog is shown, before the user confirms; the dialog's OK
				// scans again after the delete.
				updateMediaFile();
			}
			// Returning true consumes the long press, so no regular click follows it.
			return true;
		}
    	
    }
    
    
    private void Delete_Dialog(final int childposition,final int groupPosition)
	{
		AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(gx_List_MediaActivity.this);
		alertbBuilder.setTitle("Prompt!")	
		.setMessage("Delete file ?")	
		.setNeutralButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int which)
			{
					//清除
					java.io.File _file = ((CHolder) adapter.getChild(groupPosition, childposition)).file;
					// _file is taken before ChildDelete because the removal shifts positions and
					// the lookup could then return another holder.
					ChildDelete(groupPosition,childposition);
					// The list entry is already gone whether or not File.delete succeeds.
					_file.delete();	
					adapter.notifyDataSetChanged();	
					updateMediaFile();
			}
		}
		)
		.setNegativeButton("Cancle", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}
		);
		 alertbBuilder.create().show();
	}
	
	private void removeMutilDialog()
	{
		AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(gx_List_MediaActivity.this);
		alertbBuilder.setTitle("Prompt!")	
		.setMessage("Delete files ?")	
		.setNeutralButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Explicit iterators let groups and children be removed during the walk without a
				// ConcurrentModificationException.
				Iterator<List<CHolder>> groupIterator = child.iterator();
				while(groupIterator.hasNext())
				{
					List<CHolder> groupChildren = groupIterator.next();
					
					// Taken before any child is removed; since each emptied group leaves group and
					// child together, later indices stay aligned.
					int grouplocation = child.indexOf(groupChildren);
					
					Iterator<CHolder> groupChildrenIterator = groupChildren.iterator();
					while(groupChildrenIterator.hasNext())
					{
						CHolder holder = groupChildrenIterator.next();
						
						if(holder.checked == true)
						{
							holder.file.delete();
							groupChildrenIterator.remove();
						}
					}
					// An emptied group loses its header in group and its list through the
					// iterator, at the same index.
					if(groupChildren.isEmpty() == true)
					{
						group.remove(grouplocation);
						groupIterator.remove();
					}
				}
				if(group.size()==0&&child.size()==0)
				{
					//文件夹里没有数据
				    Toast.makeText(getApplicationContext(), "No File!",2000).show();
					notice.setVisibility(View.VISIBLE);
				}
				// Every checked holder was removed, so the count restarts at 0 and setAmountText
				// shows it.
				checkedAmount = 0;
				adapter.notifyDataSetChanged();	
				
				//更新揹景媒體文件
				updateMediaFile();
				setAmountText();
			}
			}
		)
		.setNegativeButton("Cancle", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}
		);
		 alertbBuilder.create().show();
	}
	    
    
    private void updateMediaFile()
    {
       // Passes the folder path with null MIME types and no callback, so the scan runs without
       // reporting back.
       MediaScannerConnection.scanFile(this,new String[]{this.getMediaAbsolutePath()}, null, null);
    }
                                 
/**
 * 读取媒体文件SD卡中的*.avi文件
 */
private void initView() {
	File sdcardDir =Environment.getExternalStorageDirectory();
	File folder = new File(sdcardDir.getPath() + folderName);
	initData(folder);
}



private String getMediaAbsolutePath()
{
	// Builds the same folder path as initView, so the rescan covers the folder that was listed.
	File sdcardDir =Environment.getExternalStorageDirectory();
	File folder = new File(sdcardDir.getPath() + folderName);
	
	return folder.getPath();
}


public static boolean RootCommand(String command)  
{  
    Process process = null;  
    DataOutputStream os = null;  
    try   
    {  
        // The command is written to the su shell's standard input followed by exit, then the call
        // blocks until the shell ends.
        process = Runtime.getRuntime().exec("su");  
        os = new DataOutputStream(process.getOutputStream());  
        os.writeBytes(command+"\n");  
        os.writeBytes("exit\n");  
        os.flush();  
        process.waitFor();  
    }catch(Exception e)   
    {  
        return false;  
    }finally  
    {  
        try  
        {  
            if(os!=null)  
            {  
                os.close();  
           }  
            process.destroy();  
        }catch(Exception e)  
        {  
            e.printStackTrace();  
        }  
    }  
    // true means only that no exception was thrown; the shell's exit value is not read.
    return true;  
}  

private void initData(File folder) 
	{
		// Only plain files whose path matches fileRegex pass; subfolders are left out.
		FileFilter filter=new FileFilter() {
			public boolean accept(File pathname) {
				return pathname.isFile() &&
				pathname.getAbsolutePath().toLowerCase().matches(fileRegex);
			}
		};
		// listFiles returns null when the folder does not exist or cannot be read, which leaves
		// the lists as they are.
		File[] files = folder.listFiles(filter);
		if(files != null && files.length>0){
			//得到文件日期
			for (File file:files) {
				// First pass: one header per distinct date, in the order listFiles returns files,
				// which is not sorted; files from two days give two headers with empty child
				// lists.
				String dateStr = new Date(file.lastModified()).toString();
				if(group.indexOf(dateStr) == -1){
					CHolder mCHolder=new CHolder();
					mCHolder.file=file;
					addInfo(dateStr,mCHolder);
				}
			}		
			//读取文件详細信息
			adapter = new FileAdapter(this,group, child,fileType);
	        expandList.setAdapter(adapter);   
	         //得到目录下的所有文件							
			for (File file:files) {
				// Second pass: each file goes under the first header equal to its date string, so
				// files from the same day share one header.
				String aDateStr = new Date(file.lastModified()).toString();
				for(int i = 0;i<group.size();i++)
				{
					if(aDateStr.equals(group.get(i)))
					{
						CHolder mCHolder=new CHolder();
						mCHolder.file=file;
						ChildAdd(i,mCHolder);
						break;
					}
				}				
			}
		}
		
		// Both lists empty means no matching file, so the notice is shown; nothing here hides it
		// again.
		if(group.size()==0&&child.size()==0)
		{  //文件夹里没有数据
			notice.setVisibility(View.VISIBLE);
		}
	}


/**
 * 
 * 选择要打开的文件
 */
protected void openFile(File f) {
	Intent it = new Intent(Intent.ACTION_VIEW);
	    Uri uri =  Uri.fromFile(f);
	    it.setDataAndType(uri, "video/*");
	    startActivity(it);
}

public boolean onKeyDown(int keyCode, KeyEvent event)
{
    // In selection mode back leaves the mode and clears every check; otherwise it returns to
    // gx_Select_ListActivity.
    if (keyCode == KeyEvent.KEYCODE_BACK) 
    {
    	if(this.deleteFlag == true)
    	{
				this.deleteFlag = false;
				this.deleteTextView.setTextColor(Color.BLUE);
				this.deleteTextView.setText(StringsFollowLanguage.getString(R.string.select_string));
				this.cancleTextView.setText(StringsFollowLanguage.getString(R.string.back_string));
				for (int i = 0; i < this.child.size(); i++) 
				{
					List<CHolder> list = this.child.get(i);
					for (int j = 0; j < list.size(); j++) 
					{
						list.get(j).checkBoxVisibility = View.GONE;
						list.get(j).checked = false;
					}
				}
				this.checkedAmount = 0;

				this.adapter.notifyDataSetChanged();	    		
    	}
    	else
    	{
    		//表示按返回键時的操作	
    		this.StartIntent(gx_List_MediaActivity.this, gx_Select_ListActivity.class);
    	}
    }
    // true is returned for every key code, so no key reaches the default handling.
    return true;	
}

private void StartIntent(Context context, Class<?> _cls)
	{		
		// finish only schedules this screen's end, so startActivity still opens the next one.
		this.finish();
		android.content.Intent intent = new android.content.Intent(context, _cls);
		this.startActivity(intent);		
	}
	
	private String getDeleteText()
	{
		String deleteStr = StringsFollowLanguage.getString(R.string.delete_string);
		// With 3 checked this gives the localized delete label followed by "(3)".
		return deleteStr + "(" + this.checkedAmount + ")";
	}

	/**
	 * Same flow as cancleOnClickListener for an image-based layout, where the count has its own
	 * text view and the delete icon changes.
	 */
	private android.view.View.OnClickListener cancleImageClickListener = new android.view.View.OnClickListener()
	{

		@Override
		public void onClick(View v) 
		{
			if(deleteFlag == true)
			{
					deleteFlag = false;
	    			selectedAmountTextView.setVisibility(View.GONE);
	    			deleteImageView.setImageResource(R.drawable.remove);
	    			
	    			for (int i = 0; i < child.size(); i++) 
	    			{
	    				List<CHolder> list = child.get(i);
	    				for (int j = 0; j < list.size(); j++) 
	    				{
	    					list.get(j).checkBoxVisibility = View.GONE;
	    					list.get(j).checked = false;
	    				}
	    			}
	    			
	    			checkedAmount = 0;

	    			adapter.notifyDataSetChanged();	    		
	         }
			else
			{
				StartIntent(gx_List_MediaActivity.this, gx_Select_ListActivity.class);
			}
		}
	};
	private android.view.View.OnClickListener deleteImageClickListener = new android.view.View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Counterpart of deleteOnClickListener for the image-based layout.
			if(deleteFlag == false)
			{
					deleteFlag = true;
					selectedAmountTextView.setText(checkedAmount + "");
					selectedAmountTextView.setVisibility(View.VISIBLE);
					deleteImageView.setImageResource(R.drawable.removeen);
					for (int i = 0; i < child.size(); i++) 
	    			{
	    				List<CHolder> list = child.get(i);
	    				for (int j = 0; j < list.size(); j++) 
	    				{
	    					list.get(j).checkBoxVisibility = View.VISIBLE;
	    				}
	    			}
	    			
	    			adapter.notifyDataSetChanged();
			}
			else
			{
				if(checkedAmount == 0)
				{
					Toast.makeText(getApplicationContext(), "Please select media!",Toast.LENGTH_SHORT).show();
				}
				else
				{
					removeMutilDialog();
				}
				
			}
		}
	};
	private android.view.View.OnClickListener cancleOnClickListener = new android.view.View.OnClickListener() 
	{		
		@Override
		public void onClick(View v)
		{
			if(deleteFlag == true)
			{
				deleteFlag = false;
				deleteTextView.setTextColor(Color.BLUE);
				deleteTextView.setText(StringsFollowLanguage.getString(R.string.select_string));;
				cancleTextView.setText(StringsFollowLanguage.getString(R.string.back_string));
				for (int i = 0; i < child.size(); i++) 
				{
					List<CHolder> list = child.get(i);
					for (int j = 0; j < list.size(); j++) 
					{
						list.get(j).checkBoxVisibility = View.GONE;
						list.get(j).checked = false;
					}
				}
				checkedAmount = 0;

				adapter.notifyDataSetChanged();	    		
			}
			else
			{
				StartIntent(gx_List_MediaActivity.this, gx_Select_ListActivity.class);
			}
		}
	};
	private android.view.View.OnClickListener deleteOnClickListener = new android.view.View.OnClickListener()
	{
	
			@Override
			public void onClick(View v)
			{
				if(deleteFlag == false)
				{
						// Entering selection mode shows every check box and relabels the buttons
						// with the delete count and cancel.
						deleteFlag = true;
						deleteTextView.setTextColor(Color.RED);
						deleteTextView.setText(getDeleteText());
						cancleTextView.setText(StringsFollowLanguage.getString(R.string.cancel_string));
						for (int i = 0; i < child.size(); i++) 
		    			{
		    				List<CHolder> list = child.get(i);
		    				for (int j = 0; j < list.size(); j++) 
		    				{
		    					list.get(j).checkBoxVisibility = View.VISIBLE;
		    				}
		    			}
		    			
		    			adapter.notifyDataSetChanged();
				}
				else
				{
					// A second press with nothing checked only shows a toast; otherwise it asks
					// before deleting.
					if(checkedAmount == 0)
					{
						Toast.makeText(getApplicationContext(), "Please select video!",Toast.LENGTH_SHORT).show();
					}
					else
					{
						removeMutilDialog();
					}
					
				}
			}
	};
	
	private void setAmountText()
	{
		this.deleteTextView.setText(getDeleteText());
	}
	
	public BroadcastReceiver CheckAmountChangedBoardcastReceiver = new BroadcastReceiver() 
    {
		
		@Override
		public void onReceive(Context context, Intent intent)
		{

			// 更新选中数量
			if (intent.getAction().equals("CHECKED_AMOUNT_CHANGED_ACTION")
					&& intent.getStringExtra("ITEM_TYPE").equals(itemType)) 
			{
				// Reached only when ITEM_TYPE equals itemType, so photo and video screens keep
				// separate counts; a missing CHECKED_CHANGED extra counts as unchecking.
				if (intent.getBooleanExtra("CHECKED_CHANGED", false)) 
				{
					checkedAmount++;
				}
				else {
					checkedAmount--;
				}
			}
			
			// The label is refreshed on every broadcast, matching or not.
			setAmountText();
		}
	};
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Balances the registerReceiver in onCreate.
		this.unregisterReceiver(this.CheckAmountChangedBoardcastReceiver);
	}
	
    public void scanDirAsync(Context ctx, String dir) 
    {
        // Sends ACTION_MEDIA_SCANNER_STARTED with the directory's file URI, unlike
        // updateMediaFile, which calls MediaScannerConnection.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED);
        scanIntent.setData(Uri.fromFile(new File(dir)));
        ctx.sendBroadcast(scanIntent);
    }
    
	/**
	 * Reports whether selection mode is on.
	 */
	public boolean getDeleteFlag()
	{
		return this.deleteFlag;
	}
    
}
