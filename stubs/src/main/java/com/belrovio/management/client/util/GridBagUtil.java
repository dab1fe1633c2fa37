/*
 * Stand-in for the management console SDK's GridBag helper: small working replacement written
 * for this project, with only the members its callers use.
 */
package com.belrovio.management.client.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridBagUtil
{
    /**
     * Adds the component to the container, whose layout must be a GridBagLayout, with the
     * given cell, size, weights, anchor, fill and insets (top, left, bottom, right).
     */
    public static void constrain(Container container, Component component,
                                 int gridx, int gridy, int gridwidth, int gridheight,
                                 double weightx, double weighty, int anchor, int fill,
                                 int top, int left, int bottom, int right)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.weightx = weightx;
        c.weighty = weighty;
        c.anchor = anchor;
        c.fill = fill;
        c.insets = new Insets(top, left, bottom, right);
        ((GridBagLayout)container.getLayout()).setConstraints(component, c);
        container.add(component);
    }
}
