package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * <P>
 * The <CODE> EditServerDialogPOPTab</CODE> class provides a visual
 * interface that is used inside the EditServerDialog () class for editing
 * POP specific properties of a Mail Server hierarchy entry.
 * </p>
 */

class EditServerDialogPOPTab extends JPanel {
	/**
	 * The resource bundle is shared by all instances, and the label text is looked up once when
	 * the class loads.
	 */
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	// i18n support
	static String _i18nLeaveMsgsOnServer = _resource.getString("EdtMailSrvrDlg_PopTab", "LeaveMsgsOnServer"); 
	// Visual Components
	private JCheckBox _chkLeaveMsgsOnServer;

	// Lock stuff
	private LockUnlockButton _btnLckLeaveMsgsOnServer;

	/**
            * The <CODE> EditServerDialogPOPTab</CODE> constructor.
            */
	public EditServerDialogPOPTab() {
		// The panel is added at CENTER, while the general tab uses NORTH.
		setLayout(new BorderLayout());
		add(createPanel(), BorderLayout.CENTER);
	}
	
	// -------------------------------------------------------------
	// Data attribute accessor members
	// -------------------------------------------------------------
	/**
		* <p>Returns the Leave Msgs On Server attribute</p>.
		*/
	public boolean getLeaveMsgsOnServer() {
		return _chkLeaveMsgsOnServer.isSelected();
	}

	/**
 	* Sets the Leave Msgs On Server attribute
 	*/
	public void setLeaveMsgsOnServer(boolean bLeaveMsgsOnServer) {
		_chkLeaveMsgsOnServer.setSelected(bLeaveMsgsOnServer);
	}

	/**
	* <p>Returns whether the Leave Msgs On Server attribute is locked.</p>
	*/
	public boolean isLeaveMsgsOnServerLocked() {
		return _btnLckLeaveMsgsOnServer.isLocked();
	}

	public void setLeaveMsgsOnServerLocked(boolean bLocked) {
		_btnLckLeaveMsgsOnServer.setLocked(bLocked);
	}

	/************************************************************
	 * Implementation section
	 ************************************************************/

	private JPanel createPanel() {
		// One row holds the leave-messages check box in column 0 and its lock button in column 1.
		JPanel pnlMain = new JPanel(new GridBagLayout());

		_chkLeaveMsgsOnServer = new JCheckBox(_i18nLeaveMsgsOnServer);
		GridBagUtil.constrain(pnlMain, _chkLeaveMsgsOnServer, 0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 10 /*left*/, 10 /*bottom*/, 0 /*right*/);

		_btnLckLeaveMsgsOnServer = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckLeaveMsgsOnServer, 1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 5 /*left*/, 10 /*bottom*/, 0/*right*/);

		return pnlMain;
	}
}
