package com.belrovio.management.client.dnhieredit.msngrprefs;

/**
 * Holds one value, one lock flag and one tooltip for each appearance preference; the fields are
 * public and AppearanceTab reads and writes them directly.
 */
public class AppearanceData
{
	/**
	 * Style codes; AppearanceTab maps each one to a style combo entry and back, so the two must
	 * stay in step.
	 */
	static final int STYLE_REGULAR = 0;
	static final int STYLE_BOLD = 1;
	static final int STYLE_ITALIC = 2;
	static final int STYLE_BOLD_ITALIC = 3;

	/**
	 * Size codes, mapped to the size combo entries in AppearanceTab.
	 */
	static final int SIZE_REGULAR = 0;
	static final int SIZE_BIGGER = 1;
	static final int SIZE_SMALLER = 2;

	public AppearanceData()
	{
		// Defaults: italic, regular size, variable width font, play sound, remember selected
		// message and confirm moving folders to trash on; reuse window and MAPI off; nothing
		// locked. The arguments come in value/lock pairs in constructor order.
		this(STYLE_ITALIC, false, SIZE_REGULAR, false, false, false, true, false, true, false, false, false, true, false, false, false);
	}

	/**
	 * Every tooltip starts null; callers set the tooltip fields after construction.
	 */
	public AppearanceData(int iStyle, boolean bStyleLocked, int iSize, boolean bSizeLocked,
						  boolean bFixedWidthMessages, boolean bFixedWidthMessagesLocked,
						  boolean bPlaySound, boolean bPlaySoundLocked,
						  boolean bRememberSelectedMsg, boolean bRememberSelectedMsgLocked,
						  boolean bResueMsgWindow, boolean bResueMsgWindowLocked,
						  boolean bConfirmMovefoldersToTrash, boolean bConfirmMovefoldersToTrashLocked,
						  boolean bUseMapiServer, boolean bUseMapiServerLocked)
	{
		// initialize data object with passed in values
		_iStyle = iStyle;
		_bStyleLocked = bStyleLocked;
		_toolTipStyle = null;
		_iSize = iSize;	
		_bSizeLocked = bSizeLocked;
		_toolTipSize = null;
		_bFixedWidthMessages = bFixedWidthMessages;
		_bFixedWidthMessagesLocked = bFixedWidthMessagesLocked;
		_toolTipFixedWidthMessages = null;
		_bPlaySound = bPlaySound;
		_bPlaySoundLocked = bPlaySoundLocked;
		_toolTipPlaySound = null;
		_bRememberSelectedMsg = bRememberSelectedMsg;
		_bRememberSelectedMsgLocked = bRememberSelectedMsgLocked;
		_toolTipRememberSelectedMsg = null;
		_bResueMsgWindow = bResueMsgWindow; 
		_bResueMsgWindowLocked = bResueMsgWindowLocked; 
		_toolTipResueMsgWindow = null;
		_bConfirmMovefoldersToTrash = bConfirmMovefoldersToTrash;
		_bConfirmMovefoldersToTrashLocked = bConfirmMovefoldersToTrashLocked;
		_toolTipConfirmMovefoldersToTrash = null;
		_bUseMapiServer = bUseMapiServer;
		_bUseMapiServerLocked = bUseMapiServerLocked;
		_toolTipUseMapiServer = null;
	}

	public int _iStyle;				// appearance style (e.g. bold, italic)
	public boolean _bStyleLocked;	// appearance style is locked
	public String _toolTipStyle;
	public int _iSize;				// appearance size (e.g. larger, smaller)
	public boolean _bSizeLocked;	// appearance size is locked
	public String _toolTipSize;
	public boolean _bFixedWidthMessages;	// show messages in fixed width font
	public boolean _bFixedWidthMessagesLocked;	// fixed width font is locked
	public String _toolTipFixedWidthMessages;
	public boolean _bPlaySound;		// play sound
	public boolean _bPlaySoundLocked;		// play sound is locked
	public String _toolTipPlaySound;
	public boolean _bRememberSelectedMsg;		// remember selected message
	public boolean _bRememberSelectedMsgLocked;		// remember selected message is locked
	public String _toolTipRememberSelectedMsg;
	public boolean _bResueMsgWindow;		// reuse message window
	public boolean _bResueMsgWindowLocked;		// reuse message window is locked
	public String _toolTipResueMsgWindow;
	public boolean _bConfirmMovefoldersToTrash;		// confirm before moving folders to trash
	public boolean _bConfirmMovefoldersToTrashLocked;		// confirm before moving folders to trash is locked
	public String _toolTipConfirmMovefoldersToTrash;
	public boolean _bUseMapiServer;	// use MAPI server
	public boolean _bUseMapiServerLocked;	// use MAPI server is locked
	public String _toolTipUseMapiServer;

}
