/*
 * Stand-in for the admin server's SSLActivate task and the messaging server's configuration
 * queries, on one HTTP server bound to 127.0.0.1.
 *
 * <adminURL>admin-serv/tasks/configuration/SSLActivate: without arguments it returns the stored
 * SSL settings as key=value lines after the line "NMC_Status: 0"; with arguments (query or form
 * POST) it stores them in place of the settings it held. It starts with stubs/sslactivate.txt.
 *
 * <adminURL>msg-config?cmd=listexpirerules&object=NAME returns the object's expiry rules as
 * key=value lines, each rule starting with its "expirerule" line;
 * ?cmd=setexpirerules&object=NAME&expirerule=...&folderpattern=... stores the parameters after
 * "object" as the object's rules, in the order sent, and returns them. Every object starts with
 * the rules of stubs/expirerules.txt. Another command or a missing object gives status 400.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgAdminServer
{
    public static final String SSL_ACTIVATE = "/admin-serv/tasks/configuration/SSLActivate";
    public static final String CONFIG = "/msg-config";

    private final Map<String, String> _settings = new LinkedHashMap<>();
    private final Map<String, List<String>> _rules = new HashMap<>();
    private final List<String> _sampleRules;
    private HttpServer _server;

    /**
     * Usage: MsgAdminServer [port]; the default is 8420.
     */
    public static void main(String[] args) throws Exception
    {
        MsgAdminServer s = start((args.length > 0) ? Integer.parseInt(args[0]) : 8420);
        System.out.println("Admin server stand-in at http://127.0.0.1:" + s.getPort() + "/");
    }

    /** Starts the server on the loopback address; port 0 picks a free one. */
    public static MsgAdminServer start(int port) throws IOException
    {
        MsgAdminServer s = new MsgAdminServer();
        for (String line : read("sslactivate.txt"))
            s._settings.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
        s._server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s._server.createContext(SSL_ACTIVATE, s::sslActivate);
        s._server.createContext(CONFIG, s::config);
        s._server.start();
        return s;
    }

    private MsgAdminServer() throws IOException
    {
        _sampleRules = read("expirerules.txt");
    }

    public int getPort() { return _server.getAddress().getPort(); }
    public void stop() { _server.stop(0); }

    /** The stored SSL settings. */
    public synchronized Map<String, String> getSettings() { return new LinkedHashMap<>(_settings); }

    /** The object's stored rules, as key=value lines. */
    public synchronized List<String> getRules(String strObject)
    {
        return new ArrayList<>(_rules.computeIfAbsent(strObject, o -> new ArrayList<>(_sampleRules)));
    }

    private synchronized void sslActivate(HttpExchange x) throws IOException
    {
        List<String[]> params = params(x);
        StringBuilder reply = new StringBuilder("NMC_Status: 0\n");
        if (params.isEmpty())
        {
            for (Map.Entry<String, String> e : _settings.entrySet())
                reply.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        else
        {
            _settings.clear();
            for (String[] p : params)
                _settings.put(p[0], p[1]);
            reply.append("NMC_Description: ").append(params.size()).append(" SSL settings stored\n");
        }
        send(x, 200, reply.toString());
    }

    private synchronized void config(HttpExchange x) throws IOException
    {
        List<String[]> params = params(x);
        String cmd = null, object = null;
        List<String> rules = new ArrayList<>();
        for (String[] p : params)
        {
            if (p[0].equals("cmd"))
                cmd = p[1];
            else if (p[0].equals("object"))
                object = p[1];
            else
                rules.add(p[0] + "=" + p[1]);
        }
        if (object == null || !("listexpirerules".equals(cmd) || "setexpirerules".equals(cmd)))
        {
            send(x, 400, "unknown command or no object\n");
            return;
        }
        if (cmd.equals("setexpirerules"))
            _rules.put(object, rules);
        send(x, 200, String.join("\n", getRules(object)) + "\n");
    }

    /** The query's parameters, then the form body's, decoded, in order. */
    private static List<String[]> params(HttpExchange x) throws IOException
    {
        String query = x.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = x.getRequestBody())
        {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> params = new ArrayList<>();
        for (String part : ((query == null) ? "" : query + "&").concat(body).split("&"))
        {
            if (part.isEmpty())
                continue;
            int idx = part.indexOf('=');
            String key = (idx < 0) ? part : part.substring(0, idx);
            String value = (idx < 0) ? "" : part.substring(idx + 1);
            params.add(new String[] { URLDecoder.decode(key, StandardCharsets.UTF_8),
                                      URLDecoder.decode(value, StandardCharsets.UTF_8) });
        }
        return params;
    }

    private static void send(HttpExchange x, int status, String text) throws IOException
    {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private static List<String> read(String strName) throws IOException
    {
        List<String> lines = new ArrayList<>();
        try (InputStream in = MsgAdminServer.class.getResourceAsStream(strName))
        {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                if (line.indexOf('=') > 0)
                    lines.add(line.trim());
        }
        return lines;
    }
}
