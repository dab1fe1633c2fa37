/*
 * Stand-in for the HTTP roaming access server: a small HTTP/1.0 server on the loopback address
 * that keeps roaming profiles as folders under a base folder. It does MKDIR (with the missing
 * parents), DELETE (with the content), HEAD and INDEX (one "name size" line per entry), each with
 * Basic authentication and 401 on bad credentials. Like the servers the pages were written for,
 * it takes request lines ended by a bare newline.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class HttpRoamingServer
{
    private ServerSocket _socket;
    private Path _folder;
    private String _strAuth;

    /**
     * Usage: HttpRoamingServer [port [folder [login [password]]]]; the defaults are 8280,
     * "target/roaming", "admin" and "password".
     */
    public static void main(String[] args) throws IOException
    {
        HttpRoamingServer server = new HttpRoamingServer((args.length > 0) ? Integer.parseInt(args[0]) : 8280,
                                                         Paths.get((args.length > 1) ? args[1] : "target/roaming"),
                                                         (args.length > 2) ? args[2] : "admin",
                                                         (args.length > 3) ? args[3] : "password");
        System.out.println("HTTP roaming stand-in listening on localhost:" + server.getPort()
                           + ", folder " + server._folder.toAbsolutePath());
        server.run();
    }

    public HttpRoamingServer(int port, Path folder, String strLogin, String strPassword) throws IOException
    {
        _socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        _folder = folder;
        _strAuth = "Basic " + Base64.getEncoder().encodeToString((strLogin + ":" + strPassword).getBytes());
    }

    /**
     * Serves on a daemon thread (port 0 picks a free one).
     */
    public static HttpRoamingServer start(int port, Path folder, String strLogin, String strPassword) throws IOException
    {
        HttpRoamingServer server = new HttpRoamingServer(port, folder, strLogin, strPassword);
        Thread t = new Thread(server::run, "HttpRoamingServer");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public int getPort()
    {
        return _socket.getLocalPort();
    }

    /**
     * Answers one request per connection, then closes it.
     */
    public void run()
    {
        while (true)
        {
            try (Socket s = _socket.accept())
            {
                serve(s);
            }
            catch (IOException | RuntimeException e)
            {
                System.out.println(e);
            }
        }
    }

    private void serve(Socket s) throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String strRequest = in.readLine();
        if (strRequest == null)
            return;
        String strAuth = null;
        for (String line = in.readLine(); line != null && !line.trim().isEmpty(); line = in.readLine())
        {
            if (line.regionMatches(true, 0, "Authorization:", 0, 14))
                strAuth = line.substring(14).trim();
        }
        String[] request = strRequest.trim().split("\\s+");
        StringBuilder body = new StringBuilder();
        int status = 401;
        if (_strAuth.equals(strAuth))
        {
            try
            {
                status = apply(request[0], _folder.resolve(request[1].replaceFirst("^/+", "")), body);
            }
            catch (IOException e)
            {
                status = 500;
            }
        }

        String strHead = "HTTP/1.0 " + status + " " + reason(status) + "\r\nContent-Type: text/plain\r\n";
        if (status == 401)
            strHead += "WWW-Authenticate: Basic realm=\"roaming\"\r\n";
        OutputStream out = s.getOutputStream();
        out.write((strHead + "\r\n" + body).getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /**
     * Does the method on the path and returns the status; INDEX writes the listing to the body.
     */
    private static int apply(String strMethod, Path path, StringBuilder body) throws IOException
    {
        if (strMethod.equals("MKDIR"))
        {
            Files.createDirectories(path);
            return 200;
        }
        if (!strMethod.matches("DELETE|HEAD|INDEX"))
            return 501;
        if (!Files.exists(path))
            return 404;
        if (strMethod.equals("DELETE"))
        {
            try (Stream<Path> all = Files.walk(path))
            {
                for (Path p : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                    Files.delete(p);
            }
        }
        else if (strMethod.equals("INDEX"))
        {
            try (Stream<Path> entries = Files.list(path))
            {
                for (Path p : entries.sorted().collect(Collectors.toList()))
                    body.append(p.getFileName()).append(" ").append(Files.size(p)).append("\r\n");
            }
        }
        return 200;
    }

    private static String reason(int status)
    {
        switch (status)
        {
            case 200: return "OK";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            default: return "Not Implemented";
        }
    }
}
