/*
 * Describes one server by its DN, cn, hostname, port, root path, type and admin user, built either
 * from explicit arguments or from an LDAP directory entry. The entry constructor classifies the
 * server through serverType, then takes the first value of each relevant attribute, trimmed. The
 * static helpers inspect the entry's objectclass values to classify it. Null strings become "" and
 * ports outside 0 to 65535 become 0.
 */
package com.belrovio.management.communicator.roaming;

import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPEntry;

public class NSServer {

    /**
     * Type codes; serverType returns -1 when an entry matches neither.
     */
    public static final int LDAP = 0;
    public static final int HTTP = 1;

    // Construct a server by hand.
    public NSServer(String dn, String cn, String hostname, int port,
                    String rootPath, int type, String adminUser) {
        _dn = dn;
        if (cn != null) {
            _cn = cn.trim();
        } else {
            _cn = new String("");
        }
        if (hostname != null) {
            _hostname = hostname.trim();
        } else {
            _hostname = new String("");
        }
        _port = port;
        // For example, a port of 70000 or -1 is stored as 0.
        if ((_port < 0) || (_port > 65535)) { // Bad port #
            _port = 0;
        }
        if (rootPath != null) {
            _rootPath = rootPath.trim();
        } else {
            _rootPath = new String("");
        }
        _type = type;
        if (adminUser != null) {
            _adminUser = adminUser.trim();
        } else {
            _adminUser = new String("");
        }
    }

    /**
     * If nsserverport is absent, _port keeps its int default of 0. A non-numeric port value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public NSServer(LDAPEntry entry) {
        _dn = entry.getDN();
        _type = serverType(entry);

        LDAPAttribute LDAPcn = entry.getAttribute("cn");      
        if ((LDAPcn != null) && 
            (LDAPcn.size() > 0) 
            ) {
            // Only the first value of a multi-valued attribute is used.
            _cn = ((String)(LDAPcn.getStringValues().nextElement())).trim();
        }
        else {
            _cn = new String("");
        }

        LDAPAttribute LDAPhostname = entry.getAttribute("serverhostname");
        if ((LDAPhostname != null) &&
            (LDAPhostname.size() > 0)
            ) {
            _hostname =
                ((String)(LDAPhostname.getStringValues().nextElement())).trim();
        }
        else {
            _hostname = new String("");
        }

        LDAPAttribute LDAPport = entry.getAttribute("nsserverport");

        if ((LDAPport != null) && 
            (LDAPport.size() > 0)
            ) {
            _port = Integer.parseInt(
                 (String)LDAPport.getStringValues().nextElement());
        }
        
        if ((_port < 0) || (_port > 65535)) {
            _port = 0; // Set to bad value
        }
    
        // Defaults are set here so that the switch and the final override below start from "".
        _rootPath = new String("");
        _adminUser = new String("");
        LDAPAttribute LDAProotPath = null;
        // For an nsLIServer entry, serverroot is the source of the root path. For other LDAP
        // entries, nsbasedn is used instead.
        if (isLIServer(entry)) {
            LDAProotPath = entry.getAttribute("serverroot");
        }

        switch (_type) {
        case LDAP:
            if (!isLIServer(entry)) {
                LDAProotPath = entry.getAttribute("nsbasedn");
            }
            LDAPAttribute LDAPadminUser = entry.getAttribute("nsbinddn");
            if ((LDAPadminUser != null) &&
                (LDAPadminUser.size() > 0)
                ) {
                _adminUser =
                    ((String)(LDAPadminUser.getStringValues().nextElement())).trim();
            }
            break;
        case HTTP:
            // _rootPath is always "" at this point, so an HTTP server gets "/" unless the override
            // below finds a serverroot value.
            if (_rootPath.equals("")) {
                _rootPath = "/";
            }
            break;
        }
        
        // This runs after the switch, so a directory value replaces the HTTP default "/".
        if ((LDAProotPath != null) &&
            (LDAProotPath.size() > 0)
            ) {
            _rootPath =
                ((String)(LDAProotPath.getStringValues().nextElement())).trim();
        }
    }
    
    /**
     * The String references are shared between the copy and the original. Since String is
     * immutable, a later setter on either object replaces the value rather than changing it for
     * both.
     */
    public NSServer(NSServer s) {
        _cn = s._cn;
        _hostname = s._hostname;
        _port = s._port;
        _rootPath = s._rootPath;
        _type = s._type;
        _adminUser = s._adminUser;
    }

    public String getDN() {
        return _dn;
    }
	    
    public String getCN() {
        return _cn;
    }
	
    public String getHostname() {
        return _hostname;
    }
	
    public int getPort() {
        return _port;
    }
	
    public String getRootPath() {
        return _rootPath;
    }

    public int getType() {
        return _type;
    }

    public boolean isHTTP() {
        if (_type != HTTP) { // Server is not a HTTP server
            return false;
        }
        return true;
    }

    public boolean isLDAP() {
        if (_type != LDAP) { // Server is not a LDAP server
            return false;
        }
        return true;
    }

    public String getAdminUser() {
        return _adminUser;
    }

    public void setAdminUser(String adminUser) {
        _adminUser = adminUser;
        return;
    }

    public void setDN(String newDN) {
        _dn = newDN;
    }

    /**
     * The entry must carry an objectclass attribute. Matching is case-insensitive.
     */
    public static boolean isLIServer(LDAPEntry server) {
        Enumeration enumVals =
            server.getAttribute("objectclass").getStringValues();
        while (enumVals.hasMoreElements()) {
            String attr = (String)enumVals.nextElement();
            if (attr.equalsIgnoreCase("nsLIServer")) { // Is an LI server
                return true;
            }
        }
        return false;
    }

    /**
     * The first objectclass value that names a directory or web server class decides the type.
     * Only then is the first nsLIServerType value consulted. For example, objectclass {top,
     * nsLIServer} with nsLIServerType "HTTP" returns HTTP.
     */
    public static int serverType(LDAPEntry server) {
        Enumeration enumVals =
            server.getAttribute("objectclass").getStringValues();
        while (enumVals.hasMoreElements()) {
            String attr = (String)enumVals.nextElement();
            if (attr.equalsIgnoreCase("nsDirectoryServer")) { // Is an LDAP server
                return LDAP;
            }
            if (attr.equalsIgnoreCase("netscapeWebServer")) { // Is an HTTP server
                return HTTP;
            }
        }
        // No LDAP or HTTP object class found; check "nsLIServerType"
        LDAPAttribute attr = server.getAttribute("nsLIServerType");
        if (attr == null) { // No "nsLIServerType"
            return -1;
        }
        enumVals = attr.getStringValues();
        if (enumVals.hasMoreElements()) {
            String value = (String)enumVals.nextElement();
            if (value.equalsIgnoreCase("ldap")) {
                return LDAP;
            } else if (value.equalsIgnoreCase("http")) {
                return HTTP;
            }
        }
        return -1;
    }

    /**
     * A cn of "dir" and a hostname of "h1" give "dir@h1".
     */
    public String toString() {
        return (new String(_cn + "@" + _hostname));
    }

    String _dn;
    String _cn;
    String _hostname;
    int _port;
    String _rootPath;
    int _type;
    String _adminUser;
}
