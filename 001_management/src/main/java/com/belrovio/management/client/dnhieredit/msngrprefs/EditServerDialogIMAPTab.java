package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.HorizontalLine;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * <P>
 * The <CODE> EditServerDialogIMAPTab</CODE> class provides a visual
 * interface that is used inside the EditServerDialog () class for editing
 * IMAP specific properties of an Mail Server hierarchy entry.
 * </p>
 */

class EditServerDialogIMAPTab extends JPanel {
	/**
	 * The resource bundle is shared by all instances, and strings are looked up when the class
	 * loads or while building the panel.
	 */
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	// i18n support
	static String _i18nSetNewFoldersForOfflineDwnld = _resource.getString("EdtMailSrvrDlg_ImapTab", "SetNewFoldersForOfflineDwnld"); 
	static String _i18nServerSupportsSSL = _resource.getString("EdtMailSrvrDlg_ImapTab", "ServerSupportsSSL"); 
	// Visual Components
	private JCheckBox _chkSetNewFoldersForOfflineDwnld;
	private JCheckBox _chkServerSupportsSSL;
	/**
	 * The radio buttons are package-private, unlike the check boxes, so other classes in this
	 * package can reach them.
	 */
	JRadioButton _radioMoveToTrash;
	JRadioButton _radioMarkDeleted;
	JRadioButton _radioRemoveImmed;

	// Lock stuff
	private LockUnlockButton _btnLckSetNewFoldersForOfflineDwnld;
	private LockUnlockButton _btnLckDeleteMsgAction;
	private LockUnlockButton _btnLckServerSupportsSSL;

	/**
            * The <CODE> EditServerDialogIMAPTab</CODE> constructor.
            */
	public EditServerDialogIMAPTab() {
		setLayout(new BorderLayout());
		add(createPanel(), BorderLayout.CENTER);
	}
	
	// -------------------------------------------------------------
	// Data attribute accessor members
	// -------------------------------------------------------------
	/**
		* Returns the Set New Folders For Offline Download flag
		*/
	public boolean getNewFoldersForOfflineDwnld() {
		return _chkSetNewFoldersForOfflineDwnld.isSelected();
	}

	/**
 	* Sets the Set New Folders For Offline Download flag
 	*/
	public void setNewFoldersForOfflineDwnld(boolean bSetNewFoldersForOfflineDwnld) {
		_chkSetNewFoldersForOfflineDwnld.setSelected(bSetNewFoldersForOfflineDwnld);
	}

	/**
	* <p>Returns whether the SetNewFoldersForOfflineDwnld attribute is locked.</p>
	*/
	public boolean isSetNewFoldersForOfflineDwnldLocked() {
		return _btnLckSetNewFoldersForOfflineDwnld.isLocked();
	}

	public void setSetNewFoldersForOfflineDwnldLocked(boolean bLocked) {
		_btnLckSetNewFoldersForOfflineDwnld.setLocked(bLocked);
	}

	/**
		* Returns a value indicating the Action to take in regards to deleted messaged:
                * 0 = mark deleted, 1 = move to trash, 2 = remove immediately.
		*/
	public int getDeletedMsgsAction() {
		// If no button is selected, the result stays 0, which is mark deleted.
		int iAction = ServerItem.IMAP_ON_DELETE_MARK_AS_DELETED;
		
		// The checks are in this order only because the ButtonGroup lets at most one of the three
		// be selected, so any order gives the same result.
		if (_radioMoveToTrash.isSelected())
			iAction = ServerItem.IMAP_ON_DELETE_TRASH;
		else if (_radioMarkDeleted.isSelected())
			iAction = ServerItem.IMAP_ON_DELETE_MARK_AS_DELETED;
		else if (_radioRemoveImmed.isSelected())
			iAction = ServerItem.IMAP_ON_DELETE_REMOVE_IMMEDIATELY;

		return iAction;
	}

	/**
	* Sets the deleted message action.
	*/
	public void setDeletedMsgsAction(int iAction) {

		// Values outside 0 to 2 leave the current selection unchanged. Case 2 needs no break only
		// while it stays last.
		switch (iAction) {
			case ServerItem.IMAP_ON_DELETE_MARK_AS_DELETED:
				_radioMarkDeleted.setSelected(true);
				break;
				
			case ServerItem.IMAP_ON_DELETE_TRASH:
				_radioMoveToTrash.setSelected(true);				
				break;

			case ServerItem.IMAP_ON_DELETE_REMOVE_IMMEDIATELY:
				_radioRemoveImmed.setSelected(true);					
		}
	}

	/**
	* <p>Returns whether deleted action attribute is locked.</p>
	*/
	public boolean isDeletedMsgsActionLocked() {
		return _btnLckDeleteMsgAction.isLocked();
	}

	public void setDeletedMsgsActionLocked(boolean bLocked) {
		_btnLckDeleteMsgAction.setLocked(bLocked);
	}

	/**
	* Return whether the Server Supports SSL attribute
	*/
	public boolean getServerSupportsSSL() {
		return _chkServerSupportsSSL.isSelected();
	}

