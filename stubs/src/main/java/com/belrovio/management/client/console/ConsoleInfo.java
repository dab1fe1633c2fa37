/*
 * Stand-in for the management console SDK's session information: small working replacement
 * written for this project, with only the members its callers use. It is a Hashtable, so
 * callers may keep other values in it (e.g. "SIE").
 */
package com.belrovio.management.client.console;

import java.util.Hashtable;

import netscape.ldap.LDAPConnection;

public class ConsoleInfo extends Hashtable
{
    private String _strHost;
    private int _iPort;
    private String _strAuthDN;
    private String _strPassword;
    private String _strBaseDN;
    private String _strAdminURL;
    private LDAPConnection _ldc;

    public ConsoleInfo(String strHost, int iPort, String strAuthDN, String strPassword, String strBaseDN)
    {
        _strHost = strHost;
        _iPort = iPort;
        _strAuthDN = strAuthDN;
        _strPassword = strPassword;
        _strBaseDN = strBaseDN;
    }

    public LDAPConnection getLDAPConnection() { return _ldc; }
    public void setLDAPConnection(LDAPConnection ldc) { _ldc = ldc; }
    public String getAuthenticationDN() { return _strAuthDN; }
    public String getAuthenticationPassword() { return _strPassword; }
    public String getAdminURL() { return _strAdminURL; }
    public void setAdminURL(String strAdminURL) { _strAdminURL = strAdminURL; }
}
