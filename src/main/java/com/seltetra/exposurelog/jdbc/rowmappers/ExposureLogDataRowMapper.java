/*
 * Builds one ExposurelogPlate from a single result-set row: the plate's key, barcode, name and
 * dates, the counts held under its setup and inspection objects, and an 8 by 8 grid of zone
 * counts.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import com.seltetra.exposurelog.datastructures.ExposurelogPlate;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * This class will fill the plate information's from resultset 
 *
 */
public class ExposureLogDataRowMapper implements RowMapper{

	@Override
	public Object mapRow(ResultSet rs, int num) throws SQLException {
		ExposurelogPlate exp = new ExposurelogPlate();
		exp.setId(rs.getInt("PEL_ID"));
		exp.setBarCode(rs.getString("BARCODE"));
		exp.setPlateName(rs.getString("PLATE_NAME"));
		exp.setStartDate(rs.getTimestamp("START_DATE"));
		exp.setEndDate(rs.getTimestamp("END_DATE"));
		exp.getSetup().setCount(rs.getInt("SETUP_COUNT"));
		exp.getSetup().getPlateAlignment().setCount(rs.getInt("PA_COUNT"));
		exp.getSetup().getLightCalibration().setCount(rs.getInt("LC_COUNT"));
		exp.getSetup().getZCalibration().setCount(rs.getInt("ZC_COUNT"));
		exp.getSetup().getMoveToPoint().setCount(rs.getInt("MOVE_TO_COUNT"));
		exp.getInspection().setCount(rs.getInt("INSPECTION_COUNT"));
		// Columns are named ZONE_i_j_COUNT with i and j from 1 to 8, so ZONE_3_5_COUNT lands at
		// index (2, 4). All 64 columns must be in the query, since getInt throws SQLException for
		// an unknown name.
		for (int i = 1; i <= 8; i++) {
			for (int j = 1; j <= 8; j++) {
				String colName = "ZONE"+"_"+i+"_"+j +"_"+ "COUNT";
				exp.getSetup().getMoveToPoint().setZone(i-1, j-1, rs.getInt(colName));
			}
		}
		return exp;
	}

}
