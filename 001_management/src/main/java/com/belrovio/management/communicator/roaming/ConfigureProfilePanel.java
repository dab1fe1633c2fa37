package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JPanel;

import netscape.ldap.LDAPException;

/**
 * Base for the roaming profile panels. The null layout means subclasses place every child with
 * setBounds.
 */
public abstract class ConfigureProfilePanel extends JPanel {
	RoamingControl _rc;
	
	public ConfigureProfilePanel(RoamingControl rc) {
		_rc = rc;
		setLayout(null);
	}
	
	// associated save routine
	public abstract boolean save(ResourcePageObservable obs) throws LDAPException; 

	// associated afterSave routine, executed
	// after user entry is saved in the directory.
	public abstract boolean afterSave(ResourcePageObservable obs); 	
	
	// current selected value(s) of this panel
	public abstract NSServer getServer();
}
