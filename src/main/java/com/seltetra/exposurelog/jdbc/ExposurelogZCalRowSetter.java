/*
 * Binds a vector of areas to a Spring JDBC batch statement, one row per area. Each row has seven
 * integers in this order: area id, the pelId given at construction, XLl, YLl, XUr, YUr and count.
 */
package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.ExposurelogArea;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

public class ExposurelogZCalRowSetter implements BatchPreparedStatementSetter  {
	
		private Vector<ExposurelogArea> exposurelogAreaList;
		private int pelId;
		
		public ExposurelogZCalRowSetter(Vector<ExposurelogArea> exposurelogAreaList,int pelId)
		{
			this.exposurelogAreaList = exposurelogAreaList;
			this.pelId = pelId;
		}
		
		public Vector<ExposurelogArea> getLogResults() {
			return exposurelogAreaList;
		}

		/**
		 * Both getBatchSize and setValues read the current vector, so a replacement changes the
		 * row count and the rows bound together.
		 */
		public void setLogResults(Vector<ExposurelogArea> exposurelogAreaList) {
			this.exposurelogAreaList = exposurelogAreaList;
		}
		
		public int getBatchSize() {
			return exposurelogAreaList.size();
		}
		

		/**
		 * Each call binds one area. rowNum comes from Spring in the range 0 to getBatchSize()
		 * minus 1 and indexes the vector directly, so the vector must not shrink while the batch
		 * is bound.
		 */
		public void setValues(PreparedStatement pstmt, int rowNum) throws SQLException {
			int i=1;
			ExposurelogArea exposureLogArea= exposurelogAreaList.elementAt(rowNum);			
			pstmt.setInt(i++, exposureLogArea.getId());
			pstmt.setInt(i++, pelId);
			pstmt.setInt(i++, exposureLogArea.getXLl());
			pstmt.setInt(i++, exposureLogArea.getYLl());
			pstmt.setInt(i++, exposureLogArea.getXUr());
			pstmt.setInt(i++, exposureLogArea.getYUr());
			pstmt.setInt(i++, exposureLogArea.getCount());
		}

}
