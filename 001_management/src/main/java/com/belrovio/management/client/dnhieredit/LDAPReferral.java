package com.belrovio.management.client.dnhieredit;

import netscape.ldap.LDAPRebind;
import netscape.ldap.LDAPRebindAuth;

/**
  * This class is a simple LDAPRebind implementation that builds an LDAPRebindAuth object
  * from a given dn and password for the host and port they belong to.  It is used when
  * following LDAP referrals.
**/
class LDAPReferral implements LDAPRebind
{
	private String _strAuthDN;
	private String _strPassword;
	private String _strHostName;
	private int _iPort;

	/**
	  *  constructor.
	  *  @param strAuthDN dn that will be used to build the LDAPRebindAuth object.
	  *  @param strPasswd password that will be used to build the LDAPRebindAuth object.
	  *  @param strHostName host name the dn and password are sent to.
	  *  @param iPort port the dn and password are sent to.
	**/
	public LDAPReferral( String strAuthDN, String strPasswd, String strHostName, int iPort )
	{
		_strAuthDN = strAuthDN;
		_strPassword = strPasswd;
		_strHostName = strHostName;
		_iPort = iPort;
	}

	/**
	  * LDAPRebind callback method which returns an LDAPRebindAuth object with the auth dn and password
	  * when the referral names the host name and port they belong to. Any other host is bound to
	  * anonymously.
	  * @param strHost host name referred to by the server.
	  * @param nPort port referred to by the server.
	**/
	public LDAPRebindAuth getRebindAuthentication( String strHost, int nPort )
	{
		if ( !_strHostName.equalsIgnoreCase( strHost ) || _iPort != nPort )
			return new LDAPRebindAuth( "", "" );
		return new LDAPRebindAuth( _strAuthDN, _strPassword );
	}

}
