/*
 * Builds the log in one pass over a DOM tree. Both parseXMLData forms hand an InputSource to
 * parse, which adds one plate per matching root child. readPlate fills each plate and passes its
 * Setup elements to readSetup, which uses readPoints for point lists. The helpers read only direct
 * children and attributes, so elements nested deeper are never seen. The result stays in logData
 * until the next parse.
 */
package com.seltetra.exposurelog.parser;

import com.seltetra.exposurelog.datastructures.ExposureFElog;
import com.seltetra.exposurelog.datastructures.ExposurelogArea;
import com.seltetra.exposurelog.datastructures.ExposurelogInspect;
import com.seltetra.exposurelog.datastructures.ExposurelogPlate;
import com.seltetra.exposurelog.datastructures.ExposurelogPoint;
import com.seltetra.exposurelog.datastructures.ExposurelogSetup;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an exposure log into an ExposureFElog: one plate per Plate element under the root, whatever
 * the root is named. Dates and times are dd/MM/yyyy HH:mm:ss. Points, areas and inspections get
 * ids 1, 2, 3... in document order within their list. Malformed XML throws.
 */
public class ExposurelogXMLReader implements ExposureLogConstants {

	/**
	 * Set only after the DOM parse succeeds, so malformed XML leaves the previous log here. A
	 * later failure, such as a bad date or number, leaves the new, partly filled log.
	 */
	private ExposureFElog logData;

	public ExposureFElog parseXMLData(String xml) throws Exception {
		return parse(new InputSource(new StringReader(xml)));
	}

	public ExposureFElog parseXMLData(File file) throws Exception {
		// The file goes in as a URI system id, so the parser reads its bytes itself and can
		// resolve relative references against the file's location.
		return parse(new InputSource(file.toURI().toString()));
	}

	/**
	 * The log read by the last parseXMLData call.
	 */
	public ExposureFElog getLogData() {
		return logData;
	}

