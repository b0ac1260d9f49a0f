/*
 * Renders hand-built ReportDetails through HTMLView, CSVView, ExcelView and ReportMultiFormatView,
 * calling buildReport directly with a mock request and response. The tests cover group lines,
 * keyed pivot tables, empty tables, reuse of one view, spacing between tables, CSV quoting and the
 * Content-Disposition header.
 */
package com.seltetra.exposurelog.table.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltetra.exposurelog.table.report.model.KeyedReportTableModel;
import com.seltetra.exposurelog.table.report.model.ReportDetails;
import com.seltetra.exposurelog.table.report.model.ReportGroupElement;
import com.seltetra.exposurelog.table.report.model.ReportTableModel;
import com.seltetra.exposurelog.table.report.model.TableElement;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ReportViewsTest {

	/**
	 * Sets both data keys on the view on every call, then hands back the response for its written
	 * output.
	 */
	private static MockHttpServletResponse render(TableReportView view, ReportDetails details) throws Exception {
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(TableReportView.DEFAULT_DATA_KEY, details);
		MockHttpServletResponse response = new MockHttpServletResponse();
		view.setDataKey(TableReportView.DEFAULT_DATA_KEY);
		view.setSubReportDataKey(TableReportView.DEFAULT_SUB_DATA_KEY);
		view.buildReport(model, new MockHttpServletRequest(), response);
		return response;
	}

	@Test
	public void groupLinesAndPivotColumnsInEachFormat() throws Exception {
		ReportGroupElement group = new ReportGroupElement("March 2008");
		group.setGroupHeading("Month");
		// addTableElement takes the value, the row key and the column number. Numbers 1 to 3
		// become the headers Day 1 to Day 3 through the prefix, under a first column titled Plate.
		KeyedReportTableModel pivot = new KeyedReportTableModel();
		pivot.setTitle("Counts");
		pivot.setFirstColumnTitle("Plate");
		pivot.setColNamePrefix("Day ");
		pivot.addTableElement(new TableElement("7"), new TableElement("R69694"), 3);
		// R69694 gets 5 in column 1 and 7 in column 3, and TITAN gets 2 in column 2, so each row
		// has empty cells.
		pivot.addTableElement(new TableElement("5"), new TableElement("R69694"), 1);
		pivot.addTableElement(new TableElement("2"), new TableElement("TITAN"), 2);
		// The helper gets no tables; the group and pivot are added afterwards, and the sheet name
		// is set apart from the title.
		ReportDetails details = report("Pivot");
		details.setWorkSheetName("Pivot sheet");
		details.add(group);
		details.add(pivot);

		String html = render(new HTMLView(), details).getContentAsString();
		assertTrue(html, html.contains("<b>Month : </b>March 2008</font>"));
		assertTrue(html.contains("<b>Day 1</b></TH><TH class=\"headstyle\" align=\"center\"><b>Day 2</b></TH>"
				+ "<TH class=\"headstyle\" align=\"center\"><b>Day 3</b></TH>"));
		// An empty pivot cell prints as &nbsp in HTML.
		assertTrue(html.contains(">R69694</TD><TD class=\"datastyle\" bgcolor=\"#FFFFFF\" align=\"center\">5</TD>"
				+ "<TD class=\"datastyle\" bgcolor=\"#FFFFFF\" align=\"center\">&nbsp</TD>"));

		String[] csv = render(new CSVView(), details).getContentAsString().split("\n");
		// The CSV starts with the title, not the sheet name, and gives the group no line: the
		// header follows at once, and csv[4] holds the date and note.
		assertEquals("\"Pivot\"", csv[0]);
		assertEquals("\"Plate\",\"Day 1\",\"Day 2\",\"Day 3\"", csv[1]);
		assertEquals("\"R69694\",\"5\",\"\",\"7\"", csv[2]);
		assertEquals("\"TITAN\",\"\",\"2\",\"\"", csv[3]);
		assertEquals("\"01-Mar-2008\",\"note\"", csv[4]);

		Sheet sheet = sheet(render(new ExcelView(), details));
		// The sheet takes the work sheet name. Row 1 holds the table title, row 2 the headers and
		// row 4 TITAN's row, whose column 1 is an empty cell.
		assertEquals("Pivot sheet", sheet.getName());
		assertEquals("Counts", sheet.getCell(0, 1).getContents());
		assertEquals("Day 3", sheet.getCell(3, 2).getContents());
		assertEquals("", sheet.getCell(1, 4).getContents());
		assertEquals("2", sheet.getCell(2, 4).getContents());
	}

	private static ReportDetails report(String title, ReportTableModel... tables) {
		ReportDetails details = new ReportDetails();
		details.setReportTitle(title);
		details.setReportDate("01-Mar-2008");
		details.setWorkSheetName(title);
		details.setCopyRightNote("note");
		for (ReportTableModel table : tables)
			details.add(table);
		return details;
	}

	/**
	 * Cells come in pairs, plate then count, one row per pair; with no cells the table has no
	 * rows.
	 */
	private static ReportTableModel table(String title, String... cells) {
		ReportTableModel table = new ReportTableModel(new Object[] { "Plate", "Count" }, 0);
		table.setTitle(title);
		for (int i = 0; i < cells.length; i += 2)
			table.addRow(new Object[] { new TableElement(cells[i]), new TableElement(cells[i + 1]) });
		return table;
	}

	private static Sheet sheet(MockHttpServletResponse response) throws Exception {
		return Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
	}

	@Test
	public void aViewRendersEachReportFromTheTop() throws Exception {
		HTMLView html = new HTMLView();
		// A table with no rows prints No Data Found. The same view then renders a filled table
		// without it, so nothing carries over between renders.
		assertTrue(render(html, report("Empty", table("T"))).getContentAsString().contains("No Data Found"));
		assertFalse(render(html, report("Full", table("T", "R69694", "4"))).getContentAsString().contains("No Data Found"));

		ExcelView excel = new ExcelView();
		render(excel, report("First", table("T", "R69694", "4")));
		// The reused ExcelView writes a new workbook whose first cell is the second report's
		// title.
		assertEquals("Second", sheet(render(excel, report("Second", table("T", "R69694", "4")))).getCell(0, 0).getContents());
	}

	@Test
	public void eachTableStandsApartAndQuotesAreDoubledInCsv() throws Exception {
		// Rows are: 0 title, 1 First, 2 header, 3 R69694, 4 empty, 5 Second, 6 header, 7 TITAN, so
		// one blank row separates the tables.
		Sheet sheet = sheet(render(new ExcelView(), report("Two", table("First", "R69694", "4"), table("Second", "TITAN", "2"))));
		assertEquals("R69694", sheet.getCell(0, 3).getContents());
		assertEquals("Second", sheet.getCell(0, 5).getContents());
		assertEquals("TITAN", sheet.getCell(0, 7).getContents());

		String[] csv = render(new CSVView(), report("Quoted", table("T", "run \"A\".ir", "4"))).getContentAsString().split("\n");
		// Each double quote inside a field is doubled, and the field is wrapped in quotes.
		assertEquals("\"run \"\"A\"\".ir\",\"4\"", csv[2]);
	}

	@Test
	public void multiFormatViewSendsTheMappedContentDisposition() throws Exception {
		ReportMultiFormatView view = new ReportMultiFormatView();
		Properties mappings = new Properties();
		mappings.setProperty("xls", "attachment");
		view.setContentDispositionMappings(mappings);
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(TableReportView.DEFAULT_DATA_KEY, report("Plate Report", table("T", "R69694", "4")));
		// The format entry picks the output, and xls is mapped to attachment.
		model.put("format", "xls");
		MockHttpServletResponse response = new MockHttpServletResponse();
		view.buildReport(model, new MockHttpServletRequest(), response);
		// The file name is the title with spaces turned into underscores, then digits, then the
		// format as extension.
		assertTrue(response.getHeader("Content-Disposition").matches("attachment; filename=Plate_Report_\\d+\\.xls"));

		model.put("format", "csv");
		response = new MockHttpServletResponse();
		view.buildReport(model, new MockHttpServletRequest(), response);
		// csv has no mapping, so the disposition falls back to inline.
		assertTrue(response.getHeader("Content-Disposition").startsWith("inline; filename=Plate_Report_"));
	}
}
