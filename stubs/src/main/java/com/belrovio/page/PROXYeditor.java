/*
 * Stand-in for the page framework's proxy control: it has no widget and only keeps the modified
 * flag for what the page control shows by other means.
 */
package com.belrovio.page;

public class PROXYeditor extends PageCtrl
{
    public PROXYeditor()
    {
        setVisible(false);
    }
}
