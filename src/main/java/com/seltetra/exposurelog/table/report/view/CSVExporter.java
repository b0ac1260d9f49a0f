/*
 * Writes a TableModel as CSV to a PrintStream: a header line of column names, then one line per
 * row, each field in double quotes. decorate(Object) picks a format by the value's runtime type.
 */
package com.seltetra.exposurelog.table.report.view;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.TableModel;

public class CSVExporter {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"dd-MMM-yyyy HH:mm:ss");

	private TableModel tableModel;

	private PrintStream out;

	public CSVExporter(TableModel tableModel, PrintStream out) {
		this.tableModel = tableModel;
		this.out = out;
	}

	public void create() {
		int colCount = tableModel.getColumnCount();
		int rowCount = tableModel.getRowCount();
		// Empty before each line's first field and a comma after it, so no line starts with a
		// comma.
		String delim = "";

		// Headers
		for (int i = 0; i < colCount; i++) {
			out.print(delim);
			out.print(decorate(tableModel.getColumnName(i)));
			delim = ",";
		}
		out.println();

		// Now data Values
		for (int row = 0; row < rowCount; row++) {
			delim = "";
			for (int col = 0; col < colCount; col++) {
				out.print(delim);
				// getValueAt returns Object, so decorate(Object) runs and dispatches on the
				// runtime type; a null cell becomes an empty quoted field.
				out.print(decorate(tableModel.getValueAt(row, col)));
				delim = ",";
			}
			out.println();
		}
	}

	/**
	 * A null string prints as the text null; the value a"b is written as "a""b".
	 */
	private String decorate(String str) {
		// A double quote inside the field is doubled, so the field does not end early.
		return "\"" + String.valueOf(str).replace("\"", "\"\"") + "\"";
	}

	private String decorate(Date date) {
		// SimpleDateFormat is not thread-safe, so each call formats with its own copy.
		return "\"" + ((SimpleDateFormat) DATE_FORMAT.clone()).format(date) + "\"";
	}

	private String decorate(Number num) {
		if (num == null)
			num = new Integer(0);
		return "\"" + num + "\"";
	}

	private String decorate(Object o) {
		if (o == null)
			return "\"\"";
		else if (o instanceof String) {
			return decorate((String) o);
		} else if (o instanceof Date) {
			return decorate((Date) o);
		} else if (o instanceof Number) {
			return decorate((Number) o);
		} else {
			return decorate(o.toString());
		}
	}
}
