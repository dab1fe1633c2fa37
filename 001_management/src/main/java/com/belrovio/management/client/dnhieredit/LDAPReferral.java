package com.belrovio.management.client.dnhieredit;

import netscape.ldap.LDAPRebind;
import netscape.ldap.LDAPRebindAuth;

/**
  * This class is a simple LDAPRebind implementation that builds an LDAPRebindAuth object
  * from a given dn and password.  It is used when following LDAP referrals.
**/
class LDAPReferral implements LDAPRebind
{
	private String _strAuthDN;
	private String _strPassword;

	/**
	  *  constructor.
	  *  @param strAuthDN dn that will be used to build the LDAPRebindAuth object.
	  *  @param strPasswd password that will be used to build the LDAPRebindAuth object.
	**/
	public LDAPReferral( String strAuthDN, String strPasswd )
	{
		_strAuthDN = strAuthDN;
		_strPassword = strPasswd;
	}

	/**
	  * LDAPRebind callback method which returns an LDAPRebindAuth object with the auth dn and password,
	  * whatever host name and port number are referred to.
	  * @param strHost host name referred to by the server.
	  * @param nPort port referred to by the server.
	**/
	public LDAPRebindAuth getRebindAuthentication( String strHost, int nPort )
	{
		return new LDAPRebindAuth( _strAuthDN, _strPassword );
	}

}
