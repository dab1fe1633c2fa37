/*
 * Stand-in for the page framework's page control: the object that handles a page's commands
 * (".page.init", ".page.save", ".table.add"...) and its model and control events.
 */
package com.belrovio.page;

import java.awt.event.ActionListener;

public interface PageControl extends ActionListener
{
    /** The page the control serves; its controls are there by name. */
    public void init(PageUI ui);
    public void modelModified(ModelModifiedEvent e);
    public void ctrlModified(CtrlModifiedEvent e);
}
