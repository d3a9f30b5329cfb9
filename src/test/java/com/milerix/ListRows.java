package com.milerix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velnozo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the video and photo list tests share: files of a day, the rows the list shows, a tap on a file's row.
 */
class ListRows {

	/** A file in dir holding bytes, last changed at hour:01 of day (yyyy-mm-dd, local time). */
	static File file(File dir, String name, String day, int hour, byte[] bytes) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(bytes);
		}
		// Date.valueOf gives local midnight of the day. Hour 9 becomes 09:01, one minute in, so it
		// is clear of the hour boundary.
		f.setLastModified(java.sql.Date.valueOf(day).getTime() + hour * 3600_000L + 60_000L);
		return f;
	}

	static void settle() {
		// Runs the main-looper tasks due in the next 100 ms, giving the list time to load and
		// redraw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static View row(gx_List_MediaActivity list, File f) {
		ExpandableListView view = list(list);
		for (int i = 0; i < view.getChildCount(); i++) {
			TextView name = view.getChildAt(i).findViewById(R.id.name);
			// Day rows have no name view, hence the null check. Rows are matched only among the
			// children laid out.
			if (name != null && name.getText().toString().equals(f.getName())) return view.getChildAt(i);
		}
		throw new AssertionError(f.getName() + " is not shown");
	}

	static void tap(gx_List_MediaActivity list, File f) {
		ExpandableListView view = list(list);
		View row = row(list, f);
		view.performItemClick(row, view.getPositionForView(row), 0);
		settle();
	}

	/** The rows shown, a day with its count then its files, both sorted; "[x]" a ticked box, "[ ]" an unticked one. */
	static String shown(gx_List_MediaActivity list) {
		ExpandableListView view = list(list);
		List<String> days = new ArrayList<>();
		List<String> files = new ArrayList<>();
		// Runs one past the last child: the null row flushes the last day's files.
		for (int i = 0; i <= view.getChildCount(); i++) {
			View row = i < view.getChildCount() ? view.getChildAt(i) : null;
			if (row == null || row.findViewById(R.id.gdate) != null) {
				if (!days.isEmpty() || !files.isEmpty()) {
					Collections.sort(files);
					// Files are appended to the last day seen, each with its own leading space,
					// e.g. "2024-03-01(2): IMG_1.jpg IMG_2.PNG". A file row before any day row
					// leaves days empty and fails here.
					days.set(days.size() - 1, days.get(days.size() - 1) + ":" + String.join("", files));
					files.clear();
				}
				if (row != null) days.add(((TextView) row.findViewById(R.id.gdate)).getText() + "("
						+ ((TextView) row.findViewById(R.id.gcount)).getText() + ")");
			} else {
				CheckBox box = row.findViewById(R.id.check_box);
				// A hidden box adds no marker, so outside tick mode only the name is shown.
				files.add(" " + (box.getVisibility() != View.VISIBLE ? "" : box.isChecked() ? "[x]" : "[ ]")
						+ ((TextView) row.findViewById(R.id.name)).getText());
			}
		}
		// Sorted so the expected string does not depend on the list's order.
		Collections.sort(days);
		return days.toString();
	}

	private static ExpandableListView list(gx_List_MediaActivity list) {
		// The photo list is a gx_List_MediaActivity with its own list view id.
		return list.findViewById(list instanceof gx_List_PhotoActivity ? R.id.LPhoto : R.id.LMedia);
	}
}
