/*
 * Pairs each setting of one server with a flag saying whether it is locked. All the constructors
 * chain to the three-argument one, which fills in the defaults.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

//
// Holds data for one LDAP server
//
public class LdapServerItem
{
    static public final int DEFAULT_LDAP_PORT = 389;

    public String    _strServerName;
    public boolean   _bServerNameLocked;

    public String    _strServerAddress;
    public boolean   _bServerAddressLocked;

    public String    _strSearchBase;
    public boolean   _bSearchBaseLocked;

    public int       _iPort;
    public boolean   _bPortLocked;

    /**
     * This is set in the field initializer rather than the constructor, so every item starts at
     * position 0.
     */
    public int       _iPosition = 0;

    public int       _iMaxHits;
    public boolean   _bMaxHitsLocked;

    public boolean   _bIsSecure;
    public boolean   _bIsSecureLocked;

    public boolean   _bLoginWithNameAndPassword;
    public boolean   _bLoginWithNameAndPasswordLocked;

    public boolean   _bSavePassword;
    public boolean   _bSavePasswordLocked;

    public boolean   _bReplicationEnabled;
    public boolean   _bReplicationEnabledLocked;

    public LdapServerItem()
    {
        // Empty name and address, with the default port 389.
        this("", "", DEFAULT_LDAP_PORT);
    }

    public LdapServerItem(String strServerName)
    {
        this(strServerName, "", DEFAULT_LDAP_PORT);
    }

    public LdapServerItem(String strServerName, String strServerAddress)
    {
        this(strServerName, strServerAddress, DEFAULT_LDAP_PORT);
    }

    public LdapServerItem(String strServerName, String strServerAddress, int iPort)
    {
        _strServerName = strServerName;
        _bServerNameLocked = false;

        _strServerAddress = strServerAddress;
        _bServerAddressLocked = false;

        _strSearchBase = "";
        _bSearchBaseLocked = false;

        _iPort = iPort;
        _bPortLocked = false;

        // New items allow up to 100 hits; every setting starts unlocked and every boolean option
        // starts off.
        _iMaxHits = 100;
        _bMaxHitsLocked = false;

        _bIsSecure = false;
        _bIsSecureLocked = false;

        _bLoginWithNameAndPassword = false;
        _bLoginWithNameAndPasswordLocked = false;

        _bSavePassword = false;
        _bSavePasswordLocked = false;

        _bReplicationEnabled = false;
        _bReplicationEnabledLocked = false;
    }

    public String getTitle()
    {
        // The server name serves as the title, so an item built with the no-argument constructor
        // has an empty title.
        return _strServerName;
    }
}
