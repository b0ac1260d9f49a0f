/*
 * Maps one result-set row to an ExposurelogInspect: its own key, IR file name, start and end
 * timestamps, swath count and the key of its plate.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import com.seltetra.exposurelog.datastructures.ExposurelogInspect;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * This class will fill the inspection information
 * 
 */
public class ExposurelogInspectionRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int rownum) throws SQLException {
		ExposurelogInspect inspect = new ExposurelogInspect();
		inspect.setId(rs.getInt("PEL_IN_ID"));
		inspect.setIrName(rs.getString("IR_FILE_NAME"));
		inspect.setStartTime(rs.getTimestamp("START_TIME"));
		inspect.setEndTime(rs.getTimestamp("END_TIME"));
		inspect.setSwathCount(rs.getInt("SWATH"));
		// PEL_ID is the owning plate's key, the same column the plate mapper reads as the plate
		// id.
		inspect.setPlateId(rs.getInt("PEL_ID"));
		return inspect;
	}

}
