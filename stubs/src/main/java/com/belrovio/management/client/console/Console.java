/*
 * Stand-in for the management console program: it only holds the session's ConsoleInfo, which
 * the console example sets.
 */
package com.belrovio.management.client.console;

public class Console
{
    private static ConsoleInfo _consoleInfo;

    public static ConsoleInfo getConsoleInfo() { return _consoleInfo; }
    public static void setConsoleInfo(ConsoleInfo ci) { _consoleInfo = ci; }
}
