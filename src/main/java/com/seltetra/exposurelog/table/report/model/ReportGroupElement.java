/*
 * A report element holding a group label, which getString returns, and a separately set heading;
 * both stay null after the no-argument constructor until set.
 */
package com.seltetra.exposurelog.table.report.model;

public class ReportGroupElement implements TableReportElementINF {
    private String groupElement;

    private String groupHeading;

    public String getGroupElement() {
        return groupElement;
    }

    public void setGroupElement(String groupElement) {
        this.groupElement = groupElement;
    }

    /**
     * Serves as the element's display string for TableReportElementINF.
     */
    public String getString() {
        return getGroupElement();
    }

    /**
     * @param groupElement
     */
    public ReportGroupElement(String groupElement) {
        this.groupElement = groupElement;
    }

    public ReportGroupElement() {

    }

    /**
     * @return Returns the groupHeading.
     */
    public String getGroupHeading() {
        return groupHeading;
    }

    /**
     * @param groupHeading
     *            The groupHeading to set.
     */
    public void setGroupHeading(String groupHeading) {
        this.groupHeading = groupHeading;
    }

}
