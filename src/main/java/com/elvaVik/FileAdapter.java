package com.elvaVik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnozo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows the files of a list screen: a row a day (date and file count) over a row a file (check
 * box, thumbnail, name, date, size). type 1 lists photos, type 2 videos; ticking a file's box is
 * broadcast as CHECKED_AMOUNT_CHANGED_ACTION so the screen can count the ticked files.
 */
public class FileAdapter extends BaseExpandableListAdapter
{
	private static final int THUMBNAIL_SIZE = 96;

	private Context context;
	private List<String> group;
	private List<List<CHolder>> child;
	private int type;
	private LayoutInflater inflater;
	/**
	 * One formatter serves every row. SimpleDateFormat keeps state between calls, so it may only
	 * be used from the thread that builds the rows.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public FileAdapter(Context context, List<String> group, List<List<CHolder>> child, int type)
	{
		this.context = context;
		this.group = group;
		this.child = child;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The list holding the entries of group groupPosition itself, so adding to it or removing from
	 * it changes what is shown.
	 */
	public List<CHolder> GetTmp(int groupPosition)
	{
		return child.get(groupPosition);
	}

	/**
	 * The child position of a row view in its group, -1 for a row that is not a file.
	 */
	public int Lw_Get_Child(View view)
	{
		int groupPosition = Lw_Get_Group(view);
		// This is also -1 when the entry has been removed from its group since the row was shown.
		return groupPosition == -1 ? -1 : child.get(groupPosition).indexOf(view.getTag());
	}

	/**
	 * The group position of a row view holding a file, -1 for a row that is not a file.
	 */
	public int Lw_Get_Group(View view)
	{
		// Group rows carry a GHolder tag, so they give -1 here.
		if (view == null || !(view.getTag() instanceof CHolder))
		{
			return -1;
		}
		// Every group is scanned in turn, so the cost grows with the total number of files.
		for (int i = 0; i < child.size(); i++)
		{
			if (child.get(i).indexOf(view.getTag()) != -1)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getGroupCount()
	{
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Ids are only positions, and they shift when entries are removed; that is why
		// hasStableIds is false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GHolder holder;
		// A recycled child row carries a CHolder tag, so it is inflated anew instead of being
		// cast.
		if (convertView == null || !(convertView.getTag() instanceof GHolder))
		{
			convertView = inflater.inflate(R.layout.group, parent, false);
			holder = new GHolder();
			holder.gdate = (TextView) convertView.findViewById(R.id.gdate);
			holder.count = (TextView) convertView.findViewById(R.id.gcount);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GHolder) convertView.getTag();
		}
		holder.gdate.setText(group.get(groupPosition));
		holder.count.setText(String.valueOf(getChildrenCount(groupPosition)));
		return convertView;
	}

	/**
	 * The row's views are kept in the file's CHolder, and the row's tag is that CHolder, so the
	 * screen reaches the shown check box through its entry and Lw_Get_Child finds the entry.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		final CHolder holder = child.get(groupPosition).get(childPosition);
		// A recycled group row carries a GHolder tag, so it is inflated anew.
		if (convertView == null || !(convertView.getTag() instanceof CHolder))
		{
			convertView = inflater.inflate(R.layout.child, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			holder.Name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.size = (TextView) convertView.findViewById(R.id.size);
		}
		else
		{
			// The recycled row's views now also belong to this entry.
			CHolder shown = (CHolder) convertView.getTag();
			holder.checkBox = shown.checkBox;
			holder.imgView = shown.imgView;
			holder.Name = shown.Name;
			holder.date = shown.date;
			holder.size = shown.size;
		}
		// The tag is set on every call, so Lw_Get_Child finds the entry the row shows now and not
		// the one it showed before.
		convertView.setTag(holder);

		// The listener is set after the state, so showing a row reports no tick.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(holder.checked);
		holder.checkBox.setVisibility(holder.checkBoxVisibility);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The tick is kept in the entry, not in the view, so a recycled row shows each
				// file's own state.
				holder.checked = isChecked;
				Intent intent = new Intent("CHECKED_AMOUNT_CHANGED_ACTION");
				// Any type other than 1 is reported as MEDIA_TYPE.
				intent.putExtra("ITEM_TYPE", type == 1 ? "PHOTO_TYPE" : "MEDIA_TYPE");
				intent.putExtra("CHECKED_CHANGED", isChecked);
				context.sendBroadcast(intent);
			}
		});

		// The thumbnail is decoded once per entry and kept. A null result is tried again each time
		// the row is shown.
		if (holder.thumbnail == null)
		{
			holder.thumbnail = createThumbnail(holder.file.getPath());
		}
		holder.imgView.setImageBitmap(holder.thumbnail);
		holder.Name.setText(holder.file.getName());
		holder.date.setText(dateFormat.format(new Date(holder.file.lastModified())));
		holder.size.setText(Formatter.formatFileSize(context, holder.file.length()));
		return convertView;
	}

	/**
	 * A small picture of the photo, or a frame of the video; null when none can be had.
	 */
	private Bitmap createThumbnail(String path)
	{
		if (type == 2)
		{
			return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// For a 4000x3000 photo, 3000 / 96 = 31. A side under 96, or a failed bounds decode (-1),
		// gives 0, which is held at 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// extractThumbnail crops the centre to a 96x96 square.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
	}
}
