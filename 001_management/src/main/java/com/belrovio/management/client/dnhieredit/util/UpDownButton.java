/*
 * A Swing button that shows an up or down arrow icon, with a separate icon when disabled, and
 * whose minimum, preferred and maximum sizes are all fixed to the up icon's size.
 */
package com.belrovio.management.client.dnhieredit.util;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import java.awt.Dimension;

public class UpDownButton extends JButton {

	public static final int BTN_TYPE_UP = 0;
	public static final int BTN_TYPE_DOWN = 1;
	
	/**
	 * Icons are static, so every button shares one image instance per direction and state.
	 */
	private static ImageIcon _iconUp = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/upu.gif");
	private static ImageIcon _iconUpDisabled = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/upx.gif");
	private static ImageIcon _iconDown = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/downu.gif");
	private static ImageIcon _iconDownDisabled = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/downx.gif");
	/**
	 * The down icons' own dimensions are never read; every button is sized from the up icon,
	 * measured once when the class loads.
	 */
	private static int _iconWidth = _iconUp.getIconWidth();
	private static int _iconHeight = _iconUp.getIconHeight();

	public UpDownButton(int type) {
		super();
		setFocusPainted(false);
		// Any type other than BTN_TYPE_UP, not only BTN_TYPE_DOWN, selects the down icons.
		setIcon((type == BTN_TYPE_UP) ? _iconUp : _iconDown);
		setDisabledIcon((type == BTN_TYPE_UP) ? _iconUpDisabled : _iconDownDisabled);
	}

	// constrain the button size to the icon size
	public Dimension getMinimumSize() { return getAllSizes(); }
	public Dimension getMaximumSize() { return getAllSizes(); }
	public Dimension getPreferredSize() { return getAllSizes(); }
	/**
	 * A new Dimension per call means a caller that changes the result cannot resize other buttons;
	 * no insets or border are added, so the button is exactly icon-sized.
	 */
	private Dimension getAllSizes() { return new Dimension(_iconWidth, _iconHeight); }
}
