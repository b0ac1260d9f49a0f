/*
 * Holds a count and an ordered list of points, and answers report columns about them. LC_COUNT
 * yields the count. Any other LC_POINT column picks a point by its trailing zero-based number and
 * yields either that point's count or its coordinates. Names outside both prefixes give an empty
 * table.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class ExposurelogLightCalibration implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
	private int count;
	private Vector<ExposurelogPoint> pointList = new Vector<ExposurelogPoint>();
	private int maxPoints = -1;
	
	/**
	 * Replaces the list built by the field initializer with another empty list, so a new object
	 * always starts with no points.
	 */
	public ExposurelogLightCalibration() {
		pointList = new Vector<ExposurelogPoint>();
	}
			
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public Vector<ExposurelogPoint> getPointList() {
		return pointList;
	}
	/**
	 * Despite its name, this overload appends one point; the overload below replaces the whole
	 * list reference.
	 */
	public void setPointList(ExposurelogPoint point) {
		pointList.add(point);
	}
	public void setPointList(Vector<ExposurelogPoint> pointList) {
		this.pointList = pointList;
	}

	public String toString() {
		StringBuilder strB = new StringBuilder();
        strB.append("Light Calibration Count: " + count + "\n");
        for (ExposurelogPoint point : pointList) {
        	strB.append(point + "\n");
        }
		return strB + "";
	}

	public int getMaxPoints() {
		return maxPoints;
	}
	public void setMaxPoints(int maxPoints) {
		this.maxPoints = maxPoints;
	}
	
	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		if (colName.equals("LC_COUNT")) {
			hash.put(colName, count + "");			
		}
		else if (colName.startsWith("LC_POINT")) {
			String[] colSplit = colName.split("_");
			// LC_POINT_COUNT_0 splits to LC, POINT, COUNT, 0, so it reads the first point.
			int index = Integer.parseInt(colSplit[colSplit.length - 1]);		
			try {
				ExposurelogPoint point = pointList.elementAt(index);
				if (colName.startsWith("LC_POINT_COUNT")) {
					hash.put(colName, point.getCount() + "");
				}
				else {
					// Every LC_POINT column that is not a count column, whatever its middle words,
					// gets the "(x,y)" coordinate pair.
					hash.put(colName, "(" + point.getXCordinate() + "," + point.getYCordinate() + ")");
				}
			}
			catch (Exception e) {
				// An index past the end lands here and stores "-", so the result still has one
				// entry.
				hash.put(colName, "-");
			}			
		}
		
		return hash;
	}
}
