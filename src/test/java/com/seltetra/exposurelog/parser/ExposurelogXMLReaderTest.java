/*
 * Parses the sample file and small inline logs and checks values from every level: plate, setup
 * points, areas, zones and inspections. It then checks the defaults for missing parts and the
 * exception for malformed input.
 */
package com.seltetra.exposurelog.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.seltetra.exposurelog.datastructures.ExposureFElog;
import com.seltetra.exposurelog.datastructures.ExposurelogArea;
import com.seltetra.exposurelog.datastructures.ExposurelogInspect;
import com.seltetra.exposurelog.datastructures.ExposurelogPlate;
import com.seltetra.exposurelog.datastructures.ExposurelogPoint;
import com.seltetra.exposurelog.datastructures.ExposurelogSetup;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class ExposurelogXMLReaderTest {

	/**
	 * Dates are compared as text in this form. The reader's parse and this format both use the
	 * default time zone, so the result does not depend on it.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Test
	public void readsEveryElementKindWithIdsInDocumentOrder() throws Exception {
		ExposurelogXMLReader reader = new ExposurelogXMLReader();
		ExposureFElog log = reader.parseXMLData(new File(System.getProperty("basedir"), "felog.xml"));
		// The returned log is the same object the reader keeps.
		assertSame(log, reader.getLogData());
		assertEquals(2, log.getPlates().size());

		ExposurelogPlate plate = log.getPlates().get(1);
		assertEquals("TITANv2-PS632001Demo", plate.getPlateName());
		assertEquals("BC-200", plate.getBarCode());
		assertEquals("2008-06-17 13:15:00", FORMAT.format(plate.getStartDate()));
		assertEquals("2008-06-17 15:45:30", FORMAT.format(plate.getEndDate()));

		ExposurelogSetup setup = plate.getSetup();
		assertEquals(6, setup.getCount());
		assertEquals(3, setup.getPlateAlignment().getCount());
		ExposurelogPoint third = setup.getPlateAlignment().getPointList().get(2);
		// Id, x, y and count are joined into one string so a single assertion checks all four: the
		// third point is id 3 at (210,310) with count 1.
		assertEquals("3 210 310 1", third.getId() + " " + third.getXCordinate() + " " + third.getYCordinate() + " " + third.getCount());
		assertEquals(2, setup.getLightCalibration().getCount());
		ExposurelogPoint light = setup.getLightCalibration().getPointList().get(1);
		assertEquals("2 32 42 1", light.getId() + " " + light.getXCordinate() + " " + light.getYCordinate() + " " + light.getCount());

		assertEquals(2, setup.getZCalibration().getCount());
		ExposurelogArea area = setup.getZCalibration().getAreaList().get(1);
		assertEquals("2 40 40 90 95 1", area.getId() + " " + area.getXLl() + " " + area.getYLl() + " " + area.getXUr() + " "
				+ area.getYUr() + " " + area.getCount());

		// zone coordinate="2,4" is column 2, row 4.
		assertEquals(3, setup.getMoveToPoint().getCount());
		// Index [1][3] is column 2, row 4. The transposed cell [3][1] still holds -1, the value of
		// a zone the log never sets.
		assertEquals(3, setup.getMoveToPoint().getZone()[1][3]);
		assertEquals(-1, setup.getMoveToPoint().getZone()[3][1]);

		assertEquals(2, plate.getInspection().getCount());
		ExposurelogInspect inspect = plate.getInspection().getInspections().get(1);
		assertEquals(2, inspect.getId());
		assertEquals("TITAN_2.ir", inspect.getIrName());
		assertEquals("2008-06-17 14:50:00", FORMAT.format(inspect.getStartTime()));
		assertEquals("2008-06-17 15:30:00", FORMAT.format(inspect.getEndTime()));
		assertEquals(18, inspect.getSwathCount());
	}

	@Test
	public void anyRootNameAndMissingPartsLeaveTheDefaults() throws Exception {
		// The root is Log rather than ExposureLog and the unknown Other element is skipped. The
		// plate has no children at all.
		ExposureFElog log = new ExposurelogXMLReader().parseXMLData("<Log><Plate plateName='P1'/><Other/></Log>");
		assertEquals(1, log.getPlates().size());
		ExposurelogPlate plate = log.getPlates().get(0);
		// Absence reads differently: "" for the barcode attribute, null for the start date
		// element.
		assertEquals("", plate.getBarCode());
		assertNull(plate.getStartDate());
		assertEquals(0, plate.getSetup().getPlateAlignment().getPointList().size());
		assertEquals(0, plate.getInspection().getInspections().size());
	}

	@Test(expected = SAXParseException.class)
	public void malformedXmlThrows() throws Exception {
		// The Plate element is never closed, so the DOM parser's SAXParseException reaches the
		// caller unwrapped.
		new ExposurelogXMLReader().parseXMLData("<ExposureLog><Plate plateName='P1'></ExposureLog>");
	}
}
