/*
 * Deletes a user's roaming profile from the server named by the user's pointer URL. The
 * constructor reads the first NsLIPtrURL value from the shared ResourcePageObservable and decides
 * whether the server is HTTP or LDAP. It then lays out fixed-position labels, a Bind DN or login
 * field, a password field, a Login button and a delete checkbox. Login checks the typed
 * credentials against that server and passes the result to RoamingControl.setLoginSuccessful. When
 * the checkbox is ticked, save deletes the profile with the same credentials; if that works, it
 * strips the pointer objectclass and URL attribute from the observable.
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.comm.HttpChannel;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPUrl;

/**
 * Acts as its own listener: item events come from the delete checkbox and action events from the
 * Login button.
 */
public class DeleteProfilePanel extends ConfigureProfilePanel implements
    ItemListener, ActionListener {

  JCheckBox OldUser,NewUser;
  private JLabel _serverListLabel;
  private JButton _viewServerButton;

  private NSServer _profileServer;

JLabel lblServer;
JLabel lblServerName;
JLabel lblBindDN;
JLabel lblPassword;
JTextField BindDN;
JPasswordField FieldPassword;
JButton Login;
String _serverName = new String();
int _serverPort;
int Checkboxstatus;
/**
 * Created once with the panel; the LDAP login connects and binds it and then passes this same
 * connection object to setLoginSuccessful.
 */
LDAPConnection liServerConnection = new LDAPConnection();
/**
 * Set by the LDAP login when the base search finds the nsLIProfile entry at the root path;
 * otherwise it keeps its previous value, which starts as null.
 */
LDAPEntry liProfileEntry;
LDAPSearchResults myResult;
Vector ServerArray = new Vector();
/**
 * Mirrors the delete checkbox; save and afterSave branch on it.
 */
boolean _deleteChecked = false;
ResourcePageObservable _observable;

  public DeleteProfilePanel(RoamingControl rc, ResourcePageObservable obs) {

    super(rc);

        // Must be assigned before readFromProfile, which reads the pointer URL from this
        // observable.
        _observable = obs;

        // Runs before any widget is built because it fills _serverName and sets _rc._servertype,
        // and the server and bind labels below read both.
        readFromProfile();

 	lblServer = new JLabel("LDAP Server:", SwingConstants.LEFT);
        lblServer.setBounds(40,48,71,20);
        add(lblServer);
	// Label text follows the server type chosen by readFromProfile; an LDAP server keeps the
	// default text.
	if (super._rc._servertype == NSServer.HTTP) {
	  lblServer.setText("HTTP Server:");
        }

        lblServerName = new JLabel(_serverName);
	lblServerName.setBounds(120,48,100,20);
        add(lblServerName);

	Login = new JButton("Login");
        Login.setBounds(300, 170, 68, 20);
        add(Login);
        Login.addActionListener(this);

	lblBindDN = new JLabel("Bind DN:", SwingConstants.LEFT);
        lblBindDN.setBounds(40,140,68,20);
        add(lblBindDN);
 	if (super._rc._servertype == NSServer.HTTP) {
	  lblBindDN.setText("Login:");
        }

	lblPassword = new JLabel("Password:", SwingConstants.LEFT);
        lblPassword.setBounds(40,170,68,20);
        add(lblPassword);

	BindDN = new JTextField("",20);
        BindDN.setBounds(100,140,150,20);
        add(BindDN);

	FieldPassword = new JPasswordField("",20);
        FieldPassword.setBounds(100,170,150,20);
        add(FieldPassword);

	// The only control that arms deletion; itemStateChanged copies its state into _deleteChecked.
	OldUser= new JCheckBox("Delete the existing Roaming Profile",false); 
        OldUser.addItemListener(this);
        OldUser.setBounds(40, 100, 350, 25);
        add(OldUser);

  }

  /**
   * Tracks only the delete checkbox; events from any other item leave _deleteChecked unchanged.
   */
  public void itemStateChanged(ItemEvent ie)
  {
    if (ie.getItem() == OldUser)
    {
      if (ie.getStateChange() ==
       java.awt.event.ItemEvent.SELECTED)
      {
	_deleteChecked = true;
      } else {
	_deleteChecked = false;
      }
    }
  }

  /**
   * Checks the typed credentials against the profile server when Login is pressed. An LDAP login
   * always returns from inside its own branch; a successful HTTP check falls through to the final
   * setLoginSuccessful call with no profile entry.
   */
  public void actionPerformed(ActionEvent ev) {
    LDAPSearchResults results;

    if (ev.getSource() == Login)
    {
      // Built from the parsed server with the trimmed Bind DN as admin user; null when no server
      // was parsed.
      NSServer server = getServer();
      if (server == null) {
        // no pointer URL that could be read
        super._rc.errorDialog("Error attempting to login.");
        return;
      }
      if (server.getType() == NSServer.LDAP)
      {
        try
        {
	  // Connects to the parsed server and binds with the field texts exactly as typed, while the
	  // HTTP path trims both.
	  liServerConnection.connect(_profileServer.getHostname(),  _profileServer.getPort());
          liServerConnection.authenticate(BindDN.getText(), FieldPassword.getText());
	  // Base scope tests only the entry at the root path itself against objectclass=nsLIProfile,
	  // so at most one result comes back.
	  results=liServerConnection.search(_profileServer.getRootPath(), LDAPConnection.SCOPE_BASE, "(objectclass=nsLIProfile)", null, false);
          if (results.hasMoreElements())
          {
            liProfileEntry =
            (LDAPEntry) results.nextElement();
          }
         }   catch (LDAPException e) {
          // A bad password, or a bind DN or root path that does not exist, both appear to the user
          // as an invalid login; every other result code gets the generic message.
          if (e.getLDAPResultCode() == LDAPException.INVALID_CREDENTIALS ||
            e.getLDAPResultCode() == LDAPException.NO_SUCH_OBJECT) {
           super._rc.errorDialog("Invalid Login.");
          } else {
            super._rc.errorDialog("Error attempting to login.");
	  }
	return;
        }
        // WE are connected and the entry exists
        super._rc.setLoginSuccessful(getServer(), FieldPassword.getText(),
	liServerConnection, liProfileEntry);
	return;
      } else if (server.getType() == NSServer.HTTP) {

        // check whether the login is valid.  If not, show an error dialog and return

        String [] head = new String [2];
        HTTPOperation myHTTPOperation;
        HTTPResponse myResponse = null;

        // HEAD asks for the status line and headers only; HTTPOperation.send appends the blank
        // lines that end the request.
        head[0] = "HEAD " + server.getRootPath() + " HTTP/1.0\n";
        // Credentials are the admin user from getServer, i.e. the trimmed Bind DN, joined to the
        // trimmed password by a colon; for example admin and pw become admin:pw before
        // HttpChannel.uuencode encodes them.
        head[1] = "Authorization: Basic " + HttpChannel.uuencode(server.getAdminUser() + ":" + FieldPassword.getText().trim()) + "\n";
        // 10000 ms deadline for reading the reply; deletion allows 120000 ms.
        myHTTPOperation = new HTTPOperation(server, head, 10000);
        try {
          myHTTPOperation.send();
          myResponse = myHTTPOperation.getHTTPResponse();
        }
        catch (UnknownHostException e) {
          super._rc.errorDialog("Unknown Host and/or Port");
          return;
        }
        catch (IOException e) {
          super._rc.errorDialog("IO Error");
          return;
        }
        catch (HTTPTimeoutException e) {
          super._rc.errorDialog("Connection timed out");
          return;
        }
        // Any 2xx status, for example 200, counts as a good login; 401 and every other status show
        // a dialog and return.
        if ((myResponse.getStatusCode() >= 200) &&
          (myResponse.getStatusCode() <= 299)) {
          // credentials are good
        }
        else {
          if (myResponse.getStatusCode() ==
          myResponse.UNAUTHORIZED) {
            // display an error message
            super._rc.errorDialog("Invalid Login");
          } else {
            super._rc.errorDialog("Error attempting to login.");
          }
          return;
        }
      }
    }
    // Reached after a successful HTTP check; the HTTP path has no LDAP entry, so null is passed.
    super._rc.setLoginSuccessful(getServer(), FieldPassword.getText(),
                             liServerConnection, null /* profileEntry */);
    return;
  }

  /**
   * Returns a new NSServer built from the parsed server with the trimmed Bind DN as admin user, or
   * null when no server was parsed; the NullPointerException catch also turns a call made before
   * BindDN exists into null.
   */
  public NSServer getServer() {
    try {
      if (_profileServer == null)
	return null;
      NSServer result = new NSServer(_profileServer);
      result.setAdminUser(BindDN.getText().trim());
      return result;
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Removes the first objectclass value equal to nsLIPTR, ignoring case, writes the shortened list
   * back and deletes the nsLIPtrURL attribute; with no such value the observable is left
   * untouched. Breaking right after the removal keeps the index from skipping elements. Always
   * returns true.
   */
  private boolean removeObjectClass(ResourcePageObservable observable) {

    Vector liclass = observable.get("objectclass");
        for (int i = 0; i <liclass.size(); i++) {
          if(("nsLIPTR").equalsIgnoreCase((String)liclass.elementAt(i))) {
            liclass.removeElementAt(i);
            observable.replace("objectclass", liclass);
            observable.delete("nsLIPtrURL");
            break;
           }
         }
         return true;
  }

  /**
   * Deletes through the protocol of the server's type; any other type deletes nothing and returns
   * false. The observable loses its pointer only after a successful delete, so a failed delete
   * leaves the pointer in place.
   */
  private boolean deleteProfile(ResourcePageObservable observable) {

     NSServer server;
     boolean profileDeleted = false;

       
     server = getServer();
     switch(server.getType()) {
     case NSServer.LDAP:
       profileDeleted = deleteLDAPProfile(server);
       break;
     case NSServer.HTTP:
        profileDeleted = deleteHTTPProfile(server);
                break;
     default:
     break;
   }
        
     if (profileDeleted)
       removeObjectClass(observable);

     return profileDeleted;
  }

  /**
   * return true if saving needs to be done
   */
  public boolean save(ResourcePageObservable observable) throws LDAPException {
        
        // Deletion happens here, during save, and its result is returned; with the box unticked
        // nothing is deleted.
        if (_deleteChecked)
          return deleteProfile(observable);

        return false;
  }
    
  /**
   * return true if saving needs to be done
   */
  public boolean afterSave(ResourcePageObservable observable) {

     if (_deleteChecked)
        return false;

     return true;
  }

  /**
   * Binds with the trimmed Bind DN and password, deletes each nsLIElementType child and then the
   * profile root, and returns true only if every delete succeeded. Any LDAPException stops the
   * sequence where it occurred, shows a dialog chosen by result code and returns false; the
   * finally block closes the connection in every case.
   */
  public boolean deleteLDAPProfile(NSServer mysvr) {

     String Host = new String(mysvr.getHostname()) ;
    int Port = mysvr.getPort();
    String StartingPoint = new String(mysvr.getRootPath());
    String GrantedUser = new String(_observable.get("uid",0));

    String AuthUser = new String(BindDN.getText().trim());
    String AuthPassword = new String(FieldPassword.getText().trim());

/*
      Profile Deletion Structure
      ==========================

      Delete every nsLIElementType entry below the profile root,
      then delete the profile root itself.
*/

          LDAPConnection ld = new LDAPConnection();
          try
           {
            // Connects and binds in one call; a rejected bind reaches the catch below as
            // INVALID_CREDENTIALS.
            ld.connect (Host, Port, AuthUser, AuthPassword);

            LDAPEntry entry = null;
            // Subtree search that fetches only nsLIElementType, the one attribute needed to build
            // each child DN.
            LDAPSearchResults result = ld.search( StartingPoint,
                                                  LDAPConnection.SCOPE_SUB,
                                                  "nsLIElementType=*",
                                                  new String[] {"nsLIElementType"},
                                                  false);
             while (result.hasMoreElements())
             {
               entry = (LDAPEntry) result.nextElement();

               LDAPAttribute myAttr = entry.getAttribute("nsLIElementType");
                 Enumeration myEnum = myAttr.getStringValues();

                   while (myEnum.hasMoreElements())
                    {
                        String Branchstring = (String)myEnum.nextElement();
                        // The DN is rebuilt from the attribute value and the root rather than
                        // taken from the search entry's own DN; for example value bookmarks under
                        // root ou=p,o=x gives nsLIElementType=bookmarks,ou=p,o=x.
                        String elementDN =
                         "nsLIElementType" + "=" + Branchstring + "," + StartingPoint;
                       ld.delete(elementDN);
                    }
                }

                // The root goes last because LDAP refuses to delete an entry that still has
                // children.
                ld.delete(StartingPoint);

             return true;
           }
           catch( LDAPException e )
           {
             // Each listed result code maps to its own message, and every message says the profile
             // was not deleted.
             int errCode = e.getLDAPResultCode();
              if (errCode == LDAPException.INVALID_CREDENTIALS) {
                      super._rc.errorDialog("Invalid Login.\nRoaming profile not deleted.");
                      }
              else if (errCode == LDAPException.NO_SUCH_OBJECT) {
                  // Here NO_SUCH_OBJECT is blamed on the bind DN, whose text is shown in the
                  // message.
                  super._rc.errorDialog("Invalid login.  No such object:  \"" +
                                         AuthUser + "\".\nRoaming profile not deleted.");
                      }                              
              else if (errCode == LDAPException.INSUFFICIENT_ACCESS_RIGHTS) {
                  super._rc.errorDialog("Login has insufficient access rights.\nRoaming profile not deleted.");
                      }                              
              else if (errCode == LDAPException.INAPPROPRIATE_AUTHENTICATION) {
                  super._rc.errorDialog("Inappropriate authentication.\nRoaming profile not deleted.");
                      }                              
              else if (errCode == LDAPException.INVALID_DN_SYNTAX) {
                  super._rc.errorDialog("Invalid DN syntax.\nRoaming profile not deleted.");
                      }                              
              else if (errCode == LDAPException.OBJECT_CLASS_VIOLATION) {
                  super._rc.errorDialog("Object class violation.\nRoaming profile not deleted.");
                      }                              
              else if (errCode == LDAPException.OPERATION_ERROR) {
                  super._rc.errorDialog("Operation error.\nRoaming profile not deleted.");
                      }                              
              else if (errCode == LDAPException.PROTOCOL_ERROR) {
                  super._rc.errorDialog("Protocol error.\nRoaming profile not deleted.");
                      }                              
	     else if (errCode == LDAPException.NO_SUCH_ATTRIBUTE) {
                  super._rc.errorDialog("No such attribute.\nRoaming profile not deleted.");
                      }                              
              else {
                  super._rc.errorDialog("Roaming profile not deleted.");
		}
           }
           finally
           {
             // Errors while disconnecting are swallowed so they cannot replace the dialog already
             // shown or the return value.
             try {
               if (ld.isConnected()) ld.disconnect();
             } catch (LDAPException e) {
             }
           }

            // Reached only after an LDAPException was handled.
            return false;
  }

  /**
   * Sends an HTTP DELETE for the root path with the same Basic credentials as the login check and
   * a 120000 ms reply deadline. Returns true for any 2xx status. A 401 shows an invalid-login
   * dialog, any other status returns false without a dialog, and network failures show their own
   * dialog.
   */
  public boolean deleteHTTPProfile(NSServer mysvr) {

    String [] head = new String [2];
    HTTPOperation myHTTPOperation;
    HTTPResponse myResponse = null;

        head[0] = "DELETE " + mysvr.getRootPath() + " HTTP/1.0\n";
        head[1] = "Authorization: Basic " + HttpChannel.uuencode(mysvr.getAdminUser() + ":" + FieldPassword.getText().trim()) + "\n";
        myHTTPOperation = new HTTPOperation(mysvr, head, 120000);
        try {
            myHTTPOperation.send();
            myResponse = myHTTPOperation.getHTTPResponse();
        }
        catch (UnknownHostException e) {
          super._rc.errorDialog("Unknown Host and/or Port");
          return false;
        }
        catch (IOException e) {
          super._rc.errorDialog("IO Error");
          return false;
        }
        catch (HTTPTimeoutException e) {
          super._rc.errorDialog("Connection timed out");
          return false;
        }
        if ((myResponse.getStatusCode() >= 200) &&
            (myResponse.getStatusCode() <= 299)) {
          // profile deleted
          return true;
        }
        else {
          if (myResponse.getStatusCode() ==
              myResponse.UNAUTHORIZED) {
            // display an error message
            super._rc.errorDialog("Invalid Login.  Roaming Profile not deleted");

        }
        return false;
      }


}
/*
 * readFromProfile() reads the NsLIPtrURL pointer and splits the server information
 * into hostname, port, and rootPath for the profile server.
 */
     private void readFromProfile() {

      // Any exception thrown while reading or parsing the pointer is printed and leaves
      // _profileServer as it was.
      try {
             String tempURL = new String(_observable.get("NsLIPtrURL",0));

            try {
             if ( tempURL.toLowerCase().startsWith("http://")) {

                    URL _ptrURL = new URL(tempURL);
                    String path = _ptrURL.getFile();
                    _serverName = _ptrURL.getHost();
                    _serverPort = _ptrURL.getPort();

                    // Sets the type on the shared RoamingControl, which the constructor then reads
                    // to label the fields.
                    super._rc._servertype = NSServer.HTTP;
                    _profileServer = new NSServer("", "", _serverName, _serverPort,
          path, NSServer.HTTP, null);
                    return;
                }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            }

             if (tempURL.toLowerCase().startsWith("ldap://")) {
               try {
                    // For LDAP, the DN in the URL becomes the root path, which login searches and
                    // deletion removes.
                    LDAPUrl _ptrURL = new LDAPUrl(tempURL);
                    _serverName = _ptrURL.getHost();
                    _serverPort = _ptrURL.getPort();
                    super._rc._servertype = NSServer.LDAP;
                    _profileServer = new NSServer("", "", _serverName, _serverPort, _ptrURL.getDN(), NSServer.LDAP, null);
               } catch (Exception e) {
                   System.out.println(e);
               }
             }
        }
         
         catch (Exception e) {
            e.printStackTrace();
         }
     }

    /**
     * Places the server list label and the view button on the row at y=30, each sized to its
     * preferred size.
     */
    public void createItems() {
       
        add(_serverListLabel);
        
        _serverListLabel.setBounds(30, 30,
                                   getWidth(_serverListLabel),
                                   getHeight(_serverListLabel));

        add(_viewServerButton);
        _viewServerButton.setBounds(110, 30,
                                    getWidth(_viewServerButton),
                                    getHeight(_viewServerButton));

    }

   /**
    * Preferred width, or 0 if asking for it throws, for example for a null component.
    */
   public int getWidth(Component aComponent) {
         try{
            return aComponent.getPreferredSize().width;
         }
         catch(Exception e) {
            return 0;
         }
   }

   /**
    * Preferred height, with the same fallback to 0.
    */
   public int getHeight(Component aComponent) {
       try{
            return aComponent.getPreferredSize().height;
       }
       catch(Exception e) {
            return 0;
        }
    }
}
