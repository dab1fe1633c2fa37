package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * <P>
 * The <CODE> EditServerDialogGeneralTab</CODE> class provides a visual
 * interface that is used inside the EditServerDialog () class for editing
 * general properties of an Mail Server hierarchy entry.
 * </p>
 */

class EditServerDialogGeneralTab extends JPanel {
	/**
	 * The resource bundle is shared by all instances, and the i18n strings below are looked up
	 * once when the class loads.
	 */
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	// i18n support
	static String _i18nMailServer = _resource.getString("EdtMailSrvrDlg_GenTab", "MailServer"); 
	static String _i18nServerType = _resource.getString("EdtMailSrvrDlg_GenTab", "ServerType"); 
	static String _i18nUserName = _resource.getString("EdtMailSrvrDlg_GenTab", "UserName"); 
	static String _i18nRememberPasswd = _resource.getString("EdtMailSrvrDlg_GenTab", "RemeberPasswd"); 
        static String _i18nMinutes = _resource.getString("EdtMailSrvrDlg_GenTab", "Minutes");
        static String _i18nCheckMail = _resource.getString("EdtMailSrvrDlg_GenTab", "CheckMail");
	/**
	 * The POP3 and IMAP strings are both combo items and the values compared against, so
	 * getServerType and the listener work only while they differ.
	 */
	static String _i18nPOP3 = _resource.getString("EdtMailSrvrDlg_GenTab", "ServerType_POP3");
	static String _i18nIMAP = _resource.getString("EdtMailSrvrDlg_GenTab", "ServerType_IMAP");

	// Visual Components
	private JLabel _lblMailServer;
	private JLabel _lblMailServerName;
	private JLabel _lblServerType;
	private JLabel _lblUserName;
	private JLabel _lblMinutes;

	private JTextField _txtUserName;
	private JTextField _txtMailServer;
        private JTextField _txtMailInterval;
	private JComboBox _comboServerType;
	private JCheckBox _chkRememberPassword;
	private JCheckBox _chkCheckMail;
	private int _dlgType;
	private EditServerDialog _parent;

	// Lock stuff
	private LockUnlockButton _btnLckMailServer;
	private LockUnlockButton _btnLckServerType;
	private LockUnlockButton _btnLckUserName;
	private LockUnlockButton _btnLckRememberPassword;
	private LockUnlockButton _btnLckCheckMail;

	private boolean _bIMAPOnlyChoice;

	    // Switches the parent's tabs when a server type gets selected
	    ItemListener _cmboItemListener =
	       
        		new ItemListener()
        	    {
        		// ItemListener on the server type combo that keeps the parent's tabs in step with
        		// the chosen type.
        		public void itemStateChanged(ItemEvent e)
        		{
        	    		 
        	    	        int iServerType;
                                // Only SELECTED is handled. A selection change also fires a
                                // DESELECTED event for the old item, which is ignored so the tabs
                                // switch once per change.
                                if( e.getSource()== _comboServerType &&
                                    e.getStateChange()== ItemEvent.SELECTED) 
                                {
                                    // Same mapping as getServerType: the POP3 text gives type 0 and
                                    // any other item gives type 1.
                                    iServerType = ((String)_comboServerType.getSelectedItem()).equals(_i18nPOP3)? ServerItem.SERVER_TYPE_POP3:ServerItem.SERVER_TYPE_IMAP;
                                        _parent.switchTabs(iServerType);
                                    
                                }

        		}
                     };	

	
	/**
            * The <CODE> EditServerDialogGeneralTab</CODE> constructor.
            */
	public EditServerDialogGeneralTab(int iType, EditServerDialog parent, boolean bIMAPOnlyChoice) {
		// All three fields must be set before createPanel runs, because it reads _dlgType,
		// _bIMAPOnlyChoice and, through the combo listener, _parent.
		_dlgType = iType;
		_parent = parent;
		_bIMAPOnlyChoice = bIMAPOnlyChoice;
		setLayout(new BorderLayout());
		add(createPanel(), BorderLayout.NORTH);
	}
	
	// -------------------------------------------------------------
	// Data attribute accessor members
	// -------------------------------------------------------------
	/**
		* <p>Returns the Mail Server name</p>.
		*/
	public String getServerName() {
		// dialog type 0 has an editable server name field
		if (_dlgType == EditServerDialog.DLG_TYPE_NEW)
			return _txtMailServer.getText();
		// Dialog types other than 0 show the server name as a read-only label, and _txtMailServer
		// is null for them.
		return _lblMailServerName.getText();
	}

