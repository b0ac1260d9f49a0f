/*
 * Runs Main.main and uses the dictionary views tab and ALL_SEQUENCES to check that exactly six
 * tables and one sequence exist. It then checks that a second prepareDatabase adds no table.
 */
package com.seltetra.exposurelog.main;

import static org.junit.Assert.assertEquals;

import com.seltetra.exposurelog.jdbc.DBUtil;

import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class MainTest {

	@Test
	public void startBuildsTheSchemaOnceAndAgainCreatesNothing() throws Exception {
		Main.main(new String[0]);
		JdbcTemplate template = new JdbcTemplate(DBUtil.getInstance().getDataSource());
		// tab lists the current user's tables. Ordering by name makes the list comparable as one
		// string.
		List<String> tables = template.queryForList("select TNAME from tab order by TNAME", String.class);
		assertEquals("[T_PEL_INSPECTIONS, T_PEL_LIGHT_CAL, T_PEL_PLATE_ALIGNMENT, T_PEL_ZCAL, T_PLATE_EXPOSURE, "
				+ "T_PLATE_EXPOSURE_LOG_PROFILE]", tables.toString());
		assertEquals(1, template.queryForInt("select count(*) from ALL_SEQUENCES where SEQUENCE_NAME = 'T_PLATE_EXPOSURE_LOG_ID'"));

		// A second start finds every object and creates none, so it throws nothing.
		DBUtil.getInstance().prepareDatabase();
		assertEquals(6, template.queryForInt("select count(*) from tab"));
	}
}
