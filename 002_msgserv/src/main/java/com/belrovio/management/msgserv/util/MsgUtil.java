package com.belrovio.management.msgserv.util;

import com.belrovio.management.client.util.ResourceSet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Resource strings and configuration queries of the messaging server pages.
 */
public class MsgUtil
{
    static ResourceSet _resource = new ResourceSet("com.belrovio.management.msgserv.msgserv");

    public static String getString(String strSection, String strKey)
    {
        return _resource.getString(strSection, strKey);
    }

    /**
     * Sends the configuration query and returns its reply's key=value lines. An "expirerule"
     * line starts a rule (a Hashtable with its "name"), which takes the lines up to the next
     * one; the rules are under "expirerules" as an Object[].
     */
    public static Hashtable sendQuery(String strQuery) throws ServerErrorException
    {
        Hashtable h = new Hashtable();
        Vector vRules = new Vector();
        try
        {
            HttpURLConnection c = (HttpURLConnection)new URL(strQuery).openConnection();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new ServerErrorException(c.getResponseCode() + " " + c.getResponseMessage());
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)))
            {
                Hashtable rule = null;
                for (String s = in.readLine(); s != null; s = in.readLine())
                {
                    int idx = s.indexOf('=');
                    if (idx <= 0)
                        continue;
                    String strKey = s.substring(0, idx);
                    String strValue = s.substring(idx + 1);
                    if (strKey.equals("expirerule"))
                    {
                        rule = new Hashtable();
                        rule.put("name", strValue);
                        vRules.addElement(rule);
                    }
                    else
                        ((rule == null) ? h : rule).put(strKey, strValue);
                }
            }
        }
        catch (ServerErrorException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ServerErrorException(e.toString());
        }
        if (vRules.size() > 0)
            h.put("expirerules", vRules.toArray());
        return h;
    }
}
