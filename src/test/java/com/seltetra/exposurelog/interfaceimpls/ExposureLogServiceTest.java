/*
 * Gets the service bean from the started dispatcher context and checks the plate and column lists
 * it offers. It also runs the profile calls save, update, load, list and delete, with each profile
 * held as a map of four string keys.
 */
package com.seltetra.exposurelog.interfaceimpls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltetra.exposurelog.DispatcherContext;
import com.seltetra.exposurelog.interfaces.ExposureLogInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExposureLogServiceTest {

	private static ExposureLogInterface service;

	@BeforeClass
	public static void start() throws Exception {
		service = DispatcherContext.start().getBean("exposureLogService", ExposureLogInterface.class);
	}

	/**
	 * PROFILE_NAME is the key the other calls look profiles up by. The plate and column choices
	 * are comma-joined strings.
	 */
	private static HashMap<String, String> profile(String name, String plates, String columns, String format) {
		HashMap<String, String> profile = new HashMap<String, String>();
		profile.put("PROFILE_NAME", name);
		profile.put("PLATE_NAME_SELECTED_STRING", plates);
		profile.put("COLUMN_NAME_SELECTED_STRING", columns);
		profile.put("FORMAT", format);
		return profile;
	}

	@Test
	public void plateNamesSortedAndConfiguredColumnNamesInOrder() throws Exception {
		assertEquals(2, service.loadExposureLog(DispatcherContext.sampleLog()).get("1").size());
		// A plate with no barcode and a name that sorts before the sample plates, to show the list
		// is sorted rather than in load order.
		service.loadExposureLog("<L><Plate plateName='A-PLATE'><StartDate>01/01/2008 00:00:00</StartDate>"
				+ "<EndDate>01/01/2008 01:00:00</EndDate></Plate></L>");
		assertEquals(Arrays.asList("A-PLATE", "R69694", "TITANv2-PS632001Demo"), service.getPlateNames());

		List<String> columns = service.getColumnNames();
		// 21 configured columns in a fixed order, checked at both ends.
		assertEquals(21, columns.size());
		assertEquals(Arrays.asList("Plate Name", "Barcode", "Start Date"), columns.subList(0, 3));
		assertEquals("Swath", columns.get(20));
	}

	@Test
	public void profileLifeCycle() throws Exception {
		HashMap<String, String> saved = profile("weekly", "R69694", "Plate Name,Zone", "html");
		assertTrue(service.saveProfile(saved));
		assertTrue(service.isProfileExists("weekly"));
		// getProfileData gives back a map equal to the one saved, with the same four keys.
		assertEquals(saved, service.getProfileData("weekly"));
		assertTrue(service.getProfileNames().contains("weekly"));

		HashMap<String, String> updated = profile("weekly", "R69694,TITANv2-PS632001Demo", "Barcode", "csv");
		// updateProfile replaces every value of the named profile, the format included, here from
		// html to csv.
		assertTrue(service.updateProfile(updated));
		assertEquals(updated, service.getProfileData("weekly"));

		assertTrue(service.deleteProfile("weekly"));
		assertFalse(service.isProfileExists("weekly"));
		assertFalse(service.getProfileNames().contains("weekly"));
	}

	@Test
	public void aDuplicateSaveAnswersFalseAndAnUpdateChangesOnlyThatProfile() throws Exception {
		HashMap<String, String> first = profile("first", "R69694", "Zone", "xls");
		HashMap<String, String> second = profile("second", "R69694", "Zone", "xls");
		assertTrue(service.saveProfile(first));
		assertTrue(service.saveProfile(second));
		// A second save under the name "first" answers false and leaves the stored values
		// untouched.
		assertFalse(service.saveProfile(profile("first", "other", "other", "csv")));
		assertEquals(first, service.getProfileData("first"));

		HashMap<String, String> changed = profile("first", "TITANv2-PS632001Demo", "Swath", "csv");
		assertTrue(service.updateProfile(changed));
		assertEquals(changed, service.getProfileData("first"));
		// Updating "first" leaves "second", which has identical choices, as it was.
		assertEquals(second, service.getProfileData("second"));
	}
}
