/*
 * Records one inspection run: a name, start and end times, a swath count, its own id and its plate
 * id.
 */
package com.seltetra.exposurelog.datastructures;

import java.io.Serializable;
import java.util.Date;

public class ExposurelogInspect implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * "<EMPTY>" is the placeholder name until setIrName is called.
     */
    private String irName = "<EMPTY>";
    /**
     * Both times default to the moment the object is built, not to null.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();
    /**
     * The -1 defaults on swathCount and the ids stay until their setters are called.
     */
    private int swathCount = -1;
    private int id = -1;
    private int plateId = -1;
    
    public int getPlateId() {
		return plateId;
	}
	public void setPlateId(int plateId) {
		this.plateId = plateId;
	}
    
    public String getIrName() {
		return irName;
	}
	public void setIrName(String irName) {
		this.irName = irName;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public int getSwathCount() {
		return swathCount;
	}
	public void setSwathCount(int swathCount) {
		this.swathCount = swathCount;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String toString() {
		// Prints every field except plateId, one per line, with Dates in their default toString
		// form.
		StringBuilder strB = new StringBuilder();
		strB.append("id: " + id + "\n");
		strB.append("irName: " + irName + "\n");
		strB.append("startTime: " + startTime + "\n");
		strB.append("endTime: " + endTime + "\n");
		strB.append("swathCount: " + swathCount + "\n");
		return strB + "";
	}	
}
