package com.belrovio.management.client.dnhieredit.util;

import javax.swing.ImageIcon;

import java.awt.Color;
import java.awt.image.PixelGrabber;

/**
 * Colour information about an icon's image.
 */
public class ImageInfo
{
    private ImageIcon _icon;

    public ImageInfo(ImageIcon icon)
    {
        _icon = icon;
    }

    /**
     * Average colour of the square of iSize by iSize pixels at the image's top-right corner, or
     * null when the image has no pixels.
     */
    public Color getTopRightAverageColor(int iSize)
    {
        int iWidth = Math.min(iSize, _icon.getIconWidth());
        int iHeight = Math.min(iSize, _icon.getIconHeight());
        if (iWidth <= 0 || iHeight <= 0)
            return null;

        int[] pixels = new int[iWidth * iHeight];
        PixelGrabber grabber = new PixelGrabber(_icon.getImage(), _icon.getIconWidth() - iWidth, 0,
                                                iWidth, iHeight, pixels, 0, iWidth);
        try
        {
            grabber.grabPixels();
        }
        catch (InterruptedException e)
        {
            return null;
        }

        int r = 0, g = 0, b = 0;
        for (int i = 0; i < pixels.length; i++)
        {
            r += (pixels[i] >> 16) & 0xFF;
            g += (pixels[i] >> 8) & 0xFF;
            b += pixels[i] & 0xFF;
        }
        return new Color(r / pixels.length, g / pixels.length, b / pixels.length);
    }
}
