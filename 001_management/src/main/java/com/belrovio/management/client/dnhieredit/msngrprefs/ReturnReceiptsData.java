/*
 * Holds the return-receipt settings that move between the preferences tab and its callers. There
 * are three groups, and each is an int choice taken from the constants below, a locked flag and a
 * tooltip string. The group that sends notifications also carries a separate customization object.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

public
class ReturnReceiptsData
{
	// request return receipts
	static final int REQUEST_RCPT_DSN	= 0;
	/**
	 * The request choices are 0 to 2, the arrival choices 0 to 1 and the notification choices 0 to
	 * 1. The tab's setters ignore any other value.
	 */
	static final int REQUEST_RCPT_MDN 	= 1;
	static final int REQUEST_RCPT_BOTH	= 2;
	
	// when return receipt arrives
	static final int RCPT_ARRIVES_LEAVE_IN_INBOX		= 0;
	static final int RCPT_ARRIVES_LEAVE_IN_SENTFLDR	= 1;
	
	// when sending mail notifications
	static final int MDN_NEVER_RETURN_RCPT			= 0;
	static final int MDN_RETURN_RCPTS_FOR_SOME		= 1;
	
	// group: request return receipts
	public int						_iRqstRcptAction;			// REQUEST_RCPT_DSN, etc
	public boolean			 	    _bRqstRcptActionLocked;
	public String					_toolTipRqstRcptAction;
	
	// group: when return receipts arrive
	public int						_iRcptArrivesAction;	// RCPT_ARRIVES_LEAVE_IN_INBOX, etc
	public boolean					_bRcptArrivesActionLocked;
	public String					_toolTipRcptArrivesAction;	
	
	// group: when sending notifications
	public int						_iMDNAction;	// MDN_NEVER_RETURN_RCPT, etc
	public boolean					_bMDNActionLocked;
	public CustomizeReturnReceiptsData 	_cstmReturnReceipts;
	public String					_toolTipMDNAction;
	
public
	ReturnReceiptsData()
	{
		// Default values: request DSN receipts, keep arrived receipts in the sent folder, return
		// receipts for some, all groups unlocked, and a fresh customization object.
		this( 	REQUEST_RCPT_DSN,		// iRqstRcptAction
				false,					// bRqstRcptActionLocked
				RCPT_ARRIVES_LEAVE_IN_SENTFLDR,	// iRcptArrivesAction
				false,					// bRcptArrivesActionLocked
				MDN_RETURN_RCPTS_FOR_SOME,	// iMDNAction
				false,					// bMDNActionLocked
				new CustomizeReturnReceiptsData () );
	}

public
	ReturnReceiptsData(
			int					iRqstRcptAction,
			boolean				bRqstRcptActionLocked,
			int					iRcptArrivesAction,
			boolean				bRcptArrivesActionLocked,
			int					iMDNAction,
			boolean				bMDNActionLocked,
			CustomizeReturnReceiptsData		cstmReturnReceipts )
	{
		_iRqstRcptAction = iRqstRcptAction;
		_bRqstRcptActionLocked = bRqstRcptActionLocked;
		// Tooltips always start as null; a caller that wants one sets the field after
		// construction.
		_toolTipRqstRcptAction = null;
		
		_iRcptArrivesAction = iRcptArrivesAction;
		_bRcptArrivesActionLocked = bRcptArrivesActionLocked;
		_toolTipRcptArrivesAction = null;
		
		_iMDNAction = iMDNAction;
		_bMDNActionLocked = bMDNActionLocked;
		_toolTipMDNAction = null;
		
		_cstmReturnReceipts = cstmReturnReceipts;
	}
}
