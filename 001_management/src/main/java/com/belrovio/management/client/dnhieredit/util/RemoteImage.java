package com.belrovio.management.client.dnhieredit.util;

import javax.swing.ImageIcon;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Utility class for locating remote images and resources.
 */

public class RemoteImage extends ImageIcon
{
	/**
	 * Keyed by path and shared by all instances. It is never emptied and keeps the first icon
	 * built for each path.
	 */
	private static Hashtable _imageCache = new Hashtable(); 

	public RemoteImage(String strImgURL)
	{
		super();

		ImageIcon imgDuplicate;

		// A cache hit copies only the image, so the new icon gets no description.
		if ((imgDuplicate = (RemoteImage)_imageCache.get(strImgURL)) != null)
		{
			setImage(imgDuplicate.getImage());
			return;
		}

		Image img;

		// The class path is tried first. On failure the path is treated as a file name, and that
		// result is cached too.
		if ((img = getSystemImage(strImgURL)) != null)
		{
			setImage(img);
			setDescription(strImgURL);
			_imageCache.put(strImgURL, this);
			return;
		}

		setImage(Toolkit.getDefaultToolkit().getImage(strImgURL));
		setDescription(strImgURL);
		_imageCache.put(strImgURL, this);
	}

	public RemoteImage()
	{
	}

	/**
	 * @param img, input image to be used for this icon.
	 */

	public RemoteImage(Image img)
	{
		super();

		this.setImage(img);
	}

	/**
	 * @param strImgURL, source image file.
	 * @return Image, resource image to use.
	 */

	protected Image getSystemImage(String strImgURL)
	{
		Image image = null;

		try
		{
			InputStream inputStream;
			ClassLoader classLoader = new StackLookup().getLoader();

			// Uses the loader of the class that called the String constructor. A null loader falls
			// back to system resources.
			if (classLoader != null)
			{
				if ((inputStream = classLoader.getResourceAsStream(strImgURL)) == null) return null;
			}
			else
			{
				if ((inputStream = ClassLoader.getSystemResourceAsStream(strImgURL)) == null) return null;
			}

			// Read to the end, as available() and a single read may give only part of the image.
			byte []bytData;
			try
			{
				bytData = inputStream.readAllBytes();
			}
			finally
			{
				inputStream.close();
			}
			image = Toolkit.getDefaultToolkit().createImage(bytData);
		}
		catch (IOException ioe)
		{
			System.out.println(new StringBuffer("RemoteImage: ").append(ioe).append("(").append(strImgURL).append(")").toString());
			return null;
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer("RemoteImage: ").append(e).append("(").append(strImgURL).append(")").toString()); 
			return null;
		}

		return image;
	}

	/**
	 * StackLookup obtains local class loader.
	 */

	static class StackLookup extends SecurityManager
	{
        public ClassLoader getLoader()
        {
			Class stack[] = getClassContext();
			// Index 3 assumes the chain getLoader, getSystemImage, RemoteImage(String), caller.
			// Reaching getSystemImage any other way picks a different class.
			if ( stack[3] == null )
				return null;

            return stack[3].getClassLoader(); 
        }
	}
}
