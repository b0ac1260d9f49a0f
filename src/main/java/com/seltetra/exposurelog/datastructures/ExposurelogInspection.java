/*
 * Holds a count and the inspections of one plate. For report columns it returns either the count
 * or the fields of every inspection at once.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class ExposurelogInspection implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
	private int count;
	private Vector<ExposurelogInspect> inspections = new Vector<ExposurelogInspect>();
	
	public static final String UNIQUE_DELIM = "<<++--++>>";
		
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public Vector<ExposurelogInspect> getInspections() {
		return inspections;
	}	
	/**
	 * Appends to the end, so insertion order sets the 1-based numbering used in getReportData.
	 */
	public void add(ExposurelogInspect insp) {
		inspections.add(insp);
	}
	
	
	public String toString() {
		StringBuilder strB = new StringBuilder();
		strB.append("Count: " + count + "\n");
		for (ExposurelogInspect inspect : inspections) {
			strB.append(inspect + "\n");
		}
		return strB + "";
	}

	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		
		// The name is trimmed only for matching; the key stored is the untrimmed colName.
		if (colName.trim().equals("INSPECTION_COUNT")) {
			hash.put(colName, count + "");
		}
		else if (colName.trim().startsWith("T_INS")) {
			int id = 1;
			
			for (ExposurelogInspect ins: inspections) {
				hash.put("T_INS_IR_FILE_NAME" + "_" + id, ins.getIrName());
				hash.put("T_INS_START_TIME" + "_" + id, ins.getStartTime() + "");
				hash.put("T_INS_END_TIME" + "_" + id, ins.getEndTime() + "");
				hash.put("T_INS_SWATH" + "_" + id, ins.getSwathCount() + "");
				id++;
			}
															
		}
		
		return hash;
	}
		
}