	/**
	* Set the Server Supports SSL attribute
	*/
	public void setServerSupportsSSL(boolean bServerSupportsSSL) {
		_chkServerSupportsSSL.setSelected(bServerSupportsSSL);
	}

	/**
	* <p>Returns whether the ServerSupportsSSL attribute is locked.</p>
	*/
	public boolean isServerSupportsSSLLocked() {
		return _btnLckServerSupportsSSL.isLocked();
	}

	public void setServerSupportsSSLLocked(boolean bLocked) {
		_btnLckServerSupportsSSL.setLocked(bLocked);
	}

	/************************************************************
	 * Implementation section
	 ************************************************************/

	private JPanel createPanel() {
		JPanel pnlMain = new JPanel(new GridBagLayout());

		_chkSetNewFoldersForOfflineDwnld = new JCheckBox(_i18nSetNewFoldersForOfflineDwnld);
		GridBagUtil.constrain(pnlMain, _chkSetNewFoldersForOfflineDwnld, 0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 10 /*left*/, 5 /*bottom*/, 0 /*right*/);

		_btnLckSetNewFoldersForOfflineDwnld = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckSetNewFoldersForOfflineDwnld, 1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 5 /*left*/, 5 /*bottom*/, 10 /*right*/);

		_chkServerSupportsSSL = new JCheckBox(_i18nServerSupportsSSL);
		GridBagUtil.constrain(pnlMain, _chkServerSupportsSSL, 0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 10 /*left*/, 5 /*bottom*/, 0 /*right*/);

		_btnLckServerSupportsSSL = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckServerSupportsSSL, 1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 5 /*bottom*/, 10 /*right*/);

		// The line spans both columns and separates the two check boxes from the delete action
		// group.
		HorizontalLine hlnMain = new HorizontalLine();
		GridBagUtil.constrain(pnlMain, hlnMain, 0, 2, 2, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5 /*top*/, 10 /*left*/, 10 /*bottom*/, 0 /*right*/);

		// Rows 3 to 9 hold the title and then each radio button with its description one row
		// below. The descriptions are indented 40 against the buttons' 25.
		JLabel lblDeleteMsgActionTitle = new JLabel(_resource.getString("EdtMailSrvrDlg_ImapTab", "WhenDeleteMessage")); 
		GridBagUtil.constrain(pnlMain, lblDeleteMsgActionTitle, 0, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 10 /*left*/, 0 /*bottom*/, 0 /*right*/);

		_radioMoveToTrash = new JRadioButton(_resource.getString("EdtMailSrvrDlg_ImapTab", "MoveToTrash")); 
		GridBagUtil.constrain(pnlMain, _radioMoveToTrash, 0, 4, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 25 /*left*/, 0 /*bottom*/, 0 /*right*/);
		JLabel lblDescMoveToTrash = new JLabel(_resource.getString("EdtMailSrvrDlg_ImapTab", "DescMoveToTrash")); 
		GridBagUtil.constrain(pnlMain, lblDescMoveToTrash, 0, 5, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 40 /*left*/, 0 /*bottom*/, 0 /*right*/);
		
		_radioMarkDeleted = new JRadioButton(_resource.getString("EdtMailSrvrDlg_ImapTab", "MarkDeleted")); 
		GridBagUtil.constrain(pnlMain, _radioMarkDeleted, 0, 6, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 25 /*left*/, 0 /*bottom*/, 0 /*right*/);   		   		
		JLabel lblDescMarkDeleted = new JLabel(_resource.getString("EdtMailSrvrDlg_ImapTab", "DescMarkDeleted")); 
		GridBagUtil.constrain(pnlMain, lblDescMarkDeleted, 0, 7, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 40 /*left*/, 0 /*bottom*/, 0 /*right*/);

		_radioRemoveImmed = new JRadioButton(_resource.getString("EdtMailSrvrDlg_ImapTab", "RemoveImmediately")); 
		GridBagUtil.constrain(pnlMain, _radioRemoveImmed, 0, 8, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 25 /*left*/, 0 /*bottom*/, 0 /*right*/);		   		
		JLabel lblDescRemoveImmediately = new JLabel(_resource.getString("EdtMailSrvrDlg_ImapTab", "DescRemoveImmediately")); 
		GridBagUtil.constrain(pnlMain, lblDescRemoveImmediately, 0, 9, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 40 /*left*/, 10 /*bottom*/, 0 /*right*/);
	
		_btnLckDeleteMsgAction = new LockUnlockButton();
		// A gridheight of 6 spans rows 4 to 9, so one lock button covers the whole radio group.
		GridBagUtil.constrain(pnlMain, _btnLckDeleteMsgAction, 1, 4, 1, 6, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 10 /*bottom*/, 10 /*right*/);

		// The ButtonGroup makes the three choices mutually exclusive, which getDeletedMsgsAction
		// relies on.
		ButtonGroup btGroup = new ButtonGroup();
		btGroup.add(_radioMoveToTrash);
		btGroup.add(_radioMarkDeleted);
		btGroup.add(_radioRemoveImmed);		
		// Mark deleted is preselected, which matches action 0, the same default
		// getDeletedMsgsAction returns.
		_radioMarkDeleted.setSelected(true);

		return pnlMain;
	}
}