	/**
 	* Sets the Mail Server Name
 	*/
	public void setServerName(String strServerName) {
		// This branch must match the one in createPanel, since only the component for this dialog
		// type exists.
		if (_dlgType == EditServerDialog.DLG_TYPE_NEW)
			_txtMailServer.setText(strServerName);
		else
			_lblMailServerName.setText(strServerName);
	}

	/**
	* Sets the focus to Server Name field
	*/
	public void setFocusToServerNameField() {
		// The other dialog types have no editable name field, so focus is left unchanged.
		if (_dlgType == EditServerDialog.DLG_TYPE_NEW)
			_txtMailServer.requestFocus();
	}

	/**
	* <p>Returns whether the Mail Server attribute is locked.</p>
	*/
	public boolean isMailServerLocked() {
		return _btnLckMailServer.isLocked();
	}

	public void setMailServerLocked(boolean bLocked) {
		_btnLckMailServer.setLocked(bLocked);
	}

	/**
	* Return the server type as a token: 0 for POP3, 1 for IMAP.
	*/
	public int getServerType() {
		int iServerType;

		// The token comes from the shown text, not an index. In the IMAP-only case the combo holds
		// only IMAP, so this always returns 1.
		if (((String)_comboServerType.getSelectedItem()).equals(_i18nPOP3))
			iServerType = ServerItem.SERVER_TYPE_POP3;
		else
			iServerType = ServerItem.SERVER_TYPE_IMAP;

		return iServerType;
	}

	/**
	* Sets the server type given a server type token.
	*/
	public void setServerType(int iServerType) {
		String strServerType;

		// Any token other than 0 selects IMAP.
		if (iServerType == ServerItem.SERVER_TYPE_POP3)
			strServerType = _i18nPOP3;
		else
			strServerType = _i18nIMAP;

		// If the string is not in the list, for example POP3 when only IMAP is offered, a
		// non-editable JComboBox keeps its current item.
		_comboServerType.setSelectedItem(strServerType);
		// The tabs follow what the combo really shows. This call also covers the case where the
		// selection did not change and the listener got no event.
		_parent.switchTabs(getServerType());
	}

	/**
	* <p>Returns whether the Server Type attribute is locked.</p>
	*/
	public boolean isServerTypeLocked() {
		return _btnLckServerType.isLocked();
	}

	public void setServerTypeLocked(boolean bLocked) {
		_btnLckServerType.setLocked(bLocked);
	}

	/**
	* <p>Returns the User Name string</p>.
	*/
	public String getUserName() {
		return _txtUserName.getText();
	}

	/**
 	* Sets the User Name
 	*/
	public void setUserName(String strUserName) {
		_txtUserName.setText(strUserName);
	}

	/**
	* <p>Returns whether the User Name attribute is locked.</p>
	*/
	public boolean isUserNameLocked() {
		return _btnLckUserName.isLocked();
	}

	public void setUserNameLocked(boolean bLocked) {
		_btnLckUserName.setLocked(bLocked);
	}

	/**
	* <p>Returns whether to remember password attribute.</p>.
	*/
	public boolean getRememberPassword() {
		return _chkRememberPassword.isSelected();
	}

	/**
 	* Sets the Remember Password check box state
 	*/
	public void setRememberPassword(boolean bRememberPassword) {
		_chkRememberPassword.setSelected(bRememberPassword);
	}

	/**
	* <p>Returns whether the remember password attribute is locked.</p>
	*/
	public boolean isRememberPasswordLocked() {
		return _btnLckRememberPassword.isLocked();
	}

	public void setRememberPasswordLocked(boolean bLocked) {
		_btnLckRememberPassword.setLocked(bLocked);
	}

	/**
	* Return the Check Mail attribute
	*/
	public boolean getCheckMail() {
		return _chkCheckMail.isSelected();
	}

	/**
	* Set the Check Mail attribute
	*/
	public void setCheckMail(boolean bCheckMail) {
		_chkCheckMail.setSelected(bCheckMail);
	}

	/**
	* Return the Check Mail Interval attribute
	*/
	public int getCheckMailInterval() {
		// The field text is not checked here, so the result for empty or non-numeric text depends
		// on MsngrUtil.stringToInt.
		return MsngrUtil.stringToInt(_txtMailInterval.getText());
	}

	/**
	* Set the Check Mail Interval attribute
	*/
	public void setCheckMailInterval(int iCheckMailInterval) {
		_txtMailInterval.setText( Integer.toString(iCheckMailInterval) );
	}

	/**
	* <p>Returns whether the Check Mail attribute is locked.</p>
	*/
	public boolean isCheckMailLocked() {
		return _btnLckCheckMail.isLocked();
	}

