package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.DNChangeListener;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.ImageInfo;
import com.belrovio.management.client.dnhieredit.util.ModalDialogUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.PreferenceChangeListener;
import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * Main frame of the DN hierarchy editor.
 * 
 * The application maintains the following major object references:
 *  - LDAP connection manager object for managing LDAP connection
 *    object and LDAP access
 *  - plugin manager object for loading and managing plugins
 *  - view objects: DirectoryTreeView and RawAttributeViewer
 *
 */
public class DNHierEdit extends JFrame implements ActionListener, DNChangeListener, PreferenceChangeListener
{
    /**
     * this is to keep track if we have finished adjusting the size of the top level
     * frame to the insets
     */
    boolean fComponentsAdjusted = false;

    /**
     * Resource for the app
     */
    private ResourceSet _resource;
    
    /**
     * Assigned inside the login loop, so it stays null until a login attempt starts; doQuit checks
     * for that.
     */
    private LDAPConnectionManager _ldapConnectionManager;

    /** 
     * Help file name 
     */
    private String _strHelpFile="com\\belrovio\\management\\client\\dnhieredit\\help\\hieredithelp.html";

    /**
     * Action commands
     */
    private String _strActionExit = "Exit";
    private String _strActionAbout = "About";
    private String _strActionHelpTopics = "HelpTopics";
    private String _strActionPreferences = "Preferences";

    /** 
     * main container pane 
     */
    private JSplitPane _mainPane;

    /**
     * top pane that contains the directory tree view and the plugin page
     */
    private JSplitPane _topPane;
    
    /**
     * directory tree view
     */
    private DirectoryTreeView   _dirTreeView;
    
    /**
     * current DN hierarchy 
     */
    private Vector _vCurDNHierarchy;
    
    /**
     * resource viewer - shows the attributes at a particular DN
     */
    private RawAttributeViewer   _attributeViewer;

    /**
     * save button on the bottom
     */
    private JButton _saveButton;

    /**
     * ServerInfoPane
     */
    private ServerInfoPane _serverInfoPane;

    /**
     * PluginManager
     */
    private PluginManager _pluginManager;
    
    /** 
     * Help entry point representation 
     */
    private JFrame _helpFrame;

    private String _strIniFile = "dnhieredit.cfg";

    /**
     * Object for accessing the preference file
     */
     private PreferenceManager _preferenceManager;

     /**
      * splash screen dialog
      */ 
     private SplashScreen _splashScreen;

