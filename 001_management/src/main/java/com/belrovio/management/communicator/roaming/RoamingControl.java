package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.ug.IResourceEditorPage;
import com.belrovio.management.client.ug.ResourceEditor;
import com.belrovio.management.client.ug.ResourcePageObservable;
import com.belrovio.management.client.util.Help;
import com.belrovio.management.client.util.ResourceSet;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;

/**
 * Tabs are added in a fixed order: 0 is the create/delete profile panel, 1 is Configure and 2 is
 * View Components. The setEnabledAt() indexes throughout this class depend on that order.
 */
public class RoamingControl extends JPanel
  implements IResourceEditorPage, Observer {

  /// LDAP schema names used for roaming access
  public final static String atNsLIPrefs = "nsLIPrefs";
  public final static String atNsLIPtrURL = "nsLIPtrURL";
  public final static String atNsLIProfileName = "nsLIProfileName";
  public final static String ocNsLIPTR = "nsLIPTR";
  public final static String ocNsLIProfile = "nsLIProfile";
  public final static String ocNsLIServer = "nsLIServer";
  public final static String displayName = "Roaming Access";
  public final static String createProfile = "Create Profile";
  public final static String deleteProfile = "Delete Profile";
  public final static String configure = "Configure";
  public final static String viewComponents = "View Components";
  static private ResourceSet _resource = 
    new ResourceSet("com.belrovio.management.communicator.roaming.roaming");

  public int _servertype;
  public int servertype;

  /**
   * Constructor
   */
  public RoamingControl() {
  }


  /**
   * Used internally for displaying localized resource strings
   */
  private Help _help = new Help(_resource);

  /**
   * Initialize User Information Panel
   *
   * @param model LDAP data model (parent container)
   * @see IResourceEditorPage
   */
  public void initialize(ResourcePageObservable model, ResourceEditor parent) {
    _observable = model;
    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(5, 5, 5, 5));

    _tabPane = new JTabbedPane();    // Set up the tab pane and panels
    add(_tabPane, BorderLayout.CENTER);

    // This must run before isNewLIUser(), which decides whether tab 0 holds the create or the
    // delete panel.
    findNewUserInfo();    // New User Information
    if (isNewLIUser()) {
        _configurePanel = new CreateProfilePanel(this, model);
        _tabPane.addTab(createProfile, _configurePanel);
        repaint();
    }
    else {
        // A NullPointerException while building the delete panel is only printed, and the tab is
        // not added.
        try {
            _configurePanel = new DeleteProfilePanel(this, model);
            _tabPane.addTab(deleteProfile, _configurePanel);
            repaint();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    _filePanel = new FileTransferPanel();
    _tabPane.addTab(configure, _filePanel);

    _viewPanel = new ViewFilesPanel(this);
    _tabPane.addTab(viewComponents, _viewPanel);

    // Configure is enabled here only for a new user whose server is LDAP. View Components always
    // starts disabled, and setLoginSuccessful() enables it later.
    NSServer lis = _configurePanel.getServer();
    if (lis != null) {
        boolean enabledValue = false;
        int serverType = lis.getType();
        if (isNewLIUser() && serverType == NSServer.LDAP) {
            enabledValue = true;
        }
        _tabPane.setEnabledAt( 1, enabledValue);
    } else {
        _tabPane.setEnabledAt( 1, false);
    }
    _tabPane.setEnabledAt( 2, false);
    _tabPane.validate();
    // changeDisableTab() ignores calls until this flag is set.
    _panesInitialized = true;
  }

  /** Reads the user's roaming pointer URL from the data model. The results are stored in class
   * members.
   */

  public void findNewUserInfo() {
    // The assignment below always overwrites this, so the result depends only on whether
    // nsLIPtrURL is null or empty.
    if (_observable.isNewUser()) {
      _newUser = true;    // A new user by definition has no profile
    }
    
    // Only the first value of the pointer URL attribute is read.
    _nsLIPtrURL = _observable.get(atNsLIPtrURL, 0);
    
    if ((_nsLIPtrURL == null) || (_nsLIPtrURL.equals(""))) {
      _newUser = true;
    }
    else {
      _newUser = false;
    }
  }

  /**
   * Returns whether the user has no roaming profile yet
   */
  public boolean isNewLIUser() {
    return _newUser;
  }

  public String getPtrURL() {
    return _nsLIPtrURL;
  }

  public void changeDisableTab(int id, boolean value) {
    if (_panesInitialized) {
      _tabPane.setEnabledAt(id, value);
    }
  }

  /**
   * The connection and entry are kept for save() and afterSave(). Tabs are enabled and lists
   * loaded only for a user who already has a profile. Configure is skipped for HTTP servers, and a
   * read failure only shows a dialog.
   */
  public void setLoginSuccessful(NSServer liServer, String password,
                                 LDAPConnection ldc,
                                 LDAPEntry profileEntry){
    _liServerConn = ldc;
    _liProfileEntry = profileEntry;    
    if (!isNewLIUser()) {
      _tabPane.setEnabledAt(2, true);
      try {
        _viewPanel.readFromLIProfile(liServer, password, ldc, profileEntry); 
      } catch (LDAPException e) {
        errorDialog("Couldn't read file list from profile");
      }
      if (liServer.getType() != NSServer.HTTP) {
        _tabPane.setEnabledAt(1, true);
        _filePanel.readFromLIProfile(profileEntry);
      }
    }
  }

  // This method is used to print out error messages
  public void errorDialog(String msg) {
    JOptionPane.showMessageDialog(this, msg, "Roaming Access Servers",
                                              JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Returns the JOptionPane result: YES_OPTION, NO_OPTION or CLOSED_OPTION.
   */
  public int questionDialog(String msg) {
    return JOptionPane.showOptionDialog(this, msg, 
                                                    "Roaming Access Servers", 
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    null, null, null);
  }

  /**
   * Gets the identifier of the resource page.
   */
  public String getID() {
    return displayName;
  }

  /**
   * Clears the resource page (the resource page is deselected).
   */
  public void clear() {
  }


  /**
   * Updates the resource page when the directory model gets updated.
   */
  public void update(Observable o, Object arg) {
  }

  /**
   * Saves the resource page.
   * @return true if save is successful, false otherwise
   */
  public boolean save(ResourcePageObservable model) throws Exception {
    // File-transfer preferences are saved only when the profile panel saved and its server is
    // LDAP. A failed file save is reported, but true is still returned. A NullPointerException
    // gives false.
    try {
      if(_configurePanel.save(model)) {
        NSServer lis = _configurePanel.getServer();
        if (lis.getType() == NSServer.LDAP) {
          try {
            _filePanel.save(_liServerConn, _liProfileEntry);
          } catch (LDAPException e) {
            errorDialog("Couldn't save File Transfer preferences");
          }
        }
        return true;      
      } 
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Saves the resource page after the top directory page has saved.
   * @return true if save is successful, false otherwise
   */
  public boolean afterSave(ResourcePageObservable model) throws Exception {
    // This follows the same rules as save(), using the panels' afterSave() steps.
    try {
      if (_configurePanel.afterSave(model)) {
        NSServer lis = _configurePanel.getServer();
        if (lis.getType() == NSServer.LDAP) {
          try {
            _filePanel.afterSave(_liServerConn, _liProfileEntry);
          } catch (LDAPException e) {
            errorDialog("Couldn't save File Transfer preferences");
          }
        }
        return true;
      } 
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Restores the resource page to its default values.
   */
  public void reset() {
  }

  /**
   * Sets the default on the resource page.
   */
  public void setDefault() {
  }


  /**
   * Determines if the resource page has been  modified.
   */
  public boolean isModified() {
    // Because this is always true, the editor always calls save() and afterSave().
    return true; // yes, we will always just save all
  }

  /**
   * Sets the resource page modified flag.
   */
  public void setModified(boolean modified) {
  }


  /**
   * Determines if the resource page is in the read-only mode.
   */
  public boolean isReadOnly() {
    return true; // always read only
  }

  /**
   * Sets the read-only mode on the resource page.
   */
  public void setReadOnly(boolean b) {
  }

  /**
   * Sets whether the resource page is enabled or not.
   */
  public void setEnable(boolean b) {
  }

  /**
   * User is not required to complete the panel.
   */
  public boolean isComplete() {
    return true;
  }

  /**
   * Gets the display name of the resource page.
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * Implements help for currently active page
   */
  public void help() {
    _help.help("roaming", "AddUser");
    return;
  }
  
  private JTabbedPane _tabPane;
  private ConfigureProfilePanel _configurePanel;
  private FileTransferPanel _filePanel;
  private ViewFilesPanel _viewPanel;

  private ResourcePageObservable _observable;

  private String _nsLIPtrURL;

  private LDAPConnection _liServerConn;
  private LDAPEntry _liProfileEntry;

  private boolean _newUser;

  private boolean _panesInitialized = false;
   
}
