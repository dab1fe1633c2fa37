/*
 * Stand-in for the management console program: it logs in to the directory and holds the
 * session's ConsoleInfo.
 */
package com.belrovio.management.client.console;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class Console
{
    private static ConsoleInfo _consoleInfo;

    public static ConsoleInfo getConsoleInfo() { return _consoleInfo; }
    public static void setConsoleInfo(ConsoleInfo ci) { _consoleInfo = ci; }

    /**
     * Binds to the directory named by the first four arguments (host, port, bind DN, password)
     * and keeps the session's ConsoleInfo with that connection.
     */
    public static ConsoleInfo login(String[] args) throws LDAPException
    {
        int port = Integer.parseInt(args[1]);
        LDAPConnection ldc = new LDAPConnection();
        ldc.connect(3, args[0], port, args[2], args[3]);
        _consoleInfo = new ConsoleInfo(args[0], port, args[2], args[3], "");
        _consoleInfo.setLDAPConnection(ldc);
        return _consoleInfo;
    }
}