    /** 
    * Constructor for the application 
    */
    public DNHierEdit()
    {
        // This must be set first, because the preference error messages and the splash status text
        // below read from it.
        _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");

        //Use this frame as the parent for any message alerts and messages
        MsngrUtil.setActiveFrame(this);
      
        //Parse and load preference file
        _preferenceManager = new PreferenceManager(_strIniFile);

        //Initialize common preferences
        try
        {
            // If loading throws, the listener below is never registered, and startup still
            // continues after the message is printed.
            _preferenceManager.loadPreferences();
            _preferenceManager.addPreferenceChangeListener(this);
        }
        catch (IOException e)
        {             
            System.out.println(_resource.getString("Preferences", "LoadError") + "\n" + e);            
        }

        // The splash screen must exist before the login loop, which writes status text to it.
        showSplashScreen();
        
        // One dialog instance is reused for every login retry.
        LoginDlg dlg = new LoginDlg(_preferenceManager);
        boolean bLoggedIn = false;
        
        // There is no retry limit: only a successful connection or a cancel ends the loop.
        while(!bLoggedIn)
        {
            //Show the login message in the splash screen
            _splashScreen.setStatusText(_resource.getString("Splash","PleaseLogIn"));
            
            dlg.showModal();
                
    	    // doQuit ends the process with System.exit, so after a cancel the connection code
    	    // below is never reached.
    	    if (dlg.isCancel() == true)
    	    {
    	        //Close down this process
                doQuit();
    	    }

            // Each attempt builds a new manager and replaces the one from the previous failed
            // attempt.
            _ldapConnectionManager = new LDAPConnectionManager(dlg._strHostName, 
                                                               dlg._strPasswd, 
                                                               dlg._iPort,
                                                               dlg._strAuthDN);
            
            //Show you are authenticating message in the splash screen
            _splashScreen.setStatusText(_resource.getString("Splash","Authenticating"));

            // On failure, the loop shows the login dialog again.
            if (_ldapConnectionManager.initConnection() == true)
            {
                bLoggedIn = true;
                break;
            }
        }

        //move it in front of the hidden splash screen that is waiting for modal dialog (ie. login dialog box)
        _splashScreen.toFront();    

        //Restore initialzing message in the status line of the splash screen during login
        _splashScreen.setStatusText(_resource.getString("Splash","Initializing"));

        // Only the banner panel goes into this grid, at cell 0,0 with both weights 1, so it fills
        // the frame.
        getContentPane().setLayout(new GridBagLayout());
        // Treated as the client area: addNotify later grows the frame by its insets.
        setSize(850, 650);
        setBackground(new Color(0xCCCCCC));

        // add menu bar
        addMenuBar();

        // add main content panel
        addMainUIPanel();

        //Icon file for the top level window
        setTitle(_resource.getString("Frame", "Title"));

        RemoteImage fileMinicon = 
            new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/minicon.jpg");
        setIconImage(fileMinicon.getImage());

        //Windows handler
        SymWindow aSymWindow = new SymWindow(this);
        // Closing the window goes through SymWindow to doQuit, so it exits the whole process.
        this.addWindowListener(aSymWindow);
        
        //Destroy the splash screen and all its resources
        if (_splashScreen!=null)
        {
            // Both this reference and the static SplashScreen._instance are disposed and cleared.
            // The same four steps appear in hideSplashScreen and doQuit and should be kept in
            // step.
            _splashScreen.dispose();
            SplashScreen._instance.dispose();
            SplashScreen._instance = null;
            _splashScreen=null;
        }    
    }

    /**
     * The frame is never sized, so dim is 0 by 0 here. The location computed from it only serves
     * as the placement of the splash screen's parent.
     */
    private void showSplashScreen()
    {
        JFrame anotherFrame = new JFrame();
        Dimension dim = anotherFrame.getSize();
        
        //Centers the frame on screen
        Point point = ModalDialogUtil.calcWindowLocation(dim);
        anotherFrame.setLocation(point);
        _splashScreen = new SplashScreen( anotherFrame);
        
        _splashScreen.showWindow();
    }

    private void hideSplashScreen()
    {
        // Nulling the reference below makes repeated calls do nothing.
        if (_splashScreen!=null)
        {
            _splashScreen.dispose();
            SplashScreen._instance.dispose();
            SplashScreen._instance = null;
            _splashScreen=null;
        }    
    }
        
    /** 
     * Add a menu bar for our application
     */
    private void addMenuBar()
    {
        JMenuBar menuBar = new JMenuBar();

        //////////////////////////////////////////////////////////////////////
        //File
        /////////////////////////////////////////////////////////////////////
        JMenu jmnuFile = new JMenu(_resource.getString("Menu","File"));
        JMenuItem jmnuFileExit = new JMenuItem(_resource.getString("FileMenu", "Exit"));
        jmnuFileExit.addActionListener(this);
        jmnuFileExit.setActionCommand(_strActionExit);
        jmnuFile.add(jmnuFileExit); 
        menuBar.add(jmnuFile); 

        //////////////////////////////////////////////////////////////////////
        //Edit
        /////////////////////////////////////////////////////////////////////
        JMenu jmnuEdit = new JMenu(_resource.getString("Menu","Edit"));
        JMenuItem jmnuPreferences = new JMenuItem(_resource.getString("EditMenu", "Preferences"));
        jmnuPreferences.addActionListener(this);
        jmnuPreferences.setActionCommand(_strActionPreferences);
        jmnuEdit.add(jmnuPreferences); 
        menuBar.add(jmnuEdit);        

        //////////////////////////////////////////////////////////////////////
        //Help
        /////////////////////////////////////////////////////////////////////
        JMenu jmnuHelp = new JMenu(_resource.getString("Menu","Help"));
        JMenuItem jmnuAbout = new JMenuItem(_resource.getString("HelpMenu", "About"));
        jmnuAbout.addActionListener(this);
        jmnuAbout.setActionCommand(_strActionAbout);
        jmnuHelp.add(jmnuAbout); 
        menuBar.add(jmnuHelp);

        getRootPane().setMenuBar( menuBar );
    }

