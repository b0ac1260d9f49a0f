/*
 * Holds the names the parser matches in exposure log input. A Plate has barcode, plateName, dates
 * and a Setup. The Setup's PlateAlignment, LightCalibration, ZCalibration and MoveTo sections
 * carry counts, points, areas and zones, and an Inspection holds Inspect entries.
 */
package com.seltetra.exposurelog.parser;

public interface ExposureLogConstants {
	
	
	/**
	 * Interface fields are implicitly public static final, so every value here is a shared
	 * constant.
	 */
	public String EXPOSURE_LOG_PLATE ="Plate";
	public String EXPOSURE_LOG_BARCODE = "barcode";
	public String EXPOSURE_LOG_PLATE_NAME ="plateName";
	public String EXPOSURE_LOG_STARTDATE = "StartDate";
	public String EXPOSURE_LOG_SETUP = "Setup";
	public String EXPOSURE_LOG_PLATE_ALIGNMENT = "PlateAlignment";
	public String EXPOSURE_LOG_COUNT = "count";
	public String EXPOSURE_LOG_POINT ="Point";
	public String EXPOSURE_LOG_CORDINATE ="coordinate";
	/**
	 * Count and count differ only in case, so a case-sensitive match treats them as different
	 * names.
	 */
	public String EXPOSURE_LOG_PLATE_COUNT= "Count";
	public String EXPOSURE_LOG_LIGHT_CALIBRATION ="LightCalibration";
	public String EXPOSURE_LOG_ZCALIBRATION ="ZCalibration";
	public String EXPOSURE_LOG_AREA ="Area";
	public String EXPOSURE_LOG_LL ="LL";
	public String EXPOSURE_LOG_UR ="UR";
	public String EXPOSURE_LOG_INSPECTION ="Inspection";
	public String EXPOSURE_LOG_INSPECT ="Inspect";
	public String EXPOSURE_LOG_IR ="IR";
	public String EXPOSURE_LOG_START_TIME ="StartTime";
	public String EXPOSURE_LOG_END_TIME ="EndTime";
	public String EXPOSURE_LOG_SWATH ="Swath";
	public String EXPOSURE_LOG_END_DATE ="EndDate";
	public String EXPOSURE_LOG_MOVE_TO ="MoveTo";
	public String EXPOSURE_LOG_MOVE_TO_ZONE ="zone";
	
	
	
}
