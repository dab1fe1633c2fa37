/*
 * Lets an administrator pick a roaming access server found in the directory, type credentials for
 * it, and optionally create a roaming profile for the user being edited. The constructor fills the
 * server combo box from the directory, and checkServerType keeps RoamingControl's server type and
 * the login label in step with the selection. The _createChecked flag, set by the check box
 * listener, gates all work. save runs first: for an HTTP server it creates the profile directory,
 * for an LDAP server it only tests the bind, and on success it adds pointer attributes to the
 * user's pending entry. afterSave then creates the LDAP profile entry, undoing the pointer if that
 * fails.
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.comm.HttpChannel;
import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.client.ug.ResourcePageObservable;
import com.belrovio.management.client.util.LDAPUtil;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;

public class CreateProfilePanel extends ConfigureProfilePanel implements ItemListener {

  private JLabel _serverListLabel;
  private JComboBox _serverList;
  /**
   * Hides the parent's package-private _rc; the constructor sets both to the same RoamingControl.
   */
  private RoamingControl _rc;
  private JCheckBox OldUser;
  private JCheckBox NewUser;
  private JLabel lblBindDN;
  private JLabel lblPassword;
  private JTextField BindDN;
  private JPasswordField FieldPassword;
  /**
   * Starts false and changes only through itemStateChanged, so save and afterSave do nothing until
   * the create box has been ticked.
   */
  private boolean _createChecked;
  /**
   * Set once addObjectClass has put the pointer attributes on the observable and never cleared;
   * createLDAPProfile reads it to decide whether a failed create must strip those attributes from
   * the user entry again.
   */
  private boolean _objectClassAdded;
  private ResourcePageObservable _observable;
	
	// Methods for retrieving and creating a list of available servers
	//
  private void SearchLIServer(JComboBox list) {

		// Searches the whole subtree under the installed-software DN for nsLIServer entries and
		// adds each one, wrapped in NSServer, in result order. Any exception is printed and ends
		// the loop, leaving whatever was added so far; an empty combo makes the constructor show
		// the "no servers" message.
		String target = LDAPUtil.getInstalledSoftwareDN();
		LDAPSearchResults results = null;
		LDAPEntry entry = null;

		try {
			ConsoleInfo ci = _observable.getConsoleInfo();
 			results = ci.getLDAPConnection().search(target, LDAPConnection.SCOPE_SUB, "(objectclass=nsLIServer)", null, false);
 			while (results.hasMoreElements()) {
 				entry = results.next();
 				list.addItem(new NSServer(entry));
 			}
 		} catch(Exception e) {
 			e.printStackTrace();
 		}
    return;
	}
                      
  public CreateProfilePanel(RoamingControl rc, ResourcePageObservable obs) {
		super(rc);

		// save roaming control pointer
		_rc = rc;
		_observable = obs;
		_objectClassAdded = false;

		// Label for table
		_serverListLabel = new JLabel("Server:", SwingConstants.LEFT);
		_serverListLabel.setBounds(30, 48, 51, 20);
		add(_serverListLabel);

		// list of servers to create the Profile
		_serverList = new JComboBox();
		_serverList.setBounds(90, 48, 183, 25);
		add(_serverList);
		SearchLIServer(_serverList);
		// The listener is attached only after the combo is filled, because adding the first item
		// selects it and fires an item event; checkServerType would then call setText on lblBindDN
		// before that label exists.
		_serverList.addItemListener(this);

		// show the default configuration information
		if (_serverList.getItemCount() > 0) {

			// bindDN label 
			lblBindDN = new JLabel("Bind DN:", SwingConstants.LEFT);
			lblBindDN.setBounds(40, 140, 68, 20);
			add (lblBindDN);

			// password label
			lblPassword = new JLabel("Password:", SwingConstants.LEFT);
			lblPassword.setBounds(40, 170, 68, 20);
			add (lblPassword);

			// bindDN text box
			BindDN = new JTextField("", 20);
			BindDN.setBounds(100, 140, 150, 20);
			add(BindDN);

			// password text box
			FieldPassword = new JPasswordField("", 20);
			FieldPassword.setBounds(100, 170, 150, 20);
			add(FieldPassword);

			// check box for create
			NewUser = new JCheckBox("Create a new Roaming Profile", false);
			NewUser.addItemListener(this);
			NewUser.setBounds(40, 100, 200, 25);
			add(NewUser);

			// sets the server type from the selected server,
			// enables/disables the dependent tab and relabels the login field
        	        checkServerType();

		} else {
			// With no servers, BindDN, FieldPassword and NewUser stay null and lblBindDN carries
			// the message instead. Since the check box never exists, _createChecked stays false,
			// so save and afterSave return false without touching those fields, and getServer
			// returns null.
			lblBindDN = new JLabel("No Roaming Access Servers Defined", SwingConstants.LEFT);
			lblBindDN.setBounds(40, 100, 200, 25);
			add (lblBindDN);
			rc._servertype = NSServer.HTTP;
       	}

	}

 /**
  *  Updates the server type, tab state and login label for the selected server.
  */
  private void checkServerType() {

	// Guarded so an empty combo never casts a null selection. For an HTTP server it passes false
	// to changeDisableTab and labels the field "Login:"; for any other type it passes true and
	// uses "Bind DN:".
	if (_serverList.getItemCount() > 0) {
    		// type 1 is an HTTP server, otherwise LDAP
    		if ((((NSServer)_serverList.getSelectedItem()).getType()) == NSServer.HTTP) {
				_rc._servertype = NSServer.HTTP;
				_rc.changeDisableTab(1, false);
  				lblBindDN.setText("Login:");
			} else  {
				_rc._servertype = NSServer.LDAP;
				_rc.changeDisableTab(1, true);
  				lblBindDN.setText("Bind DN:");
			}
	}
	
	return;
  }

 /**
  * Tracks the create check box and server selection changes.
  */
	public void itemStateChanged(ItemEvent ie) {

		// remember whether a new profile should be created
		if (ie.getItem() == NewUser) { 
			// A check box reports itself as the event item, which tells its events apart from
			// combo box events.
			if (ie.getStateChange() == ItemEvent.SELECTED) {
				_createChecked = true;
				return;	
			} 
			_createChecked = false;
			return;	
		} 

		// check to see if server type changed and alter display
		// accordingly
		checkServerType();

	}

  public NSServer getServer() {
		return (NSServer)_serverList.getSelectedItem();
  }

  private boolean addObjectClass(ResourcePageObservable obs) {
		int port;

		// nsLIPTR is added only when it is missing, so saving again does not duplicate the value.
		Vector v = obs.get("objectclass"); 
		if (v.indexOf("nsLIPTR") == -1) {
			v.addElement("nsLIPTR");
			obs.replace("objectclass", v);
		}

		// The port is checked here only for range; port 0 counts as 389.
		if((port = ((NSServer)_serverList.getSelectedItem()).getPort()) == 0) port = 389;
		if (port > 65535){
			_rc.errorDialog("Invalid Port Number") ;
			return false;
		}

		// getEncodedURL repeats the port check, so the range test above has already run before
		// this call.
		obs.replace("nsLIPtrURL", getEncodedURL(obs));
		_objectClassAdded = true;
		return true;
  }

 /**
  * getEncodedURL
  */
  public String getEncodedURL(ResourcePageObservable obs) {
	NSServer s = (NSServer)_serverList.getSelectedItem();
	String hostname = s.getHostname();
  	int port = s.getPort();
	String uid = obs.get("uid", 0);

	StringBuffer URL;

	// The 389 fallback also applies to HTTP servers.
	if (port == 0) port = 389;
	if (port > 65535){
		_rc.errorDialog("Invalid Port Number") ;
		return null;
	}

	String rootPath = s.getRootPath();
	// type 0 is an LDAP server
	if(s.getType() == NSServer.LDAP) {
		URL = new StringBuffer("ldap://");
		URL.append(hostname).append(":").append(port);
		URL.append("/").append("nsLIProfileName=").append(uid);
		URL.append(",").append(rootPath);
	}
	else {
		// for HTTP the user profile is named after the uid
		URL = new StringBuffer("http://");
		// The root path follows the port with no separator, so it forms a URL path only if it
		// begins with "/".
		URL.append(hostname).append(":").append(port).append(rootPath);
		URL.append("/"). append(uid);
	}

	return URL.toString(); 
  }

 /**
  * Creates the roaming profile of the server type, on the specified server.
  *
  * @return whether or not the creation succeeded, on failure a dialog
  * may provide an explanation.
  *
  */
	private boolean createProfile(ResourcePageObservable obs) 
	{
		// Returns false when the box is unticked or the server type is neither LDAP nor HTTP. For
		// LDAP only the bind is tried here; the profile entry itself is created in afterSave.
		boolean rval = false; 
		if(!_createChecked) return rval;

		switch(((NSServer)_serverList.getSelectedItem()).getType())
		{ 
			case NSServer.LDAP:
				rval = testLDAPLogin(obs);
				break;
			case NSServer.HTTP:
				rval = createHTTPProfile(obs);
				break;
		}

		if(rval)
			addObjectClass(obs);

		return rval;
	}

 /**
  * Override's parent.
  * @return if create previously selected then createProfile(obs) else false
  */
	public boolean save(ResourcePageObservable obs) 
	{
		boolean rval = false;
		if (_createChecked)
			rval = createProfile(obs);
		return rval;
	}

 /**
  * Override's parent.
  */
	public boolean afterSave(ResourcePageObservable obs) 
	{
	     	// For an HTTP server the directory was already made in save, so this just returns
	     	// true; when the box is unticked it returns false.
	     	if (_createChecked && 
			((NSServer)_serverList.getSelectedItem()).getType() 
			== NSServer.LDAP ) {
                        return createLDAPProfile(obs);
	     	}
		return _createChecked;
	}

 /**
  * Tests whether a bind to the selected LDAP server succeeds.
  */
	public boolean testLDAPLogin(ResourcePageObservable obs) 
	{
		// Binds with the typed DN and password and disconnects at once. Any LDAPException yields
		// false without a dialog, so a failed LDAP save shows no message from this path.
		boolean ok = true;
		NSServer s = (NSServer)_serverList.getSelectedItem();
		String hostname = s.getHostname();
		int port = s.getPort();
		if (port == 0) port = LDAPConnection.DEFAULT_PORT;
		if (port > 65535) {
		  _rc.errorDialog("Invalid Port Number") ;
		  return false;
		}

		String strBindDN = BindDN.getText().trim();
		String strPassword = FieldPassword.getText().trim();

		LDAPConnection ldc = new LDAPConnection();
		try {
			ldc.connect(hostname, port, strBindDN, strPassword);
			ldc.disconnect();
		} catch (LDAPException ex) {
			ok = false;
		}
		return ok;
	}

  private boolean deletePTRURL(ResourcePageObservable obs) {
	// Works on a clone of the console connection. One modify removes the nsLIPtrURL value and the
	// nsLIPTR object class. The URL is rebuilt from the current selection and uid, so it matches
	// the stored value only if neither has changed since addObjectClass. Failures are swallowed
	// and reported only through the return value.
	ConsoleInfo ci = obs.getConsoleInfo();
	String userDN = obs.getDN();
        LDAPConnection ldc = null;
	boolean removed = false;

	try {
		ldc = (LDAPConnection)ci.getLDAPConnection().clone();                           
		String removeURL = getEncodedURL(obs);
		LDAPAttribute deleteObjectClass = new LDAPAttribute("objectclass","nsLIPTR");
		LDAPAttribute deleteValue = new LDAPAttribute("nsLIPtrURL",removeURL);
		LDAPModificationSet mods = new LDAPModificationSet();
		mods.add(LDAPModification.DELETE,deleteValue);
		mods.add(LDAPModification.DELETE,deleteObjectClass);
		ldc.modify(userDN, mods);
		removed = true;
	} catch (LDAPException ex) {
	}
	// The clone shares the console's connection, which stays open.
	try {
		if (ldc != null) ldc.disconnect();
	} catch (LDAPException ex) {
	}

	return removed;
  }

  public boolean createLDAPProfile(ResourcePageObservable obs) 
  {
	
	// Builds the same profile DN that the LDAP pointer URL names:
	// nsLIProfileName=<uid>,<rootPath>.
	NSServer s = (NSServer)_serverList.getSelectedItem();
	String hostname = s.getHostname();
  	int port = s.getPort();
	if (port == 0)  port = LDAPConnection.DEFAULT_PORT;
	if (port > 65535){
	  _rc.errorDialog("Invalid Port Number") ;
	  return false;
	}

	String rootPath = s.getRootPath(); 
	String strBindDN = BindDN.getText().trim();
	String strPassword = FieldPassword.getText().trim();
	String userDN = obs.getDN();
	String uid = obs.get("uid", 0);
	String dn = new StringBuffer("nsLIProfileName="). 
		append(uid).append(",").append(rootPath).toString();

        LDAPConnection ldc = null;
	LDAPEntry entry = null;
	LDAPAttribute objectClass1 = new LDAPAttribute("objectclass", "top");
	LDAPAttribute objectClass2 = new LDAPAttribute("objectclass", "nsLIProfile");
	LDAPAttribute profileName = new LDAPAttribute("nsLIProfileName", uid);
	LDAPAttribute owner = new LDAPAttribute("owner", userDN);       

    	boolean returnStatus = true;
	String returnMsg = "";

        try {
	    // The connection object is created before connect, so the failure branch below can call
	    // isConnected on it even when the bind fails.
	    ldc = new LDAPConnection();
	    ldc.connect(hostname, port, strBindDN, strPassword);
	    LDAPAttributeSet attrSet = new LDAPAttributeSet();
	    attrSet.add(objectClass1);
	    attrSet.add(objectClass2);
	    attrSet.add(profileName);
	    attrSet.add(owner);            
	    entry = new LDAPEntry(dn, attrSet);
	    ldc.add(entry);                 
        } catch (LDAPException ex) {
	    int errcode = ex.getLDAPResultCode();
	    // If the entry already exists, the owner and profile name are replaced so the existing
	    // profile is reused. Only when that modify fails is "Entry Already Exists" reported.
	    if (ex.getLDAPResultCode() == LDAPException.ENTRY_ALREADY_EXISTS) {
		LDAPModificationSet modSet = new LDAPModificationSet();
		modSet.add(LDAPModification.REPLACE, owner);                     
		modSet.add(LDAPModification.REPLACE, profileName);                               
		try {
		    ldc.modify(dn, modSet);
	    	} catch (LDAPException modifyException) {
		    returnStatus = false;
		    returnMsg = "Entry Already Exists";
		}
	    } else if (errcode == LDAPException.INVALID_CREDENTIALS) {
	    	returnStatus = false;
	    	returnMsg = "Invalid login.";
	    } else if (errcode == LDAPException.INSUFFICIENT_ACCESS_RIGHTS) {
	    	returnStatus = false;
	    	returnMsg = "Login has insufficient access rights.";
	    } else if (errcode == LDAPException.INAPPROPRIATE_AUTHENTICATION) {
	    	returnStatus = false;
	    	returnMsg = "Inappropriate authentication.";
	    } else if (errcode == LDAPException.INVALID_DN_SYNTAX) {
	    	returnStatus = false;
	    	returnMsg = "Invalid DN syntax.";
	    } else if (errcode == LDAPException.NO_SUCH_OBJECT) {
	    	returnStatus = false;
	    	returnMsg = "Invalid login.  No such object:  \"" + strBindDN + "\"";
	    } else if (errcode == LDAPException.OBJECT_CLASS_VIOLATION) {
	    	returnStatus = false;
	    	returnMsg = "Object class violation.";
	    } else if (errcode == LDAPException.OPERATION_ERROR) {
	    	returnStatus = false;
	    	returnMsg = "Operation error.";
	    } else if (errcode == LDAPException.PROTOCOL_ERROR) {
	    	returnStatus = false;
	    	returnMsg = "Protocol error.";
	    } else if (errcode == LDAPException.NO_SUCH_ATTRIBUTE) {
	    	returnStatus = false;
	    	returnMsg = "No such attribute.";
	    } else {
	    	returnStatus = false;
	    	returnMsg = "Unknown Error";
	    }
        }
	// if returnStatus is true, pass the connection and entry to the roaming control
	//
        if(returnStatus) {
		// On success the open connection and the locally built entry are handed to RoamingControl
		// and not disconnected here. This holds even when the entry already existed and was only
		// modified.
		_rc.setLoginSuccessful(s, null, ldc, entry);
        } else {
	    try {
		if (ldc.isConnected()) ldc.disconnect();
	    } catch (LDAPException ex) {
	    }
	    String msg;
	    if(!_objectClassAdded)
	       msg = returnMsg + "\nRoaming entry not created for user.";
	    else {
	    	// The pointer is removed from the user entry only if it was added.
	    	if(deletePTRURL(obs)) {
		    msg = returnMsg + "\nRoaming entry not created for user.";
		    // refresh the resource page through reflection, if it supports it
		    //
		    Class klass = obs.getClass();
		    try {
			// A null parameter-type array looks up a public no-argument refresh method. If there
			// is none, the exception adds a hint to refresh manually.
			Method meth = klass.getMethod("refresh", null);
			meth.invoke(obs, null);
		    } catch(Exception e) {
			msg += "\n\nPress \"Search\" button on \"Users and Groups\"" +
				"\npage to refresh user entry.";
 		    }
		} else {
		    // Reached when the pointer could not be removed, so the saved user entry may still
		    // point at a profile that was never created.
		    msg = returnMsg + "\nServer error while creating Roaming Entry.\n" +
			"User data may be corrupt and should be deleted.";
		}
	    }
            _rc.errorDialog(msg);
	}

	return returnStatus;

  }

 /**
  * createHTTPProfile
  * creates the user's profile directory as specified by
  * <rootDir>/<uid>.
  */
  public boolean createHTTPProfile(ResourcePageObservable obs)
  {
	// Error texts pile up in errorMsg and are shown once, together with the final "not created"
	// line.
	String errorMsg = "";
	boolean status = true;

	NSServer s = (NSServer)_serverList.getSelectedItem();
	String uid = obs.get("uid", 0);

	// Contruct the HTTP operation, this is the command to create the
	// directory which is <rootDir>/<uid>
	//
	String[] requestHeaders = { 
	"MKDIR "+ s.getRootPath() +  "/" + uid +" HTTP/1.0\n",
	"Authorization: Basic "+ 
		HttpChannel.uuencode(
		new StringBuffer(BindDN.getText().trim()).append(":").
		append(FieldPassword.getText().trim()).toString()) + "\n"
	};
	// The request is sent as raw lines: a MKDIR for <rootPath>/<uid> over HTTP/1.0, plus a Basic
	// Authorization header built from "login:password" and encoded with HttpChannel.uuencode.
	HTTPOperation operation = new HTTPOperation(s, requestHeaders, 10000);
	HTTPResponse response = null;

	try  {
	   operation.send();
	   response = operation.getHTTPResponse();
	} catch (UnknownHostException e) {
	   errorMsg += "Unknown Host and/or Port.\n";
	   status = false;
        } catch (IOException e) {
	   errorMsg += "IO Error.\n";
	   status = false;
        } catch (HTTPTimeoutException e) {
	   errorMsg += "Connection timed out.\n";
	   status = false;
	}

	if(status) {

		// Grab response, if response code isn't [200,299] there is
		// an error, process

		if (response.getStatusCode() < 200 || response.getStatusCode()>299) {

			// For example, a 401 status adds "Invalid Login." and fails. A 500 status asks the
			// administrator, and any answer other than NO_OPTION keeps status true. Any other
			// status outside 200–299 fails silently apart from the generic message.
			if (response.getStatusCode() == HTTPResponse.UNAUTHORIZED) {
				errorMsg += "Invalid Login.\n";
				status = false;	
			} else if (response.getStatusCode() == HTTPResponse.INTERNAL_SERVER_ERROR) {
				String question = "HTTP Server Internal Error attempting\n" +
					"to create user directory:\n" +
					s.getRootPath() + "/" + uid + "\n\n" +
					"Create roaming profile anyway?\n";
				int ret = _rc.questionDialog(question);
				// 1 is the "no" answer
				if(ret == JOptionPane.NO_OPTION) status = false;
			}
			else status = false;
		}
	}

	if(status) {

	  // Unlike the LDAP path, this passes the password and no connection or entry.
	  _rc.setLoginSuccessful(s, FieldPassword.getText().trim(), 
			null, null);

	} else {
 	     _rc.errorDialog(errorMsg + "Roaming profile not created.");
	}

	return status;
  }

 /**
  * Returns the given component's preferred width.
  * @return preferred width.
  *
  */
    public int getWidth(Component c) {
	// These overloads take a component and return its preferred width or height; they differ from
	// the inherited no-argument getters, which return the panel's current size.
	return c.getPreferredSize().width;
    }

 /**
  * Returns the given component's preferred height.
  * @return preferred height.
  *
  */
    public int getHeight(Component c) {
	return c.getPreferredSize().height;
    }
}
