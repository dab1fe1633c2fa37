/*
 * Draws a two-pixel etched rule: a darker line over a brighter one, each as wide as the component.
 */
package com.belrovio.management.client.dnhieredit.util;

import javax.swing.JComponent;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An etched horizontal separator line as wide as its cell.
 */
public class HorizontalLine extends JComponent
{
    public Dimension getPreferredSize()
    {
        // Preferred width is 1, so the layout decides the real width; the height is 2 for the two
        // lines.
        return new Dimension(1, 2);
    }

    public void paintComponent(Graphics g)
    {
        g.setColor(getBackground().darker());
        g.drawLine(0, 0, getWidth(), 0);
        g.setColor(getBackground().brighter());
        g.drawLine(0, 1, getWidth(), 1);
    }
}
