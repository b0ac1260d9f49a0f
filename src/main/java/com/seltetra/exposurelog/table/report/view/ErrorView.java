package com.seltetra.exposurelog.table.report.view;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Ignores the model and writes a fixed HTML page from the classpath resource errortemplate.html,
 * found next to this class.
 */
public class ErrorView extends AbstractView implements
		TableReportView {
	private String dataKey;

	private String subReportDataKey = null;

	/**
	 * @param subReportDataKey
	 *            The subReportDataKey to set.
	 */
	public void setSubReportDataKey(String subReportDataKey) {
		this.subReportDataKey = subReportDataKey;
	}

	/**
	 * Default constructor.
	 */
	public ErrorView() {

	}

	@SuppressWarnings("unchecked")
	protected void renderMergedOutputModel(Map model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		writeHTML(model, request, response);

	}

	private void writeHTML(Map model, HttpServletRequest request,
			HttpServletResponse response) {
		// Copies the template line by line. Any failure, including a missing resource, is logged,
		// and the response keeps whatever was already written. The reader is closed either way.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
					this.getClass()
							.getResourceAsStream("errortemplate.html")))) {
			PrintWriter pw = response.getWriter();
			String line;
			while ((line = br.readLine()) != null) {
				pw.println(line);
			}
		} catch (Exception exp) {
			logger.error("Error While writing output", exp);
		}

	}

	/**
	 * Renders the same output as the Spring render path.
	 */
	public void buildReport(Map model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		renderMergedOutputModel(model, request, response);
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;

	}

	public String getContentType() {
		return "text/html";
	}

	/**
	 * @return Returns the dataKey.
	 */
	public String getDataKey() {
		return dataKey;
	}

	/**
	 * @return Returns the subReportDataKey.
	 */
	public String getSubReportDataKey() {
		return subReportDataKey;
	}
}
