/*
 * Binds a vector of profiles to a Spring JDBC batch statement, one row per profile. Each row has
 * four string parameters in the order name, selected plate names, selected column names and
 * format, and the statement's placeholders must follow that order.
 */
package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.PlateExposureLogListProfile;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;

public class ExposureLogProfileRowSetter implements BatchPreparedStatementSetter  {
	
	private Vector<PlateExposureLogListProfile> profile;
	public ExposureLogProfileRowSetter(Vector<PlateExposureLogListProfile> profile)
	{
		this.profile = profile  ;
	}
	
	public int getBatchSize() {
		return profile.size();
	}
	

	public void setValues(PreparedStatement pstmt, int rowNum) throws SQLException {
		// JDBC parameters are 1-based, so i starts at 1 and the format lands at 4.
		int i=1;
		PlateExposureLogListProfile exProfile=profile.elementAt(rowNum);
		pstmt.setString(i++, exProfile.getProfileName());
		pstmt.setString(i++,exProfile.getSelectedPlateNameList());
		pstmt.setString(i++,exProfile.getSelectedColumnList());
		pstmt.setString(i++,exProfile.getFormat());
		
	}

}
