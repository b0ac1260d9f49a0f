/*
 * Binds one plate per row to a Spring JDBC batch statement, flattening the plate, its setup counts
 * and its zone grid into 75 parameters. Spring asks getBatchSize for the row count and then calls
 * setValues with each index from 0 to size minus 1.
 */
package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.ExposurelogPlate;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

public class ExposurelogDataRowSetter implements BatchPreparedStatementSetter  {
	
	private Vector<ExposurelogPlate> logResults;
	/**
	 * Size of the grid from getMoveToPoint().getZone(). That array must be at least 8 by 8, or
	 * setValues throws ArrayIndexOutOfBoundsException.
	 */
	private static final int ROW=8;
	private static final int COL=8;
	
	
	public ExposurelogDataRowSetter(Vector<ExposurelogPlate> logResults)
	{
		this.logResults = logResults  ;
	}
	
	public Vector<ExposurelogPlate> getLogResults() {
		return logResults;
	}

	public void setLogResults(Vector<ExposurelogPlate> logResults) {
		this.logResults = logResults;
	}
	
	public int getBatchSize() {
		return logResults.size();
	}
	
	public void setValues(PreparedStatement pstmt, int rownum) throws SQLException {
		
		int i=1;
		ExposurelogPlate p=logResults.elementAt(rownum);
		int zoneCount[][] = p.getSetup().getMoveToPoint().getZone();
		pstmt.setInt(i++, p.getId());
		pstmt.setString(i++, p.getPlateName());
		pstmt.setString(i++, p.getBarCode());
		// A missing date is bound as a SQL NULL typed DATE, while a present one becomes a
		// Timestamp that keeps the time of day.
		if(p.getStartDate()!=null){
			pstmt.setTimestamp(i++, new Timestamp(p.getStartDate().getTime()));
		}else{
			pstmt.setNull(i++, Types.DATE);
		}
		
		if(p.getEndDate() !=null){
			pstmt.setTimestamp(i++, new Timestamp(p.getEndDate().getTime()));
		}else{
			pstmt.setNull(i++, Types.DATE);
		}
		// Parameters 6 to 11 hold the six counts: setup, plate alignment, light calibration, Z
		// calibration, move to point and inspection.
		pstmt.setInt(i++, p.getSetup().getCount());
		pstmt.setInt(i++, p.getSetup().getPlateAlignment().getCount());
		pstmt.setInt(i++, p.getSetup().getLightCalibration().getCount());
		pstmt.setInt(i++, p.getSetup().getZCalibration().getCount());
		pstmt.setInt(i++, p.getSetup().getMoveToPoint().getCount());
		pstmt.setInt(i++, p.getInspection().getCount());
		// Zones are bound row by row into parameters 12 to 75, with zone[row][col] at 12 + row*8 +
		// col. For example, zone[1][2] goes to parameter 22.
		for(int row = 0;row<ROW;row++){
			for(int col = 0; col<COL; col++){
				pstmt.setInt(i++,zoneCount[row][col]);
			}
		}
	}

}
