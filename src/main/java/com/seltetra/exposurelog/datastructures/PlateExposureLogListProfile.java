/*
 * A named report profile. It stores as strings the selected columns, the output format and the
 * selected plate names, and compares profiles by name alone.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;

public class PlateExposureLogListProfile implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String profileName;
	private String selectedColumnList;
	private String format;
	private String selectedPlateNameList;
		
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public String getSelectedColumnList() {
		return selectedColumnList;
	}
	public void setSelectedColumnList(String selectedColumnList) {
		this.selectedColumnList = selectedColumnList;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getSelectedPlateNameList() {
		return selectedPlateNameList;
	}
	public void setSelectedPlateNameList(String selectedPlateNameList) {
		this.selectedPlateNameList = selectedPlateNameList;
	}
	
		
	/**
	 * Only profileName is compared, so two profiles with the same name are equal even if their
	 * columns, format or plate lists differ. If this profile's name is null, the call throws
	 * NullPointerException.
	 */
	public boolean equals (Object o) {
		if (o instanceof PlateExposureLogListProfile) {
			PlateExposureLogListProfile obj = (PlateExposureLogListProfile) o;
			if (profileName.equals(obj.getProfileName())) {
				return true;
			}
		}
		return false;
	}
				
}
