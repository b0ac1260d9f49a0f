/*
 * Groups a count with four sub-records: plate alignment, light calibration, Z calibration and
 * move-to-point. getReportData handles SETUP_COUNT itself. It then asks each sub-record in that
 * order and stops at the first non-empty table. The four sub-records are built eagerly, so the
 * chain can call them before any setter runs.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Hashtable;

public class ExposurelogSetup implements Serializable, ReportData {
	private static final long serialVersionUID = 1L;
   private int count;
   private ExposurelogPlateAlignment plateAlignment = new ExposurelogPlateAlignment();
   private ExposurelogLightCalibration lightCalibration = new ExposurelogLightCalibration();
   private ExposureZCalibration zCalibration = new ExposureZCalibration();
   private ExposurelogMoveToPoint moveToPoint = new ExposurelogMoveToPoint();    

   public int getCount() {
	return count;
   }

   public void setCount(int count) {
	this.count = count;
   }

   public ExposurelogPlateAlignment getPlateAlignment() {
	return plateAlignment;
   }

   public void setPlateAlignment(ExposurelogPlateAlignment plateAlignment) {
	this.plateAlignment = plateAlignment;
   }

   public ExposurelogLightCalibration getLightCalibration() {
	return lightCalibration;
   }

   public void setLightCalibration(ExposurelogLightCalibration lightCalibration) {
	this.lightCalibration = lightCalibration;
   }

   public ExposureZCalibration getZCalibration() {
	return zCalibration;
   }

   public void setZCalibration(ExposureZCalibration calibration) {
	zCalibration = calibration;
   }

public ExposurelogMoveToPoint getMoveToPoint() {
	return moveToPoint;
}

public void setMoveToPoint(ExposurelogMoveToPoint moveToPoint) {
	this.moveToPoint = moveToPoint;
}

public String toString() {
	StringBuilder strB = new StringBuilder();
	// Each sub-record's own multi-line text follows its label, so the output nests.
	strB.append("Count: " + count + "\n");	
	strB.append("ExposurelogPlateAlignment: " + plateAlignment + "\n");
	strB.append("ExposurelogLightCalibration: " + lightCalibration + "\n");
	strB.append("ExposureZCalibration: " + zCalibration + "\n");
	strB.append("ExposurelogMoveToPoint: " + moveToPoint + "\n");
	return strB + "";
}

public Hashtable<String, String> getReportData (String colName) {
	Hashtable<String, String> hash = new Hashtable<String, String>();
	
	// Only SETUP_COUNT is trimmed before matching; the sub-records compare the raw name.
	if (colName.trim().equals("SETUP_COUNT")) {
		hash.put(colName, count + "");
	}
	
	else if ((hash = plateAlignment.getReportData(colName)).size() == 0) {
		if ((hash = lightCalibration.getReportData(colName)).size() == 0) {
			if ((hash = zCalibration.getReportData(colName)).size() == 0) {
				// Move-to-point is last, and its result is returned even when empty. Plate's
				// getReportData reads that empty table as "not handled".
				hash = moveToPoint.getReportData(colName);
			}
		}
	}
	
	
	return hash;
}
   
}
