package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.ExposurelogArea;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

/**
 * Each Z calibration area becomes one row, given by its lower-left and upper-right corners and
 * linked to the parent id pelId.
 */
public class ExposurelogZCalRowSetter implements BatchPreparedStatementSetter  {
	
		private Vector<ExposurelogArea> exposurelogArea;
		private int pelId;
		
		public ExposurelogZCalRowSetter(Vector<ExposurelogArea> exposurelogArea,int pelId)
		{
			this.exposurelogArea = exposurelogArea;
			this.pelId = pelId;
		}
		
		public Vector<ExposurelogArea> getLogResults() {
			return exposurelogArea;
		}

		public void setLogResults(Vector<ExposurelogArea> exposurelogArea) {
			this.exposurelogArea = exposurelogArea;
		}
		
		public int getBatchSize() {
			return exposurelogArea.size();
		}
		

		/**
		 * Binds seven parameters in this order: id, parent id, lower-left x and y, upper-right x
		 * and y, count. The order must match the statement's placeholders.
		 */
		public void setValues(PreparedStatement pstmt, int rowNum) throws SQLException {
			int i=1;
			ExposurelogArea exposureLogArea= (ExposurelogArea)exposurelogArea.elementAt(rowNum);			
			pstmt.setInt(i++, exposureLogArea.getId());
			pstmt.setInt(i++, pelId);
			pstmt.setInt(i++, exposureLogArea.getXLl());
			pstmt.setInt(i++, exposureLogArea.getYLl());
			pstmt.setInt(i++, exposureLogArea.getXUr());
			pstmt.setInt(i++, exposureLogArea.getYUr());
			// The count is narrowed to int before binding.
			pstmt.setInt(i++, (int)(exposureLogArea.getCount()));
		}

}
