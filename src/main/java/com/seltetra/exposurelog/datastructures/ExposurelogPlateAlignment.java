/*
 * Holds a count and an ordered list of points, and maps report columns onto them. PA_COUNT yields
 * the count. A PA_POINT column picks a point by its trailing zero-based number and yields either
 * its count or its coordinates. Any other name yields an empty table.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class ExposurelogPlateAlignment implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
	private int count;
	private Vector<ExposurelogPoint> pointList = new Vector<ExposurelogPoint>();
	private int maxPoints = -1;
	
	public int getMaxPoints() {
		return maxPoints;
	}

	public void setMaxPoints(int maxPoints) {
		this.maxPoints = maxPoints;
	}

	/**
	 * Swaps in a new empty list, so each object starts without points.
	 */
	public ExposurelogPlateAlignment() {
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
	 * Appends one point rather than replacing the list; the Vector overload below replaces it.
	 */
	public void setPointList(ExposurelogPoint point) {
		this.pointList.add(point);
	}
	public void setPointList(Vector<ExposurelogPoint> pointList) {
		this.pointList = pointList;
	}

	public String toString() {
		StringBuilder strB = new StringBuilder();
        strB.append("Plate Alignment Count: " + count + "\n");
        for (ExposurelogPoint point : pointList) {
        	strB.append(point + "\n");
        }
		return strB + "";
	}
	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		String value = "";
		
		// The exact PA_COUNT test comes before the PA_POINT prefix test.
		if (colName.equals("PA_COUNT")) {
			hash.put(colName, count +"");
		}
		else if (colName.startsWith("PA_POINT")) {
			String[] colSplit = colName.split("_");
			// PA_POINT_COUNT_1 splits to PA, POINT, COUNT, 1, so it reads the second point.
			int index = Integer.parseInt(colSplit[colSplit.length - 1]);		
			try {
				ExposurelogPoint point = pointList.elementAt(index);				
				if (colName.startsWith("PA_POINT_COUNT")) {
					hash.put(colName, point.getCount() + "");
				}
				else {
					// Any PA_POINT column other than a count column gives the "(x,y)" pair of that
					// point.
					hash.put(colName, "(" + point.getXCordinate() + "," + point.getYCordinate() + ")");
				}				
			}
			catch (Exception e) {
				// An index past the end of the list is caught here and reported as "-".
				hash.put(colName, "-");
			}
		}
				
		return hash;
	}
}
