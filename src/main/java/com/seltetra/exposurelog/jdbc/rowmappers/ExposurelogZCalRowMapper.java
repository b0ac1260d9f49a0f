/*
 * Maps a Z-calibration row to an ExposurelogArea. The area is given by LL and UR x and y values,
 * along with a count, its own key and the owning plate's key.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import com.seltetra.exposurelog.datastructures.ExposurelogArea;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * This class will fill the zcal area information's from resultset
 *
 */
public class ExposurelogZCalRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		ExposurelogArea exposureLogArea = new ExposurelogArea();
		exposureLogArea.setId(rs.getInt("PEL_ZC_ID"));
		// Each corner is read as separate integer x and y columns, and a SQL NULL in any of them
		// becomes 0 through getInt.
		exposureLogArea.setXLl(rs.getInt("ZC_AREA_LL_X"));
		exposureLogArea.setYLl(rs.getInt("ZC_AREA_LL_Y"));
		exposureLogArea.setXUr(rs.getInt("ZC_AREA_UR_X"));
		exposureLogArea.setYUr(rs.getInt("ZC_AREA_UR_Y"));
		exposureLogArea.setCount(rs.getInt("ZC_AREA_COUNT"));
		exposureLogArea.setPlateId(rs.getInt("PEL_ID"));
		return exposureLogArea;
	}
	


}
