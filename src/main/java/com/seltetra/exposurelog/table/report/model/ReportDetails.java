package com.seltetra.exposurelog.table.report.model;

import java.util.Vector;

/**
 * One report: its elements (group lines and tables) in the order they are written, plus the
 * title, date, work sheet name and copyright note that the views print around them.
 */
public class ReportDetails extends Vector<TableReportElementINF> {
	private static final long serialVersionUID = 1L;

	private String reportTitle;

	private String reportDate;

	private String workSheetName;

	private String copyRightNote;

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getWorkSheetName() {
		return workSheetName;
	}

	public void setWorkSheetName(String workSheetName) {
		this.workSheetName = workSheetName;
	}

	public String getCopyRightNote() {
		return copyRightNote;
	}

	public void setCopyRightNote(String copyRightNote) {
		this.copyRightNote = copyRightNote;
	}
}
