/*
 * Stand-in for the management console SDK's URL encoder: only the member the pages call.
 */
package com.belrovio.management.client.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class URLByteEncoder
{
    /** The string's UTF-8 bytes in URL form encoding. */
    public static String encodeUTF8(String s)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
