package com.seltetra.exposurelog.table.report.view;

import com.seltetra.exposurelog.table.report.model.ReportDetails;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Custom view class for exposure log reports. This class looks for a format key
 * "format" which can be html, xls, csv or error. It looks up the appropriate view class
 * for the format identified and builds the report by delegating to that view.
 */
public class ReportMultiFormatView extends AbstractView implements TableReportView {
	
	/** Name of the Content-Disposition header. */
	protected static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
	
	/** "Content-Disposition" header: value {@code inline}. */
	protected static final String CONTENT_DISPOSITION_INLINE = "inline";
	
	private Properties headers;
	
	/**
	 * Properties instance that holds mappings between generated content format keys
	 * (e.g. "pdf" or "xls") and corresponding content disposition values for the HTTP
	 * response (e.g. "inline" or "attachment")
	 */
	private Properties contentDispositionMappings;

	// the key used to identify the class of the view to render by the
	// different renderers
	public static final String DEFAULT_FORMAT_KEY = "format";
	
	private String formatKey = DEFAULT_FORMAT_KEY;

	private Map formatMappings;
	
	private String dataKey = DEFAULT_DATA_KEY;

	private String subReportDataKey = DEFAULT_SUB_DATA_KEY;
	
	/**
	 * Create a new ReportMultiFormatView, using the default format
	 * key ("format") and setting up default view class mappings:
	 * <ul>
	 * <li>"html" maps to {@link HTMLView}
	 * <li>"xls" maps to {@link ExcelView}
	 * <li>"error" maps to {@link ErrorView}
	 * <li>"csv" maps to {@link CSVView}
	 * </ul>
	 */
	public ReportMultiFormatView() {
		// Keys are matched exactly, so "XLS" or "Html" does not resolve to a view.
		formatMappings = new HashMap(2);
		formatMappings.put("html", HTMLView.class);
		formatMappings.put("xls", ExcelView.class);
		formatMappings.put("error", ErrorView.class);
		formatMappings.put("csv", CSVView.class);
	}	
	/**
	 * As required by superclass, renders the merged output model by looking up
	 * the appropriate view to use and then rendering that view.
	 * @param model the model data to render with
	 * @param request the HTTP servlet request
	 * @param response the HTTP servlet response
	 */
	protected void renderMergedOutputModel(Map model, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// A missing format entry fails below; a non-String value fails here with a
		// ClassCastException.
		String format = (String) model.get(formatKey);
		if(format==null) {
			throw new IllegalArgumentException("No format format found in model");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Rendering report using format mapping key [" + format + "]");
		}
		Class viewClass = (Class) formatMappings.get(format);
		if(viewClass==null) {
			throw new IllegalArgumentException("Format discriminator [" + format + "] is not a configured mapping");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Rendering report using view class [" + viewClass.getName() + "]");
		}
		// Created on first render; "inline" is stored only when no Content-Disposition entry was
		// configured.
		if (this.headers == null) {
			headers = new Properties();
		}
		if (!headers.containsKey(HEADER_CONTENT_DISPOSITION)) {
			headers.setProperty(HEADER_CONTENT_DISPOSITION, CONTENT_DISPOSITION_INLINE);
		}
		
		// Uses the format as the key into contentDispositionMappings; an unmapped format leaves
		// the header as it was.
		populateContentDispositionIfNecessary(response, format);
		
		// A new delegate per render; the class needs a no-arg constructor and must implement
		// TableReportView.
		TableReportView view = (TableReportView) BeanUtils.instantiateClass(viewClass);
		response.setContentType(view.getContentType());
		// The mapped disposition for this format, else the one in headers, with the file name.
		response.setHeader(HEADER_CONTENT_DISPOSITION, getContentDispositionMappings().getProperty(format, headers.getProperty(HEADER_CONTENT_DISPOSITION)) + "; "
				+ "filename=" + getFileName(model));
		// The delegate reads the same model entries that getFileName used.
		view.setDataKey(dataKey);
		view.setSubReportDataKey(subReportDataKey);
		view.buildReport(model, request, response);
	}
	
	/**
	 * Builds the download name from the report title, e.g. title "Tool Usage", format "csv" gives
	 * "Tool_Usage_<millis>.csv".
	 */
	private String getFileName(Map model) {
		ReportDetails rd = (ReportDetails) model.get(dataKey);
		String format = (String) model.get(formatKey);
		String fileName = null;
		// With no report data in the model, the name falls back to "ErrorReport".
		if (rd != null) {
			fileName = rd.getReportTitle(); 
			// Only spaces are replaced; other characters of the title pass through.
			fileName = fileName.replace(' ', '_');
		} else {
			fileName = "ErrorReport";
		}
		// The millisecond timestamp keeps names from repeated requests apart.
		return fileName + "_" + System.currentTimeMillis() + "." + format; 
	}
	
	public Properties getHeaders() {
		return this.headers;
	}
	
	public void setHeaders(Properties headers) {
		this.headers = headers;
	}
	/**
	 * Returns the format key to use, corresponding
	 * to a request parameter key or model entry.
	 */
	public String getFormatKey() {
		return this.formatKey;
	}
	/**
	 * Set the format key to use, corresponding to
	 * a request parameter key or model entry. Default is
	 * "format".
	 */
	public void setFormatKey(String formatKey) {
		this.formatKey = formatKey;
	}
	/**
	 * Set up the Content-Disposition response header,
	 * if desired.
	 * @param response the current HTTP response
	 * @param discriminator the model discriminator for the current request
	 */
	private void populateContentDispositionIfNecessary(HttpServletResponse response, String discriminator) {
		if (this.contentDispositionMappings != null) {
			String header = this.contentDispositionMappings.getProperty(discriminator);
			if (header != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("Setting Content-Disposition header to: [" + header + "]");
				}
				response.setHeader(HEADER_CONTENT_DISPOSITION, header);
			}
		}
	}
	/**
	 * Set the mappings between content generation keys and content dispositions as
	 * a Properties instance with discriminator keys (e.g. "xls") and content disposition
	 * values (e.g. "inline").
	 */
	public void setContentDispositionMappings(Properties mappings) {
		this.contentDispositionMappings = mappings;
	}
	/**
	 * Returns the mappings between content generation keys and content
	 * dispositions as a Properties instance with discriminator keys
	 * (e.g. "pdf") and content disposition values (e.g. "inline").
	 * <p>If none specified explicitly, this will return an empty Properties object.
	 */
	public Properties getContentDispositionMappings() {
		// Replaces a null field with an empty Properties, so a later render sees a non-null but
		// empty mapping.
		if (this.contentDispositionMappings == null) {
			this.contentDispositionMappings = new Properties();
		}
		return this.contentDispositionMappings;
	}
	
	public void buildReport(Map model, HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// Lets this class act as a TableReportView itself, rendering straight from the given
		// model.
		renderMergedOutputModel(model, request, response);
	}
	
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getSubReportDataKey() {
		return subReportDataKey;
	}
	public void setSubReportDataKey(String subReportDataKey) {
		this.subReportDataKey = subReportDataKey;
	}

}
