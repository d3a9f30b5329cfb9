/*
 * Stand-in for org.taptwo.android.widget.CircleFlowIndicator, part of the outside ViewFlow library
 * no registry serves: a small replacement written from its callers. It draws one dot a page of
 * the ViewFlow it is set on, the current page's dot filled, the others as rings.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int current;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius and colour are fixed here, while the library's indicator reads them and others
		// from its own XML attributes.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(radius / 3);
	}

	/** Called by ViewFlow whenever its page or page count changes. */
	void setPage(int count, int current) {
		boolean resize = count != this.count;
		this.count = count;
		this.current = current;
		if (resize) {
			requestLayout();
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(count * 4 * radius);
		int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(3 * radius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** Dots 4 radii apart, centred in the view. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = (getWidth() - count * 4 * radius) / 2 + 2 * radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * 4 * radius, y, radius, paint);
		}
	}
}
