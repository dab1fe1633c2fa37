package com.belrovio.management.client.dnhieredit.util;

/**
 * The editor's resource set: a properties bundle read by section and key, the same as the
 * console's.
 */
public class ResourceSet extends com.belrovio.management.client.util.ResourceSet
{
    public ResourceSet(String strBundleName)
    {
        super(strBundleName);
    }
}
