package com.belrovio.management.client.dnhieredit.util;

import java.awt.Frame;

/**
 * Modal AbstractDialog; showing it blocks until OK or Cancel closes it.
 */
public abstract class AbstractModalDialog extends AbstractDialog
{
    /**
     * With OK, Cancel and Help buttons and no title.
     */
    public AbstractModalDialog(Frame owner)
    {
        this(owner, "");
    }

    /**
     * With OK, Cancel and Help buttons.
     */
    public AbstractModalDialog(Frame owner, String strTitle)
    {
        this(owner, strTitle, OK + CANCEL + HELP);
    }

    /**
     * @param iButtons the buttons to show, a sum of OK, CANCEL and HELP
     */
    public AbstractModalDialog(Frame owner, String strTitle, int iButtons)
    {
        super(owner, strTitle, true, iButtons);
    }
}
