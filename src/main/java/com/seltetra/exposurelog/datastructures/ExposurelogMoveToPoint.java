/*
 * Keeps a count and an 8-by-8 grid of per-zone counts for a plate. -1 in a cell means no value was
 * set. toString lists only the set cells. getReportData either returns the count or returns all 64
 * cells, with "-" for the unset ones.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;

public class ExposurelogMoveToPoint implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
	private int[][] zone;
	private int count;
	private int plateId = -1;

	public int getPlateId() {
		return plateId;
	}
	public void setPlateId(int plateId) {
		this.plateId = plateId;
	}
	
	/**
	 * The first grid index runs over COL and the second over ROW; both bounds are 8.
	 */
	private static final int COL = 8;
	private static final int ROW = 8;
	
	public ExposurelogMoveToPoint() {
		// Every cell is filled with -1 after allocation, because Java's default of 0 would look
		// like a real count.
		zone = new int[COL][ROW];
		
		for (int i=0; i<COL; ++i) {
			for (int j=0; j<ROW; ++j) {
				zone[i][j] = -1;
			}
		}
	}
		
	public int[][] getZone() {
		return zone;
	}
	/**
	 * col and row are zero-based. A value outside 0..7 throws ArrayIndexOutOfBoundsException.
	 */
	public void setZone(int col, int row, int count) {
		zone[col][row] = count;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public String toString() {
		StringBuilder strB = new StringBuilder();
        strB.append("MoveToPoint Count: " + count + "\n");
        for (int i=0; i<zone.length; ++i) {
        	for (int j=0; j<zone[0].length; ++j) {
        		if (zone[i][j] != -1) {
            		// Labels are 1-based: zone[0][2] prints as "zone 1,3".
            		strB.append("MoveToPoint zone " + (i+1) + "," + (j+1) + ": " + zone[i][j] + "\n");
            	}
        	}
        }
		return strB + "";
	}

	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		if (colName.equals("MOVE_TO_COUNT")) {
			hash.put(colName, count + "");
		}
		else if (colName.equals("ZONE")) {
			for (int i=0; i<COL; ++i) {
				for (int j=0; j<ROW; ++j) {
					if (zone[i][j] != -1) {
						hash.put("Zone_" + (i+1) + "_" + (j+1), zone[i][j] + "");
					}
					else {
						hash.put("Zone_" + (i+1) + "_" + (j+1), "-");
					}
				}
			}			
		}
		return hash;		
	}
}
