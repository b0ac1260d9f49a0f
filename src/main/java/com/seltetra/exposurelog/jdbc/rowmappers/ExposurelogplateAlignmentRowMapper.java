/*
 * Maps a plate-alignment row to an ExposurelogPoint, the same type the light-calibration mapper
 * returns. It reads the point key PEL_PA_ID, the PA_-prefixed count and x and y columns, and the
 * plate key PEL_ID.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import com.seltetra.exposurelog.datastructures.ExposurelogPoint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * This class will fill the plateAlignment information's from resultset
 * 
 */
public class ExposurelogplateAlignmentRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

		ExposurelogPoint exposurelogAlignmentPoint = new ExposurelogPoint();
		exposurelogAlignmentPoint.setId(rs.getInt("PEL_PA_ID"));
		exposurelogAlignmentPoint.setCount(rs.getInt("PA_PNT_COUNT"));
		exposurelogAlignmentPoint.setXCordinate(rs.getInt("PA_PNT_X"));
		exposurelogAlignmentPoint.setYCordinate(rs.getInt("PA_PNT_Y"));
		// Callers get the result as a plain Object and must cast it to ExposurelogPoint.
		exposurelogAlignmentPoint.setPlateId(rs.getInt("PEL_ID"));
		return exposurelogAlignmentPoint;
	}

}