    /** Called when a preference changes */
    public void preferenceChanged(String key,String value)
    {
    }

    /**
     * Handle menu events
     */
    public void actionPerformed(ActionEvent event)
    {
        String actionCommand = event.getActionCommand();

        if (actionCommand.equals(_strActionExit))
        {
            doQuit();
        }
        else if (actionCommand.equals(_strActionPreferences))
        {
            showPreferencesDlg();                
        }
        else if (actionCommand.equals(_strActionAbout))
        {
            // The dialog has already been shown and closed by the time the constructor returns, so
            // the reference is not needed afterwards.
            AboutDlg dlg = new AboutDlg(_mainPane);
        }
        else if (actionCommand.equals(_strActionHelpTopics))
        {
			showHelp();
        }
    }


    private void showPreferencesDlg()
    {
        PreferencesDlg pDlg = new PreferencesDlg(_preferenceManager);
        pDlg.showModal();
    }
    
    private void showAboutDlg()
    {
        AboutDlg dlg = new AboutDlg(_mainPane);
    }

    /**
     * Do an orderly exit of the program, saving user preferences.
     */
    private void doQuit()
    {
        // This can run from the constructor when login is cancelled. At that point the frame has
        // no content and the LDAP manager and help frame may be null, so each is checked.
        // _preferenceManager is always set before login.
        if (_splashScreen!=null)
        {
            _splashScreen.dispose();
            SplashScreen._instance.dispose();
            SplashScreen._instance = null;
            _splashScreen=null;
        }
        
        // close ldap connection
    	if (_ldapConnectionManager!=null)
            _ldapConnectionManager.termConnection();

        //Destroy and free all help frame resources
        if (_helpFrame!=null)
        {
            //If it is currently showing then call setVisible(false) first
            if (_helpFrame.isShowing())
            {
                _helpFrame.setVisible(false);
            }
            _helpFrame.dispose();
        }       

        //Save all preferences
        try
        {
            // A failed save is only printed, and the exit still goes ahead.
            _preferenceManager.savePreferences();
        }
        catch (IOException e)
        {
            System.out.println(_resource.getString("Preferences", "SaveError") + "\n" + e);   
        }

        //Hide and release the frame
        setVisible(false);
        dispose();

        // The exit status is 0 whether or not the preferences were saved.
        System.exit(0);
    }

   
    /**
     * Show help
     */
    private void showHelp()
    {
        //compose title
        String strTitle = "Netscape DN Hierarchy Editor Help";
        
        // The help frame is created once; later calls only make the same frame visible again.
        if (_helpFrame==null)
        {
            _helpFrame = new HelpFrame(strTitle,_strHelpFile);
        }
        else 
        {
            _helpFrame.setVisible(true);
        }
    }
    
    /**
     * Create the main pane 
     */
    private void addMainUIPanel()
    {
        // create top pane
        _topPane = createTopSplitPane();

        // create bottom pane
        JPanel bottomPane = createBottomPane();
                
        // create a split pane and add the top and bottom panes to it
        _mainPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _topPane, bottomPane);
    
        // The 6-pixel divider with one-touch arrows matches the top split pane.
        _mainPane.setDividerSize(6);
        _mainPane.setOneTouchExpandable(true);

        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(_mainPane);

        // The content panel must be built first, because the banner panel wraps it.
        JPanel bannerPanel = createBannerPanel(contentPanel);

