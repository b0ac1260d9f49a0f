/*
 * Holds one table row as two parallel lists, where a column key and its cell share an index, so a
 * cell is found through its key's position.
 */
package com.seltetra.exposurelog.table.report.model;

import java.util.ArrayList;
import java.util.List;

public class DefaultKeyedRow {
    // ~ Instance fields ////////////////////////////////////////////////////////
    private List<Comparable> colKeys;

    private List<TableElement> rowData;

    // ~ Constructors ////////////////////////////////////////////////////////
    public DefaultKeyedRow() {
        this.colKeys = new ArrayList<Comparable>();
        this.rowData = new ArrayList<TableElement>();
    }

    // ~ Methods /////////////////////////////////////////////////////////

    public void addValue(Comparable colKey, TableElement cellValue) {
        if (colKey == null) {
            throw new IllegalArgumentException("Key Value can't be null");
        }

        // Both lists grow together to keep their indexes aligned; keys keep insertion order, and a
        // repeated key is appended again.
        colKeys.add(colKey);
        rowData.add(cellValue);
    }

    public List<Comparable> getColKeys() {
        return this.colKeys;
    }

    public TableElement getElement(Comparable colKey) {
        // Returns null when the key is absent; with repeated keys, the first match wins.
        int index = colKeys.indexOf(colKey);
        if (index < 0) {
            return null;
        }

        return rowData.get(index);
    }
}
