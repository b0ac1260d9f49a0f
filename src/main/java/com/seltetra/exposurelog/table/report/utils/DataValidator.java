/*
 * Tells whether a string is non-null and not only whitespace.
 */
package com.seltetra.exposurelog.table.report.utils;

public class DataValidator {
	public static boolean isValidString(String str) {
		return str != null && str.trim().length() > 0;
	}
}
