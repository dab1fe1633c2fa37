/*
 * Stand-in for the page framework's control event: a control of the page was changed by the user.
 */
package com.belrovio.page;

import java.util.EventObject;

public class CtrlModifiedEvent extends EventObject
{
    public CtrlModifiedEvent(PageCtrl ctrl)
    {
        super(ctrl);
    }

    public PageCtrl getCtrl() { return (PageCtrl)getSource(); }
}
