/*
 * Toggle button whose selected state stands for locked: it shows the unlock image when clear and
 * the lock image when selected, and isLocked and setLocked only read and write that selection.
 * Minimum, preferred and maximum sizes are all the lock image's width and height, so layouts
 * cannot stretch or shrink it.
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.belrovio.management.client.util.ResourceSet;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import java.awt.Dimension;

/**
 * A Lock/unlock button.
 */
public class LockUnlockButton extends JToggleButton {

    public static final boolean LOCK = true;
    public static final boolean UNLOCK = false;

    static ResourceSet _resource;
    private static ImageIcon _iconLocked = new RemoteImage( "com/belrovio/management/communicator/roaming/lock.gif" );
    private static ImageIcon _iconUnlocked = new RemoteImage( "com/belrovio/management/communicator/roaming/unlock.gif" );
    /**
     * Both dimensions come from the locked image alone and are read once when the class loads; the
     * unlocked image's size is never consulted.
     */
    private static int _iconWidth = _iconLocked.getIconWidth();
    private static int _iconHeight = _iconLocked.getIconHeight();
    private static String _toolTip;

    public LockUnlockButton() {
        this( UNLOCK );
    }

    public LockUnlockButton( boolean locked ) {
        super();
        setSelected( locked );
        setIcon( _iconUnlocked );
        setSelectedIcon( _iconLocked );
        setFocusPainted( false );
    }

    public boolean isLocked() {
        return isSelected();
    }

    public void setLocked( boolean locked ) {
        setSelected( locked );
    }

    public Dimension getMinimumSize() {
        return getAllSizes();
    }

    public Dimension getMaximumSize() {
        return getAllSizes();
    }

    public Dimension getPreferredSize() {
        return getAllSizes();
    }

    private Dimension getAllSizes() {
        return new Dimension( _iconWidth, _iconHeight );
    }
}
