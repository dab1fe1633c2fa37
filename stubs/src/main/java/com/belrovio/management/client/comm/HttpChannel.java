/*
 * Stand-in for the management console SDK's HTTP channel: the pages only use its encoder for
 * Basic authentication, which the JDK's Base64 does.
 */
package com.belrovio.management.client.comm;

import java.util.Base64;

public class HttpChannel
{
    /**
     * The Base64 form of the string's bytes, as a Basic authorization header carries it.
     */
    public static String uuencode(String str)
    {
        return Base64.getEncoder().encodeToString(str.getBytes());
    }
}
