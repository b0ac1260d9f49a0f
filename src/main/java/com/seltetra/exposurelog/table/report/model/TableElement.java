package com.seltetra.exposurelog.table.report.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TableElement {
    /**
     * Dates print as day, abbreviated month, four-digit year, then 24-hour time. SimpleDateFormat
     * is not thread-safe, so each call formats with its own copy of this one.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

    private boolean isSpecialCell = false;

    private Object cellValue;

    /**
     * @param cellValue
     *            The cellValue to hold.
     */
    public TableElement(Object cellValue) {
        this.cellValue = cellValue;
    }

    /**
     * @return Returns the isSpecialCell.
     */
    public boolean isSpecialCell() {
        return isSpecialCell;
    }

    /**
     * @param isSpecialCell
     *            The isSpecialCell to set.
     */
    public void setSpecialCell(boolean isSpecialCell) {
        this.isSpecialCell = isSpecialCell;
    }

    /**
     * @return Returns the cellValue.
     */
    public Object getCellValue() {
        return cellValue;
    }

    /**
     * @param cellValue
     *            The cellValue to set.
     */
    public void setCellValue(Object cellValue) {
        this.cellValue = cellValue;
    }

    /**
     * Returns the cellValue String.
     */
    public String toString() {
        // A null value prints as an empty string, a Date through DATE_FORMAT, and anything else
        // through its own toString.
        String str = "";
        if (cellValue != null) {
            if (cellValue instanceof Date) {
                str = ((SimpleDateFormat) DATE_FORMAT.clone()).format((Date) cellValue);
            } else
                str = cellValue.toString();
        }

        return str;
    }

    public String toHTMLString() {
        // A null value yields "&nbsp", so an empty HTML cell still holds content.
        String str = "&nbsp";
        if (cellValue != null) {
            if (cellValue instanceof Date) {
                str = ((SimpleDateFormat) DATE_FORMAT.clone()).format((Date) cellValue);
            } else
                str = cellValue.toString();
        }

        return str;
    }

    /**
     * Two elements are equal only when both values are non-null and equal, so any null value makes
     * them unequal. The argument is cast without a check and must be a TableElement.
     */
    public boolean equals(Object o) {
        TableElement another = (TableElement) o;

        if (cellValue != null && another.cellValue != null)
            return cellValue.equals(another.cellValue);
        else
            // For NULL Element
            return false;
    }
}
