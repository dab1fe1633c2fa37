/*
 * Stand-in for the management console SDK's admin server task: small working replacement with
 * only the members the pages call. It runs a task URL of the admin server over HTTP with Basic
 * authentication, GET without arguments and a form POST with them, and keeps the reply. The
 * reply's "name: value" lines are its result; its other lines are the task's output.
 */
package com.belrovio.management.client.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class AdmTask
{
    URL _url;
    String _strUser;
    String _strPassword;
    Hashtable _hArgs;
    StringBuffer _sbResult = new StringBuffer();
    Hashtable _hResult = new Hashtable();

    public AdmTask(URL url, String strUser, String strPassword)
    {
        _url = url;
        _strUser = strUser;
        _strPassword = strPassword;
    }

    public void setArguments(Hashtable hArgs)
    {
        _hArgs = hArgs;
    }

    /**
     * Runs the task. A failed connection leaves an empty reply and NMC_Status -1 with
     * NMC_ErrType and NMC_ErrInfo in the result.
     */
    public void exec()
    {
        _sbResult.setLength(0);
        _hResult.clear();
        try
        {
            HttpURLConnection c = (HttpURLConnection)_url.openConnection();
            String auth = _strUser + ":" + _strPassword;
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
            if (_hArgs != null)
            {
                StringBuffer form = new StringBuffer();
                for (Enumeration e = _hArgs.keys(); e.hasMoreElements(); )
                {
                    String strKey = (String)e.nextElement();
                    form.append((form.length() == 0) ? "" : "&").append(URLEncoder.encode(strKey, StandardCharsets.UTF_8))
                        .append("=").append(URLEncoder.encode(_hArgs.get(strKey).toString(), StandardCharsets.UTF_8));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream())
                {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream())
            {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                _sbResult.append(body.toString(StandardCharsets.UTF_8));
            }
            StringTokenizer st = new StringTokenizer(_sbResult.toString(), "\r\n");
            while (st.hasMoreTokens())
            {
                String s = st.nextToken();
                int idx = s.indexOf(": ");
                if (idx > 0 && s.indexOf('=') < 0)
                    _hResult.put(s.substring(0, idx), s.substring(idx + 2));
            }
        }
        catch (Exception e)
        {
            _hResult.put("NMC_Status", "-1");
            _hResult.put("NMC_ErrType", "System Error");
            _hResult.put("NMC_ErrInfo", e.toString());
        }
    }

    public StringBuffer getResultString() { return _sbResult; }
    public Hashtable getResult() { return _hResult; }
}
