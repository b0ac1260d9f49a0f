package com.seltetra.exposurelog.table.report.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;

public interface TableReportView extends View{
	/**
	 * Model keys used when a view's data and sub-report keys are not set.
	 */
	public static final String DEFAULT_DATA_KEY = "reportdata";
	public static final String DEFAULT_SUB_DATA_KEY = "subreportdata";
	
	/**
	 * Convert the given model to an appropriate report format and
	 * write it to the given HTTP response.
	 * @param model the generated model
	 * @param request current HTTP request
	 * @param response current HTTP response
	 * @throws Exception in case of failure
	 */
	void buildReport(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception;
	/**
	 * Callers set the keys before buildReport, as ReportMultiFormatView does for its delegate.
	 */
	void setDataKey(String dataKey);
	void setSubReportDataKey(String subReportDataKey);
}
