/*
 * Maps each JDBC result row to the String in one column, column 1 by default, as the plate name
 * query uses it.
 */
package com.seltetra.exposurelog.table.report.controller;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class StringRowMapper implements RowMapper {

	private int colNum;

	public StringRowMapper(int colNum) {
		this.colNum = colNum;
	}

	public StringRowMapper() {
		this(1);
	}

	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		return rs.getString(colNum);
	}

}
