/*
 * Serializable column description of order, name and display name, whose equality rests on the
 * trimmed names.
 */
package com.seltetra.exposurelog.table.report.utils;

import java.io.Serializable;

public class ColumnObject implements Serializable {
    private int columnOrder;

    private String columnName;

    private String displayName;

    /**
     * @return Returns the columnName.
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @param columnName
     *            The columnName to set.
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * @return Returns the displayName.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName
     *            The displayName to set.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean equals(Object another) {
        if (another instanceof ColumnObject) {
            ColumnObject co = (ColumnObject) another;
            // Names decide when both are set; otherwise display names decide when both are set,
            // else the objects are unequal. Example: names " id" and "id" match, and null names
            // with display names "Date" and "Date " also match.
            if (co.columnName != null && this.columnName != null) {
                return co.columnName.trim().equals(this.columnName.trim());
            } else if (co.displayName != null && this.displayName != null) {
                return co.displayName.trim().equals(this.displayName.trim());
            }
        }
        // Any argument that is not a ColumnObject, including null, is unequal.
        return false;
    }

    public String toString() {
        // Joins the fields with dots, so order 2, name "id" and no display name give "2.id.null".
        return this.columnOrder + "." + this.columnName + "." + this.displayName;
    }

    /**
     * @return Returns the columnOrder.
     */
    public int getColumnOrder() {
        return columnOrder;
    }

    /**
     * @param columnOrder
     *            The columnOrder to set.
     */
    public void setColumnOrder(int columnOrder) {
        this.columnOrder = columnOrder;
    }
}
