/*
 * Holds a pel id and a growable list of plates, and renders them as text.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Vector;

public class ExposureFElog implements Serializable{
	private static final long serialVersionUID = 1L;

	private int pelId = -1;
	private Vector<ExposurelogPlate> plates = new Vector<ExposurelogPlate>();

	public int getPelId() {
		return pelId;
	}
	public void setPelId(int pelId) {
		this.pelId = pelId;
	}	
	public Vector<ExposurelogPlate> getPlates() {
		return plates;
	}
	public void setPlates(Vector<ExposurelogPlate> plates) {
		this.plates = plates;
	}

	/**
	 * Writes the id line, then each plate's own toString on its own line. An empty list yields
	 * only the id line.
	 */
	public String toString() {
		StringBuilder strB = new StringBuilder();
		strB.append("PelId: " + pelId + "\n");
		for (ExposurelogPlate plate : plates) {
			strB.append(plate + "\n");
		}
		return strB.toString();
	}
}
