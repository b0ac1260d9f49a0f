package com.seltetra.exposurelog.table.report.utils;

import com.seltetra.exposurelog.table.report.model.TableElement;

/**
 * Pairs a cell name with its TableElement. Both fields start null and are plain mutable
 * properties.
 */
public class CellObject {
    private String cellName;

    private TableElement tableElement;

    /**
     * @return Returns the cellName.
     */
    public String getCellName() {
        return cellName;
    }

    /**
     * @param cellName
     *            The cellName to set.
     */
    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    /**
     * @return Returns the tableElement.
     */
    public TableElement getTableElement() {
        return tableElement;
    }

    /**
     * @param tableElement
     *            The tableElement to set.
     */
    public void setTableElement(TableElement tableElement) {
        this.tableElement = tableElement;
    }

}
