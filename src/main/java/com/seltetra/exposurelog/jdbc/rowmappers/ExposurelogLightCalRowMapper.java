/*
 * Maps a light-calibration row to an ExposurelogPoint with its own key, count, x and y coordinates
 * and plate key. The plate-alignment mapper fills the same point type from PA_ columns.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import com.seltetra.exposurelog.datastructures.ExposurelogPoint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * This class will fill the lightcal information's from resultset
 *
 */
public class ExposurelogLightCalRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

		ExposurelogPoint exposurelogCalPoint = new ExposurelogPoint();
		exposurelogCalPoint.setId(rs.getInt("PEL_LC_ID"));
		exposurelogCalPoint.setCount(rs.getInt("LC_PNT_COUNT"));
		exposurelogCalPoint.setXCordinate(rs.getInt("LC_PNT_X"));
		exposurelogCalPoint.setYCordinate(rs.getInt("LC_PNT_Y"));
		// PEL_ID is the owning plate's key, matching the id the plate mapper sets, so points can
		// be matched to their plate.
		exposurelogCalPoint.setPlateId(rs.getInt("PEL_ID"));
		
		return exposurelogCalPoint;
	}
	

}
