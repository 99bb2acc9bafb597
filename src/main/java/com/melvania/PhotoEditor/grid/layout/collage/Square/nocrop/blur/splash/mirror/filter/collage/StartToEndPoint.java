/*
 * Represents a named segment by two android.graphics.Point ends and supplies static geometry tests
 * on integer coordinates. Collinearity uses a cross-product comparison. Overlap classification
 * compares two segments' extents along one axis and returns one of three mode codes or -1.
 * getStart and getEnd order a pair of points, and copy gives a segment with new Point objects that
 * can change without affecting the source.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.graphics.Point;

public class StartToEndPoint
{
	public static int DRAW_LINE_MODE_IGNORE_LINE2 = 3073;
	public static int DRAW_LINE_MODE_DRAW_LINE2 = 3074;
	public static int DRAW_LINE_MODE_USE_LINE2_TO_LINE1 = 3075;
	
	private String pointName;
	/**
	 * The three-argument constructor keeps the given Point objects themselves, so later changes to
	 * those Points show up in this segment.
	 */
	public Point startPoint;
	public Point endPoint;
	
	public StartToEndPoint() {
	}
	
	public StartToEndPoint(String name)
	{
		pointName = name;
	}
	
	public StartToEndPoint(String name, Point start, Point end)
	{
		pointName = name;
		startPoint = start;
		endPoint = end;
	}
	
	/**
	 * Tests the infinite line, not the segment. For start (0,0) and end (10,0), the point (5,0)
	 * gives 0 == 0 and returns true, while (5,1) gives 0 against -10 and returns false.
	 */
	public static boolean isPointAtThisLine(Point startPoint, Point endPoint, Point thisPoint)
	{
		double leftVal = (thisPoint.x - startPoint.x) * (startPoint.y - endPoint.y);
		double rightVal = (startPoint.x - endPoint.x) * (thisPoint.y - startPoint.y);
		if (leftVal == rightVal) {
			return true;
		}
		return false;
	}
	
	/**
	 * Bounds are checked only for axis-aligned segments: x within [minX,maxX] for a horizontal
	 * one, and y within [minY,maxY] for a vertical one, both ends included. A diagonal segment
	 * gives false even for its own midpoint.
	 */
	public static boolean isPointAtThisLineAndInThisLine(Point startPoint, Point endPoint, Point thisPoint)
	{
		boolean ret = false;
		double leftVal = (thisPoint.x - startPoint.x) * (startPoint.y - endPoint.y);
		double rightVal = (startPoint.x - endPoint.x) * (thisPoint.y - startPoint.y);
		int minX = minValue(startPoint.x, endPoint.x);
		int maxX = maxValue(startPoint.x, endPoint.x);
		int minY = minValue(startPoint.y, endPoint.y);
		int maxY = maxValue(startPoint.y, endPoint.y);
		if (leftVal == rightVal) 
		{
			if (startPoint.x == endPoint.x) {
				if (thisPoint.y >= minY && thisPoint.y <= maxY) ret = true;
				else ret = false;
			}
			else if (startPoint.y == endPoint.y)
			{
				if (thisPoint.x >= minX && thisPoint.x <= maxX) ret = true;
				else ret = false;				
			}
		}
		
		
		return ret;
	}
	
	/**
	 * True when both ends of line2 lie on line1's infinite line. Overlap is not needed, so
	 * (0,0)-(10,0) and (20,0)-(30,0) count.
	 */
	public static boolean isLine1AndLine2AtLine(StartToEndPoint line1, StartToEndPoint line2)
	{
		boolean line2StartInLine1 = StartToEndPoint.isPointAtThisLine(line1.startPoint, line1.endPoint, line2.startPoint);
		boolean line2endInLine1 = StartToEndPoint.isPointAtThisLine(line1.startPoint, line1.endPoint, line2.endPoint);
		
		
		if (line2StartInLine1 && line2endInLine1) {
			return true;
		}
		return false;
		
	}
	
	/**
	 * Compares y extents when line1 is vertical, and x extents otherwise. With line1 spanning y
	 * 0..100: line2 20..50 gives IGNORE, -10..200 gives USE_LINE2_TO_LINE1, and 150..200 gives
	 * DRAW_LINE2. A partial overlap such as 50..150 matches no test and returns -1, and equal
	 * extents hit the first test.
	 */
	public static int getIfUseLineTwo(StartToEndPoint line1, StartToEndPoint line2)
	{
		int line1_minX = StartToEndPoint.minValue(line1.startPoint.x, line1.endPoint.x);
		int line1_minY = StartToEndPoint.minValue(line1.startPoint.y, line1.endPoint.y);
		int line1_maxX = StartToEndPoint.maxValue(line1.startPoint.x, line1.endPoint.x);
		int line1_maxY = StartToEndPoint.maxValue(line1.startPoint.y, line1.endPoint.y);
		
		int line2_minX = StartToEndPoint.minValue(line2.startPoint.x, line2.endPoint.x);
		int line2_minY = StartToEndPoint.minValue(line2.startPoint.y, line2.endPoint.y);
		int line2_maxX = StartToEndPoint.maxValue(line2.startPoint.x, line2.endPoint.x);
		int line2_maxY = StartToEndPoint.maxValue(line2.startPoint.y, line2.endPoint.y);
		
		if (line1.startPoint.x == line1.endPoint.x) {
			if (line2_minY >= line1_minY && line2_maxY <= line1_maxY) {
				return DRAW_LINE_MODE_IGNORE_LINE2;
			}
			else if (line2_minY <= line1_minY && line2_maxY >=line1_maxY) {
				return DRAW_LINE_MODE_USE_LINE2_TO_LINE1;
			}
			else if (line2_maxY < line1_minY) {
				return DRAW_LINE_MODE_DRAW_LINE2;
			}
			else if (line1_maxY < line2_minY) {
				return DRAW_LINE_MODE_DRAW_LINE2;
			}
		}
		else 
		{
			if (line2_minX >= line1_minX && line2_maxX <= line1_maxX) {
				return DRAW_LINE_MODE_IGNORE_LINE2;
			}
			else if (line2_minX <= line1_minX && line2_maxX >=line1_maxX) {
				return DRAW_LINE_MODE_USE_LINE2_TO_LINE1;
			}
			else if (line2_maxX < line1_minX) {
				return DRAW_LINE_MODE_DRAW_LINE2;
			}
			else if (line1_maxX < line2_minX) {
				return DRAW_LINE_MODE_DRAW_LINE2;
			}
		}
		
		return -1;
	}
	
	
	public static int maxValue(int x, int y) {
		if (x >= y) return x;
		else return y;
	}
	
	public static int minValue(int x, int y) {
		if (x >= y) return y;
		else return x;
	}
	
	
	
	public static double distanceOfTwoPoints(Point startPoint, Point endPoint)
	{
		return Math.sqrt((startPoint.x - endPoint.x) * (startPoint.x - endPoint.x) + (startPoint.y - endPoint.y) * (startPoint.y - endPoint.y));
	}
	
	/**
	 * Returns the point with the lower y when both share x, and the lower x otherwise. For (5,10)
	 * and (5,3) the result is (5,3). On a tie p2 comes back here and p1 from getEnd, so the two
	 * calls still split the pair.
	 */
	public static Point getStart(Point p1, Point p2) {
		Point ret = p1;
		if (p1.x == p2.x ) {
			if (p1.y >= p2.y) {
				ret = p2;
			}
		}
		else {
			if (p1.x >= p2.x) {
				ret = p2;
			}
		}

		return ret;
	}
	
	public static Point getEnd(Point p1, Point p2) {
		Point ret = p2;
		
		if (p1.x == p2.x ) {
			if (p1.y >= p2.y) ret = p1;
		}
		else {
			if (p1.x >= p2.x) ret = p1;
		}

		
		return ret;
	}
	
	
	/**
	 * The copy has no name, so its pointName is null, and both end points must be set before
	 * calling.
	 */
	public StartToEndPoint copy() {
		StartToEndPoint newPoint = new StartToEndPoint();
		
		newPoint.startPoint = new Point(startPoint.x, startPoint.y);
		newPoint.endPoint = new Point(endPoint.x, endPoint.y);
		
		return newPoint;
	}
}
