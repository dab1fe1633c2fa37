/*
 * Stand-in for the management console SDK's LDAP helpers: only the DN where the console
 * registers its installed servers (the sample data holds it).
 */
package com.belrovio.management.client.util;

public class LDAPUtil
{
    public static String getInstalledSoftwareDN()
    {
        return "ou=Installed Software,o=example.com";
    }
}
