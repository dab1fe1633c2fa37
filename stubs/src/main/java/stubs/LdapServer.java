/*
 * Stand-in for the directory server: starts the UnboundID in-memory directory server with the
 * sample data in stubs/sample.ldif, a Directory Manager bind, no schema checking, and the
 * numsubordinates operational attribute that the DN hierarchy editor's tree reads.
 */
package stubs;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldif.LDIFReader;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LdapServer
{
    public static final String MANAGER_DN = "cn=Directory Manager";
    public static final String NUM_SUBORDINATES = "numSubordinates";

    /**
     * Usage: LdapServer [port [password]]; the defaults are 3389 and "password".
     */
    public static void main(String[] args) throws Exception
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 3389;
        String password = (args.length > 1) ? args[1] : "password";
        InMemoryDirectoryServer ds = start(port, password);
        System.out.println("LDAP stand-in listening on localhost:" + ds.getListenPort()
                           + ", bind as \"" + MANAGER_DN + "\"");
    }

    /**
     * Starts the server on the loopback address (port 0 picks a free one) with the sample data;
     * its naming contexts are the sample's top entries.
     */
    public static InMemoryDirectoryServer start(int port, String password) throws Exception
    {
        List<Entry> entries = new ArrayList<>();
        try (InputStream in = LdapServer.class.getResourceAsStream("sample.ldif");
             LDIFReader reader = new LDIFReader(in))
        {
            for (Entry e = reader.readEntry(); e != null; e = reader.readEntry())
                entries.add(e);
        }
        Set<DN> dns = new HashSet<>();
        for (Entry e : entries)
            dns.add(e.getParsedDN());
        List<DN> roots = new ArrayList<>();
        for (Entry e : entries)
        {
            if (!dns.contains(e.getParsedDN().getParent()))
                roots.add(e.getParsedDN());
        }

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(roots.toArray(new DN[0]));
        config.addAdditionalBindCredentials(MANAGER_DN, password);
        config.setSchema(null);
        config.setGenerateOperationalAttributes(false);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig(
            "default", InetAddress.getLoopbackAddress(), port, null));
        InMemoryDirectoryServer[] server = new InMemoryDirectoryServer[1];
        config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor()
        {
            public void processSearchEntry(InMemoryInterceptedSearchEntry result)
            {
                for (String attr : result.getRequest().getAttributeList())
                {
                    if (attr.equalsIgnoreCase(NUM_SUBORDINATES))
                        result.setSearchEntry(addChildCount(server[0], result.getSearchEntry(), attr));
                }
            }
        });
        server[0] = new InMemoryDirectoryServer(config);
        server[0].addEntries(entries);
        server[0].startListening();
        return server[0];
    }

    /**
     * A copy of the entry with the number of its one-level children under the requested name.
     */
    private static Entry addChildCount(InMemoryDirectoryServer ds, Entry entry, String attr)
    {
        try
        {
            int count = ds.search(entry.getDN(), SearchScope.ONE, "(objectClass=*)", "1.1").getEntryCount();
            Entry copy = entry.duplicate();
            copy.setAttribute(attr, Integer.toString(count));
            return copy;
        }
        catch (LDAPException e)
        {
            return entry;
        }
    }
}
