/*
 * Plain holder of one row's views and state: a checkbox with its checked flag and visibility, an
 * image view with a thumbnail bitmap, name, date and size labels, and the file shown.
 */
package com.elvaVik;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class CHolder {
	public CheckBox checkBox = null;  
	public ImageView imgView = null;
    public TextView Name = null;
    public TextView date = null;
    public TextView size = null;    
    public boolean checked = false;
    /**
     * Starts as View.GONE, so the checkbox is hidden until this value is changed.
     */
    public int checkBoxVisibility = View.GONE;
    public File file = null ;
    public Bitmap thumbnail = null;
    
}
