package com.belrovio.management.msgserv;

import com.belrovio.management.msgserv.util.Debug;
import com.belrovio.page.CtrlModifiedEvent;
import com.belrovio.page.ModelModifiedEvent;
import com.belrovio.page.PageControl;
import com.belrovio.page.PageUI;

import java.awt.event.ActionEvent;

/**
 * Base of the messaging server's page controls: keeps the page and whether it has unsaved
 * changes. Subclasses handle the page's commands and events.
 */
public class MsgPageControl implements PageControl
{
    PageUI _pageUI;
    boolean _bUnsavedChanges;

    public void init(PageUI pageUI)
    {
        _pageUI = pageUI;
    }

    public PageUI getPageUI() { return _pageUI; }

    public void setUnsavedChanges(boolean bUnsaved) { _bUnsavedChanges = bUnsaved; }
    public boolean hasUnsavedChanges() { return _bUnsavedChanges; }

    /**
     * Commands the page control does not handle.
     */
    public void actionPerformed(ActionEvent e)
    {
        Debug.println("MsgPageControl: command not handled: " + e.getActionCommand());
    }

    public void modelModified(ModelModifiedEvent e) { }
    public void ctrlModified(CtrlModifiedEvent e) { }

    /**
     * Arguments the page gives its control; the base takes none.
     */
    public void setArgs(Object[] args) { }
}
