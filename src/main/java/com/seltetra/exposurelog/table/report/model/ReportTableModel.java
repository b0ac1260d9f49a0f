/*
 * Swing DefaultTableModel subclass that is also a report element, its title serving as its display
 * string, with a group heading alongside.
 */
package com.seltetra.exposurelog.table.report.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ReportTableModel extends DefaultTableModel implements
		TableReportElementINF {
	/**
	 * One shared element holding null; TableElement.equals returns false whenever either value is
	 * null, so it never matches any cell.
	 */
	protected static final TableElement NULL_ELEMENT = new TableElement(null);

	private String title;

	private String groupHeading = null;

	public ReportTableModel() {
		super();
	}

	public ReportTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public ReportTableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public ReportTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public ReportTableModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public ReportTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public TableElement getTableElementAt(int row, int column) {
		Object cell = NULL_ELEMENT;
		// DefaultTableModel throws ArrayIndexOutOfBoundsException for a row or column outside its
		// data; both that and a null cell yield NULL_ELEMENT.
		try {
			cell = getValueAt(row, column);
			if (cell == null)
				cell = NULL_ELEMENT;
		} catch (ArrayIndexOutOfBoundsException supress) {
			// Suppress the exception
			cell = NULL_ELEMENT;
		}

		// Cells must be TableElement or null, otherwise this cast throws ClassCastException.
		return (TableElement) cell;
	}

	public String getString() {
		return getTitle();
	}

	/**
	 * @return Returns the groupHeading.
	 */
	public String getGroupHeading() {
		return groupHeading;
	}

	/**
	 * @param groupHeading
	 *            The groupHeading to set.
	 */
	public void setGroupHeading(String groupHeading) {
		this.groupHeading = groupHeading;
	}

}
