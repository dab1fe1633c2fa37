/*
 * Holds one mail server's messenger preference settings as a plain value object, with every
 * setting in a public field that callers read and write directly. Most settings come paired with a
 * boolean lock flag, and one lock flag covers both the check-mail switch and its interval. The
 * three shorter constructors delegate to the full one with identical defaults, differing only in
 * the server name and type they pass, so a changed default must be edited in all three. clone
 * yields a field-by-field copy of an item.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

public class ServerItem extends Object implements Cloneable {

	public ServerItem() {
		// Defaults traced through the full constructor: empty name, POP3, empty user name,
		// rememberPassword and checkMail true with interval 10, delete action mark-as-deleted,
		// empty directories, namespace override allowed, every lock flag and other boolean false.
		this("", false, false, SERVER_TYPE_POP3, false, "", false, true, false, true, 10, false, false,
				false, false, false, false, false, IMAP_ON_DELETE_MARK_AS_DELETED, false, "", false, "", false,
				"", false, true, false);
    }


	public ServerItem(String serverName) {
		this(serverName, false, false, SERVER_TYPE_POP3, false, "", false, true, false, true, 10, false, false,
				false, false, false, false, false, IMAP_ON_DELETE_MARK_AS_DELETED, false, "", false, "", false,
				"", false, true, false);
    }


	/**
	 * serverType is stored as given; it is not checked against SERVER_TYPE_POP3 or
	 * SERVER_TYPE_IMAP.
	 */
	public ServerItem(String serverName, int serverType) {
		this(serverName, false, false, serverType, false, "", false, true, false, true, 10, false,
				false, false, false, false, false, false, IMAP_ON_DELETE_MARK_AS_DELETED, false, "", false, "", false,
				"", false, true, false);
    }


	/**
	 * Takes each setting and its lock flag in field order and stores each argument as is, without
	 * validation, so argument order must match this signature exactly.
	 */
	public ServerItem(String serverName, boolean bServerNameLocked, boolean bDefaultServer, 
					  int serverType, boolean bServerTypeLocked, 
                      String userName,boolean bUserNameLocked, boolean rememberPassword, boolean bRememberPasswordLocked,
                      boolean checkMail, int checkMailInterval, boolean bCheckMailLocked, boolean leaveMsgsOnServer, 
                      boolean bLeaveMsgsOnServerLocked, boolean setNewFoldersForOfflineDwnld,
                      boolean bSetNewFoldersForOfflineDwnldLocked, boolean serverSupportsSSLConnection,
                      boolean bServerSupportsSSLConnectionLocked,
					  int deleteMsgAction, boolean bDeleteMsgActionLocked,
					  String personalDir, boolean bPersonalDirLocked,
					  String sharedDir, boolean bSharedDirLocked,
					  String otherUsersDir, boolean bOtherUsersDirLocked,
					  boolean allowServerNamespaceOverride, boolean bAllowServerNamespaceOverrideLocked) {
            
		_serverName = serverName;
		_bServerNameLocked = bServerNameLocked;
		_bDefaultServer = bDefaultServer;

		_serverType = serverType;
		_bServerTypeLocked = bServerTypeLocked;

        _userName = userName;
        _bUserNameLocked = bUserNameLocked;

        _rememberPassword = rememberPassword;
        _bRememberPasswordLocked = bRememberPasswordLocked;

        _checkMail = checkMail;
        _checkMailInterval = checkMailInterval;
        _bCheckMailLocked = bCheckMailLocked;

        _leaveMsgsOnServer = leaveMsgsOnServer;
        _bLeaveMsgsOnServerLocked = bLeaveMsgsOnServerLocked;

        _setNewFoldersForOfflineDwnld = setNewFoldersForOfflineDwnld;
        _bSetNewFoldersForOfflineDwnldLocked = bSetNewFoldersForOfflineDwnldLocked;

        _serverSupportsSSLConnection = serverSupportsSSLConnection;
        _bServerSupportsSSLConnectionLocked = bServerSupportsSSLConnectionLocked;

		_iDeleteMsgAction = deleteMsgAction;
		_bDeleteMsgActionLocked = bDeleteMsgActionLocked;

		_personalDir = personalDir;
		_bPersonalDirLocked = bPersonalDirLocked;

		_sharedDir = sharedDir;
		_bSharedDirLocked = bSharedDirLocked;

		_otherUsersDir = otherUsersDir;
		_bOtherUsersDirLocked = bOtherUsersDirLocked;

		_allowServerNamespaceOverride = allowServerNamespaceOverride;
		_bAllowServerNamespaceOverrideLocked = bAllowServerNamespaceOverrideLocked;
	}

    /**
     * Returns the same value as getServerName, so the server name doubles as the item's title.
     */
    public String getTitle() {
        return _serverName;
    }

	public String getServerName() {
		return _serverName;
	}



    /**
     * Object.clone copies each field, and since fields are primitives or Strings, changing a field
     * on the copy does not touch the original; Cloneable is implemented, so the null branch is not
     * reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            return null;
        }
    }


	// ------ properties ------------------------------------------------------
	public String _serverName;				// user-friendly server name
    public boolean _bServerNameLocked;

    /**
     * Unlike most settings here, the default-server flag has no lock flag.
     */
    public boolean _bDefaultServer;
    
	public int _serverType;                 // POP or IMAP server
	public boolean _bServerTypeLocked;

    public String _userName;                // user identification for server
    public boolean _bUserNameLocked;
    
	public boolean _rememberPassword;    // remember password
	public boolean _bRememberPasswordLocked;
	                                        
    public boolean _checkMail;
	/**
	 * Shares the lock flag below with _checkMail, so locking one locks both.
	 */
	public int _checkMailInterval;
	public boolean _bCheckMailLocked;

    public boolean _leaveMsgsOnServer;
	public boolean _bLeaveMsgsOnServerLocked;

    public boolean _setNewFoldersForOfflineDwnld;
	public boolean _bSetNewFoldersForOfflineDwnldLocked;

    public boolean _serverSupportsSSLConnection;
	public boolean _bServerSupportsSSLConnectionLocked;
    
	/**
	 * Expected to hold one of the IMAP_ON_DELETE values below; nothing here enforces that.
	 */
	public int  _iDeleteMsgAction;   // choices below
	public static final int IMAP_ON_DELETE_MARK_AS_DELETED = 0;
	public static final int IMAP_ON_DELETE_TRASH = 1;
	public static final int IMAP_ON_DELETE_REMOVE_IMMEDIATELY = 2;
	public boolean _bDeleteMsgActionLocked;
    
	public String _personalDir;
	public boolean _bPersonalDirLocked;

	public String _sharedDir;
	public boolean _bSharedDirLocked;

	public String _otherUsersDir;
	public boolean _bOtherUsersDirLocked;

	public boolean _allowServerNamespaceOverride;
	public boolean _bAllowServerNamespaceOverrideLocked;



	// ------ static constants ------------------------------------------------
	public static final int SERVER_TYPE_POP3 = 0;
    /**
     * Together with SERVER_TYPE_POP3 these are the values the constructors pass for _serverType.
     */
    public static final int SERVER_TYPE_IMAP = 1;
}
