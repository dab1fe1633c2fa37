/*
 * Loads mail-client preferences from a directory entry and its parent entries, and writes back
 * only the ones that were edited. initialize turns the entry's DN into a list of entries ordered
 * from the root down. Each level overwrites seven snapshot objects, so the deepest value wins and
 * that level's DN feeds the tool tip. The snapshots then fill the panel. save compares the panel's
 * data against the snapshots, writes only changed attributes as "value,lockword" strings, then
 * replaces each snapshot with the saved data. Server lists are stored as a name list plus
 * per-server property strings of ';'-separated key:value entries.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.console.Console;
import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.IDnHierarchyEditor;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import com.belrovio.management.client.ug.ResourceEditor;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.ldap.LDAPDN;

/**
 * Of the editor and Observer callbacks, initialize, save and isComplete do the real work; the
 * others log, return a fixed or resource value, or do nothing. Every static string is looked up
 * once from the resource set. Schema entries are LDAP attribute names; EdtMailSrvrDlg and
 * EditLdapServerItemDlg entries are keys used inside server property strings.
 */
public class MsngrPreferences extends JPanel
                                   implements IDnHierarchyEditor,
									    Observer {
	// Resource file handler
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	// i18n
	static String _i18nID = _resource.getString("", "ID");
	static String _i18nDisplayName = _resource.getString("", "DisplayName");
    /**
     * These two words are appended after the ',' of every stored value. getValuePart and
     * getLockPart find them with lastIndexOf, so their text decides where a stored string splits
     * into value and lock.
     */
    static String _strLocked = _resource.getString("", "Locked");
    static String _strUnlocked = _resource.getString("", "Unlocked");
	
	// Schema definitions
	static String _schOCmailClient = _resource.getString("Schema", "ocMailClient");
	/**
	 * Single-valued settings below are written as the value, a ',' and a lock word. The server
	 * attributes hold one value per server instead.
	 */
	static String _schQuotedStyle = _resource.getString("Schema", "atMailClientQuotedStyle");    
	static String _schQuotedSize = _resource.getString("Schema", "atMailClientQuotedSize");    
    static String _schCitationColor = _resource.getString("Schema", "atMailClientCitationColor");
	static String _schFixedWidthMessages = _resource.getString("Schema", "atMailClientFixedWidthMessages");
	static String _schPlaySound = _resource.getString("Schema", "atMailClientPlaySound");
    static String _schRememberSelectedMessage = 
		_resource.getString("Schema", "atMailClientRememberSelectedMessage");
	static String _schReuseMessageWindow = _resource.getString("Schema", "atMailClientReuseMessageWindow");
	static String _schConfirmMoveFoldersToTrash = 
		_resource.getString("Schema", "atMailClientConfirmMoveFoldersToTrash");
	static String _schUseMapiServer = _resource.getString("Schema", "atMailClientUseMapiServer");
	static String _schAutoCompleteUseAddressBooks = 
		_resource.getString("Schema", "atMailClientAutoCompleteUseAddressBooks");
	static String _schAutoCompleteUseDirectory = _resource.getString("Schema", "atMailClientAutoCompleteUseDirectory");
	static String _schAutoCompleteEnabledServerName = 
		_resource.getString("Schema", "atMailClientAutoCompleteEnabledServerName");
	static String _schAutoCompleteShowDlgForMultipleMatches = 
		_resource.getString("Schema", "atMailClientAutoCompleteShowDlgForMultipleMatches");
    static String _schSkipDirectoryIfLocalMatchFound = 
		_resource.getString("Schema", "atMailClientSkipDirectoryIfLocalMatchFound");
	static String _schAddrBookLastnameFirst = _resource.getString("Schema", "atMailClientAddrBookLastnameFirst");
	/**
	 * The LDAP name attribute holds plain names without lock words, and the properties attribute
	 * holds one property string per server. They are matched to each other by the name entry
	 * inside each string, not by value order.
	 */
	static String _schLdapServer = _resource.getString("Schema", "atMailClientLdapServer");
	static String _schLdapServerProperties = _resource.getString("Schema", "atMailClientLdapServerProperties");
	static String _schLimitMessageSize = _resource.getString("Schema", "atMailClientLimitMessageSize");
	static String _schMaxMessageSize = _resource.getString("Schema", "atMailClientMaxMessageSize");
    static String _schPromptPurgeThreshold = _resource.getString("Schema", "atMailClientPromptPurgeThreshold");
	static String _schPurgeThreshold = _resource.getString("Schema", "atMailClientPurgeThreshold");
    static String _schNewsKeepMethod = _resource.getString("Schema", "atMailClientNewsKeepMethod");
	static String _schNewsKeepDays = _resource.getString("Schema", "atMailClientNewsKeepDays");
	static String _schNewsKeepCount = _resource.getString("Schema", "atMailClientNewsKeepCount");
	static String _schNewsKeepOnlyUnread = _resource.getString("Schema", "atMailClientNewsKeepOnlyUnread");
	static String _schNewsRemoveBodiesByAge = 
		_resource.getString("Schema", "atMailClientNewsRemoveBodiesByAge");
	static String _schNewsRemoveBodiesDays = _resource.getString("Schema", "atMailClientNewsRemoveBodiesDays");
	static String _schATmailClientHTMLCompose = _resource.getString("Schema", "atMailClientHTMLCompose");
	static String _schATmailClientDefaultHTMLAction = 
		_resource.getString("Schema", "atMailClientDefaultHTMLAction");
	/**
	 * An entry uses either the POP pair or the IMAP pair of attributes, never both after a save
	 * through saveMailServersData. Each name value carries the shared list lock, for example
	 * "srv1," followed by the lock word.
	 */
	static String _schPopServer = _resource.getString("Schema", "atMailClientPopServer");
	static String _schPopServerProperties = _resource.getString("Schema", "atMailClientPopServerProperties");
	static String _schImapServer = _resource.getString("Schema", "atMailClientImapServer");
	static String _schImapServerProperties = _resource.getString("Schema", "atMailClientImapServerProperties");
    static String _schSmtpServer = _resource.getString("Schema", "atMailClientSmtpServer");
    static String _schSmtpUserName = _resource.getString("Schema", "atMailClientSmtpUserName");
	static String _schSmtpUseSSL = _resource.getString("Schema", "atMailClientSmtpUseSSL");
	static String _schATMailClientForwardMessageMode = 
		_resource.getString("Schema", "atMailClientForwardMessageMode");
	static String _schATMailClientAutoQuote = _resource.getString("Schema", "atMailClientAutoQuote");
	static String _schATMailClientReplyOnTop = _resource.getString("Schema", "atMailClientReplyOnTop");
	static String _schATMailClientSpellCheckBeforeSend = 
		_resource.getString("Schema", "atMailClientSpellCheckBeforeSend");
	static String _schATMailClientWrapLongLines = _resource.getString("Schema", "atMailClientWrapLongLines");
	static String _schATMailClientWrapLength = _resource.getString("Schema", "atMailClientWrapLength");
	static String _schATMailClientStrictlyMime = _resource.getString("Schema", "atMailClientStrictlyMime");
	static String _schATmailClientRequestReturnReceipt = 
						_resource.getString("Schema", "atMailClientRequestReturnReceipt");
	static String _schATmailClientIncorporateReturnReceipt = 
						_resource.getString("Schema", "atMailClientIncorporateReturnReceipt");
	static String _schATmailClientMDNReportEnabled = _resource.getString("Schema", "atMailClientMDNReportEnabled");
	static String _schATmailClientMDNReportNotInToCC = 
		_resource.getString("Schema", "atMailClientMDNReportNotInToCC");
	static String _schATmailClientMDNReportOutsideDomain = 
						_resource.getString("Schema", "atMailClientMDNReportOutsideDomain");
	static String _schATmailClientMDNReportOther = _resource.getString("Schema", "atMailClientMDNReportOther");

	// Account properties
	static String _propServerName = _resource.getString("EdtMailSrvrDlg", "propServerName");
	/**
	 * These keys name entries inside a POP or IMAP property string. Readers compare them
	 * case-insensitively and split an entry at its first ':', so a value may itself contain
	 * colons.
	 */
	static String _propServerType = _resource.getString("EdtMailSrvrDlg", "propServerType");
	static String _propUserName = _resource.getString("EdtMailSrvrDlg", "propUserName");
	static String _propDefaultServer = _resource.getString("EdtMailSrvrDlg", "propDefaultServer");
	static String _propRememberPassword = _resource.getString("EdtMailSrvrDlg", "propRememberPassword");
	static String _propCheckNewMail = _resource.getString("EdtMailSrvrDlg", "propCheckNewMail");
	static String _propCheckTime = _resource.getString("EdtMailSrvrDlg", "propCheckTime");
	static String _propLeaveMsgsOnServer = _resource.getString("EdtMailSrvrDlg", "propLeaveMsgsOnServer");
	static String _propOfflineDownload = _resource.getString("EdtMailSrvrDlg", "propOfflineDownload");
	static String _propDeleteModel = _resource.getString("EdtMailSrvrDlg", "propDeleteModel");
	static String _propIsSecure = _resource.getString("EdtMailSrvrDlg", "propIsSecure");
	static String _propNameSpacePersonal = _resource.getString("EdtMailSrvrDlg", "propNameSpacePersonal");
	static String _propNameSpacePublic = _resource.getString("EdtMailSrvrDlg", "propNameSpacePublic");
	static String _propNameSpaceOtherUsers = _resource.getString("EdtMailSrvrDlg", "propNameSpaceOtherUsers");
	static String _propOverrideNamespaces = _resource.getString("EdtMailSrvrDlg", "propOverrideNamespaces");
    
	// Dir server properties
	static String _propLdapServerAddress = _resource.getString("EditLdapServerItemDlg", "propServerAddress");
	/**
	 * Keys of an LDAP server property string. buildLdapServerPropertiesFromServerItem writes them
	 * in a fixed order; newLdapServerItemFromProperties accepts them in any order.
	 */
	static String _propLdapServerPort = _resource.getString("EditLdapServerItemDlg", "propPort");
	static String _propLdapServerPosition = _resource.getString("EditLdapServerItemDlg", "propPosition");
	static String _propLdapServerSearchRoot = _resource.getString("EditLdapServerItemDlg", "propSearchRoot");
	static String _propLdapServerMaxHits = _resource.getString("EditLdapServerItemDlg", "propMaxHits");
	static String _propLdapServerSecure = _resource.getString("EditLdapServerItemDlg", "propSecure");
	static String _propLdapServerLoginWithNameAndPasswd = 
		_resource.getString("EditLdapServerItemDlg", "propLoginWithNameAndPasswd");
	static String _propLdapServerSavePasswd = _resource.getString("EditLdapServerItemDlg", "propSavePasswd");
	static String _propLdapServerReplicationEnabled = 
		_resource.getString("EditLdapServerItemDlg", "propReplicationEnabled");
	/**
	 * The key entry is the server address with every '.' turned into '_', both for directory
	 * entries and for the autocomplete attribute. No reader in this class parses it back.
	 */
	static String _propLdapServerKey = _resource.getString("EditLdapServerItemDlg", "propServerKey");
	static String _propLdapAutoCompleteEnabled = 
		_resource.getString("EditLdapServerItemDlg", "propAutoCompleteEnabled");

	// Miscellaneous
	private MsngrPrefsPanel _msngrPrefsPanel;

	// Data which has been initialized from the dir server
	private FormattingData _oldFormattingData;
	/**
	 * initialize rebuilds all seven from scratch. Each save method compares the panel's data
	 * against its snapshot, then points the snapshot at that data, so it serves as the baseline
	 * for the next save.
	 */
	private ReturnReceiptsData _oldReturnReceiptsData;
	private MessagesData _oldMessagesData;
	private AddressingData _oldAddressingData;
	private DiskSpaceData _oldDiskSpaceData;
	private MailServersData _oldMailServersData;
	private AppearanceData _oldAppearanceData;

	// Separator characters
	private int _chLockSeparator = ',';
	/**
	 * _strLockSeparator sits between a value and its lock word, _strServerPropSeparator between
	 * entries of a server property string, and _strColon between an entry's key and value. One
	 * entry looks like key + ":" + "pop1" + "," + lock word.
	 */
	private String _strLockSeparator = ",";
	private String _strServerPropSeparator = ";";
	private String _strColon = ":";
	
    /**
     * super(true) makes this JPanel double buffered. The child panel is created here because
     * initialize, save and isComplete all use it without a null check.
     */
    public MsngrPreferences() {
		super(true);
	    createMsngrPrefsPanel();
    }

    /**
     * Observer callback that only logs; no snapshot or panel state changes here.
     */
    public void update(Observable observable, Object object) {
		MsngrUtil.dbgMsg("In Update");
	}

	public void initialize(ResourcePageObservable rpo, ResourceEditor re) {
        initialize(getDNHierarchy(rpo));
	}

	/**
	 * Returns the entries whose attributes are merged, root first. A new entry exists only in
	 * memory, so the list holds just rpo and nothing is inherited from parents.
	 */
	private Vector getDNHierarchy(ResourcePageObservable rpo) {
        Vector v = new Vector();

		// if he already exist in dir
        if (!rpo._fNewUser) {
            // explodeDN with false keeps attribute types. Every level's ResourcePageObservable is
            // built from rpo.getLDAPEntry and shares the one ConsoleInfo clone made below.
            String DnField[] = LDAPDN.explodeDN(rpo.getDN(), false);
            ConsoleInfo ci = (ConsoleInfo)Console.getConsoleInfo().clone();
            String strDN = "";
            for (int i=DnField.length-1; i>=0 ; i--) {
                // The ternary avoids a leading comma for the topmost RDN. For uid=a,ou=p,o=x the
                // loop yields o=x, then ou=p,o=x, then the full DN, one level deeper each pass.
                strDN = (strDN.equals("")) ? DnField[i]:DnField[i]+","+strDN;
                v.addElement(new ResourcePageObservable(ci, rpo.getLDAPEntry(strDN), false));
            }
        }
		else { // He is a new user, he is in memory.
			v.addElement(rpo);
		}		
		return v;
	}

	/**
	 * Starts from fresh snapshot objects, then lets each level overwrite only the fields whose
	 * attributes it holds. With levels o=x and uid=a, a value set on both ends up as uid=a's,
	 * while a value set only on o=x is inherited.
	 */
	public void initialize(Vector vDnHierarchy) {

		_oldAppearanceData = new AppearanceData();
		_oldAddressingData = new AddressingData();
		_oldDiskSpaceData = new DiskSpaceData();
		_oldFormattingData = new FormattingData();
		_oldMailServersData = new MailServersData();
		_oldMessagesData = new MessagesData();
		_oldReturnReceiptsData = new ReturnReceiptsData();

		// Levels must arrive root first so deeper entries override. The incoming-server and LDAP
		// lists are not merged: any level that has names replaces the whole list.
		for (int i=0; i<vDnHierarchy.size(); i++) {
			ResourcePageObservable rpo = (ResourcePageObservable) vDnHierarchy.elementAt(i);

			// Initialize all the panels
			getInitAppearanceData(rpo);
			getInitAddressingData(rpo);
			getInitDiskSpaceData(rpo);
			getInitFormattingData(rpo);
			getInitMailServersTabData(rpo);
			getInitMessagesData(rpo);
			getInitReturnReceiptsTabData(rpo);
		}

		// The panel is filled only after every level is merged, so it receives the combined result
		// and not one level's partial data.
		_msngrPrefsPanel.setAppearanceData(_oldAppearanceData);
		_msngrPrefsPanel.setAddressingData(_oldAddressingData);
		_msngrPrefsPanel.setDiskSpaceData(_oldDiskSpaceData);
		_msngrPrefsPanel.setFormattingData(_oldFormattingData);
		_msngrPrefsPanel.setMailServersData(_oldMailServersData);
		_msngrPrefsPanel.setMessagesData(_oldMessagesData);
		_msngrPrefsPanel.setReturnReceiptsData(_oldReturnReceiptsData);
	}

	/**
	 * Installs a GridBagLayout and adds the preferences panel as this container's only child
	 * through GridBagUtil.constrain, with anchor NORTHWEST and fill BOTH.
	 */
	private void createMsngrPrefsPanel() {
		
		setLayout(new GridBagLayout());
		_msngrPrefsPanel = new MsngrPrefsPanel();
		GridBagUtil.constrain(this, _msngrPrefsPanel, 0, 0, 1, 1, 1.0, 1.0, 
							  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
							  0, 0, 0, 0);		
	}
	
	/**
	 * Nothing is done after the entry is stored; the call only logs and reports success.
	 */
	public boolean afterSave(ResourcePageObservable rpo) throws Exception {
		MsngrUtil.dbgMsg("In afterSave()");
		return true;
	}
	
	/**
	 * Each save method compares against its snapshot and then replaces it, so a second save
	 * without edits writes nothing.
	 */
	public boolean save(ResourcePageObservable rpo) throws Exception {
		// There is no false result. An exception raised by any step leaves save through its throws
		// clause, and any snapshots already replaced stay replaced.
		MsngrUtil.dbgMsg("In Save(). Before Saving data to Dir server ");

		// The mail-client object class is ensured on every save, even when no setting changed.
		// addObjectClass writes ObjectClass only when the class is missing.
		addObjectClass(rpo, _schOCmailClient);

		saveAddressingData(rpo, _msngrPrefsPanel.getAddressingData());
		saveAppearanceData(rpo, _msngrPrefsPanel.getAppearanceData());
		saveDiskSpaceData(rpo, _msngrPrefsPanel.getDiskSpaceData());
		saveFormattingData(rpo, _msngrPrefsPanel.getFormattingData());
		saveMailServersData(rpo, _msngrPrefsPanel.getMailServersData());
		saveMessagesData(rpo, _msngrPrefsPanel.getMessagesData());
		saveReturnReceiptsData(rpo, _msngrPrefsPanel.getReturnReceiptsData());
		
		MsngrUtil.dbgMsg("In Save(). After saving data to Dir server ");
		return true;
	}
	
	/**
	 * Each setting is rewritten when either its value or its lock differs from the snapshot. The
	 * value is written through Integer.toString or MsngrUtil.booleanValueToString, then ',', then
	 * the lock word; style 3 locked becomes "3," followed by the Locked word. The reuse-window
	 * flag is written negated. No range check is made on style or size.
	 */
	private void saveAppearanceData(ResourcePageObservable rpo, AppearanceData newData) {

		// atMailClientStyle
		if (_oldAppearanceData._iStyle != newData._iStyle ||
			_oldAppearanceData._bStyleLocked != newData._bStyleLocked) 
			rpo.replace(_schQuotedStyle, Integer.toString(newData._iStyle) + _strLockSeparator + 
						booleanToLockUnlock(newData._bStyleLocked));

		// atMailClientSize
		if (_oldAppearanceData._iSize != newData._iSize ||
			_oldAppearanceData._bSizeLocked != newData._bSizeLocked) 
			rpo.replace(_schQuotedSize, Integer.toString(newData._iSize) + _strLockSeparator + 
						booleanToLockUnlock(newData._bSizeLocked));

		// atMailClientFixedWidthMessages
		if (_oldAppearanceData._bFixedWidthMessages != newData._bFixedWidthMessages||
			_oldAppearanceData._bFixedWidthMessagesLocked != newData._bFixedWidthMessagesLocked) 
			rpo.replace(_schFixedWidthMessages, MsngrUtil.booleanValueToString(newData._bFixedWidthMessages) + 
						_strLockSeparator + booleanToLockUnlock(newData._bFixedWidthMessagesLocked));

		// atMailClientPlaySound
		if (_oldAppearanceData._bPlaySound != newData._bPlaySound||
			_oldAppearanceData._bPlaySoundLocked != newData._bPlaySoundLocked) 
			rpo.replace(_schPlaySound, MsngrUtil.booleanValueToString(newData._bPlaySound) + 
						_strLockSeparator + booleanToLockUnlock(newData._bPlaySoundLocked));

		// atMailClientRememberSelectedMessage
		if (_oldAppearanceData._bRememberSelectedMsg != newData._bRememberSelectedMsg||
			_oldAppearanceData._bRememberSelectedMsgLocked != newData._bRememberSelectedMsgLocked)
			rpo.replace(_schRememberSelectedMessage, MsngrUtil.booleanValueToString(newData._bRememberSelectedMsg) + 
						_strLockSeparator + booleanToLockUnlock(newData._bRememberSelectedMsgLocked));
	
		// atMailClientReuseMessageWindow
 		if (_oldAppearanceData._bResueMsgWindow != newData._bResueMsgWindow ||
			_oldAppearanceData._bResueMsgWindowLocked != newData._bResueMsgWindowLocked) 
			rpo.replace(_schReuseMessageWindow, MsngrUtil.booleanValueToString(!newData._bResueMsgWindow) + 
						_strLockSeparator + booleanToLockUnlock(newData._bResueMsgWindowLocked));

		// atMailClientConfirmMoveFoldersToTrash
 		if (_oldAppearanceData._bConfirmMovefoldersToTrash != newData._bConfirmMovefoldersToTrash||
			_oldAppearanceData._bConfirmMovefoldersToTrashLocked != newData._bConfirmMovefoldersToTrashLocked) 
			rpo.replace(_schConfirmMoveFoldersToTrash, MsngrUtil.booleanValueToString(newData._bConfirmMovefoldersToTrash) + 
						_strLockSeparator + booleanToLockUnlock(newData._bConfirmMovefoldersToTrashLocked));

		// atMailClientUseMapiServer
 		if (_oldAppearanceData._bUseMapiServer != newData._bUseMapiServer||
			_oldAppearanceData._bUseMapiServerLocked != newData._bUseMapiServerLocked) 
			rpo.replace(_schUseMapiServer, MsngrUtil.booleanValueToString(newData._bUseMapiServer) + 
						_strLockSeparator + booleanToLockUnlock(newData._bUseMapiServerLocked));

		// FInally, cache the written data
		_oldAppearanceData = newData;
	}

	/**
	 * LDAP servers are saved first and run their own change check. The two choice settings are
	 * stored as booleans: only ON_MULTI_MATCHES_SHOW_LIST and SORT_LASTNAME_FIRSTNAME store true,
	 * and every other choice stores false. getInitAddressingData reads false back as
	 * DONT_SHOW_LIST and FIRSTNAME_LASTNAME.
	 */
	private void saveAddressingData(ResourcePageObservable rpo, AddressingData newData) {
		String strProperties, strOldProperties;

		// atMailClientLdapServer
		saveLdapServerList(rpo, newData._vLdapServerList);

		// atMailClientAutoCompleteUseAddressBooks
 		if (_oldAddressingData._bAutoCompleteNamesInAddrBook != newData._bAutoCompleteNamesInAddrBook ||
			_oldAddressingData._bAutoCompleteNamesInAddrBookLocked != 
			newData._bAutoCompleteNamesInAddrBookLocked) 
			rpo.replace(_schAutoCompleteUseAddressBooks, 
						 MsngrUtil.booleanValueToString(newData._bAutoCompleteNamesInAddrBook) + 
						_strLockSeparator + booleanToLockUnlock(newData._bAutoCompleteNamesInAddrBookLocked));

		// atMailClientAutoCompleteUseDirectory
		boolean fAutoCompleteNamesInDirModified = false;
 		// The flag is remembered so the autocomplete server attribute below is rewritten whenever
 		// the use-directory flag or its lock changed, even when its property string did not.
 		if (_oldAddressingData._bAutoCompleteNamesInDir != newData._bAutoCompleteNamesInDir ||
			_oldAddressingData._bAutoCompleteNamesInDirLocked != newData._bAutoCompleteNamesInDirLocked) {
			rpo.replace(_schAutoCompleteUseDirectory, MsngrUtil.booleanValueToString(newData._bAutoCompleteNamesInDir) + 
						_strLockSeparator   + booleanToLockUnlock(newData._bAutoCompleteNamesInDirLocked));
			fAutoCompleteNamesInDirModified = true;
		}

		// change properties of the Directory that will enable auto completion
		if (newData._bAutoCompleteNamesInDir) {		
			// Both strings carry the directory name, the use-directory lock and a key built from
			// the address that each data object returns for its name. A rename, a lock change or a
			// different address all count as a difference.
			strOldProperties = buildAutocompleteProperties(_oldAddressingData);
			strProperties = buildAutocompleteProperties(newData);

			if (fAutoCompleteNamesInDirModified || !strOldProperties.equals(strProperties)) {
				// An empty directory name removes the attribute instead of storing a property
				// string with no name.
				if (newData._strDirName.equals("")) rpo.delete(_schAutoCompleteEnabledServerName);
				else 
					rpo.replace(_schAutoCompleteEnabledServerName, 
								buildAutocompleteProperties(newData));
			}			
		}
		else {
			// With directory autocomplete off, the attribute is removed only when the snapshot had
			// a directory name. The panel's new name is not consulted on this path.
			if (!_oldAddressingData._strDirName.equals(""))
				rpo.delete(_schAutoCompleteEnabledServerName);
		}

		// atMailClientAutoCompleteShowDlgForMultipleMatches
 		
		if (_oldAddressingData._iTwoOrMoreMatchesAction != newData._iTwoOrMoreMatchesAction||
			_oldAddressingData._bTwoOrMoreMatchesActionLocked != newData._bTwoOrMoreMatchesActionLocked) {
			boolean fShow = (newData._iTwoOrMoreMatchesAction == AddressingData.ON_MULTI_MATCHES_SHOW_LIST) ? true : false;
			rpo.replace(_schAutoCompleteShowDlgForMultipleMatches, 
						 MsngrUtil.booleanValueToString(fShow) + 
						_strLockSeparator + booleanToLockUnlock(newData._bTwoOrMoreMatchesActionLocked));
		}

		// atMailClientSkipDirectoryIfLocalMatchFound
		if (_oldAddressingData._bUseAddrDontSearchDir != newData._bUseAddrDontSearchDir||
			_oldAddressingData._bUseAddrDontSearchDirLocked != newData._bUseAddrDontSearchDirLocked ) 
			rpo.replace(_schSkipDirectoryIfLocalMatchFound, MsngrUtil.booleanValueToString(newData._bUseAddrDontSearchDir) + 
						_strLockSeparator + booleanToLockUnlock(newData._bUseAddrDontSearchDirLocked));

		// atMailClientAddrBookLastnameFirst
		if (_oldAddressingData._iSortFullNameOrder != newData._iSortFullNameOrder ||
			_oldAddressingData._bSortFullNameOrderLocked != newData._bSortFullNameOrderLocked) {
			boolean fLastnameFirst = (newData._iSortFullNameOrder == AddressingData.SORT_LASTNAME_FIRSTNAME) ? true : false;
			rpo.replace(_schAddrBookLastnameFirst, MsngrUtil.booleanValueToString(fLastnameFirst) + 
						_strLockSeparator + booleanToLockUnlock(newData._bSortFullNameOrderLocked));
		}

		// Cache data
		_oldAddressingData = newData;
	}

	/**
	 * The editor type int goes through zeroOneToBooleanString and is read back with
	 * booleanStringToZeroOne, so it is stored as a boolean string. The non-HTML recipient action
	 * is stored as a plain int.
	 */
	private void saveFormattingData(ResourcePageObservable rpo, FormattingData newData) {
		// atMailClientHTMLCompose
 		if (_oldFormattingData._iEditorType != newData._iEditorType ||
			_oldFormattingData._bEditorTypeLocked != newData._bEditorTypeLocked) 			
			rpo.replace(_schATmailClientHTMLCompose, 
						 MsngrUtil.zeroOneToBooleanString(newData._iEditorType) + 
						_strLockSeparator + booleanToLockUnlock(newData._bEditorTypeLocked));

		// atMailClientDefaultHTMLAction
 		if (_oldFormattingData._iNonHTMLRecepientAction != newData._iNonHTMLRecepientAction ||
			_oldFormattingData._bNonHTMLRecepientActionLocked != newData._bNonHTMLRecepientActionLocked)
			rpo.replace(_schATmailClientDefaultHTMLAction, 
						 Integer.toString(newData._iNonHTMLRecepientAction) + 
						_strLockSeparator + booleanToLockUnlock(newData._bNonHTMLRecepientActionLocked));

		// FInally, cache the written data
		_oldFormattingData = newData;
	}

	/**
	 * Request-receipt choices map to 1, 2 and 3 for DSN, MDN and both; any other choice falls back
	 * to 1, the initial iValue. The MDN action goes through zeroOneToBooleanString. The arrival
	 * action and the three custom cases under _cstmReturnReceipts are plain ints, each rewritten
	 * when its value or lock changed.
	 */
	private void saveReturnReceiptsData(ResourcePageObservable rpo, ReturnReceiptsData newData) {
		// atMailClientRequestReturnReceipt
 		if (_oldReturnReceiptsData._iRqstRcptAction != newData._iRqstRcptAction ||
			_oldReturnReceiptsData._bRqstRcptActionLocked != newData._bRqstRcptActionLocked) {

			int iValue = 1;
			if (newData._iRqstRcptAction == ReturnReceiptsData.REQUEST_RCPT_DSN) iValue = 1;
			else if (newData._iRqstRcptAction == ReturnReceiptsData.REQUEST_RCPT_MDN) iValue = 2;
			else if (newData._iRqstRcptAction == ReturnReceiptsData.REQUEST_RCPT_BOTH) iValue = 3;
			rpo.replace(_schATmailClientRequestReturnReceipt, 
						Integer.toString(iValue) + 
						_strLockSeparator + booleanToLockUnlock(newData._bRqstRcptActionLocked));
		}

		// atMailClientIncorporateReturnReceipt
 		if (_oldReturnReceiptsData._iRcptArrivesAction != newData._iRcptArrivesAction||
			_oldReturnReceiptsData._bRcptArrivesActionLocked != newData._bRcptArrivesActionLocked) 
			rpo.replace(_schATmailClientIncorporateReturnReceipt, 
						Integer.toString(newData._iRcptArrivesAction) + 
						_strLockSeparator + booleanToLockUnlock(newData._bRcptArrivesActionLocked));

		// atMailClientMDNReportEnabled
 		if (_oldReturnReceiptsData._iMDNAction != newData._iMDNAction ||
			_oldReturnReceiptsData._bMDNActionLocked != newData._bMDNActionLocked) 
			rpo.replace(_schATmailClientMDNReportEnabled, 
						 MsngrUtil.zeroOneToBooleanString(newData._iMDNAction) + 
						_strLockSeparator + booleanToLockUnlock(newData._bMDNActionLocked));

		// atMailClientMDNReportNotInToCC
 		if (_oldReturnReceiptsData._cstmReturnReceipts._iNotInToOrCcListAction != 
			newData._cstmReturnReceipts._iNotInToOrCcListAction ||
			_oldReturnReceiptsData._cstmReturnReceipts._bNotInToOrCcListActionLocked != 
			newData._cstmReturnReceipts._bNotInToOrCcListActionLocked) 
			rpo.replace(_schATmailClientMDNReportNotInToCC, 
						 Integer.toString(newData._cstmReturnReceipts._iNotInToOrCcListAction) + 
						_strLockSeparator + 
						booleanToLockUnlock(newData._cstmReturnReceipts._bNotInToOrCcListActionLocked));

		// atMailClientMDNReportOutsideDomain
 		if (_oldReturnReceiptsData._cstmReturnReceipts._iMsgFromOutsideDomainAction != 
			newData._cstmReturnReceipts._iMsgFromOutsideDomainAction ||
			_oldReturnReceiptsData._cstmReturnReceipts._bMsgFromOutsideDomainActionLocked != 
			newData._cstmReturnReceipts._bMsgFromOutsideDomainActionLocked) 
			rpo.replace(_schATmailClientMDNReportOutsideDomain, 
						 Integer.toString(newData._cstmReturnReceipts._iMsgFromOutsideDomainAction) + 
						_strLockSeparator + 
						booleanToLockUnlock(newData._cstmReturnReceipts._bMsgFromOutsideDomainActionLocked));

		// atMailClientMDNReportOther
 		if (_oldReturnReceiptsData._cstmReturnReceipts._iAllOtherCasesAction != 
			newData._cstmReturnReceipts._iAllOtherCasesAction ||
			_oldReturnReceiptsData._cstmReturnReceipts._bAllOtherCasesActionLocked != 
			newData._cstmReturnReceipts._bAllOtherCasesActionLocked)
			rpo.replace(_schATmailClientMDNReportOther, 
						 Integer.toString(newData._cstmReturnReceipts._iAllOtherCasesAction) + 
						_strLockSeparator + 
						booleanToLockUnlock(newData._cstmReturnReceipts._bAllOtherCasesActionLocked));

		// FInally, cache the written data
		_oldReturnReceiptsData = newData;
	}

	/**
	 * Forward mode maps attachment, quoted text and inline to 0, 1, 2, with 0 as fallback. Reply
	 * location maps below, above and select to 0, 1, 2, with 1 as fallback. Send-message type uses
	 * the zero-one boolean form, and wrap length is a plain int.
	 */
	private void saveMessagesData(ResourcePageObservable rpo, MessagesData newData) {
		// atMailClientForwardMessageMode
 		if (_oldMessagesData._iForwardMsgsAs != newData._iForwardMsgsAs ||
			_oldMessagesData._bForwardMsgsAsLocked != newData._bForwardMsgsAsLocked)
		{
			int iValue = 0;
			if (newData._iForwardMsgsAs == MessagesData.FWD_MSGS_AS_ATTACHMENT) iValue = 0;
			else if (newData._iForwardMsgsAs == MessagesData.FWD_MSGS_AS_QUOTED_TEXT) iValue = 1;
			else if (newData._iForwardMsgsAs == MessagesData.FWD_MSGS_AS_INLINE) iValue = 2;
			rpo.replace(_schATMailClientForwardMessageMode, 
						Integer.toString(iValue) + 
						_strLockSeparator + booleanToLockUnlock(newData._bForwardMsgsAsLocked));
		}

		// atMailClientAutoQuote
 		if (_oldMessagesData._bQuoteOriginalMsgOnReply != newData._bQuoteOriginalMsgOnReply||
			_oldMessagesData._bQuoteOriginalMsgOnReplyLocked != newData._bQuoteOriginalMsgOnReplyLocked) 
			rpo.replace(_schATMailClientAutoQuote, 
						 MsngrUtil.booleanValueToString(newData._bQuoteOriginalMsgOnReply) + 
						_strLockSeparator + booleanToLockUnlock(newData._bQuoteOriginalMsgOnReplyLocked));

		// atMailClientReplyOnTop
 		if (_oldMessagesData._iReplyLocation != newData._iReplyLocation||
			_oldMessagesData._bReplyLocationLocked != newData._bReplyLocationLocked)
		{
			int iValue = 1;
			if (newData._iReplyLocation == MessagesData.ADD_REPLY_BELOW) iValue = 0;
			else if (newData._iReplyLocation == MessagesData.ADD_REPLY_ABOVE) iValue = 1;
			else if (newData._iReplyLocation == MessagesData.ADD_REPLY_SELECT) iValue = 2;
			rpo.replace(_schATMailClientReplyOnTop, 
						Integer.toString(iValue) + 
						_strLockSeparator + booleanToLockUnlock(newData._bReplyLocationLocked));
		}

		// atMailClientSpellCheckBeforeSend
 		if (_oldMessagesData._bSpellCheckBeforeSend != newData._bSpellCheckBeforeSend ||
			_oldMessagesData._bSpellCheckBeforeSendLocked != newData._bSpellCheckBeforeSendLocked) 
			rpo.replace(_schATMailClientSpellCheckBeforeSend, 
						 MsngrUtil.booleanValueToString(newData._bSpellCheckBeforeSend) + 
						_strLockSeparator + booleanToLockUnlock(newData._bSpellCheckBeforeSendLocked));

		// atMailClientWrapLongLines
 		if (_oldMessagesData._bWrapIncomingPlainTextMsgsToWindowWidth != 
			newData._bWrapIncomingPlainTextMsgsToWindowWidth ||
			_oldMessagesData._bWrapIncomingPlainTextMsgsToWindowWidthLocked != 
			newData._bWrapIncomingPlainTextMsgsToWindowWidthLocked) 
			rpo.replace(_schATMailClientWrapLongLines, 
						 MsngrUtil.booleanValueToString(newData._bWrapIncomingPlainTextMsgsToWindowWidth) + 
						_strLockSeparator + 
						booleanToLockUnlock(newData._bWrapIncomingPlainTextMsgsToWindowWidthLocked));

		// atMailClientWrapLength
 		if (_oldMessagesData._iWrapOutgoingPlainTextMsgWidth != 
			newData._iWrapOutgoingPlainTextMsgWidth ||
			_oldMessagesData._bWrapOutgoingPlainTextMsgWidthLocked != 
			newData._bWrapOutgoingPlainTextMsgWidthLocked) 
			rpo.replace(_schATMailClientWrapLength, 
						 Integer.toString(newData._iWrapOutgoingPlainTextMsgWidth) + 
						_strLockSeparator + booleanToLockUnlock(newData._bWrapOutgoingPlainTextMsgWidthLocked));

		// atMailClientStrictlyMime
 		if (_oldMessagesData._iSendMsgType != newData._iSendMsgType ||
			_oldMessagesData._bSendMsgTypeLocked != newData._bSendMsgTypeLocked) 			
			rpo.replace(_schATMailClientStrictlyMime, 
						 MsngrUtil.zeroOneToBooleanString(newData._iSendMsgType) + 
						_strLockSeparator + booleanToLockUnlock(newData._bSendMsgTypeLocked));

		// FInally, cache the written data
		_oldMessagesData = newData;
	}

	/**
	 * Four numbers have no lock of their own. The size limit shares the limit flag's lock, the
	 * purge size shares the compact flag's lock, and keep days and keep count share the cleanup
	 * lock. The body age shares the remove-bodies lock. Each flag records whether it was rewritten
	 * so that numbers embedding its lock are rewritten too; locking the limit with 50 KB unchanged
	 * still rewrites the size as "50," plus the Locked word.
	 */
	private void saveDiskSpaceData(ResourcePageObservable rpo, DiskSpaceData newData) {
		// atMailClientLimitMessageSize
		boolean fRestrictionChanged = false;
 		if (_oldDiskSpaceData._bMsgDwnldLimit != newData._bMsgDwnldLimit||
			_oldDiskSpaceData._bMsgDwnldLimitLocked != newData._bMsgDwnldLimitLocked) {
			rpo.replace(_schLimitMessageSize, 
						 MsngrUtil.booleanValueToString(newData._bMsgDwnldLimit) + 
						_strLockSeparator + booleanToLockUnlock(newData._bMsgDwnldLimitLocked));
			fRestrictionChanged = true;
		}

		// atMailClientMaxMessageSize
 		if (fRestrictionChanged || _oldDiskSpaceData._iMsgDwnldLimitKB != newData._iMsgDwnldLimitKB) 
			rpo.replace(_schMaxMessageSize, 
						 Integer.toString(newData._iMsgDwnldLimitKB) + 
						_strLockSeparator + booleanToLockUnlock(newData._bMsgDwnldLimitLocked));		

		// atMailClientPromptPurgeThreshold
		boolean fPurgeChanged = false;
 		if (_oldDiskSpaceData._bAutoCompactFolders != newData._bAutoCompactFolders||
			_oldDiskSpaceData._bAutoCompactFoldersLocked != newData._bAutoCompactFoldersLocked) {
			rpo.replace(_schPromptPurgeThreshold, 
						 MsngrUtil.booleanValueToString(newData._bAutoCompactFolders) + 
						_strLockSeparator + booleanToLockUnlock(newData._bAutoCompactFoldersLocked));
			fPurgeChanged = true;
		}

		// atMailClientPurgeThreshold
 		if (fPurgeChanged || _oldDiskSpaceData._iAutoCompactFoldersKB != newData._iAutoCompactFoldersKB) 
			rpo.replace(_schPurgeThreshold, 
						 Integer.toString(newData._iAutoCompactFoldersKB) + 
						_strLockSeparator + booleanToLockUnlock(newData._bAutoCompactFoldersLocked));		

		// atMailClientNewsKeepMethod
		boolean fKeepChanged = false;
 		// Keep choices map to 0, 1, 2 for all, last X days and newest X, with 0 as fallback. The
 		// lock compared here and written with the method is _bCleanupMsgsLocked.
 		if (_oldDiskSpaceData._iKeepMsgsType != newData._iKeepMsgsType||
			_oldDiskSpaceData._bCleanupMsgsLocked != newData._bCleanupMsgsLocked) {
			int iValue = 0;
			if (newData._iKeepMsgsType == DiskSpaceData.KEEP_ALL_MSGS) iValue = 0;
			else if (newData._iKeepMsgsType == DiskSpaceData.KEEP_LAST_X_DAYS_MSGS) iValue = 1;
			else if (newData._iKeepMsgsType == DiskSpaceData.KEEP_NEWEST_X_MSGS) iValue = 2;

			rpo.replace(_schNewsKeepMethod, 
						Integer.toString(iValue) + _strLockSeparator + 
						booleanToLockUnlock(newData._bCleanupMsgsLocked));
			fKeepChanged = true;
		}

		// atMailClientNewsKeepDays
 		if (fKeepChanged || _oldDiskSpaceData._iMsgKeepAge != newData._iMsgKeepAge) 
			rpo.replace(_schNewsKeepDays, 
						 Integer.toString(newData._iMsgKeepAge) + 
						_strLockSeparator + booleanToLockUnlock(newData._bCleanupMsgsLocked));		

		// atMailClientNewsKeepCount
 		if (fKeepChanged || _oldDiskSpaceData._iNumNewestMsgsToKeep != newData._iNumNewestMsgsToKeep) 
			rpo.replace(_schNewsKeepCount, 
						 Integer.toString(newData._iNumNewestMsgsToKeep) + 
						_strLockSeparator + booleanToLockUnlock(newData._bCleanupMsgsLocked));		

		// atMailClientNewsKeepOnlyUnread
 		if (_oldDiskSpaceData._bKeepUnreadMsgs != newData._bKeepUnreadMsgs||
			_oldDiskSpaceData._bKeepUnreadMsgsLocked != newData._bKeepUnreadMsgsLocked) 
			rpo.replace(_schNewsKeepOnlyUnread, 
						 MsngrUtil.booleanValueToString(newData._bKeepUnreadMsgs) + 
						_strLockSeparator + booleanToLockUnlock(newData._bKeepUnreadMsgsLocked));		

		// atMailClientNewsRemoveBodiesByAge
		boolean fBodiesChanged = false;
 		if (_oldDiskSpaceData._bRemoveMsgBodies != newData._bRemoveMsgBodies ||
			_oldDiskSpaceData._bRemoveMsgBodiesLocked != newData._bRemoveMsgBodiesLocked) {
			rpo.replace(_schNewsRemoveBodiesByAge, 
						 MsngrUtil.booleanValueToString(newData._bRemoveMsgBodies) + 
						_strLockSeparator + booleanToLockUnlock(newData._bRemoveMsgBodiesLocked));
			fBodiesChanged = true;
		}
		
		// atMailClientNewsRemoveBodiesDays
 		if (fBodiesChanged || _oldDiskSpaceData._iMsgBodiesAge != newData._iMsgBodiesAge) 
			rpo.replace(_schNewsRemoveBodiesDays, 
						 Integer.toString(newData._iMsgBodiesAge) + 
						_strLockSeparator + booleanToLockUnlock(newData._bRemoveMsgBodiesLocked));		

		// FInally, cache the written data
		_oldDiskSpaceData = newData;		
	}

	/**
	 * Incoming servers are stored either all as POP or all as IMAP. If any item has the POP type,
	 * the whole list goes to the POP attributes and the IMAP ones are removed; otherwise the IMAP
	 * path runs. Neither runs while the list and its lock are unchanged.
	 */
	private void saveMailServersData(ResourcePageObservable rpo, MailServersData newData) {
		Vector vServerList = newData._vServerList;
		// This single lock is written with every incoming server name and is compared against the
		// snapshot's list lock.
		boolean fServerListLocked = newData._bServerListLocked;

		// Either pop or imap server
		if ((mailServerListChanged(vServerList) || _oldMailServersData._bServerListLocked != fServerListLocked) &&
			!savePopServerList(rpo, vServerList, fServerListLocked))
		    saveImapServerList(rpo, vServerList, fServerListLocked);

		// atMailClientSmtpServer
 		if (!_oldMailServersData._smtpServer.equals(newData._smtpServer) ||
			_oldMailServersData._bSmtpServerLocked != newData._bSmtpServerLocked) 
			rpo.replace(_schSmtpServer, 
						 newData._smtpServer + 
						_strLockSeparator + booleanToLockUnlock(newData._bSmtpServerLocked));

		// atMailClientSmtpUserName
 		if (!_oldMailServersData._userName.equals(newData._userName) ||
			_oldMailServersData._bUserNameLocked != newData._bUserNameLocked) 
			rpo.replace(_schSmtpUserName, 
						 newData._userName + 
						_strLockSeparator + booleanToLockUnlock(newData._bUserNameLocked));

		// atMailClientSmtpUseSSL
 		if (_oldMailServersData._useSSL != newData._useSSL||
			_oldMailServersData._bUseSSLLocked != newData._bUseSSLLocked)
		{
			// Never, if-possible and always map to 0, 1, 2; any other value stores 0. The reader
			// ignores stored numbers outside 0 to 2.
			int iValue = 0;
			if (newData._useSSL == MailServersData.SSL_USE_NEVER) iValue = 0;
			else if (newData._useSSL == MailServersData.SSL_USE_IF_POSSIBLE) iValue = 1;
			else if (newData._useSSL == MailServersData.SSL_USE_ALWAYS) iValue = 2;
			rpo.replace(_schSmtpUseSSL, Integer.toString(iValue) + 
						_strLockSeparator + booleanToLockUnlock(newData._bUseSSLLocked));
		}

		// FInally, cache the written data
		_oldMailServersData = newData;
	}

	/**
	 * Merges one level's incoming list, SMTP server, SMTP user name and SSL setting into the
	 * snapshot. Attributes the level lacks leave inherited values alone. Each value taken also
	 * rebuilds its tool tip from this level's DN, so the tip follows the level that supplied the
	 * value. The returned object is the snapshot itself.
	 */
	private MailServersData getInitMailServersTabData(ResourcePageObservable rpo) {
		String strTemp;

		// Incoming (pop or imap) server list
		initIncomingMailServerList(rpo, _oldMailServersData._vServerList);

		// Taken from the level the list came from; a level without incoming servers keeps it.
		if (isAttribPresent(rpo, _schPopServer) || isAttribPresent(rpo, _schImapServer))
			_oldMailServersData._bServerListLocked = isServerListLocked(rpo);

		// atMailClientSmtpServer
 		strTemp = rpo.get(_schSmtpServer, 0);
 		if (!strTemp.equals("")) {
 			_oldMailServersData._smtpServer = getValuePart(strTemp);
			_oldMailServersData._bSmtpServerLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMailServersData._toolTipSmtpServer = MsngrUtil.prepareDNToolTip(_schSmtpServer, rpo.getDN());
		}

		// atMailClientSmtpUserName
 		strTemp = rpo.get(_schSmtpUserName, 0);
 		if (!strTemp.equals("")) {		
 			_oldMailServersData._userName = getValuePart(strTemp);
			_oldMailServersData._bUserNameLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMailServersData._toolTipUserName = MsngrUtil.prepareDNToolTip(_schSmtpUserName, rpo.getDN());
		}

		// atMailClientSmtpUseSSL
 		strTemp = rpo.get(_schSmtpUseSSL, 0);
 		if (!strTemp.equals(""))
		{
			// A stored number other than 0, 1 or 2 keeps the previous SSL choice, but the lock and
			// tool tip still come from this level.
			int iValue = MsngrUtil.stringToInt(getValuePart(strTemp));
			if (iValue == 0) _oldMailServersData._useSSL = MailServersData.SSL_USE_NEVER;
			else if (iValue == 1) _oldMailServersData._useSSL = MailServersData.SSL_USE_IF_POSSIBLE;
			else if (iValue == 2) _oldMailServersData._useSSL = MailServersData.SSL_USE_ALWAYS;
			_oldMailServersData._bUseSSLLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMailServersData._toolTipUseSSL = MsngrUtil.prepareDNToolTip(_schSmtpUseSSL, rpo.getDN());
		}

		return _oldMailServersData;
	}


	/**
	 * POP names are tried first; when this level has any, its IMAP names are not read. The
	 * inherited list is cleared only if the level has names of the kind being read, so a level
	 * with neither keeps the list from above. A stored value of "srv1," plus a lock word is cut to
	 * "srv1" before its properties are looked up.
	 */
	private void initIncomingMailServerList(ResourcePageObservable rpo, Vector vInServerList) {
		Vector vServerList;
		String strServer;
		boolean fAttribPresent = false;
		
		// Pop Server list
		vServerList = rpo.get(_schPopServer);
		// If we have found it, remove all the servers from the local copy of the list. We will
		// get them from the dir server.
		if (vServerList.size() != 0) {
			vInServerList.removeAllElements();

			// tool tip
			_oldMailServersData._toolTipServerList = MsngrUtil.prepareDNToolTip(_schPopServer, rpo.getDN());
		}
		for (int index=0; index<vServerList.size(); index++) {
 			fAttribPresent = true;
 			strServer = getValuePart((String) vServerList.elementAt(index));
		
	 		// Now initlialize all the server properties
 			vInServerList.addElement(buildPopServerItemFromName(rpo, strServer));
 		}

		// fAttribPresent is true only after POP names were loaded, so this return skips the IMAP
		// attribute for that level.
		if (fAttribPresent) return;

		// Now, we have not found any pop servers, so try IMAP servers
		
		vServerList = rpo.get(_schImapServer);
		// If we have found it, remove all the servers from the local copy of the list. We will
		// get them from the dir server.
		if (vServerList.size() != 0) {
			vInServerList.removeAllElements();

			// tool tip
			_oldMailServersData._toolTipServerList = MsngrUtil.prepareDNToolTip(_schImapServer, rpo.getDN());
		}
		for (int index=0; index<vServerList.size(); index++) {
 			fAttribPresent = true;
 			strServer = getValuePart((String) vServerList.elementAt(index));
		
	 		// Now initlialize all the server properties
 			vInServerList.addElement(buildImapServerItemFromName(rpo, strServer));
 		}
	}

	/**
	 * Scans the POP properties attribute for the first value that belongs to this name, as decided
	 * by isServersProperties. Without a match, the item keeps only its name. Otherwise the string
	 * is cut at ';' into key:value entries; entries lacking ':' and unknown keys are skipped, and
	 * keys match case-insensitively.
	 */
	private ServerItem buildPopServerItemFromName(ResourcePageObservable rpo, 
												  String strServerName) {
		boolean fPropertiesFound = false;
		String strProperty = "";
		String strValue;
		int index, lTokenIndex;
		ServerItem si = new ServerItem(strServerName);

		// Get the properties for this server
		Vector vTempProperties = rpo.get(_schPopServerProperties);

		for (index=0; index<vTempProperties.size(); index++) {
			strProperty = (String) vTempProperties.elementAt(index);

			if (isServersProperties(strServerName, strProperty) == true) {
				fPropertiesFound = true;
				break;
			}
 		}

		// No properties stored for this server
		if (!fPropertiesFound) return si;

		// Else, So initialize
		StringTokenizer st = new StringTokenizer(strProperty, _strServerPropSeparator);
		while(st.hasMoreTokens() == true) {
			strProperty = st.nextToken();
			// Only the first ':' separates key and value. For an entry of key + ":a:b," + lock
			// word, the value part is a:b.
			lTokenIndex = strProperty.indexOf(_strColon); 
			if (lTokenIndex == -1) continue;

			String strKey = strProperty.substring(0, lTokenIndex);
			String strAreaValue = strProperty.substring(lTokenIndex+1, strProperty.length());
			
			// The name entry contributes only its lock; the name itself came from the names
			// attribute.
			if (strKey.equalsIgnoreCase(_propServerName))  {
				strValue = getLockPart(strAreaValue);
				si._bServerNameLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propServerType)) {
				// Any type entry marks the item POP3, whatever number it holds; only its lock is
				// taken from the value.
				si._serverType = ServerItem.SERVER_TYPE_POP3;
				strValue = getLockPart(strAreaValue);
				si._bServerTypeLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propUserName)) {
				si._userName = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				si._bUserNameLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propRememberPassword)) {
				si._rememberPassword = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bRememberPasswordLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propCheckNewMail)) {
				si._checkMail = MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bCheckMailLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propCheckTime))
				si._checkMailInterval = MsngrUtil.stringToInt(getValuePart(strAreaValue));
			else if (strKey.equalsIgnoreCase(_propLeaveMsgsOnServer)) {
				si._leaveMsgsOnServer = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bLeaveMsgsOnServerLocked = isLocked(strValue);
			}
		}

		return si;
	}

	/**
	 * Uses the same lookup and parsing as the POP variant, but against the IMAP properties
	 * attribute. The item is created with the IMAP type up front, so a type entry supplies only
	 * its lock. This variant also reads the default-server flag, which has no lock. It reads
	 * offline download, SSL, delete model, the three namespace folders and the override flag, each
	 * with its lock.
	 */
	private ServerItem buildImapServerItemFromName(ResourcePageObservable rpo, 
												   String strServerName) {
		boolean fPropertiesFound = false;
		String strProperty = "";
		String strValue;
		int index, lTokenIndex;
		ServerItem si = new ServerItem(strServerName, ServerItem.SERVER_TYPE_IMAP);

		// Get the properties for this server
		Vector vTempProperties = rpo.get(_schImapServerProperties);

		for (index=0; index<vTempProperties.size(); index++) {
			strProperty = (String) vTempProperties.elementAt(index);

			if (isServersProperties(strServerName, strProperty) == true) {
				fPropertiesFound = true;
				break;
			}
 		}

		// No properties stored for this server
		if (!fPropertiesFound) return si;

		// Else, So initialize
		StringTokenizer st = new StringTokenizer(strProperty, _strServerPropSeparator);
		while(st.hasMoreTokens() == true) {
			strProperty = st.nextToken();
			lTokenIndex = strProperty.indexOf(_strColon); 
			if (lTokenIndex == -1) continue;

			String strKey = strProperty.substring(0, lTokenIndex);
			String strAreaValue = strProperty.substring(lTokenIndex+1, strProperty.length());
			
			if (strKey.equalsIgnoreCase(_propServerName))  {
				strValue = getLockPart(strAreaValue);
				si._bServerNameLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propDefaultServer)) 
				si._bDefaultServer = MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
			else if (strKey.equalsIgnoreCase(_propServerType)) {
				strValue = getLockPart(strAreaValue);
				si._bServerTypeLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propUserName)) {
				si._userName = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				si._bUserNameLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propRememberPassword)) {
				si._rememberPassword = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bRememberPasswordLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propCheckNewMail)) {
				si._checkMail = MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bCheckMailLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propCheckTime))
				si._checkMailInterval = MsngrUtil.stringToInt(getValuePart(strAreaValue));
			else if (strKey.equalsIgnoreCase(_propOfflineDownload)) {
				si._setNewFoldersForOfflineDwnld = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bSetNewFoldersForOfflineDwnldLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propIsSecure)) {
				si._serverSupportsSSLConnection = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bServerSupportsSSLConnectionLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propDeleteModel)) {
				si._iDeleteMsgAction = MsngrUtil.stringToInt(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bDeleteMsgActionLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propNameSpacePersonal)) {
				si._personalDir = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				si._bPersonalDirLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propNameSpacePublic)) {
				si._sharedDir = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				si._bSharedDirLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propNameSpaceOtherUsers)) {
				si._otherUsersDir = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				si._bOtherUsersDirLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propOverrideNamespaces)) {
				si._allowServerNamespaceOverride = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				si._bAllowServerNamespaceOverrideLocked = isLocked(strValue);
			}
		}

		return si;
	}

	/**
	 * Writes the list as POP when any item is POP3, otherwise as IMAP. The POP step makes no
	 * change check here; the IMAP step still compares with the snapshot.
	 */
	private void saveIncomingMailServerList(ResourcePageObservable rpo, Vector vServerList,
										 boolean fServerListLocked) {
		// Either pop or imap server
		if (savePopServerList(rpo, vServerList, fServerListLocked)) return;
		
		saveImapServerList(rpo, vServerList, fServerListLocked);
	}

	/**
	 * Nothing is written when the list equals the snapshot (see mailServerListChanged) and the
	 * list lock is unchanged. Otherwise every name is stored as "name,lockword" under the one list
	 * lock. If any item has type 1, the IMAP attributes are replaced and the POP ones removed; if
	 * not, the IMAP attributes are removed.
	 */
	private void saveImapServerList(ResourcePageObservable rpo, Vector vServerList,
								 boolean fServerListLocked) {
		boolean fImapServerFound = false;
		Vector vTempServer = new Vector();
		ServerItem si;
		int index;

		if (!mailServerListChanged(vServerList) &&
			_oldMailServersData._bServerListLocked == fServerListLocked) return;
		
		// Names are collected for every item before the type decision, because whether the IMAP
		// branch runs depends on the whole list.
		for (index=0; index<vServerList.size(); index++) {
			si = (ServerItem) vServerList.elementAt(index);

			if (si._serverType == ServerItem.SERVER_TYPE_IMAP) fImapServerFound = true;
			vTempServer.addElement(si.getServerName() + _strLockSeparator + 
								   booleanToLockUnlock(fServerListLocked));
		}

		// When an IMAP item exists, the POP attributes are deleted after the IMAP ones are
		// written. initIncomingMailServerList reads POP first, so leftover POP names would
		// otherwise be loaded instead of these IMAP servers.
		if (fImapServerFound) {
			// Add or replace imap servers
			rpo.replace(_schImapServer, vTempServer);

			// Save Imap server parameters
			vTempServer = new Vector();
			for (index=0; index<vServerList.size(); index++) {
				vTempServer.addElement(
					buildImapServerPropertiesFromServerItem((ServerItem) vServerList.elementAt(index))); 
			}
			if (vTempServer.size() > 0) rpo.replace(_schImapServerProperties, vTempServer);

			// Delete previous pop parameters
			if (isAttribPresent(rpo, _schPopServer)) rpo.delete(_schPopServer);
			if (isAttribPresent(rpo, _schPopServerProperties)) rpo.delete(_schPopServerProperties);
		}
		else {
  			// No IMAP item: stored IMAP attributes are dropped. On the saveMailServersData path
  			// savePopServerList has already removed the POP ones, so an empty list ends with
  			// neither kind stored.
  			if (isAttribPresent(rpo, _schImapServer)) rpo.delete(_schImapServer);
  			if (isAttribPresent(rpo, _schImapServerProperties)) rpo.delete(_schImapServerProperties);
		}
	}

	/**
	 * When at least one item is POP3, writes the whole list to the POP attributes, using the POP
	 * property form for every item, then deletes the IMAP attributes. Otherwise it deletes the POP
	 * attributes. The result tells callers whether POP was written and the IMAP path can be
	 * skipped. This method makes no change check of its own.
	 */
	private boolean savePopServerList(ResourcePageObservable rpo, Vector vServerList,
									  boolean fServerListLocked) {
		boolean fPopServerFound = false;
		Vector vTempServer = new Vector();
		ServerItem si;
		int index;
				
		for (index=0; index<vServerList.size(); index++) {
			si = (ServerItem) vServerList.elementAt(index);

			if (si._serverType == ServerItem.SERVER_TYPE_POP3) fPopServerFound = true;
			vTempServer.addElement(si.getServerName() + _strLockSeparator + 
								   booleanToLockUnlock(fServerListLocked));
		}

		if (fPopServerFound) {
			// Add or replace pop servers
			rpo.replace(_schPopServer, vTempServer);

			// Save POP server parameters
			vTempServer = new Vector();
			for (index=0; index<vServerList.size(); index++) {
				vTempServer.addElement(
					buildPopServerPropertiesFromServerItem((ServerItem) vServerList.elementAt(index))); 
			}
			if (vTempServer.size() > 0) rpo.replace(_schPopServerProperties, vTempServer);

			// Delete previous imap parameters
  			if (isAttribPresent(rpo, _schImapServer)) rpo.delete(_schImapServer);
  			if (isAttribPresent(rpo, _schImapServerProperties)) rpo.delete(_schImapServerProperties);
 		}
		else {
  			if (isAttribPresent(rpo, _schPopServer)) rpo.delete(_schPopServer);
  			if (isAttribPresent(rpo, _schPopServerProperties)) rpo.delete(_schPopServerProperties);
		}

		return fPopServerFound;
	}
	
	/**
	 * Compares position by position by type and in IMAP and POP property form, so reordering
	 * counts as a change. A size difference is a change without further checks.
	 */
	private boolean mailServerListChanged(Vector vServerList) {
		int index, iSize;
		ServerItem si1, si2;
		
		iSize = vServerList.size();

		// may be one server has been deleted.
		if (iSize != _oldMailServersData._vServerList.size()) return true;

		for (index=0; index<iSize; index++) {
			si1 = (ServerItem) vServerList.elementAt(index);
			si2 = (ServerItem) _oldMailServersData._vServerList.elementAt(index);

			// Both property forms are compared because each holds fields the other lacks.
			// Leave-on-server appears only in the POP form. Default server, offline download, SSL,
			// delete model and the namespaces appear only in the IMAP form.
			if (si1._serverType != si2._serverType ||
				!buildImapServerPropertiesFromServerItem(si1).equals(
					buildImapServerPropertiesFromServerItem(si2)) ||
				!buildPopServerPropertiesFromServerItem(si1).equals(
					buildPopServerPropertiesFromServerItem(si2))) return true;
		}

		return false;
	}

	/**
	 * Returns the value part of the first name entry in a stored autocomplete string, or "" when
	 * there is none. For "<name key>:Dir1," + lock word + ";<key key>:a_b_c" it returns Dir1; the
	 * key entry is ignored.
	 */
	private String getAutocompleteServerNameFromProperties(String strProperties) {
		String strAreaValue;
		int lTokenIndex;
		String strServerName = "";

		StringTokenizer st = new StringTokenizer(strProperties, _strServerPropSeparator);
		while(st.hasMoreTokens() == true) {
			strProperties = st.nextToken();
			lTokenIndex = strProperties.indexOf(_strColon); 
			if (lTokenIndex == -1) continue;

			String strKey = strProperties.substring(0, lTokenIndex);
			strAreaValue = strProperties.substring(lTokenIndex+1, strProperties.length());

			if (strKey.equalsIgnoreCase(_propServerName)) {
				strServerName = getValuePart(strAreaValue);
				break;
			}
		}
		
		return strServerName;
	}

	/**
	 * Builds the string stored in the autocomplete server attribute; the same string is compared
	 * between old and new addressing data. It holds a name entry with the use-directory lock, then
	 * the key from the address with '.' replaced: address a.b.c gives a_b_c.
	 */
	private String buildAutocompleteProperties(AddressingData ad) {
		String strProperties = "";
		
		String strAddress = ad.getServerAddrFromName(ad._strDirName);
		
		strProperties += _propServerName + _strColon + ad._strDirName + _strLockSeparator + 
			booleanToLockUnlock(ad._bAutoCompleteNamesInDirLocked) + _strServerPropSeparator;

		strProperties += _propLdapServerKey + _strColon + strAddress.replace('.', '_');

		return strProperties;
	}

	/**
	 * Serialises one directory entry in a fixed order. Booleans and ints use Java string
	 * conversion, so they appear as true/false and decimal digits. Position and the autocomplete
	 * flag carry no lock, the autocomplete flag is always "false", and the last entry has no
	 * trailing ';'. ldapServerListChanged compares items in this form, so any field here counts as
	 * a change, position included.
	 */
	private String buildLdapServerPropertiesFromServerItem(LdapServerItem lsi) {
		String strProperties = "";

		strProperties += _propServerName + _strColon + lsi._strServerName + _strLockSeparator + 
			booleanToLockUnlock(lsi._bServerNameLocked) + _strServerPropSeparator;
		
		strProperties += _propLdapServerAddress + _strColon + lsi._strServerAddress + _strLockSeparator + 
			booleanToLockUnlock(lsi._bServerAddressLocked) + _strServerPropSeparator;
		
		strProperties += _propLdapServerSearchRoot + _strColon + lsi._strSearchBase + _strLockSeparator + 
			booleanToLockUnlock(lsi._bSearchBaseLocked) + _strServerPropSeparator;
		
		strProperties += _propLdapServerPort + _strColon + lsi._iPort + _strLockSeparator + 
			booleanToLockUnlock(lsi._bPortLocked) + _strServerPropSeparator;		

		strProperties += _propLdapServerMaxHits + _strColon + lsi._iMaxHits + _strLockSeparator + 
			booleanToLockUnlock(lsi._bMaxHitsLocked) + _strServerPropSeparator;
		
		strProperties += _propLdapServerSecure + _strColon + lsi._bIsSecure + _strLockSeparator + 
			booleanToLockUnlock(lsi._bIsSecureLocked) + _strServerPropSeparator;		

		strProperties += _propLdapServerLoginWithNameAndPasswd + _strColon + 
			lsi._bLoginWithNameAndPassword + _strLockSeparator + 
			booleanToLockUnlock(lsi._bLoginWithNameAndPasswordLocked) + _strServerPropSeparator;
		
		strProperties += _propLdapServerSavePasswd + _strColon + lsi._bSavePassword + _strLockSeparator + 
			booleanToLockUnlock(lsi._bSavePasswordLocked) + _strServerPropSeparator;		

		strProperties += _propLdapServerReplicationEnabled + _strColon + lsi._bReplicationEnabled + 
			_strLockSeparator + booleanToLockUnlock(lsi._bReplicationEnabledLocked) + 
			_strServerPropSeparator;		

		strProperties += _propLdapServerPosition + _strColon + lsi._iPosition + _strServerPropSeparator; 

		strProperties += _propLdapAutoCompleteEnabled + _strColon + 
			"false" + _strServerPropSeparator; 

		strProperties += _propLdapServerKey + _strColon + lsi._strServerAddress.replace('.', '_');

		return strProperties;
	}
	
	/**
	 * POP form of a server item, also used by mailServerListChanged. The type entry always holds
	 * SERVER_TYPE_POP3 rather than the item's own type. Check time reuses the check-mail lock, and
	 * the reader takes only its value.
	 */
	private String buildPopServerPropertiesFromServerItem(ServerItem si) {
		String strProperties = "";

		strProperties += _propServerName + _strColon + si._serverName + _strLockSeparator + 
			booleanToLockUnlock(si._bServerNameLocked) + _strServerPropSeparator;
		
		strProperties += _propServerType + _strColon + ServerItem.SERVER_TYPE_POP3 + _strLockSeparator + 
			booleanToLockUnlock(si._bServerTypeLocked) + _strServerPropSeparator;
		
		strProperties += _propUserName + _strColon + si._userName + _strLockSeparator + 
			booleanToLockUnlock(si._bUserNameLocked) + _strServerPropSeparator;
		
		strProperties += _propRememberPassword + _strColon + si._rememberPassword + 
			_strLockSeparator + booleanToLockUnlock(si._bRememberPasswordLocked) + 
			_strServerPropSeparator;
		
		strProperties += _propCheckNewMail + _strColon + si._checkMail + _strLockSeparator + 
			booleanToLockUnlock(si._bCheckMailLocked) + _strServerPropSeparator;
		
		strProperties += _propCheckTime + _strColon + si._checkMailInterval + _strLockSeparator + 
			booleanToLockUnlock(si._bCheckMailLocked) + _strServerPropSeparator;
		
		strProperties += _propLeaveMsgsOnServer + _strColon + si._leaveMsgsOnServer + 
			_strLockSeparator + booleanToLockUnlock(si._bLeaveMsgsOnServerLocked);

		return strProperties;
	}

	/**
	 * IMAP form: type is always 1, the default-server flag is written without a lock, and check
	 * time reuses the check-mail lock. mailServerListChanged also compares in this form.
	 */
	private String buildImapServerPropertiesFromServerItem(ServerItem si) {
		String strProperties = "";

		strProperties += _propServerName + _strColon + si._serverName + _strLockSeparator + 
			booleanToLockUnlock(si._bServerNameLocked) + _strServerPropSeparator;
		
		strProperties += _propDefaultServer + _strColon + si._bDefaultServer + _strServerPropSeparator;
		
		strProperties += _propServerType + _strColon + ServerItem.SERVER_TYPE_IMAP + _strLockSeparator + 
			booleanToLockUnlock(si._bServerTypeLocked) + _strServerPropSeparator;
		
		strProperties += _propUserName + _strColon + si._userName + _strLockSeparator + 
			booleanToLockUnlock(si._bUserNameLocked) + _strServerPropSeparator;
		
		strProperties += _propRememberPassword + _strColon + si._rememberPassword + 
			_strLockSeparator + booleanToLockUnlock(si._bRememberPasswordLocked) + 
			_strServerPropSeparator;
		
		strProperties += _propCheckNewMail + _strColon + si._checkMail + _strLockSeparator + 
			booleanToLockUnlock(si._bCheckMailLocked) + _strServerPropSeparator;
		
		strProperties += _propCheckTime + _strColon + si._checkMailInterval + "," + 
			booleanToLockUnlock(si._bCheckMailLocked) + _strServerPropSeparator;
		
		strProperties += _propOfflineDownload + _strColon + si._setNewFoldersForOfflineDwnld + 
			_strLockSeparator + booleanToLockUnlock(si._bSetNewFoldersForOfflineDwnldLocked) + 
			_strServerPropSeparator;
		
		strProperties += _propIsSecure + _strColon + si._serverSupportsSSLConnection + 
			_strLockSeparator + booleanToLockUnlock(si._bServerSupportsSSLConnectionLocked) + 
			_strServerPropSeparator;
 		
		strProperties += _propDeleteModel + _strColon + si._iDeleteMsgAction + _strLockSeparator + 
			booleanToLockUnlock(si._bDeleteMsgActionLocked) + _strServerPropSeparator;
 		
		strProperties += _propNameSpacePersonal + _strColon + si._personalDir + _strLockSeparator + 
			booleanToLockUnlock(si._bPersonalDirLocked) + _strServerPropSeparator;
 		
		strProperties += _propNameSpacePublic + _strColon + si._sharedDir + _strLockSeparator + 
			booleanToLockUnlock(si._bSharedDirLocked) + _strServerPropSeparator;
 		
		strProperties += _propNameSpaceOtherUsers + _strColon + si._otherUsersDir + _strLockSeparator + 
			booleanToLockUnlock(si._bOtherUsersDirLocked) + _strServerPropSeparator;
 		
		strProperties += _propOverrideNamespaces + _strColon + si._allowServerNamespaceOverride + 
			_strLockSeparator + booleanToLockUnlock(si._bAllowServerNamespaceOverrideLocked);

		return strProperties;
	}	

	/**
	 * Matches "<name key>:<server name>" followed by the lock word or the next property, so a
	 * server whose name begins another's is not given the other's properties.
	 */
	private boolean isServersProperties(String strServerName, String strProperty) {
		String strName = _propServerName + _strColon + strServerName;
		// Appending ';' lets a string that has only the name entry, with no lock, still match. For
		// name pop1, "<name key>:pop1," plus a lock word matches, while "<name key>:pop10," does
		// not.
		if ((strProperty + _strServerPropSeparator).startsWith(strName + _strServerPropSeparator) ||
			strProperty.startsWith(strName + _strLockSeparator)) return true;
		return false;
	}

	/**
	 * True when rpo.get returns at least one value. Used so that delete is called only for
	 * attributes holding values, and to decide whether a level carries an incoming list.
	 */
	private boolean isAttribPresent(ResourcePageObservable rpo, String strAttribName) {
		Vector vValues = rpo.get(strAttribName);
		if (vValues.size() > 0) return true;
		return false;
	}

	/**
	 * Reads the shared list lock from the first name value, with POP names taking precedence over
	 * IMAP as in initIncomingMailServerList. With neither present, the result is false. Only the
	 * first value is inspected because the save methods write every name with the same lock.
	 */
	private boolean isServerListLocked(ResourcePageObservable rpo) {
		// Either pop or imap server
		String strValue;
		boolean fLocked = false;
		boolean fServerFound = false;
 		
		// Pop server Names
		Vector vTempServer = rpo.get(_schPopServer);
		for (int i=0; i < vTempServer.size(); i++) {
			fServerFound = true;
			strValue = getLockPart((String) vTempServer.elementAt(i));
			fLocked = isLocked(strValue);
			break;
		}

		if (fServerFound) return fLocked;

		// Imap Server Names
		vTempServer = rpo.get(_schImapServer);
		for (int i=0; i < vTempServer.size(); i++) {
			strValue = getLockPart((String) vTempServer.elementAt(i));
			fLocked = isLocked(strValue);
			break;
		}
		
		return fLocked;
	}
	
	/**
	 * Reverse of saveReturnReceiptsData for one level: 1, 2 and 3 become DSN, MDN and both. Other
	 * numbers keep the previous choice, while the lock and tool tip still update. A true MDN flag
	 * becomes MDN_RETURN_RCPTS_FOR_SOME and a false one MDN_NEVER_RETURN_RCPT. The remaining
	 * actions are taken as ints.
	 */
	private ReturnReceiptsData getInitReturnReceiptsTabData(ResourcePageObservable rpo) {
		String strTemp;

		// atMailClientRequestReturnReceipt
 		strTemp = rpo.get(_schATmailClientRequestReturnReceipt, 0);
 		if (!strTemp.equals("")) {
			int iValue = MsngrUtil.stringToInt(getValuePart(strTemp));
			if (iValue == 1) _oldReturnReceiptsData._iRqstRcptAction = ReturnReceiptsData.REQUEST_RCPT_DSN;
			else if (iValue == 2) _oldReturnReceiptsData._iRqstRcptAction = ReturnReceiptsData.REQUEST_RCPT_MDN;
			else if (iValue == 3) _oldReturnReceiptsData._iRqstRcptAction = ReturnReceiptsData.REQUEST_RCPT_BOTH;
			_oldReturnReceiptsData._bRqstRcptActionLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldReturnReceiptsData._toolTipRqstRcptAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientRequestReturnReceipt, rpo.getDN());
		}
		

		// atMailClientIncorporateReturnReceipt
 		strTemp = rpo.get(_schATmailClientIncorporateReturnReceipt, 0);
 		if (!strTemp.equals("")) {
 			_oldReturnReceiptsData._iRcptArrivesAction = MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldReturnReceiptsData._bRcptArrivesActionLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldReturnReceiptsData._toolTipRcptArrivesAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientIncorporateReturnReceipt, rpo.getDN());
		}
		

		// atMailClientMDNReportEnabled
 		strTemp = rpo.get(_schATmailClientMDNReportEnabled, 0);
 		if (!strTemp.equals(""))
 		{
			boolean fEnabled = MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldReturnReceiptsData._iMDNAction = (fEnabled) ? ReturnReceiptsData.MDN_RETURN_RCPTS_FOR_SOME : ReturnReceiptsData.MDN_NEVER_RETURN_RCPT;
			_oldReturnReceiptsData._bMDNActionLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldReturnReceiptsData._toolTipMDNAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientMDNReportEnabled, rpo.getDN());
		}		

		// atMailClientMDNReportNotInToCC
 		strTemp = rpo.get(_schATmailClientMDNReportNotInToCC, 0);
 		if (!strTemp.equals("")) {		
			_oldReturnReceiptsData._cstmReturnReceipts._iNotInToOrCcListAction = 
						MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldReturnReceiptsData._cstmReturnReceipts._bNotInToOrCcListActionLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldReturnReceiptsData._cstmReturnReceipts._toolTipNotInToOrCcListAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientMDNReportNotInToCC, rpo.getDN());
		}				

		// atMailClientMDNReportOutsideDomain
 		strTemp = rpo.get(_schATmailClientMDNReportOutsideDomain, 0);
 		if (!strTemp.equals("")) {		
			_oldReturnReceiptsData._cstmReturnReceipts._iMsgFromOutsideDomainAction = 
						MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldReturnReceiptsData._cstmReturnReceipts._bMsgFromOutsideDomainActionLocked = 
				isLocked(getLockPart(strTemp));

			// tool tip
			_oldReturnReceiptsData._cstmReturnReceipts._toolTipMsgFromOutsideDomainAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientMDNReportOutsideDomain, rpo.getDN());
		}			

		// atMailClientMDNReportOther
 		strTemp = rpo.get(_schATmailClientMDNReportOther, 0);
 		if (!strTemp.equals("")) {		
			_oldReturnReceiptsData._cstmReturnReceipts._iAllOtherCasesAction =
						MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldReturnReceiptsData._cstmReturnReceipts._bAllOtherCasesActionLocked = 
				isLocked(getLockPart(strTemp));

			// tool tip
			_oldReturnReceiptsData._cstmReturnReceipts._toolTipAllOtherCasesAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientMDNReportOther, rpo.getDN());
		}				

		return _oldReturnReceiptsData;
	}

	/**
	 * The size, purge, keep-days, keep-count and body-age numbers are read without a lock part;
	 * their locks come from the matching flag attributes. That is why saveDiskSpaceData writes
	 * each number with its flag's lock. Attributes are read independently, so a level may supply a
	 * number without its flag.
	 */
	private DiskSpaceData getInitDiskSpaceData(ResourcePageObservable rpo) {
		String strTemp;

		// atMailClientLimitMessageSize
 		strTemp = rpo.get(_schLimitMessageSize, 0);
 		if (!strTemp.equals("")) {
 			_oldDiskSpaceData._bMsgDwnldLimit = 
 				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldDiskSpaceData._bMsgDwnldLimitLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipMsgDwnldLimit = MsngrUtil.prepareDNToolTip(_schLimitMessageSize, rpo.getDN());
		}

		// atMailClientMaxMessageSize
 		strTemp = rpo.get(_schMaxMessageSize, 0);
 		if (!strTemp.equals("")) {		
			_oldDiskSpaceData._iMsgDwnldLimitKB = MsngrUtil.stringToInt(getValuePart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipMsgDwnldLimitKB = MsngrUtil.prepareDNToolTip(_schMaxMessageSize, rpo.getDN());
		}

		// atMailClientPromptPurgeThreshold
 		strTemp = rpo.get(_schPromptPurgeThreshold, 0);
 		if (!strTemp.equals(""))
		{
			_oldDiskSpaceData._bAutoCompactFolders =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldDiskSpaceData._bAutoCompactFoldersLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipAutoCompactFolders = 
				MsngrUtil.prepareDNToolTip(_schPromptPurgeThreshold, rpo.getDN());
		}		

		// atMailClientPurgeThreshold
 		strTemp = rpo.get(_schPurgeThreshold, 0);
 		if (!strTemp.equals("")) {		
			_oldDiskSpaceData._iAutoCompactFoldersKB = MsngrUtil.stringToInt(getValuePart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipAutoCompactFoldersKB = 
				MsngrUtil.prepareDNToolTip(_schPurgeThreshold, rpo.getDN());
		}		

		// atMailClientNewsKeepMethod
 		strTemp = rpo.get(_schNewsKeepMethod, 0);
 		if (!strTemp.equals(""))
 		{
			int iValue = MsngrUtil.stringToInt(getValuePart(strTemp));
			// 0, 1 and 2 map back to all, last X days and newest X. Other numbers leave the keep
			// type unchanged but still set the cleanup lock.
			if (iValue == 0) _oldDiskSpaceData._iKeepMsgsType =  DiskSpaceData.KEEP_ALL_MSGS;
			else if (iValue == 1) _oldDiskSpaceData._iKeepMsgsType = DiskSpaceData.KEEP_LAST_X_DAYS_MSGS;
			else if (iValue == 2) _oldDiskSpaceData._iKeepMsgsType =  DiskSpaceData.KEEP_NEWEST_X_MSGS;
			_oldDiskSpaceData._bCleanupMsgsLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipKeepMsgsType = 
				MsngrUtil.prepareDNToolTip(_schNewsKeepMethod, rpo.getDN());
		}		

		// atMailClientNewsKeepDays
 		strTemp = rpo.get(_schNewsKeepDays, 0);
 		if (!strTemp.equals("")) {		
			_oldDiskSpaceData._iMsgKeepAge = MsngrUtil.stringToInt(getValuePart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipMsgKeepAge = MsngrUtil.prepareDNToolTip(_schNewsKeepDays, rpo.getDN());
		}		

		// atMailClientNewsKeepCount
 		strTemp = rpo.get(_schNewsKeepCount, 0);
 		if (!strTemp.equals("")) {		
			_oldDiskSpaceData._iNumNewestMsgsToKeep = MsngrUtil.stringToInt(getValuePart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipNumNewestMsgsToKeep = 
				MsngrUtil.prepareDNToolTip(_schNewsKeepCount, rpo.getDN());
		}		

		// atMailClientNewsKeepOnlyUnread
 		strTemp = rpo.get(_schNewsKeepOnlyUnread, 0);
 		if (!strTemp.equals("")) {
			_oldDiskSpaceData._bKeepUnreadMsgs =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldDiskSpaceData._bKeepUnreadMsgsLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipKeepUnreadMsgs = 
				MsngrUtil.prepareDNToolTip(_schNewsKeepOnlyUnread, rpo.getDN());
		}		

		// atMailClientNewsRemoveBodiesByAge
 		strTemp = rpo.get(_schNewsRemoveBodiesByAge, 0);
 		if (!strTemp.equals("")) {
			_oldDiskSpaceData._bRemoveMsgBodies =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldDiskSpaceData._bRemoveMsgBodiesLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipRemoveMsgBodies = 
				MsngrUtil.prepareDNToolTip(_schNewsRemoveBodiesByAge, rpo.getDN());
		}				

		// atMailClientNewsRemoveBodiesDays
 		strTemp = rpo.get(_schNewsRemoveBodiesDays, 0);
 		if (!strTemp.equals("")) {		
			_oldDiskSpaceData._iMsgBodiesAge = MsngrUtil.stringToInt(getValuePart(strTemp));

			// tool tip
			_oldDiskSpaceData._toolTipMsgBodiesAge = 
				MsngrUtil.prepareDNToolTip(_schNewsRemoveBodiesDays, rpo.getDN());
		}				
		
		return _oldDiskSpaceData;
	}

	/**
	 * Style and size are parsed as ints and the remaining settings as booleans. Each setting
	 * present on this level replaces the snapshot value, its lock and its tool tip.
	 */
	private AppearanceData getInitAppearanceData(ResourcePageObservable rpo) {
		String strTemp;

		// atMailClientQuotedStyle
 		strTemp = rpo.get(_schQuotedStyle, 0);
 		if (!strTemp.equals("")) {
 			_oldAppearanceData._iStyle = MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldAppearanceData._bStyleLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipStyle = MsngrUtil.prepareDNToolTip(_schQuotedStyle, rpo.getDN());
		}

		// atMailClientQuotedSize
 		strTemp = rpo.get(_schQuotedSize, 0);
 		if (!strTemp.equals("")) {		
			_oldAppearanceData._iSize = MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldAppearanceData._bSizeLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipSize = MsngrUtil.prepareDNToolTip(_schQuotedSize, rpo.getDN());
		}		

		// atMailClientFixedWidthMessages
 		strTemp = rpo.get(_schFixedWidthMessages, 0);
 		if (!strTemp.equals("")) {
			_oldAppearanceData._bFixedWidthMessages =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAppearanceData._bFixedWidthMessagesLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipFixedWidthMessages = 
				MsngrUtil.prepareDNToolTip(_schFixedWidthMessages, rpo.getDN());
		}		

		// atMailClientPlaySound
 		strTemp = rpo.get(_schPlaySound, 0);
 		if (!strTemp.equals("")) {
			_oldAppearanceData._bPlaySound =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAppearanceData._bPlaySoundLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipPlaySound = MsngrUtil.prepareDNToolTip(_schPlaySound, rpo.getDN());
		}		

		// atMailClientRememberSelectedMessage
 		strTemp = rpo.get(_schRememberSelectedMessage, 0);
 		if (!strTemp.equals("")) {
			_oldAppearanceData._bRememberSelectedMsg =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAppearanceData._bRememberSelectedMsgLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipRememberSelectedMsg = 
				MsngrUtil.prepareDNToolTip(_schRememberSelectedMessage, rpo.getDN());
		}		

		// atMailClientReuseMessageWindow
 		strTemp = rpo.get(_schReuseMessageWindow, 0);
 		if (!strTemp.equals("")) {
			// The stored boolean is the negation of _bResueMsgWindow, and saveAppearanceData
			// negates before writing. Both sides must change together, or the value would flip on
			// every load and save.
			_oldAppearanceData._bResueMsgWindow = !MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAppearanceData._bResueMsgWindowLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipResueMsgWindow = MsngrUtil.prepareDNToolTip(_schReuseMessageWindow, rpo.getDN());
		}

		// atMailClientConfirmMoveFoldersToTrash
 		strTemp = rpo.get(_schConfirmMoveFoldersToTrash, 0);
 		if (!strTemp.equals("")) {
			_oldAppearanceData._bConfirmMovefoldersToTrash =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAppearanceData._bConfirmMovefoldersToTrashLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipConfirmMovefoldersToTrash = 
				MsngrUtil.prepareDNToolTip(_schConfirmMoveFoldersToTrash, rpo.getDN());
		}

		// atMailClientUseMapiServer
 		strTemp = rpo.get(_schUseMapiServer, 0);
 		if (!strTemp.equals("")) {
			_oldAppearanceData._bUseMapiServer =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAppearanceData._bUseMapiServerLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAppearanceData._toolTipUseMapiServer = MsngrUtil.prepareDNToolTip(_schUseMapiServer, rpo.getDN());
		}
		
		return _oldAppearanceData;
	}

	/**
	 * The LDAP list is merged first. The autocomplete attribute holds a property string, so only
	 * its name entry is kept as _strDirName. The lock inside that string is not read here; the
	 * use-directory lock comes from its own attribute instead.
	 */
	private AddressingData getInitAddressingData(ResourcePageObservable rpo) {
		String strTemp;

		// atMailClientLdapServer
		initLdapServerList(rpo, _oldAddressingData._vLdapServerList);

		// atMailClientAutoCompleteUseAddressBooks
 		strTemp = rpo.get(_schAutoCompleteUseAddressBooks, 0);
 		if (!strTemp.equals("")) {
			_oldAddressingData._bAutoCompleteNamesInAddrBook =
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAddressingData._bAutoCompleteNamesInAddrBookLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAddressingData._toolTipAutoCompleteNamesInAddrBook = 
				MsngrUtil.prepareDNToolTip(_schAutoCompleteUseAddressBooks, rpo.getDN());
		}

		// atMailClientAutoCompleteUseDirectory
 		strTemp = rpo.get(_schAutoCompleteUseDirectory, 0);
 		if (!strTemp.equals("")) {		
			_oldAddressingData._bAutoCompleteNamesInDir = 
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAddressingData._bAutoCompleteNamesInDirLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAddressingData._toolTipAutoCompleteNamesInDir = 
				MsngrUtil.prepareDNToolTip(_schAutoCompleteUseDirectory, rpo.getDN());
		}				

		// atMailClientAutoCompleteEnabledServerName
 		strTemp = rpo.get(_schAutoCompleteEnabledServerName, 0);
 		if (!strTemp.equals("")) {
 			_oldAddressingData._strDirName = getAutocompleteServerNameFromProperties(strTemp);

			// tool tip
			_oldAddressingData._toolTipDirName = 
				MsngrUtil.prepareDNToolTip(_schAutoCompleteEnabledServerName, rpo.getDN());
		}

		// atMailClientAutoCompleteShowDlgForMultipleMatches
 		strTemp = rpo.get(_schAutoCompleteShowDlgForMultipleMatches, 0);
 		if (!strTemp.equals(""))
 		{
 			boolean fShow = MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAddressingData._iTwoOrMoreMatchesAction =  (fShow) ? AddressingData.ON_MULTI_MATCHES_SHOW_LIST : AddressingData.ON_MULTI_MATCHES_DONT_SHOW_LIST;
			_oldAddressingData._bTwoOrMoreMatchesActionLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAddressingData._toolTipTwoOrMoreMatchesAction = 
				MsngrUtil.prepareDNToolTip(_schAutoCompleteShowDlgForMultipleMatches, rpo.getDN());
		}		

		// atMailClientSkipDirectoryIfLocalMatchFound
 		strTemp = rpo.get(_schSkipDirectoryIfLocalMatchFound, 0);
 		if (!strTemp.equals("")) {
			_oldAddressingData._bUseAddrDontSearchDir = 
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAddressingData._bUseAddrDontSearchDirLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAddressingData._toolTipUseAddrDontSearchDir = 
				MsngrUtil.prepareDNToolTip(_schSkipDirectoryIfLocalMatchFound, rpo.getDN());
		}			

		// atMailClientAddrBookLastnameFirst
 		strTemp = rpo.get(_schAddrBookLastnameFirst, 0);
 		if (!strTemp.equals(""))
 		{
 			boolean fLastnameFirst = MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldAddressingData._iSortFullNameOrder = (fLastnameFirst) ? AddressingData.SORT_LASTNAME_FIRSTNAME : AddressingData.SORT_FIRSTNAME_LASTNAME ;
			_oldAddressingData._bSortFullNameOrderLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldAddressingData._toolTipSortFullNameOrder = 
				MsngrUtil.prepareDNToolTip(_schAddrBookLastnameFirst, rpo.getDN());
		}

		return _oldAddressingData;
	}

	/**
	 * A level with LDAP names replaces the list, and each name, stored without a lock word, gets
	 * its properties. The list is then ordered by stored position. If this level has no names and
	 * the list is still empty, nine built-in directory entries are loaded from resource property
	 * strings. A deeper level that has names clears them again.
	 */
	private void initLdapServerList(ResourcePageObservable rpo, Vector vInServerList) {
		Vector vServerList;
		String strServer;
		boolean fAttribPresent = false;
		
		// Ldap Server list
		vServerList = rpo.get(_schLdapServer);
		// If we have found it, remove all the servers from the local copy of the list. We will
		// get them from the dir server.
		if (vServerList.size() != 0) vInServerList.removeAllElements();
		for (int index=0; index<vServerList.size(); index++) {
 			fAttribPresent = true;
 			strServer = getValuePart((String) vServerList.elementAt(index));
		
	 		// Now initlialize all the server properties
 			vInServerList.addElement(buildLdapServerItemFromName(rpo, strServer));
 		}
		// Ordered once the whole list is read
		orderLdapServerListByPosition(vInServerList);

		// The defaults are added after the ordering step, so this call leaves them in resource
		// order. A later call for a level without names orders them by their stored positions.
		if (!fAttribPresent && vInServerList.size() == 0) {
			// Now, we have not found any dir, use default set of values.

			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirPABProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirNetcenterProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirFour11Properties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirYahooProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirInfospaceProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirWhoWhereProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirBigfootProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirSwitchboardProperties")));
			vInServerList.addElement(newLdapServerItemFromProperties(
				_resource.getString("AddressingTab", "DirVerisignProperties")));
		}
	}

	/**
	 * Moves each item to index _iPosition - 1. Positions are 1-based, as saveLdapServerList writes
	 * them. An item without a position keeps its place, and one past the end goes last.
	 */
	private void orderLdapServerListByPosition(Vector vInServerList) {
		int index;
		LdapServerItem lsi;
		for (index=0; index<vInServerList.size(); index++) {
			lsi = (LdapServerItem) vInServerList.elementAt(index);
			if (lsi._iPosition < 1) continue;
			vInServerList.removeElementAt(index);
			// For [A at 2, B at 1]: A is removed and reinserted at min(2, 2) - 1 = 1, giving [B,
			// A]. On the next pass A is at index 1 and is put back at index 1.
			vInServerList.insertElementAt(lsi, Math.min(lsi._iPosition, vInServerList.size() + 1) - 1);
		}
	}

	/**
	 * The first LDAP properties value whose name entry matches, per isServersProperties, becomes
	 * the item. The whole item, name included, then comes from that string.
	 */
	private LdapServerItem buildLdapServerItemFromName(ResourcePageObservable rpo, 
												  String strServerName) {
		boolean fPropertiesFound = false;
		String strProperty = "";
		int index;

		// Get the properties for this server
		Vector vTempProperties = rpo.get(_schLdapServerProperties);

		for (index=0; index<vTempProperties.size(); index++) {
			strProperty = (String) vTempProperties.elementAt(index);

			if (isServersProperties(strServerName, strProperty) == true) {
				fPropertiesFound = true;
				break;
			}
 		}

		// Without stored properties, only the name is known
		if (fPropertiesFound) return newLdapServerItemFromProperties(strProperty);
		else return new LdapServerItem(strServerName);
	}
	
	/**
	 * Parses a ';'-separated LDAP property string, taken from the directory or from a resource
	 * default, into a new item. Entries without ':' and unknown keys are skipped, so unspecified
	 * fields keep LdapServerItem's initial values. Position is read without a lock.
	 */
	private LdapServerItem newLdapServerItemFromProperties(String strProperty) {
		LdapServerItem lsi = new LdapServerItem();
		int lTokenIndex;
		String strValue;

		StringTokenizer st = new StringTokenizer(strProperty, _strServerPropSeparator);
		while(st.hasMoreTokens() == true) {
			strProperty = st.nextToken();
			lTokenIndex = strProperty.indexOf(_strColon); 
			if (lTokenIndex == -1) continue;

			String strKey = strProperty.substring(0, lTokenIndex);
			String strAreaValue = strProperty.substring(lTokenIndex+1, strProperty.length());
			
			if (strKey.equalsIgnoreCase(_propServerName))  {
				lsi._strServerName = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				lsi._bServerNameLocked = isLocked(strValue);
			}
			if (strKey.equalsIgnoreCase(_propLdapServerAddress))  {
				lsi._strServerAddress = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				lsi._bServerAddressLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerSearchRoot)) {
				lsi._strSearchBase = getValuePart(strAreaValue);
				strValue = getLockPart(strAreaValue);
				lsi._bSearchBaseLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerPort)) {
				lsi._iPort = MsngrUtil.stringToInt(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				lsi._bPortLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerMaxHits)) {
				lsi._iMaxHits = MsngrUtil.stringToInt(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				lsi._bMaxHitsLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerSecure)) {
				lsi._bIsSecure = MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				lsi._bIsSecureLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerLoginWithNameAndPasswd)) {
				lsi._bLoginWithNameAndPassword = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				lsi._bLoginWithNameAndPasswordLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerSavePasswd)) {
				lsi._bSavePassword = MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				lsi._bSavePasswordLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerReplicationEnabled)) {
				lsi._bReplicationEnabled = 
					MsngrUtil.booleanStringToValue(getValuePart(strAreaValue));
				strValue = getLockPart(strAreaValue);
				lsi._bReplicationEnabledLocked = isLocked(strValue);
			}
			else if (strKey.equalsIgnoreCase(_propLdapServerPosition)) {
				lsi._iPosition = MsngrUtil.stringToInt(getValuePart(strAreaValue));
			}
		}

		return lsi;
	}

	/**
	 * Writes nothing unless ldapServerListChanged reports a difference. Names go out without lock
	 * words. An empty list deletes both LDAP attributes where present, so a later load falls back
	 * to the built-in defaults unless an ancestor level has names.
	 */
	private void saveLdapServerList(ResourcePageObservable rpo, Vector vServerList) {
		boolean fLdapServerFound = false;
		Vector vTempServer = new Vector();
		LdapServerItem lsi;
		int index;

		if (!ldapServerListChanged(vServerList)) return;
		
		for (index=0; index<vServerList.size(); index++) {
			fLdapServerFound = true;
			lsi = (LdapServerItem) vServerList.elementAt(index);
			// Positions are assigned before the property strings are built, so the third item
			// stores position 3. The stored number thus matches the panel's list order, whatever
			// the item held before.
			lsi._iPosition = index + 1;
			vTempServer.addElement(lsi._strServerName);
		}

		if (fLdapServerFound) {
			// Add or replace Ldap servers
			rpo.replace(_schLdapServer, vTempServer);

			// Save Ldap server parameters
			vTempServer = new Vector();
			for (index=0; index<vServerList.size(); index++) {
				vTempServer.addElement(
							buildLdapServerPropertiesFromServerItem(
								(LdapServerItem) vServerList.elementAt(index))); 
			}
			if (vTempServer.size() > 0) rpo.replace(_schLdapServerProperties, vTempServer);
		}
		else { // Delete all Ldap servers from the dir server
  			if (isAttribPresent(rpo, _schLdapServer)) rpo.delete(_schLdapServer);
  			if (isAttribPresent(rpo, _schLdapServerProperties)) rpo.delete(_schLdapServerProperties);
		}
	}
	
	/**
	 * A size difference is a change. Otherwise items are compared index by index in their stored
	 * property form, so reordering, or a position differing from the snapshot's, counts as a
	 * change.
	 */
	private boolean ldapServerListChanged(Vector vServerList) {
		int index, iSize;
		LdapServerItem lsi1, lsi2;
		
		iSize = vServerList.size();

		// may be one server has been deleted.
		if (iSize != _oldAddressingData._vLdapServerList.size()) return true;

		for (index=0; index<iSize; index++) {
			lsi1 = (LdapServerItem) vServerList.elementAt(index);
			lsi2 = (LdapServerItem) _oldAddressingData._vLdapServerList.elementAt(index);

			if (!buildLdapServerPropertiesFromServerItem(lsi1).equals(
					buildLdapServerPropertiesFromServerItem(lsi2))) return true;
		}

		return false;
	}

	/**
	 * Editor type is read through booleanStringToZeroOne, the reverse of the zero-one write, and
	 * the non-HTML recipient action as a plain int.
	 */
	private FormattingData getInitFormattingData(ResourcePageObservable rpo) {
		String strTemp;
		// atMailClientHTMLCompose
 		strTemp = rpo.get(_schATmailClientHTMLCompose, 0);
 		if (!strTemp.equals("")) {
 			_oldFormattingData._iEditorType = MsngrUtil.booleanStringToZeroOne(getValuePart(strTemp));
			_oldFormattingData._bEditorTypeLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldFormattingData._toolTipEditorType = 
				MsngrUtil.prepareDNToolTip(_schATmailClientHTMLCompose, rpo.getDN());
		}

		// atMailClientDefaultHTMLAction
 		strTemp = rpo.get(_schATmailClientDefaultHTMLAction, 0);
 		if (!strTemp.equals("")) {
 			_oldFormattingData._iNonHTMLRecepientAction = MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldFormattingData._bNonHTMLRecepientActionLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldFormattingData._toolTipNonHTMLRecepientAction = 
				MsngrUtil.prepareDNToolTip(_schATmailClientDefaultHTMLAction, rpo.getDN());
		}
	
		return _oldFormattingData;
	}
	
	/**
	 * Forward mode and reply location map 0, 1 and 2 back to their constants; other numbers keep
	 * the earlier choice. Wrap length is an int, strict MIME goes through booleanStringToZeroOne,
	 * and the rest are booleans.
	 */
	private MessagesData getInitMessagesData(ResourcePageObservable rpo) {
		String strTemp;

		// atMailClientForwardMessageMode
 		strTemp = rpo.get(_schATMailClientForwardMessageMode, 0);
 		if (!strTemp.equals("")) {
 			int iValue = MsngrUtil.stringToInt(getValuePart(strTemp));
			if (iValue == 0) _oldMessagesData._iForwardMsgsAs = MessagesData.FWD_MSGS_AS_ATTACHMENT;
			else if (iValue == 1) _oldMessagesData._iForwardMsgsAs = MessagesData.FWD_MSGS_AS_QUOTED_TEXT;
			else if (iValue == 2) _oldMessagesData._iForwardMsgsAs = MessagesData.FWD_MSGS_AS_INLINE;
			_oldMessagesData._bForwardMsgsAsLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipForwardMsgsAs = 
				MsngrUtil.prepareDNToolTip(_schATMailClientForwardMessageMode, rpo.getDN());
		}

		// atMailClientAutoQuote
 		strTemp = rpo.get(_schATMailClientAutoQuote, 0);
 		if (!strTemp.equals("")) {		
			_oldMessagesData._bQuoteOriginalMsgOnReply = 
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldMessagesData._bQuoteOriginalMsgOnReplyLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipQuoteOriginalMsgOnReply = 
				MsngrUtil.prepareDNToolTip(_schATMailClientAutoQuote, rpo.getDN());
		}				

		// atMailClientReplyOnTop
 		strTemp = rpo.get(_schATMailClientReplyOnTop, 0);
 		if (!strTemp.equals(""))
 		{
 			int iValue = MsngrUtil.stringToInt(getValuePart(strTemp));
			if (iValue == 0) _oldMessagesData._iReplyLocation = MessagesData.ADD_REPLY_BELOW;
			else if (iValue == 1) _oldMessagesData._iReplyLocation = MessagesData.ADD_REPLY_ABOVE;
			else if (iValue == 2) _oldMessagesData._iReplyLocation = MessagesData.ADD_REPLY_SELECT;
			_oldMessagesData._bReplyLocationLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipReplyLocation = 
				MsngrUtil.prepareDNToolTip(_schATMailClientReplyOnTop, rpo.getDN());
		}		

		// atMailClientSpellCheckBeforeSend
 		strTemp = rpo.get(_schATMailClientSpellCheckBeforeSend, 0);
 		if (!strTemp.equals("")) {
 			_oldMessagesData._bSpellCheckBeforeSend = 
 				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldMessagesData._bSpellCheckBeforeSendLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipSpellCheckBeforeSend = 
				MsngrUtil.prepareDNToolTip(_schATMailClientSpellCheckBeforeSend, rpo.getDN());
		}

		// atMailClientWrapLongLines
 		strTemp = rpo.get(_schATMailClientWrapLongLines, 0);
 		if (!strTemp.equals("")) {		
			_oldMessagesData._bWrapIncomingPlainTextMsgsToWindowWidth = 
				MsngrUtil.booleanStringToValue(getValuePart(strTemp));
			_oldMessagesData._bWrapIncomingPlainTextMsgsToWindowWidthLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipWrapIncomingPlainTextMsgsToWindowWidth = 
				MsngrUtil.prepareDNToolTip(_schATMailClientWrapLongLines, rpo.getDN());
		}				

		// atMailClientWrapLength
 		strTemp = rpo.get(_schATMailClientWrapLength, 0);
 		if (!strTemp.equals("")) {		
			_oldMessagesData._iWrapOutgoingPlainTextMsgWidth = MsngrUtil.stringToInt(getValuePart(strTemp));
			_oldMessagesData._bWrapOutgoingPlainTextMsgWidthLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipWrapOutgoingPlainTextMsgWidth = 
				MsngrUtil.prepareDNToolTip(_schATMailClientWrapLength, rpo.getDN());
		}				

		// atMailClientStrictlyMime
 		strTemp = rpo.get(_schATMailClientStrictlyMime, 0);
 		if (!strTemp.equals("")) {			
			_oldMessagesData._iSendMsgType = 
				MsngrUtil.booleanStringToZeroOne(getValuePart(strTemp));
			_oldMessagesData._bSendMsgTypeLocked = isLocked(getLockPart(strTemp));

			// tool tip
			_oldMessagesData._toolTipSendMsgType = 
				MsngrUtil.prepareDNToolTip(_schATMailClientStrictlyMime, rpo.getDN());
		}

		return _oldMessagesData;
	}

	/**
	 * Strips the lock word and the one character before it. The Unlocked word is searched first,
	 * and the Locked word only if that is absent, both from the end. For "srv1," plus the Locked
	 * word, the word starts at 5, giving substring(0, 4) = "srv1". A string containing neither
	 * word is returned whole, which is how plain LDAP names pass through.
	 */
	private String getValuePart(String str) {
		int index = str.lastIndexOf(_strUnlocked);
		if (index == -1) index = str.lastIndexOf(_strLocked);
		if (index == -1) return str;
		return str.substring(0, index-1);
	}

	/**
	 * Returns the text from the last lock word to the end, searching for the Unlocked word first.
	 * Without a lock word it returns the whole string, which isLocked treats as unlocked unless it
	 * equals the Locked word.
	 */
	private String getLockPart(String str) {
		int index = str.lastIndexOf(_strUnlocked);
		if (index == -1) index = str.lastIndexOf(_strLocked);
		if (index == -1) return str;
		return str.substring(index, str.length());
	}

	/**
	 * Case-insensitive match against the Locked word. The Unlocked word and any other text,
	 * including "", give false.
	 */
	private boolean isLocked(String str) {
		if (str.equalsIgnoreCase(_strLocked)) return true;
		else if (str.equalsIgnoreCase(_strUnlocked)) return false;
		else return false;
	}

	/**
	 * Produces the word written after each value's ',' separator; isLocked turns it back into the
	 * boolean.
	 */
	private String booleanToLockUnlock(boolean bValue) {
		if (bValue) return _strLocked;
		return _strUnlocked;
	}

	/**
	 * Adds strOC to the ObjectClass values unless an exact, case-sensitive match is already
	 * present. Only then is the attribute replaced with the extended list.
	 */
	private void addObjectClass(ResourcePageObservable rpo, String strOC) {
		boolean fPresent = false;

		Vector vOC = rpo.get("ObjectClass");
		Enumeration e = vOC.elements();
		while(e.hasMoreElements() == true) {
			if (((String) e.nextElement()).equals(strOC)) {
				fPresent = true;
				break;
			}
		}
		
		if (!fPresent) {
			vOC.addElement(strOC);
			rpo.replace("ObjectClass", vOC);
		}
	}

	/**
	 * Returns the ID string read from the resource set when the class loaded.
	 */
	public String getID() {
		MsngrUtil.dbgMsg("In GetID");
		return _i18nID;
	}

	public String getDisplayName() {
		MsngrUtil.dbgMsg("In getDisplayName()");
		return _i18nDisplayName;
	}

	public void clear() {
		MsngrUtil.dbgMsg("In Clear()");
	}

	public void reset() {
		MsngrUtil.dbgMsg("In Reset()");
	}

	public void setDefault() {
		MsngrUtil.dbgMsg("In setDefault()");
	}

	/**
	 * Always reports unmodified. Edits are found per attribute inside save by comparing against
	 * the snapshots, not through this flag.
	 */
	public boolean isModified() {
		MsngrUtil.dbgMsg("In IsModified()");
		return false;
	}

	public void setModified(boolean fModified) {
		MsngrUtil.dbgMsg("In SetModified()");
	}

	public boolean isReadOnly() {
		MsngrUtil.dbgMsg("In IsReadOnly()");
		return false;
	}

	public void setReadOnly(boolean fReadOnly) {
		MsngrUtil.dbgMsg("In SetReadOnly()");
	}

	public void setEnable(boolean fEnable) {
		MsngrUtil.dbgMsg("In SetEnable()");
	}

	/**
	 * Completeness is whatever the preferences panel's validatePanel reports.
	 */
	public boolean isComplete() {
		MsngrUtil.dbgMsg("In IsComplete()");

		// return false if validation fails
		if (_msngrPrefsPanel.validatePanel()) return true;		
		return false;
	}

	public void help() { }
}
