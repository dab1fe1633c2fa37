/*
 * Stand-in for the page framework's choice control: a combo box of strings whose value is the
 * chosen one (null when none is). A value that is not among the choices is added to them.
 */
package com.belrovio.page;

import java.awt.BorderLayout;
import javax.swing.JComboBox;

public class CHOICEeditor extends PageCtrl
{
    JComboBox _box;

    public CHOICEeditor(String[] choices)
    {
        setLayout(new BorderLayout());
        _box = new JComboBox(choices);
        add(_box, BorderLayout.CENTER);
        _box.addActionListener(e -> changed());
    }

    public Object getValue() { return _box.getSelectedItem(); }

    protected void display(Object value)
    {
        if (value == null)
        {
            _box.setSelectedIndex(-1);
            return;
        }
        if (((javax.swing.DefaultComboBoxModel)_box.getModel()).getIndexOf(value) < 0)
            _box.addItem(value);
        _box.setSelectedItem(value);
    }
}
