/*
 * Stand-in for the page framework's controls: the base of the XXXeditor controls. A control has
 * a value, a modified flag, and tells its page when the user changes it.
 */
package com.belrovio.page;

import javax.swing.JPanel;

public class PageCtrl extends JPanel
{
    PageUI _ui;
    boolean _bModified;
    /** true while the value is set by code, which is no user change */
    boolean _bLoading;

    public boolean isModified() { return _bModified; }
    public void setModified(boolean bModified) { _bModified = bModified; }

    /** null for controls that hold no value of the model */
    public Object getValue() { return null; }

    public void setValue(Object value)
    {
        _bLoading = true;
        try
        {
            display(value);
        }
        finally
        {
            _bLoading = false;
        }
    }

    /** Shows the value in the control's widget. */
    protected void display(Object value) { }

    /** Called by the widget's listener: marks the control and tells the page. */
    protected void changed()
    {
        if (_bLoading)
            return;
        _bModified = true;
        if (_ui != null)
            _ui.ctrlModified(this);
    }
}
