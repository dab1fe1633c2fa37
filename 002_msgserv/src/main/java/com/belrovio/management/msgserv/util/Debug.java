package com.belrovio.management.msgserv.util;

/**
 * Debug output of the messaging server pages.
 */
public class Debug
{
    public static void println(String s)
    {
        System.out.println(s);
    }
}
