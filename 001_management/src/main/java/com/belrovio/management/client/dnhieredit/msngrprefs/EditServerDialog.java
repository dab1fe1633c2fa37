/*
 * Modal dialog that lets a user create or edit one mail server entry held in a ServerItem. The
 * constructor builds a tabbed pane with a General tab and, for a POP3 item, a POP tab. It then
 * copies the item's values into the tabs, and getDialogData later reads the widgets back into a
 * fresh ServerItem. The server type decides which protocol fields travel in either direction: POP3
 * uses the POP tab, while IMAP uses the IMAP and Advanced tabs. switchTabs swaps the protocol tabs
 * shown, and okInvoked hands over to the base class only when the server name is not empty.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.AbstractModalDialog;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Edit server data dialog
 *
 */
public class EditServerDialog extends AbstractModalDialog {
	/** Resource for msgs */
	static ResourceSet _resource = 
	    new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");   

	/**
	 * Dialog modes handed on to the General tab; the no-argument and boolean constructors both use
	 * DLG_TYPE_NEW.
	 */
	public static final int DLG_TYPE_NEW = 0;
	public static final int DLG_TYPE_EDIT = 1;

	// Internationalized strings
	static String _i18nDialogTitle = (_resource.getString("EdtMailSrvrDlg", "Dialogtitle"));
	static String _i18nGeneralTab = (_resource.getString("EdtMailSrvrDlg", "GeneralTab"));   
	static String _i18nPopTab = (_resource.getString("EdtMailSrvrDlg", "PopTab"));
	static String _i18nImapTab = (_resource.getString("EdtMailSrvrDlg", "ImapTab"));       
	static String _i18nAdvancedTab = (_resource.getString("EdtMailSrvrDlg", "AdvancedTab"));         

	// Members
	private JTabbedPane _tabbedPane;
	/**
	 * All four tab panels are created once in createTabs and are kept even while removed from the
	 * pane, so switchTabs re-adds the same instances with their widget values intact.
	 */
	private EditServerDialogGeneralTab _tabGeneral;
	private EditServerDialogPOPTab _tabPOP3;
	private EditServerDialogIMAPTab _tabIMAP;
	private EditServerDialogAdvancedTab _tabAdvanced;
	private int _dlgType;
	/**
	 * Item whose values fill the tabs at construction; getDialogData does not write back to it and
	 * returns a new object instead.
	 */
	private ServerItem _serverItemData;
	/**
	 * Passed unchanged to the General tab's constructor.
	 */
	private boolean _bIMAPOnlyChoice;
	

	/**
	 * Constructor
	 */
	public EditServerDialog() {
		// Starts a new entry from a default ServerItem, so the tabs show whatever values that
		// object starts with.
		this(DLG_TYPE_NEW, new ServerItem(), false);
	}
	
	/**
	 * Constructor
	 */
	public EditServerDialog(boolean bIMAPOnlyChoice) {
		this(DLG_TYPE_NEW, new ServerItem(), bIMAPOnlyChoice);
	}
	
	/**
	 * Constructor
	 */
	public EditServerDialog(int dlgType, ServerItem serverItem, boolean bIMAPOnlyChoice){
		super(MsngrUtil.getActiveFrame(), _i18nDialogTitle);
		_dlgType = dlgType;
		_serverItemData = serverItem;
		_bIMAPOnlyChoice = bIMAPOnlyChoice;
		// Runs last because createDialogPanel reads _dlgType, _serverItemData and
		// _bIMAPOnlyChoice, which must already be assigned.
		createDialogPanel();
	}	
		
	/**
	 * Shows modal dialog
	 */
	public void showModal() {
		pack();
		// The packed size becomes the minimum, so the window cannot be shrunk below the size its
		// content needs.
		setMinimumSize(getSize());
		setVisible(true);
	}
	