        // add main panel to base pane of frame
        GridBagUtil.constrain(getContentPane(), bannerPanel, 
                              0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, 
                              0, 0, 0, 0);
    }

    /** create the banner panel */
    private JPanel createBannerPanel(JPanel contentPanel)
    {
        JPanel bannerPanel = new JPanel(new GridBagLayout());
        bannerPanel.setBorder(new EmptyBorder(0,9,9,9));

        // get the default color for mcc.gif
        RemoteImage icon = new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/mcc.gif");
        // The background is taken from the colour ImageInfo samples at the banner image's
        // top-right corner, so the area beside the image blends with it.
        bannerPanel.setBackground(new ImageInfo(icon).getTopRightAverageColor(4));

        // add banner to bannerPanel on the left
        JLabel banner = new JLabel(icon);

        // Weights of 0 keep the banner at its natural size; the content in row 1, with weights 1,
        // takes all the extra space.
        GridBagUtil.constrain(bannerPanel, banner, 
                              0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                              0, 0, 0, 0);

        // add content panel to bannerPanel
        GridBagUtil.constrain(bannerPanel, contentPanel, 
                              0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                              0, 0, 0, 0);

        return bannerPanel;
    }

	/**
	 * Create top pane consisting of the directory tree view
	 */
	private JSplitPane createTopSplitPane()
	{
        // add directory tree view to the left pane
        _dirTreeView = new DirectoryTreeView(this, _ldapConnectionManager);

        // add this to the DN change observer list
        _dirTreeView.addDNChangeListener(this);

        //Create plugin manager
        _pluginManager = new PluginManager(_preferenceManager);
        // Plugin loading receives the splash screen, which is still open here because it is
        // disposed only at the end of the constructor.
        _pluginManager.loadPlugins(_splashScreen);

        //Create ServerInfo pane
        _serverInfoPane = new ServerInfoPane(_ldapConnectionManager._strHostName,
                                            _ldapConnectionManager._iPort,
                                            _ldapConnectionManager._strAuthDN);

        // The right side starts as the server info pane; dnChanged swaps in the plugin manager
        // when an entry is selected.
        JSplitPane topPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _dirTreeView, _serverInfoPane);
        topPane.setBorder(new TitledBorder(new EtchedBorder(), ""));
        topPane.setDividerSize(6);
        topPane.setOneTouchExpandable(true);

        
		return topPane;
	}
	
    /**
     * DNChangeListener - called when the DN hierarchy changes
     * @param vCurSelEditorRules the current DN hierarchy
     * @param resourcePageObservable data object associated with the DN
     * @param bClear true to clear the resource viewer and show the server info pane
     */
    public void dnChanged(Vector vCurSelEditorRules, ResourcePageObservable resourcePageObservable, boolean bClear)
    {
        // Kept so that saveAttributes can re-initialize the plugins with the same hierarchy after
        // a save.
        _vCurDNHierarchy = vCurSelEditorRules;

        Component currentRightComponent = _topPane.getRightComponent(); // PageComponents/ServerInfoPane
        boolean bEnableSaveButton = true;

        // Saving is enabled only for a non-clearing change while at least one plugin is loaded.
        if (bClear == true || _pluginManager.getPluginCount()==0)
            bEnableSaveButton = false;
            
        enableSaveButton(bEnableSaveButton);

        // clear resource viewer
        if (bClear == true)
        { 
            _attributeViewer.clear();
            
            //Bring up the server info pane
            if (!(currentRightComponent instanceof ServerInfoPane))
                _topPane.setRightComponent(_serverInfoPane);       
        }
        else
        {
            //Bring up the plugin pages
            if (!(currentRightComponent instanceof PluginManager))
                _topPane.setRightComponent(_pluginManager);       
        	
            // The plugins are initialized with the new hierarchy before the viewer shows the
            // entry's attributes.
            _pluginManager.fireInitializeEventToPlugins(vCurSelEditorRules);
            _attributeViewer.update(resourcePageObservable);
        }

        // update
        _topPane.validate();
        // The split pane is revalidated and repainted so a swapped right component is laid out and
        // drawn.
        _topPane.repaint();
    }

    /** 
     * Create bottom pane containing the save button and resource viewer
     */
    private JPanel createBottomPane()
    {
        JPanel bottomPane = new JPanel(new GridBagLayout());
        bottomPane.setBorder(new TitledBorder(new EtchedBorder(), ""));

        _attributeViewer = new RawAttributeViewer(_preferenceManager);        
        
        // add resource viewer
        GridBagUtil.constrain(bottomPane, _attributeViewer, 
                              0, 0, 1, 1, 1.0, 1.0, 
                              GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                              0,0,0,0);
        
        // add save button
        _saveButton = new JButton("Save Attributes At The Current Entry");
        // The button stays disabled until dnChanged enables it.
        _saveButton.setEnabled(false);
        _saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent event)
                {
                    saveAttributes();
                }
        });
        // Column 1 with weightx 0 keeps the button narrow, so the viewer in column 0 gets all the
        // extra width.
        GridBagUtil.constrain(bottomPane, _saveButton, 
                              1, 0, 1, 1, 0, 1.0, 
                              GridBagConstraints.NORTH, GridBagConstraints.NONE, 
                              10, 10, 0, 0);

        return bottomPane;
    }


    /**
     * Displays the top level frame
     */
    public void setVisible(boolean b)
    {
        if(b)
        {
            // Every show moves the frame back to 50,50.
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
    * Adjusts the frame size and component locations to the insets once
    */
    public void addNotify()
    {
        // Record the size of the window prior to calling parent's addNotify.
        Dimension size = getSize();
    
        // The size is read before the peer exists, and the insets are only meaningful after
        // super.addNotify. For example, with insets 4, 4, 23 and 4, a size of 850x650 becomes
        // 858x677.
        super.addNotify();
    
        // This flag keeps a later addNotify from growing the frame and shifting its children a
        // second time.
        if (fComponentsAdjusted)
        {
            return;
        }
            
        // Adjust components according to the insets
        setSize(insets().left + insets().right + size.width,
                insets().top + insets().bottom + size.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            
            // Each content-pane child moves right by the left inset and down by the top inset.
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
            
        fComponentsAdjusted = true;
    }
    
    /**
     * WindowListener for the top level frame
     */
    static class SymWindow extends WindowAdapter 
    {
        private DNHierEdit owner;
        /**
         * Only close events whose source is the owning frame trigger the quit.
         */
        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
    
            //======================================================================
            // Window Closing Reference
            //======================================================================
            if (object == owner) 
                owner.DNHierEdit_WindowClosing(event);
        }
        SymWindow(DNHierEdit adaptee)
        {
            this.owner = adaptee;
        }
    }
    void DNHierEdit_WindowClosing(WindowEvent event)
    {
        this.doQuit();
    }

     /**
     *	Save the attributes shown at a particular DN in LDAP
     *	at the current entry.
     */
    private void saveAttributes()
    {
        //Get the ResourcePageObservable from tree
        ResourcePageObservable resourcePageObservable=_dirTreeView.getCurSelItemData();

        // fire the save event to plugins, then reinitialize them and
        // refresh the attribute viewer
        if (resourcePageObservable!=null)
        {
            // The order is: plugins save, then they are re-initialized with the stored hierarchy,
            // then the viewer is refreshed from the same entry. A plugin that is not complete, or
            // a save that fails, keeps the pages as the user left them. Nothing happens when no
            // tree item is selected.
            if (_pluginManager.fireSaveEventToPlugins(resourcePageObservable))
                _pluginManager.fireInitializeEventToPlugins(_vCurDNHierarchy);
            _attributeViewer.update(resourcePageObservable);        
        }
    }

    /**
    * Enable the save button
    */
     private void enableSaveButton(boolean bEnable)
     {
        _saveButton.setEnabled(bEnable);
     }
    
    /**
    * Application entry point; "-d" turns on debug output.
    */
    public static void main(String arg[])
    {    
        // A failure here is only printed, and startup continues without the custom defaults.
        try
        {
            DNLookAndFeel lookAndFeel=new DNLookAndFeel();
            lookAndFeel.initialize();
        }
        catch (Exception e)
        {
            System.out.println(e.toString());   
        }    

        // Any "-d" argument turns on debug output; other arguments are ignored.
        for(String dbg:arg)
        {
            if(dbg.equals("-d"))
            {
                com.belrovio.management.client.dnhieredit.util.MsngrUtil.setDebug(true);
            }
        }

        // The constructor blocks through login, so the frame is shown only after a successful
        // connection; a cancel exits before this returns.
        DNHierEdit aDNHierEdit = new DNHierEdit();

        aDNHierEdit.setVisible(true);
    }
}
