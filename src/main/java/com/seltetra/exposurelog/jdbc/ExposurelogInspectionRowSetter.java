/*
 * Binds a vector of inspections to a Spring JDBC batch statement, one row per inspection. Each row
 * has six parameters: id, pelId, ir name, start time, end time and swath count.
 */
package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.ExposurelogInspect;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

public class ExposurelogInspectionRowSetter implements BatchPreparedStatementSetter  {
	
	private Vector<ExposurelogInspect> inspections;
	/**
	 * Fixed at construction and bound as parameter 2 of every row, so all inspections in one batch
	 * share the same pelId.
	 */
	private int pelId;
	
	public ExposurelogInspectionRowSetter(Vector<ExposurelogInspect> inspections,int pelId)
	{
		this.inspections = inspections  ;
		this.pelId =pelId;
	}
	

	
	public int getBatchSize() {
		return inspections.size();
	}
	

	public void setValues(PreparedStatement pstmt, int rowNum) throws SQLException {
		int i=1;
		ExposurelogInspect insp=inspections.elementAt(rowNum);
		pstmt.setInt(i++, insp.getId());
		pstmt.setInt(i++,pelId);
		pstmt.setString(i++,insp.getIrName());
		// A null time is bound as a SQL NULL typed DATE; otherwise the Date's milliseconds become
		// a Timestamp.
		if(insp.getStartTime()!=null){
			pstmt.setTimestamp(i++, new Timestamp(insp.getStartTime().getTime()));
		}else{
			pstmt.setNull(i++, Types.DATE);
		}
		
		if(insp.getEndTime()!= null){
			pstmt.setTimestamp(i++, new Timestamp(insp.getEndTime().getTime()));
		}else{
			pstmt.setNull(i++, Types.DATE);
		}
		
		pstmt.setInt(i++, insp.getSwathCount());
		
	}

}
