/*
 * Runs DBUtil.main against the sample log and checks what it prints to standard output. Both
 * plates must come back, with their setup, zone and inspection rows.
 */
package com.seltetra.exposurelog.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class DBUtilTest {

	@Test
	public void mainLoadsTheLogFileAndPrintsBothPlatesReadBack() throws Exception {
		// main takes no arguments, so the sample log is copied to this fixed path first and
		// removed again in the finally block.
		File log = new File("c:\\felog.xml");
		Files.copy(new File(System.getProperty("basedir"), "felog.xml").toPath(), log.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			DBUtil.main(new String[0]);
		} finally {
			System.setOut(console);
			log.delete();
		}
		String printed = out.toString();
		assertTrue(printed, printed.contains("PlateName: R69694"));
		assertTrue(printed.contains("PlateName: TITANv2-PS632001Demo"));
		assertTrue(printed.contains("startDate: 2008-06-17 13:15:00.0"));
		// Read back from the database: setup counts, points, areas, zones and inspections.
		assertTrue(printed.contains("Setup: Count: 6"));
		assertTrue(printed.contains("Plate Alignment Point xCood: 210\nPlate Alignment Point yCood: 310"));
		assertTrue(printed.contains("Light Calibration Count: 2\nPlate Alignment Point id: 1\nPlate Alignment Point count: 3"));
		assertTrue(printed.contains("ZCalibration Area id: 2\nZCalibration Area Count: 1\nZCalibration Area xLL: 40"));
		assertTrue(printed.contains("MoveToPoint zone 1,3: 2\nMoveToPoint zone 8,8: 5"));
		assertTrue(printed.contains("irName: TITAN_2.ir\nstartTime: 2008-06-17 14:50:00.0\nendTime: 2008-06-17 15:30:00.0\nswathCount: 18"));
		// Splitting on "Barcode: " gives one more piece than there are matches, so 2 means exactly
		// one Barcode line per plate.
		assertEquals(2, printed.split("Barcode: ").length - 1);
	}
}
