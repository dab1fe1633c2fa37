package com.belrovio.management.client.dnhieredit.msngrprefs;

/**
 * This is a plain holder with public fields and no validation; any value, including negative sizes
 * or ages, is stored as given.
 */
public class DiskSpaceData {
    /**
     * These are the allowed values for _iKeepMsgsType.
     */
    public static final int KEEP_LAST_X_DAYS_MSGS = 0;
    public static final int KEEP_ALL_MSGS         = 1;
    public static final int KEEP_NEWEST_X_MSGS    = 2;

    // Message download limit parameters
    public boolean _bMsgDwnldLimit;
    public int _iMsgDwnldLimitKB;
    public boolean _bMsgDwnldLimitLocked;
    public String _toolTipMsgDwnldLimit;
    public String _toolTipMsgDwnldLimitKB;

    // Folder Compaction parameters
    public boolean _bAutoCompactFolders;
    public int _iAutoCompactFoldersKB;
    public boolean _bAutoCompactFoldersLocked;
    public String _toolTipAutoCompactFolders;
    public String _toolTipAutoCompactFoldersKB;

    // Message Retention parameters
    public int _iKeepMsgsType;
    public int _iMsgKeepAge;
    public int _iNumNewestMsgsToKeep;
    public boolean _bCleanupMsgsLocked;
    public String _toolTipKeepMsgsType;
    public String _toolTipMsgKeepAge;
    public String _toolTipNumNewestMsgsToKeep;

    // Keep unread messages parameters
    public boolean _bKeepUnreadMsgs;
    public boolean _bKeepUnreadMsgsLocked;
    public String _toolTipKeepUnreadMsgs;

    // Removing message bodies parameters
    public boolean _bRemoveMsgBodies;
    public int _iMsgBodiesAge;
    public boolean _bRemoveMsgBodiesLocked;
    public String _toolTipRemoveMsgBodies;
    public String _toolTipMsgBodiesAge;

    /**
     * Constructs a DiskSpaceData instance with sane default values.
     *
     * The attributes displayed on the dialog are unlocked while the
     * tooltips are reset, i.e., set to null values.
     */
    public DiskSpaceData() {
        // Defaults are: download limit off at 50 KB, auto-compaction off at 100 KB, keep all
        // messages with age and count both set to 30, keep-unread off, and body removal off at 20.
        // Every setting starts unlocked.
        this(false, 50, false,
             false, 100, false,
             KEEP_ALL_MSGS, 30, 30, false,
              false, false, false, 20, false);
    }

    /**
     * Constructs a DiskSpaceData instance with attribute values.
     */
    public DiskSpaceData( // 1st group of parameters
                          boolean bMsgDwnldLimit, int iMsgDwnldLimitKB, boolean bMsgDwnldLimitLocked,
                          // 2nd group of parameters
                          boolean bAutoCompactFolders, int iAutoCompactFoldersKB, boolean bAutoCompactFoldersLocked,
                          // 3rd group of parameters
                          int iKeepMsgsType, int iMsgKeepAge, int iNumNewestMsgsToKeep,
                          boolean bCleanupMsgsLocked,
                          // 4th group of parameters
                          boolean bKeepUnreadMsgs, boolean bKeepUnreadMsgsLocked,
                          // 5th group of parameters
                          boolean bRemoveMsgBodies, int iMsgBodiesAge, boolean bRemoveMsgBodiesLocked) {

        // Set the incoming values.
        // 1st group of parameters
        _bMsgDwnldLimit = bMsgDwnldLimit;
        _iMsgDwnldLimitKB = iMsgDwnldLimitKB;
        _bMsgDwnldLimitLocked = bMsgDwnldLimitLocked;
        // Every constructor leaves all tooltips null; they have to be set on the fields after
        // construction.
        _toolTipMsgDwnldLimit = null;
        _toolTipMsgDwnldLimitKB = null;

        // 2nd group of parameters
        _bAutoCompactFolders = bAutoCompactFolders;
        _iAutoCompactFoldersKB = iAutoCompactFoldersKB;
        _bAutoCompactFoldersLocked = bAutoCompactFoldersLocked;
        _toolTipAutoCompactFolders = null;
        _toolTipAutoCompactFoldersKB = null;

        // 3rd group of parameters
        _iKeepMsgsType = iKeepMsgsType;
        _iMsgKeepAge = iMsgKeepAge;
        _iNumNewestMsgsToKeep = iNumNewestMsgsToKeep;
        _bCleanupMsgsLocked = bCleanupMsgsLocked;
        _toolTipKeepMsgsType = null;
        _toolTipMsgKeepAge = null;
        _toolTipNumNewestMsgsToKeep = null;

        // 4th group of parameters
        _bKeepUnreadMsgs = bKeepUnreadMsgs;
        _bKeepUnreadMsgsLocked = bKeepUnreadMsgsLocked;
        _toolTipKeepUnreadMsgs = null;

        // 5th group of parameters
        _bRemoveMsgBodies = bRemoveMsgBodies;
        _iMsgBodiesAge = iMsgBodiesAge;
        _bRemoveMsgBodiesLocked = bRemoveMsgBodiesLocked;
        _toolTipRemoveMsgBodies = null;
        _toolTipMsgBodiesAge = null;
    }
}
