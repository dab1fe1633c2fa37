package com.belrovio.management.client.dnhieredit.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Placement helpers for dialogs and windows.
 */
public class ModalDialogUtil
{
    /**
     * Location that centers a window of the given size on the screen.
     */
    public static Point calcWindowLocation(Dimension dim)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point((screen.width - dim.width) / 2, (screen.height - dim.height) / 2);
    }
}