	public void setCheckMailLocked(boolean bLocked) {
		_btnLckCheckMail.setLocked(bLocked);
	}

	/************************************************************
	 * Implementation section
	 ************************************************************/

	private JPanel createPanel() {
		JPanel pnlMain = new JPanel(new GridBagLayout());

		_lblMailServer = new JLabel(_i18nMailServer);
		GridBagUtil.constrain(pnlMain, _lblMailServer, 0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 10 /*left*/, 10 /*bottom*/, 0 /*right*/);

		// Grid columns: 0 holds labels, 1 holds editors and 2 holds lock buttons. Each row keeps
		// that pattern.
		if (_dlgType == EditServerDialog.DLG_TYPE_NEW) {
			_txtMailServer = new JTextField(22);
			GridBagUtil.constrain(pnlMain, _txtMailServer, 1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 15 /*left*/, 10 /*bottom*/, 10 /*right*/);
		} else {
			// The blank text gives the label some width before setServerName fills it in.
			_lblMailServerName = new JLabel("            ");
			GridBagUtil.constrain(pnlMain, _lblMailServerName, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 15 /*left*/, 10 /*bottom*/, 10 /*right*/);
		}

		_btnLckMailServer = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckMailServer, 2, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10 /*top*/, 5 /*left*/, 10 /*bottom*/, 10 /*right*/);

		_lblServerType = new JLabel(_i18nServerType);
		GridBagUtil.constrain(pnlMain, _lblServerType, 0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 10 /*left*/, 10 /*bottom*/, 0 /*right*/);

		_comboServerType = new JComboBox();

		// POP3 is left out when only IMAP may be chosen, which leaves IMAP as the sole item.
		if (_bIMAPOnlyChoice == false)
			_comboServerType.addItem(_i18nPOP3);

		_comboServerType.addItem(_i18nIMAP);

		// Don't allow scrolling in the drop down combo box.
		_comboServerType.setMaximumRowCount(2);
                // The listener is added after the items, so the selection made while filling the
                // combo does not call switchTabs during construction.
                _comboServerType.addItemListener(_cmboItemListener);

		GridBagUtil.constrain(pnlMain, _comboServerType, 1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 15 /*left*/, 10 /*bottom*/, 10 /*right*/);

		_btnLckServerType = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckServerType, 2, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 10 /*bottom*/, 10 /*right*/);

		_lblUserName = new JLabel(_i18nUserName);
		GridBagUtil.constrain(pnlMain, _lblUserName, 0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 10 /*left*/, 10 /*bottom*/, 0 /*right*/);

		_txtUserName = new JTextField(22);
		GridBagUtil.constrain(pnlMain, _txtUserName, 1, 2, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 15 /*left*/, 10 /*bottom*/, 10 /*right*/);

		_btnLckUserName = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckUserName, 2, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 10 /*bottom*/, 10 /*right*/);

		_chkRememberPassword = new JCheckBox(_i18nRememberPasswd);
		GridBagUtil.constrain(pnlMain, _chkRememberPassword, 0, 3, 2, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 10 /*left*/, 5 /*bottom*/, 10 /*right*/);

		_btnLckRememberPassword = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckRememberPassword, 2, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 10 /*bottom*/, 10 /*right*/);

		// A nested panel holds the check box, interval field and minutes label, letting them share
		// row 4 across columns 0 and 1 without changing the main grid's column widths.
		JPanel pnlCheckMail = new JPanel(new GridBagLayout());
		_chkCheckMail = new JCheckBox(_i18nCheckMail);
		GridBagUtil.constrain(pnlCheckMail, _chkCheckMail, 0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 0 /*bottom*/, 0 /*right*/);

		_txtMailInterval = new JTextField(5);
		GridBagUtil.constrain(pnlCheckMail, _txtMailInterval, 2, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 0 /*left*/, 0 /*bottom*/, 5 /*right*/);

		_lblMinutes = new JLabel(_i18nMinutes);
		GridBagUtil.constrain(pnlCheckMail, _lblMinutes, 3, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 0 /*bottom*/, 5 /*right*/);

		GridBagUtil.constrain(pnlMain, pnlCheckMail, 0, 4, 2, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 10 /*bottom*/, 0 /*right*/);

		_btnLckCheckMail = new LockUnlockButton();
		GridBagUtil.constrain(pnlMain, _btnLckCheckMail, 2, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 /*top*/, 5 /*left*/, 10 /*bottom*/, 10 /*right*/);

		return pnlMain;
	}
}
