package com.evroRix;

import android.graphics.Point;

/**
 * Geometry of the sticks: distances and points on the circle a knob may not leave.
 */
public class evroRix
{
	/**
	 * The distance between (x1, y1) and (x2, y2).
	 */
	public double Length(int x1, int y1, int x2, int y2)
	{
		return Math.hypot(x1 - x2, y1 - y2);
	}

	/**
	 * The point on the circle of radius length around (cx, cy) in the direction of (x, y); the
	 * centre itself when (x, y) is the centre, which has no direction.
	 */
	public Point UpdatePoint(int x, int y, int cx, int cy, int length)
	{
		double distance = Length(x, y, cx, cy);
		if (distance == 0)
		{
			return new Point(cx, cy);
		}
		// For example, centre (0, 0), point (3, 4) and length 10 give distance 5 and the point (6,
		// 8). Points inside the circle are moved out onto it.
		return new Point((int) Math.round(cx + (x - cx) * length / distance),
				(int) Math.round(cy + (y - cy) * length / distance));
	}
}
