/*
 * Holds mail server settings, each value with a lock flag and a tooltip string; the constructor
 * stores the given values and sets every tooltip to null.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import java.util.Vector;

public class MailServersData {
    /**
     * Values for _useSSL; the no-argument constructor uses SSL_USE_NEVER.
     */
    static final int SSL_USE_NEVER = 0;
    static final int SSL_USE_IF_POSSIBLE = 1;
    static final int SSL_USE_ALWAYS = 2;

    //
    // Mail Servers data
    public Vector  _vServerList;
    public boolean _bServerListLocked;
    public String  _toolTipServerList;

    public String  _smtpServer;
    public boolean _bSmtpServerLocked;
    public String  _toolTipSmtpServer;

    public String  _userName;
    public boolean _bUserNameLocked;
    public String  _toolTipUserName;

    public int     _useSSL;
    public boolean _bUseSSLLocked;
    public String  _toolTipUseSSL;

    public MailServersData()
    {
        // The defaults are an empty server list, an empty SMTP server and user name, SSL never,
        // and nothing locked.
        this(new Vector(),
             false,
             "",
             false,
             "",
             false,
             SSL_USE_NEVER,
             false);
    }

    public MailServersData(Vector  vServerList,
                           boolean bServerListLocked,
                           String  smtpServer,
                           boolean bSmtpServerLocked,
                           String  userName,
                           boolean bUserNameLocked,
                           int     useSSL,
                           boolean bUseSSLLocked)
    {
        // The Vector passed in is stored itself, not copied, so later changes to it by the caller
        // show up here.
        _vServerList = vServerList;
        _bServerListLocked = bServerListLocked;
        _toolTipServerList = null;

        _smtpServer = smtpServer;
        _bSmtpServerLocked = bSmtpServerLocked;
        _toolTipSmtpServer = null;

        _userName = userName;
        _bUserNameLocked = bUserNameLocked;
        _toolTipUserName = null;

        _useSSL = useSSL;
        _bUseSSLLocked = bUseSSLLocked;
        _toolTipUseSSL = null;
    }
}
