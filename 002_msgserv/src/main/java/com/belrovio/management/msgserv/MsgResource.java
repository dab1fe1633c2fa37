package com.belrovio.management.msgserv;

import com.belrovio.management.client.console.ConsoleInfo;

/**
 * A messaging server node: the console session, the server's full name and the URL of its
 * configuration queries.
 */
public class MsgResource
{
    ConsoleInfo _consoleInfo;
    String _strFullName;
    String _strConfigURL;

    public MsgResource(ConsoleInfo consoleInfo, String strFullName, String strConfigURL)
    {
        _consoleInfo = consoleInfo;
        _strFullName = strFullName;
        _strConfigURL = strConfigURL;
    }

    public ConsoleInfo getConsoleInfo() { return _consoleInfo; }
    public String getFullName() { return _strFullName; }
    public String getConfigURL() { return _strConfigURL; }
}
