package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.PreferenceChangeListener;
import javax.swing.event.EventListenerList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class reads from / writes to the user's preferences file.  
 * 
 * All preferences have a primary key name and a secondary (default) value.  The primary key is 
 * expected to be in {@link #getPreference} and {@link #setPreference} calls.
 */
public class PreferenceManager
{
	//  Connection preferences
	public static final String PREF_HOST_NAME = "HostName";
	public static final String PREF_HOST_PORT = "PortNumber";
	public static final String PREF_USER_ID = "UserId";
    public static final String PREF_MAX_PLUGINS = "MaxPlugins";
    public static final String PREF_SHOW_ATTRIBUTES = "DisplayAttributes";
    public static final String PREF_SHOW_ATTRIBUTES_TYPE = "DisplayAttributesType";
    public static final String PREF_ATTRIBUTE_PREFIX = "DisplayAttributesPrefix";
    
    // Default and possible values for the attribute settings
    public static final String PREF_DEFVAL_SHOW_ATTRIBUTES = "true";
    public static final String PREF_DEFVAL_SHOW_ATTRIBUTES_TYPE = "0";
    public static final String PREF_DEFVAL_ATTRIBUTE_PREFIX = "ns";
    public static final int PREF_VAL_SHOW_ATTRIBUTES_ALL = 0;
    public static final int PREF_VAL_SHOW_ATTRIBUTES_FILTERED = 1;
    
	private Properties _properties;
	private String _prefFileName;
	private EventListenerList _prefChangeListenerList; // Listener list

/**
 * constructor
 * @param prefFileName The preference file name
 */
	public PreferenceManager(String prefFileName)
	{
		_prefFileName = prefFileName;
		_properties = new Properties();
		_prefChangeListenerList = new EventListenerList();
	}

/**
 * Reads from the preference file.
 */
	public void loadPreferences() throws IOException
	{
		FileInputStream fin = new FileInputStream(_prefFileName);
		_properties.load(fin);
        if (fin != null)
            fin.close();		
	}

/**
 * Writes to the preference file
 */
	public void savePreferences() throws IOException
	{
		FileOutputStream  fout = new FileOutputStream(_prefFileName);
		_properties.save(fout, "DNHierEdit Preferences");
        if (fout != null)
            fout.close();
	}

/**
 * Returns the preference corresponding to the given key, or null
 * if the given preference key does not exist.
 */
	public String getPreference(String strKey)
	{
		return _properties.getProperty(strKey);
	}

/**
 * Returns the preference corresponding to the given key.  The default value is returned
 * if the given preference key does not exist.
 */
	public String getPreference(String strKey, String strDefaultVal)
	{
		String strReturn = _properties.getProperty(strKey);
		if (strReturn == null)
			strReturn = strDefaultVal;
		return strReturn;
	}

/**
 * Sets the preference in the preference file with the given key and value.
 */
	public void setPreference(String strKey, String strValue)
	{
		_properties.put(strKey, strValue);
		firePrefChangedEvent(strKey, strValue);
	}

    public void addPreferenceChangeListener(PreferenceChangeListener prefChangeListener)
	{
   		_prefChangeListenerList.add(PreferenceChangeListener.class, prefChangeListener);
	}

    public void removePreferenceChangeListener(PreferenceChangeListener prefChangeListener)
	{
   		_prefChangeListenerList.remove(PreferenceChangeListener.class, prefChangeListener);
	}

	private void firePrefChangedEvent(String strKey, String strValue)
	{
		Object[] listeners = _prefChangeListenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==PreferenceChangeListener.class)
			{
				((PreferenceChangeListener)listeners[i+1]).preferenceChanged(strKey, strValue);
			}
		}
	}
}
