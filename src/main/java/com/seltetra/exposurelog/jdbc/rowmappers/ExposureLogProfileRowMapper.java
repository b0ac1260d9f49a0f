/*
 * Maps one result-set row to a PlateExposureLogListProfile holding a profile name, a format and
 * two selection lists.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import com.seltetra.exposurelog.datastructures.PlateExposureLogListProfile;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * This class will fill the profile information's from resultset
 * 
 */
public class ExposureLogProfileRowMapper implements RowMapper {

	@Override
	public PlateExposureLogListProfile mapRow(ResultSet rs, int rowNum) throws SQLException {
		PlateExposureLogListProfile profile = new PlateExposureLogListProfile();
		profile.setProfileName(rs.getString("PROFILE_NAME"));
		// Both selection lists are copied as single raw strings without splitting, and a SQL NULL
		// comes through as null.
		profile.setSelectedColumnList(rs.getString("COLUMN_NAME_SELECTED_LIST"));
		profile.setSelectedPlateNameList(rs.getString("PLATE_NAME_SELECTED_LIST"));
		profile.setFormat(rs.getString("FORMAT"));
		return profile;
	}

}
