/*
 * Holds one point: x and y coordinates, a count, its own id and the id of its plate. It is stored
 * in the point lists of both the alignment and the light-calibration records.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;

public class ExposurelogPoint implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts at -1 and stays there until its setter is called.
	 */
	private int xCordinate = -1;
	private int yCordinate = -1;
	private int count = -1;
	private int id = -1;
	private int plateId = -1;
		
	public int getPlateId() {
		return plateId;
	}

	public void setPlateId(int plateId) {
		this.plateId = plateId;
	}

	public int getXCordinate() {
		return xCordinate;
	}

	public void setXCordinate(int cordinate) {
		xCordinate = cordinate;
	}

	public int getYCordinate() {
		return yCordinate;
	}

	public void setYCordinate(int cordinate) {
		yCordinate = cordinate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String toString() {
		// Prints the id, count and both coordinates, one per line; plateId is left out.
		StringBuilder strB = new StringBuilder();
		strB.append("Plate Alignment Point id: " + id + "\n");
		strB.append("Plate Alignment Point count: " + count + "\n");
		strB.append("Plate Alignment Point xCood: " + xCordinate + "\n");
		strB.append("Plate Alignment Point yCood: " + yCordinate + "\n");
		return strB + "";
	}
}