	/**
	 * Get dialog data
	 */
	public ServerItem getDialogData() {
		// Builds a fresh item, so fields not set below keep the values a new ServerItem starts
		// with; for example, a POP3 server returns no IMAP or Advanced values.
		ServerItem serverItem = new ServerItem();
		
		// EditServerDialogGeneralTab
		serverItem._serverName = _tabGeneral.getServerName();
		serverItem._bServerNameLocked = _tabGeneral.isMailServerLocked();
		
		serverItem._serverType = _tabGeneral.getServerType();
		serverItem._bServerTypeLocked = _tabGeneral.isServerTypeLocked();
		
		serverItem._userName = _tabGeneral.getUserName();
		serverItem._bUserNameLocked = _tabGeneral.isUserNameLocked();
		
		serverItem._rememberPassword = _tabGeneral.getRememberPassword();
		serverItem._bRememberPasswordLocked = _tabGeneral.isRememberPasswordLocked();
		
		serverItem._checkMail = _tabGeneral.getCheckMail();
		serverItem._checkMailInterval = _tabGeneral.getCheckMailInterval();
		serverItem._bCheckMailLocked = _tabGeneral.isCheckMailLocked();
		
		// The type comes from the General tab's current choice, not from the item the dialog
		// opened with, so a changed type yields the new protocol's fields; a type that is neither
		// POP3 nor IMAP copies only the General fields.
		if (_tabGeneral.getServerType() == ServerItem.SERVER_TYPE_POP3) {
			// EditServerDialogPOPTab
			serverItem._leaveMsgsOnServer = _tabPOP3.getLeaveMsgsOnServer();
			serverItem._bLeaveMsgsOnServerLocked = _tabPOP3.isLeaveMsgsOnServerLocked();
		} else if (_tabGeneral.getServerType() == ServerItem.SERVER_TYPE_IMAP) {
			// EditServerDialogIMAPTab	
			serverItem._setNewFoldersForOfflineDwnld = _tabIMAP.getNewFoldersForOfflineDwnld();
			serverItem._bSetNewFoldersForOfflineDwnldLocked = _tabIMAP.isSetNewFoldersForOfflineDwnldLocked();
			serverItem._serverSupportsSSLConnection = _tabIMAP.getServerSupportsSSL();
			serverItem._bServerSupportsSSLConnectionLocked = _tabIMAP.isServerSupportsSSLLocked();
			serverItem._iDeleteMsgAction = _tabIMAP.getDeletedMsgsAction();
			serverItem._bDeleteMsgActionLocked = _tabIMAP.isDeletedMsgsActionLocked();
			
			// EditServerDialogAdvancedTab
			serverItem._personalDir = _tabAdvanced.getPersonalDir();
			serverItem._bPersonalDirLocked = _tabAdvanced.isPersonalDirLocked();
			serverItem._sharedDir = _tabAdvanced.getSharedDir();
			serverItem._bSharedDirLocked = _tabAdvanced.isSharedDirLocked();
			serverItem._otherUsersDir = _tabAdvanced.getOtherUserDir();
			serverItem._bOtherUsersDirLocked = _tabAdvanced.isOtherUserDirLocked();
			serverItem._allowServerNamespaceOverride = _tabAdvanced.getAllowServerNamespaceOverride();
			serverItem._bAllowServerNamespaceOverrideLocked = _tabAdvanced.isAllowServerNamespaceOverrideLocked();
		}		
		
		return serverItem;
	}
	
