/*
 * Maps a report column name to text values keyed by column; callers here treat an empty table as
 * "not handled".
 */
package com.seltetra.exposurelog.datastructures;

import java.util.Hashtable;

public interface ReportData {
	public Hashtable<String, String> getReportData (String colName);
}
