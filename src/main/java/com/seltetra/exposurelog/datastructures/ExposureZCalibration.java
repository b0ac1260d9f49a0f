/*
 * Keeps a count and an ordered list of areas, and answers report column lookups about them.
 * getReportData maps a column name to a single-entry table: either the count, or one area's count
 * or corner pair. The area is picked by the number after the last underscore. Names that match no
 * branch give an empty table, so a caller can move on to another source.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class ExposureZCalibration implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
	private int count = -1;
	private Vector<ExposurelogArea> areaList = new Vector<ExposurelogArea>();
	private int maxAreaCount = -1;

	public int getMaxAreaCount () {
		return maxAreaCount;
	}
	public void setMaxAreaCount (int maxAreaCount) {
		this.maxAreaCount = maxAreaCount;
	}			
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public Vector<ExposurelogArea> getAreaList() {
		return areaList;
	}
	public void setAreaList(Vector<ExposurelogArea> areaList) {
		this.areaList = areaList;
	}

	public String toString() {
		StringBuilder strB = new StringBuilder();
        strB.append("ZCalibration Count: " + count + "\n");
        for (ExposurelogArea area : areaList) {
        	strB.append(area + "\n");
        }
		return strB + "";
	}
	
	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		if (colName.equals("ZC_COUNT")) {
			// ZC_COUNT must match exactly, so it is tested before the ZC_AREA prefix branch.
			hash.put(colName, count + "");
		}
		else if (colName.startsWith("ZC_AREA")) {			
			String[] colSplit = colName.split("_");
			// The index is zero-based into areaList. For ZC_AREA_COUNT_2 the split gives ZC, AREA,
			// COUNT, 2, so the third area is read.
			int index = Integer.parseInt(colSplit[colSplit.length - 1]);
			
			try {
				// An index past the end of the list throws here. The catch below then stores "-"
				// under the requested name.
				ExposurelogArea area = areaList.elementAt(index);			
				if (colName.startsWith("ZC_AREA_COUNT")) {
					hash.put(colName, area.getCount() + "");
				}
				else if (colName.startsWith("ZC_AREA_XL")) {
					// ZC_AREA_XL columns report the lower-left corner as "(x,y)", built from the
					// two lower-left getters.
					hash.put(colName, "(" + area.getXLl() + "," + area.getYLl() + ")");
				}
				else if (colName.startsWith("ZC_AREA_UR")) {
					hash.put(colName, "(" + area.getXUr() + "," + area.getYUr() + ")");
				}
					
			}
			catch(Exception e) {
				// A missing area still yields one entry, so the caller sees a placeholder rather
				// than an empty table.
				hash.put(colName, "-");
			}
			
		}
				
		return hash;
	}
}