	/**
	 * Switch between the server tabs
	 */
	public void switchTabs(int serverType) {
		int indexOfTab;
		
		// Switch tabs based on passed server type
		if (serverType == ServerItem.SERVER_TYPE_POP3) {
			// Protocol type POP
			indexOfTab = _tabbedPane.indexOfTab(_i18nImapTab);
			// Tabs are found by their localized titles, and -1 means the tab is absent, so
			// choosing the same type twice neither removes nor adds anything twice.
			if (indexOfTab != -1) {
				_tabbedPane.removeTabAt(indexOfTab);
			}
			indexOfTab = _tabbedPane.indexOfTab(_i18nAdvancedTab);
			if (indexOfTab != -1) {
				_tabbedPane.removeTabAt(indexOfTab);
			}
			indexOfTab = _tabbedPane.indexOfTab(_i18nPopTab);
			if (indexOfTab == -1) {
				_tabbedPane.addTab(_i18nPopTab, _tabPOP3);	
			}
		}
		else if (serverType == ServerItem.SERVER_TYPE_IMAP) {
			// Protocol type IMAP
			indexOfTab = _tabbedPane.indexOfTab(_i18nPopTab);
			if (indexOfTab != -1) {
				_tabbedPane.removeTabAt(indexOfTab);
			}
			
			// IMAP is added before Advanced, so after General the order is IMAP, then Advanced.
			indexOfTab = _tabbedPane.indexOfTab(_i18nImapTab);
			if (indexOfTab == -1) {
				_tabbedPane.addTab(_i18nImapTab, _tabIMAP);	
			}
			
			indexOfTab = _tabbedPane.indexOfTab(_i18nAdvancedTab);
			if (indexOfTab == -1) {
				_tabbedPane.addTab(_i18nAdvancedTab, _tabAdvanced);	
			}
		} 	
		
		// Update the layout of the components
		pack();
		// pack above resizes the window to the new set of tabs before the repaint; an unknown
		// server type skips both branches but still reaches these calls.
		_tabbedPane.repaint();
	}
		
	public void helpInvoked() {
	}
	
	/**
	 * Creates the main user panel
	 */
	private void createDialogPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		
		// createTabs runs while this argument is evaluated, so the tab fields exist before
		// setDialogData below fills them.
		GridBagUtil.constrain(panel, 
							  createTabs(),
							  0, 0, 
							  1, 1,
							  1.0, 0.0, 
							  GridBagConstraints.NORTH, 
							  GridBagConstraints.HORIZONTAL, 
							  0, 0, 
							  0, 0);	
	
		// Set dialog fields with server data
		setDialogData();
		
