/*
 * Loads exposure logs and manages named display profiles by handing work to the DBUtil instance.
 * An XML log string is parsed into an ExposureFElog and then loaded. Profiles travel as string
 * maps keyed by the four constants below and are turned into or read from
 * PlateExposureLogListProfile objects. Column display names come from a column list that must be
 * set through setColumnList before getColumnNames is called. Failures are handled per method: some
 * are caught and turned into a return value, others reach the caller.
 */
package com.seltetra.exposurelog.interfaceimpls;

import com.seltetra.exposurelog.datastructures.ExposureFElog;
import com.seltetra.exposurelog.datastructures.PlateExposureLogListProfile;
import com.seltetra.exposurelog.interfaces.ExposureLogInterface;
import com.seltetra.exposurelog.jdbc.DBUtil;
import com.seltetra.exposurelog.parser.ExposurelogXMLReader;
import com.seltetra.exposurelog.table.report.utils.ColumnObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExposureLogInterfaceImpl implements ExposureLogInterface {
	
	/**
	 * Used only by getColumnNames and the accessors; it stays null until setColumnList is called.
	 */
	private List<ColumnObject> columnList;
	protected Log logger= LogFactory.getLog(ExposureLogInterfaceImpl.class);
	/**
	 * Keys shared by the maps that saveProfile and updateProfile read and getProfileData fills, so
	 * a map from getProfileData can be passed back unchanged.
	 */
	private static final String PROFILE_NAME = "PROFILE_NAME";
	private static final String PLATE_NAME_SELECTED_STRING = "PLATE_NAME_SELECTED_STRING";
	private static final String COLUMN_NAME_SELECTED_STRING = "COLUMN_NAME_SELECTED_STRING";
	private static final String FORMAT = "FORMAT";

	/**
	 * On success the result is whatever DBUtil builds from the parsed log. If parsing or loading
	 * fails, the error is logged and the result is a new table whose only key is "-1". That key
	 * maps to a one-element vector holding the exception's string form.
	 */
	public Hashtable<String, Vector<String>> loadExposureLog(String xml) throws Exception {
		ExposurelogXMLReader xmlReader=new ExposurelogXMLReader();
		Hashtable<String,Vector<String>> hash = new Hashtable<String,Vector<String>>();
		Vector<String> v=new Vector<String>();
		try{
		ExposureFElog exfelog=xmlReader.parseXMLData(xml);
		return  DBUtil.getInstance().loadExposureLog(exfelog);
		}catch(Exception e){
			logger.error(e+"");
			v.addElement(e+"");
			hash.put("-1", v);
		}
		return hash;
	}
	
	/**
	 * Any exception from the delete is logged and reported as false. A missing profile is no
	 * error and gives true.
	 */
	public boolean deleteProfile(String profileName) throws Exception{
		try{
			DBUtil.getInstance().delete(profileName);
			return true;
		}catch(Exception e){
			logger.error(e, e);
			return false;
		}
	}

	public List<String> getColumnNames() throws Exception{
		Vector<String> displayNames = new Vector<String>();
		// A null column list makes this loop throw NullPointerException. The names keep the order
		// of the list.
		for(ColumnObject obj : columnList){
			displayNames.add(obj.getDisplayName());
		}
		return displayNames;
	}

	public List<String> getPlateNames() throws Exception {
		return  DBUtil.getInstance().getPlateNames();
	}

	public List<String> getProfileNames() throws Exception{
		return  DBUtil.getInstance().getProfileNames();
	}

	/**
	 * Unlike deleteProfile, an exception here is neither logged nor rethrown; it just gives false.
	 * Otherwise the result is what DBUtil.saveProfile returns.
	 */
	public boolean saveProfile(HashMap<String, String> profile) throws Exception {
		try{
			PlateExposureLogListProfile logProfile = new PlateExposureLogListProfile();
			// A key missing from the map gives null from HashMap.get, and that null is passed to
			// the matching setter.
			logProfile.setProfileName(profile.get(PROFILE_NAME));
			logProfile.setFormat(profile.get(FORMAT));
			logProfile.setSelectedColumnList(profile.get(COLUMN_NAME_SELECTED_STRING));
			logProfile.setSelectedPlateNameList(profile.get(PLATE_NAME_SELECTED_STRING));
			
			return  DBUtil.getInstance().saveProfile(logProfile);
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Builds the profile exactly as saveProfile does and updates the stored profile of that name.
	 * Here exceptions reach the caller instead of becoming false.
	 */
	public boolean updateProfile(HashMap<String, String> profile) throws Exception {
		PlateExposureLogListProfile logProfile = new PlateExposureLogListProfile();
		logProfile.setProfileName(profile.get(PROFILE_NAME));
		logProfile.setFormat(profile.get(FORMAT));
		logProfile.setSelectedColumnList(profile.get(COLUMN_NAME_SELECTED_STRING));
		logProfile.setSelectedPlateNameList(profile.get(PLATE_NAME_SELECTED_STRING));
		
		return DBUtil.getInstance().updateProfile(logProfile);
	}
	
	public boolean isProfileExists(String profileName) throws Exception{
		return  DBUtil.getInstance().isProfileExists(profileName);
	}

	/**
	 * Only the first profile in DBUtil's result is used. An empty result makes get(0) throw
	 * IndexOutOfBoundsException, which reaches the caller.
	 */
	public HashMap<String,String> getProfileData(String profileName) throws Exception {
		List<PlateExposureLogListProfile> profileList = DBUtil.getInstance().getProfileData(profileName);
		PlateExposureLogListProfile profile = profileList.get(0);
		HashMap<String,String> profileObject = new HashMap<String,String>();
		profileObject.put(PROFILE_NAME, profile.getProfileName());
		profileObject.put(FORMAT, profile.getFormat());
		profileObject.put(PLATE_NAME_SELECTED_STRING,profile.getSelectedPlateNameList());
		profileObject.put(COLUMN_NAME_SELECTED_STRING, profile.getSelectedColumnList());
		return profileObject;
	}

	public List<ColumnObject> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<ColumnObject> columnList) {
		this.columnList = columnList;
	}

}
