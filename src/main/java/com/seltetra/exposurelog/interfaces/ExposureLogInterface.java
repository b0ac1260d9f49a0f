/*
 * Contract for loading exposure log XML and for listing, saving, updating, deleting and reading
 * named profiles, which pass in and out as string maps. Every method may throw Exception, though
 * ExposureLogInterfaceImpl catches some failures itself.
 */
package com.seltetra.exposurelog.interfaces;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public interface ExposureLogInterface {
	
	
	public Hashtable<String,Vector<String>> loadExposureLog(String xml) throws Exception;

	public List<String> getPlateNames()  throws Exception;

	public List<String> getColumnNames()  throws Exception;
	
	public List<String> getProfileNames()  throws Exception;

	public boolean saveProfile(HashMap<String,String> profile)  throws Exception;
	public boolean updateProfile(HashMap<String,String> profile)  throws Exception;
	public boolean deleteProfile(String profileName)  throws Exception;
	
	public boolean isProfileExists(String profileName)  throws Exception;

	public HashMap<String,String> getProfileData(String profileName)  throws Exception;


}
