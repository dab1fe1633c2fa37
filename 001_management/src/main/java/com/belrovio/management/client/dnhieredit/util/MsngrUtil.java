/*
 * Static helpers for debug printing, plain error dialogs, DN tooltip text, int and boolean string
 * conversions, and a cached frame reference. The debug flag and the active frame are static state
 * shared by every caller.
 */
package com.belrovio.management.client.dnhieredit.util;

import com.belrovio.management.client.util.UtilConsoleGlobals;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import java.awt.Component;

/**
 * Static messenger utility.
 */

public class MsngrUtil
{
	private static String _strDefaultTitle = "Netscape";

	private static boolean DEBUG = false;

    private static JFrame _activeFrame = null;

	/**
	 * Turns the output of dbgMsg on or off.
	 */

    public static void setDebug(boolean debugOn) {
        DEBUG = debugOn;
    }

	public static void dbgMsg(String msg) {
		if (DEBUG) {
            System.out.println(msg);
        }
	}

	public static void displayError(String strMessage) {
		// A null parent lets JOptionPane fall back to its default frame, and PLAIN_MESSAGE shows
		// no icon.
		JOptionPane.showMessageDialog(null, strMessage, _strDefaultTitle, JOptionPane.PLAIN_MESSAGE);
	}

	public static void displayError(String strTitle, String strMessage) {
		JOptionPane.showMessageDialog(null, strMessage, strTitle, JOptionPane.PLAIN_MESSAGE);
	}

	public static void displayError(Component parent, String strTitle, String strMessage) {
		JOptionPane.showMessageDialog(parent, strMessage, strTitle, JOptionPane.PLAIN_MESSAGE);
	}

	/* Generates "[label]  Inherited from DN "dn"" */

	public static String prepareDNToolTip(String strLabel, String strDestinationDN) {
	    // For label "Base" and DN "o=x" this yields [Base]  Inherited from DN "o=x", with two
	    // spaces after the closing bracket.
	    return new StringBuffer("[").append(strLabel).append("]  ").append("Inherited from DN ").append("\"").append(strDestinationDN).append("\"").toString();
	}

	public static String intToString(int intValue) {
		return Integer.toString(intValue);
	}

	public static int stringToInt(String strValue) {
		// Unparsable input prints the exception and returns -1, so callers cannot tell a failure
		// from a parsed "-1".
		int intValue = -1;
		try {
			intValue = Integer.parseInt(strValue);
		}
		catch (NumberFormatException nfe) {
			System.out.println(nfe);
		}

		return intValue;
	}

	public static String zeroOneToBooleanString(int intValue) {
		// Only exactly 1 maps to "true"; 0, 2 or -1 all give "false".
		return intValue == 1 ? "true" : "false"; 
	}

	public static int booleanStringToZeroOne(String strValue) {
		// The match is case-sensitive, so "TRUE" gives 0, unlike booleanStringToValue. A null
		// argument throws NullPointerException.
		return strValue.equals("true") ? 1 : 0;
	}

	public static boolean booleanStringToValue(String strValue) {
		return new Boolean(strValue).booleanValue();
	}

	public static String booleanValueToString(boolean blValue) {
		return new Boolean(blValue).toString();
	}

    public static JFrame getActiveFrame() {
        // The frame is looked up lazily. A null result is retried on the next call, and
        // setActiveFrame replaces the cached value.
        if ( _activeFrame == null ) {
            _activeFrame = UtilConsoleGlobals.getActivatedFrame();
        }
        return _activeFrame;
    }

    public static void setActiveFrame( JFrame frame ) {
        _activeFrame = frame;
    }
}
