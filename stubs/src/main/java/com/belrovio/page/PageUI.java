/*
 * Stand-in for the page framework's page: its controls by name, one row each (label and
 * control), its model and its page control, to which it passes commands and events.
 */
package com.belrovio.page;

import com.belrovio.management.client.util.GridBagUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.swing.JLabel;

public class PageUI extends javax.swing.JPanel
{
    Hashtable _hCtrls = new Hashtable();
    PageModel _model;
    PageControl _control;

    public PageUI()
    {
        setLayout(new GridBagLayout());
    }

    /** Adds the control on a row of its own, after its label when there is one. */
    public void addCtrl(String strName, String strLabel, PageCtrl ctrl)
    {
        int row = _hCtrls.size();
        ctrl._ui = this;
        _hCtrls.put(strName, ctrl);
        if (strLabel != null)
            GridBagUtil.constrain(this, new JLabel(strLabel), 0, row, 1, 1, 0, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4);
        GridBagUtil.constrain(this, ctrl, (strLabel == null) ? 0 : 1, row, (strLabel == null) ? 2 : 1, 1, 1, 0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4);
    }

    public PageCtrl getCtrlByName(String strName)
    {
        return (PageCtrl)_hCtrls.get(strName);
    }

    public PageControl getControl() { return _control; }

    /** Gives the page its control, which then looks up the page's controls. */
    public void setControl(PageControl control)
    {
        _control = control;
        control.init(this);
    }

    public PageModel getPageModel() { return _model; }

    /** The control is told of the new model. */
    public void setPageModel(PageModel model)
    {
        _model = model;
        if (_control != null)
            _control.modelModified(new ModelModifiedEvent(model));
    }

    /** Shows the model's attributes in the controls of the same names (empty when missing). */
    public void initAll()
    {
        for (Enumeration e = _hCtrls.keys(); e.hasMoreElements(); )
        {
            String strName = (String)e.nextElement();
            PageCtrl ctrl = (PageCtrl)_hCtrls.get(strName);
            Object value = _model.getAttributes().get(strName);
            ctrl.setValue(value);
            ctrl.setModified(false);
        }
    }

    /** Puts the controls' values into the model's attributes of their names; no value clears one. */
    public void storeAll()
    {
        for (Enumeration e = _hCtrls.keys(); e.hasMoreElements(); )
        {
            String strName = (String)e.nextElement();
            _model.setAttribute(strName, ((PageCtrl)_hCtrls.get(strName)).getValue());
        }
    }

    /** Sends the command to the page control. */
    public void sendCommand(Object source, String strCommand)
    {
        if (_control != null)
            _control.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, strCommand));
    }

    void ctrlModified(PageCtrl ctrl)
    {
        if (_control != null)
            _control.ctrlModified(new CtrlModifiedEvent(ctrl));
    }
}
