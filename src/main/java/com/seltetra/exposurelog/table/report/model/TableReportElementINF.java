/*
 * Contract for report items: a display string and a group heading.
 */
package com.seltetra.exposurelog.table.report.model;

public interface TableReportElementINF {
    String getString();
    String getGroupHeading();

}
