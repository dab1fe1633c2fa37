/*
 * Stand-in for the management console SDK's resource set: small working replacement written
 * for this project, with only the members its callers use.
 */
package com.belrovio.management.client.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads a properties bundle whose keys are "section-key".
 */
public class ResourceSet
{
    private ResourceBundle _bundle;

    /**
     * @param strBundleName bundle base name, e.g. "com.belrovio.x.res" for com/belrovio/x/res.properties
     */
    public ResourceSet(String strBundleName)
    {
        _bundle = ResourceBundle.getBundle(strBundleName);
    }

    /**
     * Returns the string stored under "section-key", or null when the bundle lacks it.
     */
    public String getString(String strSection, String strKey)
    {
        try
        {
            return _bundle.getString(strSection + "-" + strKey);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }
}
