package com.belrovio.management.client.dnhieredit.msngrprefs;

import java.util.Vector;

/**
 * Data class which holds only data (no accessors) describing
 * the state of the checkboxes, radio buttons, etc. on
 * the addressing tab.
 */
public class AddressingData {
	/**
	 * Accepted values of _iTwoOrMoreMatchesAction. AddressingTab selects a radio button only for
	 * these two; any other value leaves both buttons as they were.
	 */
	static final int ON_MULTI_MATCHES_SHOW_LIST = 0;
	static final int ON_MULTI_MATCHES_DONT_SHOW_LIST = 1;

	/**
	 * Accepted values of _iSortFullNameOrder. Any other value likewise leaves both sort radio
	 * buttons unchanged.
	 */
	static final int SORT_FIRSTNAME_LASTNAME = 0;
	static final int SORT_LASTNAME_FIRSTNAME = 1;
	
	public boolean   _bAutoCompleteNamesInAddrBook;
	public boolean   _bAutoCompleteNamesInAddrBookLocked;
	public String    _toolTipAutoCompleteNamesInAddrBook;
	
	public boolean	 _bAutoCompleteNamesInDir;
	public String	 _strDirName;
	/**
	 * Every element is cast to LdapServerItem on lookup, so any other element type throws
	 * ClassCastException. The constructor stores the caller's Vector reference, so the data object
	 * and the tab share one list.
	 */
	public Vector	 _vLdapServerList;		// holds elements of type LdapServerItem
	public boolean	 _bAutoCompleteNamesInDirLocked;
	public String    _toolTipAutoCompleteNamesInDir;   
	public String    _toolTipDirName;                 
	
	public int		 _iTwoOrMoreMatchesAction;
	public boolean	 _bTwoOrMoreMatchesActionLocked;
	public String    _toolTipTwoOrMoreMatchesAction;   
	
	public boolean	 _bUseAddrDontSearchDir;		// Use Address Book, but don't search online directory
	public boolean	 _bUseAddrDontSearchDirLocked;
	public String    _toolTipUseAddrDontSearchDir;   
	
	public int		 _iSortFullNameOrder;
	public boolean	 _bSortFullNameOrderLocked;
	public String    _toolTipSortFullNameOrder;   
	

	/**
	 * Constructor for default dialog data.
	 */
	public AddressingData() {
		// The default list is empty, so getServerAddrFromName returns "" for every name, including
		// the default strDirName.
		this(true,						// bAutoCompleteNamesInAddrBook
			 false,						// bAutoCompleteNamesInAddrBookLocked
			 false,						// bAutoCompleteNamesInDir
			 "Netcenter Member Directory",	// strDirName
			 new Vector(),				// vLdapServerList
			 false,						// bAutoCompleteNamesInDirLocked
			 ON_MULTI_MATCHES_SHOW_LIST,	// iTwoOrMoreMatchesAction
			 false,						// bTwoOrMoreMatchesActionLocked
			 false,						// bUseAddrDontSearchDir
			 false,						// bUseAddrDontSearchDirLocked
			 SORT_FIRSTNAME_LASTNAME,	// iSortFullNameOrder
			 false);					// bSortFullNameOrderLocked
	}

	/**
	 * Constructor for returning the GUI dialog data.
	 */
	public AddressingData(boolean bAutoCompleteNamesInAddrBook,
						  boolean bAutoCompleteNamesInAddrBookLocked,
						  boolean bAutoCompleteNamesInDir,
						  String  strDirName,
						  Vector  vLdapServerList,
						  boolean bAutoCompleteNamesInDirLocked,
						  int     iTwoOrMoreMatchesAction,
						  boolean bTwoOrMoreMatchesActionLocked,
						  boolean bUseAddrDontSearchDir,
						  boolean bUseAddrDontSearchDirLocked,
						  int     iSortFullNameOrder,
						  boolean bSortFullNameOrderLocked)
	{
		this._bAutoCompleteNamesInAddrBook = bAutoCompleteNamesInAddrBook;
		this._bAutoCompleteNamesInAddrBookLocked = bAutoCompleteNamesInAddrBookLocked;
		// Tool tips always start null; callers assign them after construction. A null tip clears
		// that control's tool tip when the data is applied.
		this._toolTipAutoCompleteNamesInAddrBook = null;
		
		this._bAutoCompleteNamesInDir = bAutoCompleteNamesInDir;
		this._strDirName = strDirName;
		this._vLdapServerList = vLdapServerList;
		this._bAutoCompleteNamesInDirLocked = bAutoCompleteNamesInDirLocked;
		this._toolTipAutoCompleteNamesInDir = null;
		this._toolTipDirName = null;
		
		this._iTwoOrMoreMatchesAction = iTwoOrMoreMatchesAction;
		this._bTwoOrMoreMatchesActionLocked = bTwoOrMoreMatchesActionLocked;
		this._toolTipTwoOrMoreMatchesAction = null;
		
		this._bUseAddrDontSearchDir = bUseAddrDontSearchDir;
		this._bUseAddrDontSearchDirLocked = bUseAddrDontSearchDirLocked;
		this._toolTipUseAddrDontSearchDir = null;
		
		this._iSortFullNameOrder = iSortFullNameOrder;
		this._bSortFullNameOrderLocked = bSortFullNameOrderLocked;
		this._toolTipSortFullNameOrder = null;
	}
	
	/**
	 * Returns the server address for the given server
	 * name or "" if the server name is not found.
	 */
	public String getServerAddrFromName(String strServerName) {
		// Stays "" when the list is empty or nothing matches. A null name throws
		// NullPointerException once the list has at least one entry.
		String strServerAddress = "";
		
		for (int i = 0; i < _vLdapServerList.size(); i++) {
			LdapServerItem curServerItem = (LdapServerItem)(_vLdapServerList.elementAt(i));
			
			if (strServerName.equals(curServerItem._strServerName)) {
				// The first entry with a matching name wins when names repeat.
				strServerAddress = new String(curServerItem._strServerAddress);
				break;
			}
		}
		
		return strServerAddress;
	}
}
