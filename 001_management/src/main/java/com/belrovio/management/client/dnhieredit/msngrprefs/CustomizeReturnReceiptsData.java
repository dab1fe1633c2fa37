package com.belrovio.management.client.dnhieredit.msngrprefs;

/**
 * Holds an action code, lock flag and tooltip for each of three return receipt cases.
 */
public class CustomizeReturnReceiptsData
{
	/**
	 * Action codes shared by all three cases.
	 */
	static final int RETURN_RCPT_NEVER_SEND = 0;
	static final int RETURN_RCPT_SEND_AUTOMATICALLY = 1;	
	static final int RETURN_RCPT_ASKME = 2;	

	public CustomizeReturnReceiptsData()
	{
		// Defaults: never send when not in the To or Cc list, ask in the other two cases, nothing
		// locked.
		this(RETURN_RCPT_NEVER_SEND, false, RETURN_RCPT_ASKME, false, RETURN_RCPT_ASKME, false);
	}

	/**
	 * Tooltips always start null; callers set them after construction.
	 */
	public CustomizeReturnReceiptsData(int iNotInToOrCcList, boolean bNotInToOrCcListLocked, int iMsgFromOutsideDomain, 
		boolean bMsgFromOutsideDomainLocked, int iAllOtherCases, boolean bAllOtherCasesLocked)
	{
		// initialize data object with passed in values
		_iNotInToOrCcListAction = iNotInToOrCcList;
		_bNotInToOrCcListActionLocked = bNotInToOrCcListLocked;
		_toolTipNotInToOrCcListAction = null;
		_iMsgFromOutsideDomainAction = iMsgFromOutsideDomain;
		_bMsgFromOutsideDomainActionLocked = bMsgFromOutsideDomainLocked;
		_toolTipMsgFromOutsideDomainAction = null;
		_iAllOtherCasesAction = iAllOtherCases;
		_bAllOtherCasesActionLocked = bAllOtherCasesLocked;
		_toolTipAllOtherCasesAction = null;
	}

	public int _iNotInToOrCcListAction;		// Action To Take when Not In To Or CC Action
	public boolean _bNotInToOrCcListActionLocked;	// Action To Take when Not In To Or CC Action is locked
	public String _toolTipNotInToOrCcListAction;
	public int _iMsgFromOutsideDomainAction;		// Action To Take when Message From Outside Domain Action
	public boolean _bMsgFromOutsideDomainActionLocked;	// Action To Take when Message From Outside Domain Action is locked
	public String _toolTipMsgFromOutsideDomainAction;
	public int _iAllOtherCasesAction;		// Action To Take when All Other Cases Action
	public boolean _bAllOtherCasesActionLocked;	// Action To Take when All Other Cases Action is locked
	public String _toolTipAllOtherCasesAction;
}
