/*
 * Stand-in for the page framework's table control: its first component is the table, and its
 * Add, Edit and Delete buttons send ".table.add", ".table.edit" and ".table.delete" to the page
 * control, with the table control as the source.
 */
package com.belrovio.page;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TABLEeditor extends PageCtrl
{
    /** room for eight rows at least, as the table has no scroll pane */
    JTable _table = new JTable() {
        public java.awt.Dimension getPreferredSize()
        {
            java.awt.Dimension d = super.getPreferredSize();
            d.height = Math.max(d.height, 8 * getRowHeight());
            return d;
        }
    };
    JButton _edit = new JButton("Edit...");
    JButton _delete = new JButton("Delete");

    public TABLEeditor()
    {
        setLayout(new BorderLayout());
        add(_table, BorderLayout.CENTER);
        add(_table.getTableHeader(), BorderLayout.NORTH);
        JPanel buttons = new JPanel();
        JButton add = new JButton("Add...");
        buttons.add(add);
        buttons.add(_edit);
        buttons.add(_delete);
        add(buttons, BorderLayout.SOUTH);
        add.addActionListener(e -> _ui.sendCommand(this, ".table.add"));
        _edit.addActionListener(e -> _ui.sendCommand(this, ".table.edit"));
        _delete.addActionListener(e -> _ui.sendCommand(this, ".table.delete"));
        _table.getSelectionModel().addListSelectionListener(e -> updateButtonState());
        updateButtonState();
    }

    /** Selects the first row when there is one and nothing is selected. */
    public void defaultSelection()
    {
        if (_table.getSelectedRow() < 0 && _table.getRowCount() > 0)
            _table.setRowSelectionInterval(0, 0);
    }

    /** Edit and Delete work on the selected row, so they are enabled only while there is one. */
    public void updateButtonState()
    {
        boolean bSelected = _table.getSelectedRow() >= 0;
        _edit.setEnabled(bSelected);
        _delete.setEnabled(bSelected);
    }
}
