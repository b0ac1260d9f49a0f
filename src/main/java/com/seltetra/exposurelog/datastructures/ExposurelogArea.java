/*
 * Holds one rectangular area: its lower-left and upper-right corners, a count, its own id and the
 * id of its plate. getReportData answers exact column names for each coordinate and the count.
 * Unlike the list holders, it always returns one entry, even for unknown names.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;

public class ExposurelogArea implements Serializable, ReportData{
	private static final long serialVersionUID = 1L;
	/**
	 * Corners default to -1, while the count defaults to 0.
	 */
	private int xLl = -1;
	private int yLl = -1;
	private int xUr = -1;
	private int yUr = -1;
	private int count = 0;	
	private int id = -1;
	private int plateId = -1;

	public int getPlateId() {
		return plateId;
	}
	public void setPlateId(int plateId) {
		this.plateId = plateId;
	}
	public int getXLl() {
		return xLl;
	}
	public void setXLl(int ll) {
		xLl = ll;
	}
	public int getYLl() {
		return yLl;
	}
	public void setYLl(int ll) {
		yLl = ll;
	}
	public int getXUr() {
		return xUr;
	}
	public void setXUr(int ur) {
		xUr = ur;
	}
	public int getYUr() {
		return yUr;
	}
	public void setYUr(int ur) {
		yUr = ur;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String toString() {
		StringBuilder strB = new StringBuilder();
		// The id, the count and the four corners are printed one per line; plateId is left out.
		strB.append("ZCalibration Area id: " + id + "\n");
		strB.append("ZCalibration Area Count: " + count + "\n");
		strB.append("ZCalibration Area xLL: " + xLl + "\n");
		strB.append("ZCalibration Area yLL: " + yLl + "\n");
		strB.append("ZCalibration Area xUR: " + xUr + "\n");
		strB.append("ZCalibration Area yUR: " + yUr + "\n");
		return strB + "";	
	}
	
	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		// -1 is the fallback. An unrecognized column therefore still produces a single entry whose
		// value is "-1", never an empty table.
		int value = -1;
		if (colName.equals("ZC_AREA_LL_X")) {
			value = xLl;
		}
		else if (colName.equals("ZC_AREA_LL_Y")) {
			value = yLl;
		}
		else if (colName.equals("ZC_AREA_UR_X")) {
			value = xUr;
		}
		else if (colName.equals("ZC_AREA_UR_Y")) {
			value = yUr;
		}
		else if (colName.equals("ZC_AREA_COUNT")) {
			value = count;
		}
		
		// The requested name is used as the key unchanged, so the caller looks up the same string
		// it passed in.
		hash.put(colName, value + "");
		return hash;
	}
}
