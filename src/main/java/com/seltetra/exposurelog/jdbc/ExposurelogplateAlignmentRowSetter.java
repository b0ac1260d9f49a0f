/*
 * Binds a vector of points to a Spring JDBC batch statement, one row per point. It uses the same
 * five-integer layout as ExposurelogLightCalRowSetter: point id, the pelId given at construction,
 * x coordinate, y coordinate and count.
 */
package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.ExposurelogPoint;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

public class ExposurelogplateAlignmentRowSetter implements BatchPreparedStatementSetter  {
	
	private Vector<ExposurelogPoint> exposurelogPointList;
	/**
	 * Set once in the constructor and bound unchanged as parameter 2 of every row.
	 */
	private int pelId;

	public ExposurelogplateAlignmentRowSetter(Vector<ExposurelogPoint> exposurelogPointList, int pelId){
		this.exposurelogPointList = exposurelogPointList;
		this.pelId = pelId;
	}
	
	public Vector<ExposurelogPoint> getLogResults() {
		return exposurelogPointList;
	}

	/**
	 * Both getBatchSize and setValues read the current vector, so a replacement changes the row
	 * count and the rows bound together.
	 */
	public void setLogResults(Vector<ExposurelogPoint> exposurelogPointList) {
		this.exposurelogPointList = exposurelogPointList;
	}
	
	public int getBatchSize() {
		return exposurelogPointList.size();
	}
	

	/**
	 * rowNum indexes the vector directly; Spring passes values from 0 to getBatchSize() minus 1.
	 */
	public void setValues(PreparedStatement pstmt, int rowNum) throws SQLException {
		int i=1;
		ExposurelogPoint exposurelogAlignmentPoint=exposurelogPointList.elementAt(rowNum);
		pstmt.setInt(i++, exposurelogAlignmentPoint.getId());
		pstmt.setInt(i++, pelId);
		pstmt.setInt(i++, exposurelogAlignmentPoint.getXCordinate());
		pstmt.setInt(i++, exposurelogAlignmentPoint.getYCordinate());
		pstmt.setInt(i++, exposurelogAlignmentPoint.getCount());
	}

}
