package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.IDnHierarchyEditor;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PluginManager extends JPanel
{
    private JTabbedPane _pluginsPane;
    private PreferenceManager _preferenceManager;
    public Hashtable _hAddedPlugins; 
	
	public PluginManager(PreferenceManager prefMgr)
	{
		_preferenceManager = prefMgr;
	}
	public int getPluginCount(){return _hAddedPlugins.size();} 
	
	/**	
	 * Load all the plugins installed in this dnhieredit
	 * package.  This method attempts to load all the plugins listed in 
	 * the <b>Plugin1</b> .. <b>PluginN</b> preferences, N being the <b>MaxPlugins</b> preference.
     * @param splashScreen the <code>SplashScreen</code> object which displays the loading
     * message
     */
	public void loadPlugins( SplashScreen splashScreen )
	{
        // Create an empty tabbed pane.
        _pluginsPane = new JTabbedPane(JTabbedPane.LEFT);
        _hAddedPlugins = new Hashtable();


	  
	  // get the list of all the plugins defined for this package.
	  Vector vInstalledPlugins = getInstalledPlugins();

	  if (vInstalledPlugins != null) {
	  
	  // Try to create a handle to the each of the plugins
	  for (Enumeration e = vInstalledPlugins.elements (); e.hasMoreElements ();) {
		  	
		  String strPluginClass = (String)e.nextElement();
			
			if (_hAddedPlugins.get(strPluginClass) == null) // Dont re-add
			{
				IDnHierarchyEditor pluginPage = null;
				try
				{
                    splashScreen.setStatusText(getPluginLoadStatusMsg(strPluginClass));
					Class cls = Class.forName(strPluginClass);		  			  
					Object plugin = cls.newInstance();
					// are we dealing with a dnhieredit plugin
					if (plugin instanceof IDnHierarchyEditor)
					{
						pluginPage = (IDnHierarchyEditor) plugin;
						addPluginPage( pluginPage );
						_hAddedPlugins.put(strPluginClass, plugin);
					}
					else
					{
						System.out.println("Unable to add the following plugin :");
						System.out.println( strPluginClass + " must implement IDnHierarchyEditor.");
					}
				}
				catch (Exception e2)
				{
				   System.out.println("Unable to load the plugin\n" + e2 +"\n");
				}			  
			} 		  
		}	  
	  }
	  if ( _pluginsPane.getTabCount() == 0 )
	  {
		addPluginPage( new DefaultPluginPage() );
	  }

	  setLayout(new GridBagLayout());
	  GridBagUtil.constrain( this, _pluginsPane,0,0,1,1,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH,0,0,0,0);
	}


	public void fireInitializeEventToPlugins( Vector vCurSelRules )
	{

		 // Get a handle of the Enumeration
		  for (Enumeration e = _hAddedPlugins.elements (); e.hasMoreElements ();) 
		  {  
	      	IDnHierarchyEditor plugin = (IDnHierarchyEditor) e.nextElement();
      		plugin.initialize( vCurSelRules );
		  }
	}

	public boolean fireSaveEventToPlugins( ResourcePageObservable resObz )
	{
		boolean bComplete = true;

		 // Get a handle of the Enumeration
		  for (Enumeration e = _hAddedPlugins.elements (); e.hasMoreElements ();) 
		  {  
	      	IDnHierarchyEditor plugin = (IDnHierarchyEditor) e.nextElement();
	      	if ( !plugin.isComplete() )
	      	{
	      		bComplete = false;
	      		continue;
	      	}
	      	try
	      	{
		      	plugin.save( resObz );				
	      		resObz.save();
	      	}
	      	catch ( Exception x )
	      	{
	      		// The error is shown and the pages keep the user's edits
	      		System.out.println( x.toString() );
	      		ResourceSet resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");
	      		JOptionPane.showMessageDialog( this, resource.getString("PluginManager", "SaveError") + "\n" + x.toString(),
	      			resource.getString("PluginManager", "Error"), JOptionPane.ERROR_MESSAGE );
	      		bComplete = false;
	      	} 	      	
		  }
		  return bComplete;
	}
    /*
	 * Get status message of the plugin being loaded
	 */
    private String getPluginLoadStatusMsg(String strClassName)
    {
        String strStatusMsg = "";
        String strPluginName = "";
        int nLastDotIndex = strClassName.lastIndexOf('.');
        if (nLastDotIndex != -1)
            strPluginName = strClassName.substring(nLastDotIndex+1, 
            strClassName.length());
        else
            strPluginName = strClassName;
        strStatusMsg = "Loading " + strPluginName + " plugin...";
        return strStatusMsg;
    }
	private void addPluginPage( IDnHierarchyEditor pluginPage )
	{

		String strID;
		if ( pluginPage instanceof Component )
		{
			Component panel = ( Component ) pluginPage;
		  strID = pluginPage.getID();
		  _pluginsPane.addTab( strID, panel );
		}
	}

    /*
     * Obtain the list of installed plugins in this dnhieredit package
     * specified in the preferences
     */
	private Vector getInstalledPlugins()
    {
        Vector vInstalledPluginsList = new Vector();

        String strPluginKey = "Plugin";

        // Get a list of installed plugins for this package
        int nMaxPlugins = MsngrUtil.stringToInt(_preferenceManager.getPreference(PreferenceManager.PREF_MAX_PLUGINS, "0"));
        for (int ii = 0; ii < nMaxPlugins; ii++)
        {
            String strPlugin = strPluginKey + Integer.toString(ii+1);
            String strPluginVal = _preferenceManager.getPreference(strPlugin);
            if (strPluginVal != null)
                vInstalledPluginsList.addElement(strPluginVal);
        }
        return vInstalledPluginsList;
    }
}