		setPanel(panel);		
	}
	
	/**
	 * Creates the tabs
	 */
	private Component createTabs(){
		_tabbedPane = new JTabbedPane();
		
		// The General tab receives this dialog, the mode and the IMAP-only flag.
		_tabGeneral = new EditServerDialogGeneralTab(_dlgType, this, _bIMAPOnlyChoice);
		_tabbedPane.addTab(_i18nGeneralTab, _tabGeneral);
		
		_tabPOP3 = new EditServerDialogPOPTab();
		_tabIMAP = new EditServerDialogIMAPTab();
		_tabAdvanced = new EditServerDialogAdvancedTab();
		
		// Only the POP tab is added from the starting type; the IMAP and Advanced panels are built
		// here but enter the pane only through switchTabs.
		if (_serverItemData._serverType == ServerItem.SERVER_TYPE_POP3)
		{
			_tabbedPane.addTab(_i18nPopTab, _tabPOP3);     
		}

		// Index 0 is the General tab, the first one added.
		_tabbedPane.setSelectedIndex(0);
		
		return _tabbedPane;
	}

	private Component makeTextPanel(String text) {
		JPanel panel = new JPanel(false);
		JLabel filler = new JLabel(text);
		filler.setHorizontalAlignment(JLabel.CENTER);
		panel.add(filler);
		return panel;
	}
	
	/**
	 * An empty server name shows an error, brings the General tab forward, focuses the name field
	 * and returns without calling super.okInvoked. The test checks length only, so a name of one
	 * space (length 1) passes.
	 */
	protected void okInvoked() {

		// Check to make sure the user has entered a Mail Server
		if (_tabGeneral.getServerName().length() == 0) {
			String strTitle = _resource.getString("EdtMailSrvrDlg", "Error");
			String strMsg = _resource.getString("EdtMailSrvrDlg", "InvalidMailServer");		

			JOptionPane.showMessageDialog(null, strMsg, strTitle, JOptionPane.PLAIN_MESSAGE);
			
			// Select the general tab
			int iCurIndex;
			int iGeneralIndex;
			iCurIndex = _tabbedPane.getSelectedIndex();
			iGeneralIndex = _tabbedPane.indexOfTab(_i18nGeneralTab);
			// Switches only when another tab, or none (-1), is selected.
			if (iCurIndex == -1 || iCurIndex != iGeneralIndex) {
				_tabbedPane.setSelectedIndex(iGeneralIndex);
			}
			_tabGeneral.setFocusToServerNameField();
			
			return;
		}
		
		super.okInvoked();
	}
	
	/**
	 * Set dialog data
	 */
	private void setDialogData() {
		// EditServerDialogGeneralTab
		_tabGeneral.setServerName(_serverItemData._serverName);
		_tabGeneral.setMailServerLocked(_serverItemData._bServerNameLocked);
		
		_tabGeneral.setServerType(_serverItemData._serverType);
		_tabGeneral.setServerTypeLocked(_serverItemData._bServerTypeLocked);
		
		_tabGeneral.setUserName(_serverItemData._userName);
		_tabGeneral.setUserNameLocked(_serverItemData._bUserNameLocked);
		
		_tabGeneral.setRememberPassword(_serverItemData._rememberPassword);
		_tabGeneral.setRememberPasswordLocked(_serverItemData._bRememberPasswordLocked);
		
		_tabGeneral.setCheckMail(_serverItemData._checkMail);
		_tabGeneral.setCheckMailInterval(_serverItemData._checkMailInterval);
		_tabGeneral.setCheckMailLocked(_serverItemData._bCheckMailLocked);
		
		// Unlike getDialogData, this branch tests the type stored in the item: a POP3 item fills
		// only the POP tab, an IMAP item fills the IMAP and Advanced tabs, and any other type
		// fills only the General tab.
		if (_serverItemData._serverType == ServerItem.SERVER_TYPE_POP3) {
			// EditServerDialogPOPTab
			_tabPOP3.setLeaveMsgsOnServer(_serverItemData._leaveMsgsOnServer);
			_tabPOP3.setLeaveMsgsOnServerLocked(_serverItemData._bLeaveMsgsOnServerLocked);
		} 
		else if (_serverItemData._serverType == ServerItem.SERVER_TYPE_IMAP) {
			// EditServerDialogIMAPTab	
			_tabIMAP.setNewFoldersForOfflineDwnld(_serverItemData._setNewFoldersForOfflineDwnld);
			_tabIMAP.setSetNewFoldersForOfflineDwnldLocked(
					_serverItemData._bSetNewFoldersForOfflineDwnldLocked);
			_tabIMAP.setServerSupportsSSL(_serverItemData._serverSupportsSSLConnection);
			_tabIMAP.setServerSupportsSSLLocked(_serverItemData._bServerSupportsSSLConnectionLocked);
			_tabIMAP.setDeletedMsgsAction(_serverItemData._iDeleteMsgAction);
			_tabIMAP.setDeletedMsgsActionLocked(_serverItemData._bDeleteMsgActionLocked);
			
			// EditServerDialogAdvancedTab
			_tabAdvanced.setPersonalDir(_serverItemData._personalDir);
			_tabAdvanced.setPersonalDirLocked(_serverItemData._bPersonalDirLocked);
			_tabAdvanced.setSharedDir(_serverItemData._sharedDir);
			_tabAdvanced.setSharedDirLocked(_serverItemData._bSharedDirLocked);
			_tabAdvanced.setOtherUserDir(_serverItemData._otherUsersDir);
			_tabAdvanced.setOtherUserDirLocked(_serverItemData._bOtherUsersDirLocked);
			_tabAdvanced.setAllowServerNamespaceOverride(_serverItemData._allowServerNamespaceOverride);
			_tabAdvanced.setAllowServerNamespaceOverrideLocked(
					_serverItemData._bAllowServerNamespaceOverrideLocked);
		}
	}
}
