package com.belrovio.management.msgserv.util;

/**
 * A configuration query failed or the server refused it.
 */
public class ServerErrorException extends Exception
{
    public ServerErrorException(String strMessage)
    {
        super(strMessage);
    }
}
