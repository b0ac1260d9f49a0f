/*
 * Maps each row to the string in one result-set column, chosen by a 1-based index at construction.
 */
package com.seltetra.exposurelog.jdbc.rowmappers;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class StringRowMapper implements RowMapper {

	private int colNum;
	public StringRowMapper(int colNum) {
		this.colNum = colNum;
	}
	
	/**
	 * Defaults to column 1, which fits single-column queries.
	 */
	public StringRowMapper() {
		this(1);
	}
	
	@Override
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		return rs.getString(colNum);
	}

}
