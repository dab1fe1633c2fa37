/*
 * Stand-in for the page framework's text control: a text field whose value is its text (none
 * when empty).
 */
package com.belrovio.page;

import java.awt.BorderLayout;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TEXTeditor extends PageCtrl
{
    JTextField _field = new JTextField(20);

    public TEXTeditor()
    {
        setLayout(new BorderLayout());
        add(_field, BorderLayout.CENTER);
        _field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changed(); }
            public void removeUpdate(DocumentEvent e) { changed(); }
            public void changedUpdate(DocumentEvent e) { changed(); }
        });
    }

    /** null for an empty field, which holds no value */
    public Object getValue() { return (_field.getText().length() == 0) ? null : _field.getText(); }

    protected void display(Object value)
    {
        _field.setText((value == null) ? "" : value.toString());
    }
}
