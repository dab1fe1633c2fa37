/*
 * Stand-in for the page framework's toggle control: a check box whose value is a Boolean.
 */
package com.belrovio.page;

import java.awt.BorderLayout;
import javax.swing.JCheckBox;

public class TOGGLEeditor extends PageCtrl
{
    JCheckBox _box;

    public TOGGLEeditor(String strText)
    {
        setLayout(new BorderLayout());
        _box = new JCheckBox(strText);
        add(_box, BorderLayout.CENTER);
        _box.addActionListener(e -> changed());
    }

    public Object getValue() { return Boolean.valueOf(_box.isSelected()); }

    protected void display(Object value)
    {
        _box.setSelected(Boolean.TRUE.equals(value));
    }
}
