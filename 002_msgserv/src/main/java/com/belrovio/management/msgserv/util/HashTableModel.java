/*
 * Shows a Vector of Hashtable rows as a Swing table: column i reads each row's value under the
 * i-th variable name, and the headers come from a separate array. The row mutators change the
 * Vector and then fire the matching row event. Both arrays start empty, so the table has no
 * columns until setColumnNames is called, and varNames needs an entry for every column index.
 */
package com.belrovio.management.msgserv.util;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a Vector of Hashtables: a row is a Hashtable, a column the value of one of
 * its keys (the variable names).
 */
public class HashTableModel extends AbstractTableModel
{
    /**
     * Held by reference; changes made to this Vector elsewhere fire no table events.
     */
    Vector _vRows;
    String[] _varNames = new String[0];
    String[] _columnNames = new String[0];

    public HashTableModel(Vector vRows)
    {
        _vRows = vRows;
    }

    public void setVarNames(String[] varNames) { _varNames = varNames; }
    public void setColumnNames(String[] columnNames) { _columnNames = columnNames; }

    public int getRowCount() { return _vRows.size(); }
    public int getColumnCount() { return _columnNames.length; }
    public String getColumnName(int column) { return _columnNames[column]; }

    public Object getValueAt(int row, int column)
    {
        // A row without that key gives null, so the cell shows empty.
        return getHashAt(row).get(_varNames[column]);
    }

    public Hashtable getHashAt(int row)
    {
        return (Hashtable)_vRows.elementAt(row);
    }

    public void setHashAt(Hashtable h, int row)
    {
        _vRows.setElementAt(h, row);
        fireTableRowsUpdated(row, row);
    }

    public void addHash(Hashtable h)
    {
        _vRows.addElement(h);
        // After the append the new row sits at size() - 1, which is the index reported.
        fireTableRowsInserted(_vRows.size() - 1, _vRows.size() - 1);
    }

    public void insertHashAt(Hashtable h, int row)
    {
        _vRows.insertElementAt(h, row);
        fireTableRowsInserted(row, row);
    }

    public void removeHashAt(int row)
    {
        _vRows.removeElementAt(row);
        fireTableRowsDeleted(row, row);
    }
}
