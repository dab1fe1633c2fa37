/*
 * Stand-in for the management console's help system: there is no help server, so a request
 * only prints the topic it asks for.
 */
package com.belrovio.management.client.util;

public class Help
{
    public Help(ResourceSet resource)
    {
    }

    public void help(String strGroup, String strTopic)
    {
        System.out.println("Help: " + strGroup + "/" + strTopic);
    }

    public void contextHelp(String strGroup, String strTopic)
    {
        help(strGroup, strTopic);
    }
}