	private ExposureFElog parse(InputSource source) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
		logData = new ExposureFElog();
		for (Element plateElement : children(root, EXPOSURE_LOG_PLATE)) {
			logData.getPlates().addElement(readPlate(plateElement));
		}
		return logData;
	}

	private ExposurelogPlate readPlate(Element element) throws Exception {
		ExposurelogPlate plate = new ExposurelogPlate();
		// A missing attribute reads as the empty string, not null.
		plate.setBarCode(element.getAttribute(EXPOSURE_LOG_BARCODE));
		plate.setPlateName(element.getAttribute(EXPOSURE_LOG_PLATE_NAME));
		plate.setStartDate(date(text(element, EXPOSURE_LOG_STARTDATE)));
		plate.setEndDate(date(text(element, EXPOSURE_LOG_END_DATE)));
		// Every Setup element folds into the plate's one setup object: later ones overwrite its
		// counts and append to its lists.
		for (Element setupElement : children(element, EXPOSURE_LOG_SETUP)) {
			readSetup(setupElement, plate.getSetup());
		}
		for (Element inspectionElement : children(element, EXPOSURE_LOG_INSPECTION)) {
			plate.getInspection().setCount(count(inspectionElement));
			// The id restarts at 1 for each Inspection element, so two such elements with two
			// inspections each give ids 1, 2, 1, 2.
			int id = 1;
			for (Element inspectElement : children(inspectionElement, EXPOSURE_LOG_INSPECT)) {
				ExposurelogInspect inspect = new ExposurelogInspect();
				inspect.setId(id++);
				inspect.setIrName(text(inspectElement, EXPOSURE_LOG_IR));
				inspect.setStartTime(date(text(inspectElement, EXPOSURE_LOG_START_TIME)));
				inspect.setEndTime(date(text(inspectElement, EXPOSURE_LOG_END_TIME)));
				// A missing Swath element gives null text, which Integer.parseInt rejects with
				// NumberFormatException, so each inspection needs one.
				inspect.setSwathCount(Integer.parseInt(text(inspectElement, EXPOSURE_LOG_SWATH)));
				plate.getInspection().add(inspect);
			}
		}
		return plate;
	}

	private void readSetup(Element element, ExposurelogSetup setup) {
		setup.setCount(count(element));
		for (Element alignment : children(element, EXPOSURE_LOG_PLATE_ALIGNMENT)) {
			setup.getPlateAlignment().setCount(count(alignment));
			readPoints(alignment, setup.getPlateAlignment().getPointList());
		}
		for (Element lightCalibration : children(element, EXPOSURE_LOG_LIGHT_CALIBRATION)) {
			setup.getLightCalibration().setCount(count(lightCalibration));
			readPoints(lightCalibration, setup.getLightCalibration().getPointList());
		}
		for (Element zCalibration : children(element, EXPOSURE_LOG_ZCALIBRATION)) {
			setup.getZCalibration().setCount(count(zCalibration));
			int id = 1;
			for (Element areaElement : children(zCalibration, EXPOSURE_LOG_AREA)) {
				ExposurelogArea area = new ExposurelogArea();
				area.setId(id++);
				area.setCount(count(areaElement));
				for (Element ll : children(areaElement, EXPOSURE_LOG_LL)) {
					int[] xy = coordinate(ll);
					area.setXLl(xy[0]);
					area.setYLl(xy[1]);
				}
				for (Element ur : children(areaElement, EXPOSURE_LOG_UR)) {
					int[] xy = coordinate(ur);
					area.setXUr(xy[0]);
					area.setYUr(xy[1]);
				}
				setup.getZCalibration().getAreaList().addElement(area);
			}
		}
		for (Element moveTo : children(element, EXPOSURE_LOG_MOVE_TO)) {
			setup.getMoveToPoint().setCount(count(moveTo));
			// A zone's coordinate is column,row, each from 1 to 8.
			for (Element zone : children(moveTo, EXPOSURE_LOG_MOVE_TO_ZONE)) {
				int[] columnRow = coordinate(zone);
				// Shifts to zero-based indexes: coordinate "2,4" with count 3 calls setZone(1, 3,
				// 3).
				setup.getMoveToPoint().setZone(columnRow[0] - 1, columnRow[1] - 1, count(zone));
			}
		}
	}

	private void readPoints(Element parent, Vector<ExposurelogPoint> pointList) {
		// Ids are counted per list, so alignment points and light calibration points each start
		// again at 1.
		int id = 1;
		for (Element pointElement : children(parent, EXPOSURE_LOG_POINT)) {
			int[] xy = coordinate(pointElement);
			ExposurelogPoint point = new ExposurelogPoint();
			point.setId(id++);
			point.setXCordinate(xy[0]);
			point.setYCordinate(xy[1]);
			point.setCount(count(pointElement));
			pointList.addElement(point);
		}
	}

	private static int count(Element element) {
		// Spaces around the number are allowed. A missing count attribute reads as "", which
		// parseInt rejects, so every element read through here needs one.
		return Integer.parseInt(element.getAttribute(EXPOSURE_LOG_COUNT).trim());
	}

	/**
	 * "x,y" as two numbers.
	 */
	private static int[] coordinate(Element element) {
		// For " 10 , 20 " the trimmed parts give {10, 20}, and any third part is ignored. A value
		// without a comma, such as "5", throws ArrayIndexOutOfBoundsException at parts[1].
		String[] parts = element.getAttribute(EXPOSURE_LOG_CORDINATE).split(",");
		return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) };
	}

	/**
	 * The text of the first child element of that name, or null when there is none.
	 */
	private static String text(Element parent, String name) {
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0).getTextContent().trim();
	}

	private static Date date(String text) throws Exception {
		// Each call makes a new SimpleDateFormat, lenient and in the default time zone, so
		// "31/02/2008 10:00:00" rolls over into March rather than failing. Text that cannot be
		// parsed throws ParseException.
		return (text == null) ? null : new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(text);
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> found = new Vector<Element>();
		// Unlike getElementsByTagName, this walks only direct children, in document order, and
		// matches names exactly, case included.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				found.add((Element) node);
			}
		}
		return found;
	}
}
