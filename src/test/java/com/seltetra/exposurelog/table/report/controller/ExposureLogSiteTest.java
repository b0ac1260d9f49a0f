/*
 * Drives the dispatcher through MockMvc: the main page, the selection form, the plate report in
 * html, xls and csv with column and date filters, the error report and the export page. The sample
 * log is loaded once before all tests. Every report asks for both plates, so the posted date range
 * decides which rows appear.
 */
package com.seltetra.exposurelog.table.report.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.seltetra.exposurelog.DispatcherContext;
import com.seltetra.exposurelog.interfaceimpls.ExposureLogInterfaceImpl;
import com.seltetra.exposurelog.table.report.utils.Menu;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class ExposureLogSiteTest {

	/**
	 * Plate, setup and inspection columns together, so each report has a main table and an
	 * inspections sub-report.
	 */
	private static final String[] COLUMNS = { "Plate Name", "Setup Count", "Plate Alignment Point", "Plate Alignment Point Count",
			"Z Calibration Area", "Zone", "IR File Name", "Inspection Start Time", "Inspection End Time" };

	private static MockMvc mvc;

	@BeforeClass
	public static void start() throws Exception {
		mvc = MockMvcBuilders.webAppContextSetup(DispatcherContext.start()).build();
		new ExposureLogInterfaceImpl().loadExposureLog(DispatcherContext.sampleLog());
	}

	/**
	 * Posts the fields the form command binds, always with both plates, and fails the test unless
	 * the status is 200.
	 */
	private static MockHttpServletResponse report(String type, String startDate, String endDate, String... columns) throws Exception {
		return mvc.perform(post("/plateExposureLogReport.htm").param("columnNames", columns)
				.param("plateNames", "R69694", "TITANv2-PS632001Demo").param("startDate", startDate).param("endDate", endDate)
				.param("reportType", type)).andExpect(status().isOk()).andReturn().getResponse();
	}

	@Test
	public void mainPageShowsDateCopyrightAndMenu() throws Exception {
		MvcResult result = mvc.perform(get("/main.htm")).andExpect(forwardedUrl("/WEB-INF/jsp/main.jsp"))
				.andExpect(model().attributeExists("now", "copyright")).andReturn();
		Menu menu = (Menu) result.getModelAndView().getModel().get("menu");
		// The menu's first two entries link to the form and to the export page, in that order.
		assertEquals("plateExposureLogForm.htm", menu.getMenuElements().get(0).getMenuReference());
		assertEquals("plateExposureLogExport.htm", menu.getMenuElements().get(1).getMenuReference());
	}

	@Test
	public void formOffersEveryColumnAndPlateAndShowsThePostedChoice() throws Exception {
		MvcResult result = mvc.perform(get("/plateExposureLogForm.htm")).andExpect(forwardedUrl("/WEB-INF/jsp/plateExposureLogForm.jsp"))
				.andReturn();
		PlateExposureLogFormCommand offered = (PlateExposureLogFormCommand) result.getModelAndView().getModel().get("plateExposureLogListModel");
		// The GET offers all 21 columns, ending with Swath, and the plate names from the database.
		assertEquals(21, offered.getColumnNames().size());
		assertEquals("Swath", offered.getColumnNames().get(20));
		assertEquals(Arrays.asList("R69694", "TITANv2-PS632001Demo"), offered.getPlateNames());

		// A POST to the same form answers the bound choice under the same model name.
		result = mvc.perform(post("/plateExposureLogForm.htm").param("columnNames", "Zone").param("plateNames", "R69694")).andReturn();
		PlateExposureLogFormCommand chosen = (PlateExposureLogFormCommand) result.getModelAndView().getModel().get("plateExposureLogListModel");
		assertEquals(Arrays.asList("Zone"), chosen.getColumnNames());
		assertEquals(Arrays.asList("R69694"), chosen.getPlateNames());
	}

	@Test
	public void htmlReportHasOneRowPerPlateAndTheInspectionsSubReport() throws Exception {
		String html = report("html", "01/01/2008", "31/12/2008", COLUMNS).getContentAsString();
		assertTrue(html, html.contains("<title>Plate Exposure Log Report</title>"));
		// R69694's row: setup count 4, then its first alignment point as (x,y), every cell
		// centred.
		assertTrue(html.contains(">R69694</TD><TD class=\"datastyle\" bgcolor=\"#FFFFFF\" align=\"center\">4</TD>"
				+ "<TD class=\"datastyle\" bgcolor=\"#FFFFFF\" align=\"center\">(100,200)</TD>"));
		assertTrue(html.contains("Inspections Report:-"));
		// Times print with a .0 fraction and a trailing space, here as in the other formats.
		assertTrue(html.contains(">TITAN_2.ir</TD><TD class=\"datastyle\" bgcolor=\"#FFFFFF\" align=\"left\">2008-06-17 14:50:00.0 </TD>"
				+ "<TD class=\"datastyle\" bgcolor=\"#FFFFFF\" align=\"left\">2008-06-17 15:30:00.0 </TD>"));
		assertTrue(html.contains("Copyright (c) Seltetra."));
	}

	@Test
	public void xlsReportIsAWorkbookWithTheSameCells() throws Exception {
		MockHttpServletResponse response = report("xls", "01/01/2008", "31/12/2008", COLUMNS);
		assertEquals("application/vnd.ms-excel", response.getContentType());
		// jxl's getCell takes the column, then the row. Rows are: 0 title, 1 header, 2 and 3 the
		// two plates, 4 empty, 5 sub-report title, 6 its header, 7 its first row.
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
		assertEquals("Plate Exposure Log Report", sheet.getName());
		assertEquals("Plate Exposure Log Report", sheet.getCell(0, 0).getContents());
		assertEquals("Plate Alignment Point 1", sheet.getCell(2, 1).getContents());
		assertEquals("TITANv2-PS632001Demo", sheet.getCell(0, 3).getContents());
		// Column 6 is Plate Alignment Point 3, which only the second plate has.
		assertEquals("(210,310)", sheet.getCell(6, 3).getContents());
		assertEquals("Inspections Report:-", sheet.getCell(0, 5).getContents());
		assertEquals("2008-03-05 09:20:00.0 ", sheet.getCell(3, 7).getContents());
	}

	@Test
	public void csvReportAndItsColumnRules() throws Exception {
		String csv = report("csv", "01/01/2008", "31/12/2008", COLUMNS).getContentAsString();
		// Lines are: 0 title, 1 header, 2 and 3 the plates, 4 the sub-report header (with no title
		// or blank line before it), 5 to 7 inspections, 8 the last line.
		String[] lines = csv.split("\n");
		// Points up to the largest count, each with its count; each area as XL, UR and count; zones
		// that some plate has.
		assertEquals("\"Plate Name\",\"Setup Count\",\"Plate Alignment Point 1\",\"Plate Alignment Point Count 1\","
				+ "\"Plate Alignment Point 2\",\"Plate Alignment Point Count 2\",\"Plate Alignment Point 3\",\"Plate Alignment Point Count 3\","
				+ "\"Z Calibration Area XL 1\",\"Z Calibration Area UR 1\",\"Z Calibration Area XL 2\",\"Z Calibration Area UR 2\","
				+ "\"Zone 1 3\",\"Zone 2 4\",\"Zone 8 8\"", lines[1]);
		// R69694 has two alignment points, so the third pair is "-". It has one area, so the
		// second area is "-". It has no zone 2 4, which only TITAN has, so that is "-" too.
		assertEquals("\"R69694\",\"4\",\"(100,200)\",\"3\",\"(150,250)\",\"1\",\"-\",\"-\",\"(0,0)\",\"(50,60)\",\"-\",\"-\",\"2\",\"-\",\"5\"", lines[2]);
		assertEquals("\"Plate Name\",\"IR File Name\",\"Inspection Start Time\",\"Inspection End Time\"", lines[4]);
		assertEquals("\"TITANv2-PS632001Demo\",\"TITAN_1.ir\",\"2008-06-17 14:00:00.0 \",\"2008-06-17 14:40:00.0 \"", lines[6]);
		assertEquals(9, lines.length);
	}

	@Test
	public void subReportHasOnlyInspectionColumnsInTheChosenOrder() throws Exception {
		String[] lines = report("csv", "01/01/2008", "31/12/2008", "Plate Name", "Inspection End Time", "IR File Name", "Setup Count")
				.getContentAsString().split("\n");
		// The main table keeps only the non-inspection columns.
		assertEquals("\"Plate Name\",\"Setup Count\"", lines[1]);
		// The sub-report starts with Plate Name, then keeps the inspection columns in the order
		// posted, End Time before IR File Name.
		assertEquals("\"Plate Name\",\"Inspection End Time\",\"IR File Name\"", lines[4]);
		assertEquals("\"R69694\",\"2008-03-05 09:20:00.0 \",\"R69694_1.ir\"", lines[5]);
	}

	@Test
	public void dateFilterDropsZonesNoPlateHasAndNoInspectionColumnMeansNoSubReport() throws Exception {
		String[] lines = report("csv", "01/03/2008", "31/03/2008", "Plate Name", "Zone", "Z Calibration Area Count").getContentAsString().split("\n");
		// Only R69694 falls in the posted month, so zone 2 4 is dropped and its single area gives
		// one count column.
		assertEquals("\"Plate Name\",\"Zone 1 3\",\"Zone 8 8\",\"Z Calibration Area Count 1\"", lines[1]);
		assertEquals("\"R69694\",\"2\",\"5\",\"5\"", lines[2]);
		// Four lines: title, header, the one plate and the last line. With no inspection column
		// chosen there is no sub-report.
		assertEquals(4, lines.length);
	}

	@Test
	public void aDateRangeWithNoPlateGivesNoRowsAndNoError() throws Exception {
		String html = report("html", "01/01/2009", "31/12/2009", COLUMNS).getContentAsString();
		assertFalse(html.contains("<TD class=\"datastyle\""));
		assertTrue(html.contains("Copyright (c) Seltetra."));
	}

	@Test
	public void errorReportIsTheErrorPage() throws Exception {
		// The error type needs no dates, so empty strings are posted.
		assertTrue(report("error", "", "", COLUMNS).getContentAsString().contains("<h2>Report error</h2>"));
	}

	@Test
	public void exportPage() throws Exception {
		mvc.perform(get("/plateExposureLogExport.htm")).andExpect(forwardedUrl("/WEB-INF/jsp/plateExposureLogExport.jsp"));
	}
}
