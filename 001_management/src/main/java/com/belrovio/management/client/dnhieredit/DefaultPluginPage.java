/*
 * Placeholder editor page that displays a "no plugins found" message and a logo in place of real
 * plugin pages. Every IDnHierarchyEditor and Observer method either does nothing or returns a
 * fixed answer. The page reports itself read-only, never modified and always complete. Its save
 * and afterSave report success without writing anything.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.IDnHierarchyEditor;
import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import com.belrovio.management.client.ug.ResourceEditor;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * This is the default plugin page, shown when no plugins are found
 */
public class DefaultPluginPage extends JPanel implements IDnHierarchyEditor, Observer
{
	/** Resource for this class */
	ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");

    public DefaultPluginPage()
    {
        setLayout(new GridBagLayout());

        setBorder(new TitledBorder(new EtchedBorder(), ""));
        // The fixed preferred size gives the page a 560 by 400 area even though its content is
        // small.
        setPreferredSize(new Dimension(560, 400));
        
        JPanel plugins = createPanel();
        // Weights of 1.0 and BOTH fill let the inner panel grow with the page.
        GridBagUtil.constrain(this, plugins, 
                              0, 0, 1, 1, 1.0, 1.0, 
                              GridBagConstraints.NORTH, GridBagConstraints.BOTH, 
                              10,10,10,10);
    }

    private JPanel createPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());

        // "no plugins found" message
        JLabel  label = new JLabel(_resource.getString("DefaultPluginPage", "NoPluginsFound"));
        Font    f = new Font("SansSerif", Font.PLAIN, 14);  
        label.setFont(f);
        // Zero weights keep the message and the logo label below it (row 1) at their natural size,
        // stacked in column 0.
        GridBagUtil.constrain(panel, label, 
                              0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                              10, 10, 10, 10);

        RemoteImage icon = new RemoteImage("com/belrovio/management/client/dnhieredit/images/nscplogo.gif");
        // Blank text with an icon set, so the label shows only the logo.
        label = new JLabel(" ");
        label.setIcon(icon);
        GridBagUtil.constrain(panel, label, 
                              0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                              10, 10, 10, 10);

        return panel;
    }

    /**
     * Both initialize overloads ignore their arguments; the page has no data to load.
     */
    public void initialize( ResourcePageObservable observable, ResourceEditor resourceEditor )
    {
    }

    public void initialize( Vector vCurSelRules )
    {
    }

	public String getID()
	{
        // The ID is read from the resource bundle, like the message text.
        return _resource.getString("DefaultPluginPage", "ID");
	}

	public boolean save(ResourcePageObservable observable) throws Exception
    {
		// Reports success although nothing is stored.
		return true;
    }

	public boolean afterSave(ResourcePageObservable observable) throws Exception
    {
		return true;
    }

	public void reset() 
    {
    }

	public void clear()
    {
    }

	public void setDefault()
    {
    }

	public boolean isModified()
    {
		return false;
    }

    public void setModified(boolean b)
    {
    }

    public boolean isReadOnly()
    {
		// Read-only regardless of setReadOnly, which ignores its argument.
		return true;
    }

    public void setReadOnly(boolean b)
    {
    }

    public void setEnable(boolean enabled)
    {
    }

    public boolean isComplete()
    {
		// Always complete, so this page never holds up a caller that checks completeness.
		return true;
    }

	public String getDisplayName()
	{
		return "";
	}
 
    // Observer
    public void update(Observable o, Object arg)
    {
    }
    
    public void help()
    {
    }
}
