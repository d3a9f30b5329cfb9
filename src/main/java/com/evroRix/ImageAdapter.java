/*
 * Gives the ViewFlow one page for each id in drawableIds. getItem returns the id itself, and
 * getView puts that drawable into a reused or new ImageView.
 */
package com.evroRix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The help screen's pages for the ViewFlow: one image view a drawable.
 */
public class ImageAdapter extends BaseAdapter
{
	private Context context;
	private int[] drawableIds;

	public ImageAdapter(Context context, int[] drawableIds)
	{
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount()
	{
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position)
	{
		return drawableIds[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view that is not an ImageView is dropped rather than cast, and a fresh one is
		// made.
		ImageView imageView = (convertView instanceof ImageView) ? (ImageView) convertView : new ImageView(context);
		imageView.setImageResource(drawableIds[position]);
		return imageView;
	}
}
