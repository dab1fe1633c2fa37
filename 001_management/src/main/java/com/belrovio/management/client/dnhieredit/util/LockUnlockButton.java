/*
 * A two-state toggle whose selected state means locked, showing the unlocked icon normally and the
 * locked icon when selected. Both icons and both tooltip texts are loaded once for the whole
 * class. Every size query returns the locked icon's dimensions, so layouts keep the button exactly
 * icon-sized. The tooltip follows the state after each click and after setLocked.
 */
package com.belrovio.management.client.dnhieredit.util;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggle button showing a locked or unlocked icon.
 */

public class LockUnlockButton extends JToggleButton
{
	
	public final static boolean LOCK   = true;
	public final static boolean UNLOCK = false;

	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.util.utilres");

	private static ImageIcon _iconLocked;
	private static ImageIcon _iconUnlocked;
	private static int _iconWidth, _iconHeight;
    private static String _toolTipLocked = _resource.getString("LockUnlockButton", "ToolTipLocked");
    private static String _toolTipUnlocked = _resource.getString("LockUnlockButton", "ToolTipUnlocked");

	static
	{
		_iconLocked   = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/lock.gif");
		_iconUnlocked = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/unlock.gif");
        // Only the locked icon is measured; the same width and height serve as minimum, preferred
        // and maximum size.
        _iconWidth  = _iconLocked.getIconWidth();
        _iconHeight = _iconLocked.getIconHeight();
	};

	public LockUnlockButton()
	{
		this(UNLOCK);
	}

	public LockUnlockButton(boolean locked)
	{	
		super();
		// The selected flag carries the lock state, so isLocked just reads it back.
		setSelected(locked);
		setIcon(_iconUnlocked);
		setSelectedIcon(_iconLocked);
		setFocusPainted(false);
		// Action events fire on user clicks or doClick but not on setSelected, which is why
		// setLocked sets the tooltip itself.
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				LockUnlockButton.this.setToolTipText(isLocked() ? _toolTipLocked : _toolTipUnlocked);	
			}
		});
	}

	public boolean isLocked() 
	{
		return isSelected();
	} 

	public void setLocked(boolean locked) 
	{
		setSelected(locked);
		LockUnlockButton.this.setToolTipText(locked ? _toolTipLocked : _toolTipUnlocked);
	}

	public Dimension getMinimumSize() {
		return new Dimension(_iconWidth, _iconHeight);
	}

	public Dimension getMaximumSize() {
		return new Dimension(_iconWidth, _iconHeight);
	}

	public Dimension getPreferredSize() {
		return new Dimension(_iconWidth, _iconHeight);
	};

	private Dimension getAllSizes() {
		return new Dimension(_iconWidth, _iconHeight);
	}

    private void fixToolTip(boolean locked) { 
        setToolTipText(locked ? _toolTipLocked : _toolTipUnlocked);
    }
}
