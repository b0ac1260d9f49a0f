/*
 * Spring view that renders ReportDetails from the model as CSV: the main report's title line and
 * its non-empty tables via CSVExporter, then an optional sub-report's non-empty tables, a "No Data
 * Found" line if any main-report table had no rows, and a closing line with report date and note.
 * Only ReportTableModel elements are written; others are skipped.
 */
package com.seltetra.exposurelog.table.report.view;

import com.seltetra.exposurelog.table.report.model.ReportDetails;
import com.seltetra.exposurelog.table.report.model.ReportTableModel;
import com.seltetra.exposurelog.table.report.model.TableReportElementINF;

import java.io.PrintStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

public class CSVView extends AbstractView implements
		TableReportView {

	private String dataKey = null;

	private String subReportDataKey = null;

	private boolean isDataAvailable = true;

	/**
	 * Synchronized because isDataAvailable is an instance field shared by every render through
	 * this view.
	 */
	@SuppressWarnings("unchecked")
	protected synchronized void renderMergedOutputModel(Map model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// The main report must be present under dataKey; it is read without a null check.
		ReportDetails mainReportDetails = (ReportDetails) model
				.get(dataKey);

		ReportDetails subReportDetails = (ReportDetails) model
				.get(subReportDataKey);
		PrintStream writer = new PrintStream(response.getOutputStream(), true);

		// Reset on each render because the view instance is reused.
		isDataAvailable = true;
		prepareMainReport(mainReportDetails, writer);
		if (subReportDetails != null)
			prepareSubReport(subReportDetails, writer);
		if (!isDataAvailable) {
			writer.printf("\"%s\"\n", "No Data Found");
		}
		// Written after the no-data notice, so it ends the output.
		writer.printf("\"%s\",\"%s\"\n", mainReportDetails.getReportDate(),
				mainReportDetails.getCopyRightNote());
		writer.flush();
	}

	public void buildReport(Map model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		renderMergedOutputModel(model, request, response);
	}

	/**
	 * @param subReportDetails
	 */
	private void prepareSubReport(ReportDetails subReportDetails,
			PrintStream writer) {
		for (TableReportElementINF reportElement:subReportDetails) {
			if (reportElement instanceof ReportTableModel) {
				ReportTableModel reportTableModel = (ReportTableModel) reportElement;
				if (reportTableModel.getRowCount() > 0) {
					CSVExporter exporter = new CSVExporter(reportTableModel,
							writer);
					exporter.create();
				}
			}

		}
	}

	/**
	 * @param mainReportDetails
	 * @param writer
	 */
	private void prepareMainReport(ReportDetails mainReportDetails,
			PrintStream writer) {
		writer.printf("\"%s\"\n", mainReportDetails.getReportTitle());
		for (TableReportElementINF reportElement:mainReportDetails) {
			if (reportElement instanceof ReportTableModel) {
				ReportTableModel reportTableModel = (ReportTableModel) reportElement;
				if (reportTableModel.getRowCount() > 0) {
					CSVExporter exporter = new CSVExporter(reportTableModel,
							writer);
					exporter.create();
				} else {
					// Only an empty main-report table sets this; empty sub-report tables are
					// skipped silently.
					isDataAvailable = false;
				}
			}

		}
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public void setSubReportDataKey(String subReportDataKey) {
		this.subReportDataKey = subReportDataKey;
	}

	public String getContentType() {
		return "text/csv";
	}
}
