package com.seltetra.exposurelog.table.report.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pivot-style model: column 0 holds the row keys, and each further column holds the cell found by
 * its column key. Column keys are kept in sorted order.
 */
public class KeyedReportTableModel extends ReportTableModel {
    // ~ Instance fields ////////////////////////////////////////////////////////

    protected List<TableElement> rowKeys;

    protected List<Comparable> colKeys;

    protected List<DefaultKeyedRow> rowData;

    protected String firstColumnTitle;

    protected String colNamePrefix = "";

    // ~ Constructors ////////////////////////////////////////////////////////

    /**
     * constructs a DataTable with a single column for holding row names.
     * 
     */
    public KeyedReportTableModel() {
        super();

        rowKeys = new ArrayList<TableElement>();
        colKeys = new ArrayList<Comparable>();
        rowData = new ArrayList<DefaultKeyedRow>();
    }

    // ~ Methods /////////////////////////////////////////////////////////

    /**
     * Gets the first column title.
     * 
     * @return The title
     */
    public String getFirstColumnTitle() {
        return firstColumnTitle;
    }

    /**
     * Sets the label to be used for the first column, which contains the row keys.
     * 
     * @param firstColumnTitle
     *            label text.
     */
    public void setFirstColumnTitle(String firstColumnTitle) {
        this.firstColumnTitle = firstColumnTitle;
    }

    /**
     * Adds a value to the data table.
     * 
     * @param cellObj
     *            The value.
     * @param rowKey
     *            The row key.
     * @param colKey
     *            The column key.
     */
    public void addTableElement(TableElement cellObj, TableElement rowKey, Comparable colKey) {
        // Row keys are matched with TableElement.equals, so a row key whose value is null never
        // matches and always starts a new row.
        int rowIndex = rowKeys.indexOf(rowKey);

        DefaultKeyedRow row = null;
        if (rowIndex < 0) {
            row = new DefaultKeyedRow();
            rowData.add(row);
            rowKeys.add(rowKey);
        } else {
            row = rowData.get(rowIndex);
        }

        // Sorting after each new key makes column order independent of insertion order; for
        // example, keys added as 3, 1, 2 read back as 1, 2, 3.
        if (colKeys.indexOf(colKey) < 0) {
            colKeys.add(colKey);
            Collections.sort(colKeys);
        }

        // Cells are found by key, not position, so the order inside a row need not match the
        // sorted column order.
        row.addValue(colKey, cellObj);
    }

    public int getColumnCount() {
        // The extra column holds the row keys.
        return colKeys.size() + 1;
    }

    public int getRowCount() {
        if (rowKeys == null) {
            return 0;
        }

        return rowKeys.size();
    }

    public TableElement getTableElementAt(int rowNum, int colNum) {
        // Column 0 is the row key itself.
        if (colNum == 0) {
            return rowKeys.get(rowNum);
        }

        Comparable colKey = colKeys.get(colNum - 1);
        DefaultKeyedRow row = rowData.get(rowNum);
        TableElement cellObj=row.getElement(colKey);
        // Absent cells become NULL_ELEMENT, so callers never receive null.
        if(cellObj==null) cellObj=NULL_ELEMENT;//Null Element 
        
        return cellObj;
    }

    public Object getValueAt(int rowIndex, int colIndex) {
        return getTableElementAt(rowIndex, colIndex);
    }

    public String getColumnName(int colIndex) {
        // Column 0 uses firstColumnTitle. Other columns use the prefix plus the key text, e.g.
        // prefix "Week " and key 5 give "Week 5".
        if (colIndex == 0)
            return firstColumnTitle;
        else
            return colNamePrefix + colKeys.get(colIndex - 1).toString();
    }

    /**
     * @return Returns the colNamePrefix.
     */
    public String getColNamePrefix() {
        return this.colNamePrefix;
    }

    /**
     * @param colNamePrefix
     *            The colNamePrefix to set.
     */
    public void setColNamePrefix(String colNamePrefix) {
        this.colNamePrefix = colNamePrefix;
    }

}
