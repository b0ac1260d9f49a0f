/*
 * Checks the status table that loadExposureLog answers, keyed "1" for loaded plates, "0" for
 * skipped ones and "-1" for failures. It covers a first load, a repeat, malformed XML and a load
 * that fails partway. Main's init runs once before all tests.
 */
package com.seltetra.exposurelog.interfaceimpls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltetra.exposurelog.main.Main;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExposureLogInterfaceImplTest {

	/**
	 * Two plates: NEW-1 with one alignment point, and one whose name is a single space, which
	 * counts as empty.
	 */
	private static final String LOG = "<ExposureLog Count='2'>"
			+ "<Plate barcode='B1' plateName='NEW-1'><StartDate>01/02/2008 10:00:00</StartDate><EndDate>01/02/2008 11:00:00</EndDate>"
			+ "<Setup count='1'><PlateAlignment count='1'><Point coordinate='1,2' count='3'/></PlateAlignment></Setup></Plate>"
			+ "<Plate barcode='B2' plateName=' '><StartDate>01/02/2008 10:00:00</StartDate><EndDate>01/02/2008 11:00:00</EndDate></Plate>"
			+ "</ExposureLog>";

	@BeforeClass
	public static void start() {
		new Main().init();
	}

	@Test
	public void loadAnswersLoadedSkippedAndFailed() throws Exception {
		ExposureLogInterfaceImpl service = new ExposureLogInterfaceImpl();
		Hashtable<String, Vector<String>> status = service.loadExposureLog(LOG);
		assertEquals(1, status.get("1").size());
		assertTrue(status.get("1").get(0), status.get("1").get(0).startsWith("Plate 'NEW-1' loaded"));
		assertEquals("[Plate with empty plate name was not loaded]", status.get("0").toString());
		assertEquals(0, status.get("-1").size());

		// The same log again: NEW-1 moves to the skipped list and nothing loads.
		status = service.loadExposureLog(LOG);
		assertEquals(0, status.get("1").size());
		assertTrue(status.get("0").contains("Plate 'NEW-1' already loaded."));

		status = service.loadExposureLog("<ExposureLog><Plate plateName='P'></ExposureLog>");
		// Malformed XML yields only the "-1" key, with no "1" or "0" entries.
		assertEquals(1, status.size());
		assertTrue(status.get("-1").get(0), status.get("-1").get(0).contains("SAXParseException"));
	}

	@Test
	public void samePlateNameWithOtherDatesIsLoadedAgain() throws Exception {
		String other = LOG.replace("01/02/2008", "02/02/2008").replace("NEW-1", "NEW-2");
		ExposureLogInterfaceImpl service = new ExposureLogInterfaceImpl();
		assertEquals(1, service.loadExposureLog(other).get("1").size());
		// Only the start hour changes, from 10 to 09, and NEW-2 loads again, so a plate with an
		// equal name but other dates is not a duplicate.
		assertEquals(1, service.loadExposureLog(other.replace("02/02/2008 10", "02/02/2008 09")).get("1").size());
	}

	@Test
	public void aPlateWhoseChildRowFailsLeavesNoRowsAndLoadsOnceMended() throws Exception {
		// An IR file name longer than the 512-byte column fails the inspection insert, after the
		// plate row.
		String log = LOG.replace("NEW-1", "NEW-3").replace("</Setup>", "</Setup><Inspection count='1'><Inspect><IR>%s</IR>"
				+ "<StartTime>01/02/2008 10:10:00</StartTime><EndTime>01/02/2008 10:20:00</EndTime><Swath>2</Swath></Inspect></Inspection>");
		ExposureLogInterfaceImpl service = new ExposureLogInterfaceImpl();
		// The char array starts as 600 NUL characters, each replaced by 'x'.
		Hashtable<String, Vector<String>> status = service.loadExposureLog(String.format(log, new String(new char[600]).replace('\0', 'x')));
		assertTrue(status.get("-1").get(0), status.get("-1").get(0).startsWith("Plate 'NEW-3' failed to load"));
		assertFalse(service.getPlateNames().contains("NEW-3"));
		// With a short IR name the same plate now loads, showing the failed attempt left no plate
		// row to be taken as a duplicate.
		assertEquals(1, service.loadExposureLog(String.format(log, "NEW-3.ir")).get("1").size());
	}
}
