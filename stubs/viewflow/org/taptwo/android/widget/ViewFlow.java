/*
 * Stand-in for org.taptwo.android.widget.ViewFlow, an outside library no registry serves: a small
 * replacement written from its callers (gx_Info_Interface and the layout gx_info). It shows one
 * view of its adapter at a time; setSelection or a horizontal swipe changes the page and tells the
 * listener and the flow indicator.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

	/** Told of every page shown through setSelection or a swipe. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter adapter;
	private int position;
	private ViewSwitchListener listener;
	private CircleFlowIndicator indicator;
	private float downX, downY;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter, int position) {
		this.adapter = adapter;
		setSelection(position);
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public int getSelectedItemPosition() {
		return position;
	}

	/** Shows the page at position and tells the indicator and the listener. */
	public void setSelection(int position) {
		this.position = position;
		removeAllViews();
		View view = null;
		if (adapter != null && position >= 0 && position < adapter.getCount()) {
			view = adapter.getView(position, null, this);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (indicator != null) {
			indicator.setPage(adapter == null ? 0 : adapter.getCount(), position);
		}
		if (listener != null) {
			listener.onSwitched(view, position);
		}
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		this.listener = listener;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setPage(adapter == null ? 0 : adapter.getCount(), position);
	}

	/** Takes the touch from the page once it turns into a horizontal swipe. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		return isSwipe(event);
	}

	/** A horizontal swipe longer than the paging slop moves one page, leftwards to the next one. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// The page is swapped at once on release, where the library's ViewFlow scrolls over to
			// it.
			if (adapter != null && isSwipe(event)) {
				int next = event.getX() < downX ? position + 1 : position - 1;
				if (next >= 0 && next < adapter.getCount()) {
					setSelection(next);
				}
			}
			break;
		}
		return true;
	}

	private boolean isSwipe(MotionEvent event) {
		float dx = Math.abs(event.getX() - downX);
		return dx > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()
				&& dx > Math.abs(event.getY() - downY);
	}
}
