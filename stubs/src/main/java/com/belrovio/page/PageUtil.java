/*
 * Stand-in for the page framework's helpers: only the members the pages call.
 */
package com.belrovio.page;

import java.awt.Frame;
import java.awt.Window;
import javax.swing.JOptionPane;

public class PageUtil
{
    public static boolean emptyString(String s)
    {
        return s == null || s.length() == 0;
    }

    /** The frame that holds the page (a hidden shared frame when it is in none). */
    public static Frame getRootFrame(PageUI page)
    {
        return JOptionPane.getFrameForComponent(page);
    }

    /** Centres the window over the page. */
    public static void placeWindow(PageUI page, Window w)
    {
        w.setLocationRelativeTo(page);
    }
}
