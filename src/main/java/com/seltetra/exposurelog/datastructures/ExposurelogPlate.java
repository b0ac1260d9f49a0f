/*
 * Describes one plate: its barcode, name, start and end dates, an id, and nested setup and
 * inspection records. getReportData resolves a column name in a fixed order. The plate's own four
 * columns come first, then the setup and its sub-records, then the inspection. The first non-empty
 * answer wins.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

public class ExposurelogPlate implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
	/**
	 * "<EMPTY>" is the placeholder for the barcode and name until their setters are called.
	 */
	private String barCode = "<EMPTY>";
    private String plateName = "<EMPTY>";
    /**
     * Both dates default to the moment the object is built. The null checks in getReportData
     * matter only if a setter later stores null.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    private int id = -1;
    /**
     * Setup and inspection are built eagerly, so getReportData has objects to delegate to from the
     * start.
     */
    private ExposurelogSetup setup = new ExposurelogSetup();
    private ExposurelogInspection inspection = new ExposurelogInspection();
    /**
     * The three maximums start at 0 and change only through their setters.
     */
    private int maxPAPoints = 0;
    private int maxLCPoints = 0;
    private int maxZCAreas = 0;
	
	public int getMaxPAPoints() {
		return maxPAPoints;
	}
	public void setMaxPAPoints(int maxPAPoints) {
		this.maxPAPoints = maxPAPoints;
	}
	public int getMaxLCPoints() {
		return maxLCPoints;
	}
	public void setMaxLCPoints(int maxLCPoints) {
		this.maxLCPoints = maxLCPoints;
	}
	public int getMaxZCAreas() {
		return maxZCAreas;
	}
	public void setMaxZCAreas(int maxZCAreas) {
		this.maxZCAreas = maxZCAreas;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public String getPlateName() {
		return plateName;
	}
	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}
	public ExposurelogSetup getSetup() {
		return setup;
	}
	public void setSetup(ExposurelogSetup setup) {
		this.setup = setup;
	}
	public ExposurelogInspection getInspection() {
		return inspection;
	}
	public void setInspection(ExposurelogInspection inspection) {
		this.inspection = inspection;
	}
	
	public String toString() {
		StringBuilder strB = new StringBuilder();
		strB.append("Barcode: " + barCode + "\n");
		strB.append("PlateName: " + plateName + "\n");
		strB.append("startDate: " + startDate + "\n");
		strB.append("endDate: " + endDate + "\n");
		// The nested records' own multi-line text is embedded after a label.
		strB.append("Setup: " + setup + "\n");
        strB.append("Inspection: " + inspection + "\n");
        return strB.toString();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public Hashtable<String, String> getReportData (String colName) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		
		// Names are trimmed for matching, but the untrimmed colName is the key stored.
		if (colName.trim().equals("BARCODE")) {
			hash.put(colName, barCode + "");
		}
		else if (colName.trim().equals("PLATE_NAME")) {
			hash.put(colName, plateName + "");
		}
		else if (colName.trim().equals("START_DATE")) {
			// A null start date is reported as "-" instead of the string "null".
			if (this.getStartDate() == null) {
				hash.put(colName, "-");
			}
			else {
				hash.put(colName, startDate + "");
			}
		}
		else if (colName.trim().equals("END_DATE")) {
			if (this.getEndDate() == null) {
				hash.put(colName, "-");
			}
			else {
				hash.put(colName, endDate + "");
			}
		}
		
		else if ((hash = setup.getReportData(colName)).size() > 0) {
			return hash;
		}
		
		else {
			// The inspection is tried last, and its table is returned even if it is empty. For
			// T_INS_SWATH, every setup part returns nothing, so the inspection fills in all T_INS_
			// entries.
			hash = inspection.getReportData(colName);
		}
		
		return hash;
	}
}
