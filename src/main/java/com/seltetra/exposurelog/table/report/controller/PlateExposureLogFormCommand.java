package com.seltetra.exposurelog.table.report.controller;

import java.util.List;

/**
 * Command of the selection form and of the report: the chosen column display names and plate
 * names, the date range as DD/MM/YYYY text and the report type (html, xls, csv or error). The
 * dates start empty, which means no date filter.
 */
public class PlateExposureLogFormCommand {

	private List<String> columnNames;
	private List<String> plateNames;
	String startDate = "";
	String endDate = "";
	String reportType;

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	public List<String> getPlateNames() {
		return plateNames;
	}

	public void setPlateNames(List<String> plateNames) {
		this.plateNames = plateNames;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
