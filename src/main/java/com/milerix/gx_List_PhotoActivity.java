package com.milerix;

import android.content.Intent;

import com.velnozo.R;

import java.io.File;

/**
 * The photo list: gx_List_MediaActivity's screen over the .jpg and .png files of the photo folder;
 * a tap opens the photo in PictureViewActivity.
 */
public class gx_List_PhotoActivity extends gx_List_MediaActivity
{
	final static public String PHOTO_FOLDER = "/WiFiUFO/UFO_Photo/";
	/**
	 * Case-sensitive, so names ending in .JPG or .PNG do not match.
	 */
	final static public String PHOTO_REGEX = ".*\\.(jpg|png)";

	public gx_List_PhotoActivity()
	{
		layoutId = R.layout.gx_list_photo;
		listId = R.id.LPhoto;
		noticeId = R.id.pnotice;
		fileType = 1;
		folderName = PHOTO_FOLDER;
		fileRegex = PHOTO_REGEX;
		itemType = "PHOTO_TYPE";
	}

	/**
	 * Finishes this list first, as the other screens do: the picture view's back starts a new one.
	 */
	@Override
	protected void openFile(File f)
	{
		this.finish();
		Intent intent = new Intent(this, PictureViewActivity.class);
		// PictureViewActivity reads the path under FILE_NAME_FLAG.
		intent.putExtra(FILE_NAME_FLAG, f.getPath());
		this.startActivity(intent);
	}
}
