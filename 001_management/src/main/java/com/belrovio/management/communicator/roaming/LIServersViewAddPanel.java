/*
 * Swing panel that registers a new roaming access server: either one found in the directory's
 * installed-software subtree, or a hand-entered LDAP or HTTP host. The constructor lays out
 * fixed-position fields, fills the combo box from an LDAP search, and then appends the two custom
 * choices. Choosing an item runs onServerSelectionChanged, which rewrites labels and default
 * values. Add validates the port, builds an NSServer from the fields and branches on its type: an
 * HTTP server gets a MKDIR request for its path, and an LDAP server gets its base entry created.
 * Both then get a registry entry and a node in the owning LIServersView, which also supplies the
 * registry connection.
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.comm.HttpChannel;
import com.belrovio.management.client.util.Help;
import com.belrovio.management.client.util.LDAPUtil;
import com.belrovio.management.client.util.ResourceSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.UIManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.UnknownHostException;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPDN;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPv2;

/* Panel with fields for adding a new server */

public class LIServersViewAddPanel
    extends JPanel
    implements ActionListener
{
    JSeparator _separator = new JSeparator();
    JLabel _headingLabel = new JLabel( "Add Roaming Access Server" );

    JLabel _serversLabel = new JLabel( "Server:", JLabel.RIGHT );
    JComboBox _serverList = new JComboBox();

    JLabel _customServerLabel = new JLabel( "Hostname:", JLabel.RIGHT );
    JTextField _customServer = new JTextField( "", 40 );
    JLabel _customPortLabel = new JLabel( "Port:", JLabel.RIGHT );
    JTextField _customPort = new JTextField( "", 6 );

    JLabel _rootPathLabel = new JLabel( "Path/root DN:", JLabel.RIGHT );
    JTextField _rootPath = new JTextField( "/", 40 );

    JLabel _usernameLabel = new JLabel( "Login/bind DN:", JLabel.RIGHT );
    JTextField _username = new JTextField( "", 40 );

    JLabel _serverNameLabel = new JLabel( "Name:", JLabel.RIGHT );
    JTextField _serverName = new JTextField( "", 40 );

    JLabel _passwordLabel = new JLabel( "Password:", JLabel.RIGHT );
    JPasswordField _password = new JPasswordField( 40 );

    JButton _addButton = new JButton( "Add" );
    JButton _helpButton = new JButton( "Help" );

    /**
     * Owning view; it supplies the registry LDAP connection used by findServers and
     * addLIServerEntryInRegistry, and receives each new server node.
     */
    LIServersView _control;
    /**
     * True while the custom host and port inputs are shown, so they are hidden only when the
     * selection moves from a custom choice to a listed server.
     */
    boolean _lastItemWasOther = false;

    /**
     * Combo entries for a hand-entered server; customServerSelected, getSelectedServerType and
     * getSelectedPort recognise them by comparing the selected item's toString with these values.
     */
    public static final String otherLDAP = "OTHER LDAP";
    public static final String otherHTTP = "OTHER HTTP";

    private static ResourceSet _resource =
        new ResourceSet("com.belrovio.management.communicator.roaming.roaming");

    private Help _help = new Help(_resource);
    

    /**
     * Matches entries whose objectclass is netscapeWebServer or nsDirectoryServer; findServers
     * applies it to the whole subtree under the installed-software DN.
     */
    public static final String _filter="(|(objectclass=netscapeWebServer)(objectclass=nsDirectoryServer))";

    /*
      Defs needed to add Roaming schema on LDAP servers lacking it
    */

    public static final String nsLIPTRDef =
	"( nsLIPTR-oid" +
	"  NAME 'nsLIPTR'" +
	"  DESC " +
	" 'Pointer to a Roaming Profile'" +
	"  SUP " +
	" 'top'" +
	"  MUST ( objectclass )" +
	"  MAY ( aci $ nsLIPtrURL $owner ) )";
    /**
     * Each class definition lists required attributes under MUST and optional ones under MAY,
     * separated by $; nsLIProfile requires nsLIProfileName and nsLIProfileElement requires
     * nsLIElementType, both defined below.
     */
    public static final String nsLIProfileDef =
	"( nsLIProfile-oid" +
	"  NAME 'nsLIProfile'" +
	"  DESC " +
	" 'Root Entry for Roaming Profiles'" +
	"  SUP " +
	" 'top'" +
	"  MUST ( objectclass $ nsLIProfileName )" +
	"  MAY ( aci $ nsLIPrefs $ uid $ owner ) )";

    public static final String nsLIProfileElementDef =
	"( nsLIProfileElement-oid" +
	"  NAME 'nsLIProfileElement'" +
	"  DESC " +
	" 'Element stored in a Roaming Profile'" +
	"  SUP " +
	" 'top'" +
	"  MUST ( objectclass $ nsLIElementType )" +
	"  MAY ( aci $ owner $ nsLIData ) )";

    /**
     * Attribute types used by the classes above; addLISchemaOnTargetServer sends these five as
     * attributetypes values and the three class strings as objectclasses values in one modify of
     * cn=schema.
     */
    public static final String nsLIPtrURLDef =
	"( nsLIPtrURL-oid" +
	"  NAME 'nsLIPtrURL'" +
	"  DESC 'URL pointing to a user's Roaming Profile'" +
	"  SYNTAX '1.3.6.1.4.1.1466.115.121.1.26'" +
	" )";

    public static final String nsLIPrefsDef =
	"( nsLIPrefs-oid" +
	"  NAME 'nsLIPrefs'" +
	"  DESC 'Granular Prefs retreived with a user's Roaming Profile'" +
	"  SYNTAX '1.3.6.1.4.1.1466.115.121.1.26'" +
	" )";

    public static final String nsLIProfileNameDef =
	"( nsLIProfileName-oid" +
	"  NAME 'nsLIProfileName'" +
	"  DESC 'Name of a user's Roaming profile'" +
	"  SYNTAX '1.3.6.1.4.1.1466.115.121.1.15'" +
	" )";

    public static final String nsLIDataDef =
	"( nsLIData-oid" +
	"  NAME 'nsLIData'" +
	"  DESC 'Roaming Data'" +
	"  SYNTAX '1.3.6.1.4.1.1466.115.121.1.5'" +
	" )";	

    public static final String nsLIElementTypeDef =
	"( nsLIElementType-oid" +
	"  NAME 'nsLIElementType'" +
	"  DESC 'What's stored in the profile element'" +
	"  SYNTAX '1.3.6.1.4.1.1466.115.121.1.15'" +
	" )";
    


    public LIServersViewAddPanel( LIServersView control ) {
        super();

        // With no layout manager, every child is placed only by the fixed bounds set in createUI.
        setLayout( null );

        setBorder( BorderFactory.createEtchedBorder() );

        _control = control;

        createUI();

        // Needs _control already assigned, because the search runs on the connection it supplies.
        findServers();

        // Appended after the search results, so discovered servers come first and the custom
        // choices last.
        _serverList.addItem( otherLDAP );
        _serverList.addItem( otherHTTP );
    }

    /**
     * Each search result becomes an NSServer item in the combo box. On an LDAPException the trace
     * is printed, and the list keeps whatever entries were added before the failure plus the
     * custom choices the constructor appends.
     */
    private void findServers() {
        String searchBase = LDAPUtil.getInstalledSoftwareDN();
        LDAPConnection ldapc = _control.getConnection();

        LDAPSearchResults results =null;
        try {
            // Subtree search with a null attribute list and attrsOnly false, so full entries come
            // back for NSServer to read.
            results =
                ldapc.search( searchBase, LDAPv2.SCOPE_SUB, _filter, null, false );
            while ( results.hasMoreElements() ) {
                LDAPEntry entry = results.next();
                NSServer newServer = new NSServer( entry );
                if ( newServer != null ) {
                    _serverList.addItem( newServer );
                }
            }
        } catch ( LDAPException e ) {
            e.printStackTrace();
        }
    }

    /**
     * The buttons are told apart by the action commands set in createUI, while the combo box is
     * matched by event source. A null selection is skipped because the selection handlers call
     * toString on the selected item.
     */
    public void actionPerformed( ActionEvent ev ) {
        if ( ev.getActionCommand().equals( "Add" ) ) {
            addLIServer();
        } else if ( ev.getActionCommand().equals( "Help" ) ) {
            _help.help( "roaming", "AddServer" );
        }

        if ( ( ev.getSource() == _serverList ) && ( _serverList.getSelectedItem() != null ) )
            onServerSelectionChanged();
    }

    void onServerSelectionChanged() {

        // Custom choice: show host and port inputs, clear path and login, and fill protocol
        // defaults, which are port 389 with a Directory Manager bind DN for LDAP and port 80 for
        // HTTP. The early return keeps the sentinel string from reaching the NSServer cast below.
        if ( customServerSelected() ) {
            _lastItemWasOther = true;

            _customServerLabel.setVisible( true );
            _customServer.setVisible( true );

            _customPortLabel.setVisible( true );
            _customPort.setVisible( true );

            _rootPath.setText( "" );
            _username.setText( "" );

            if ( getSelectedServerType() == NSServer.LDAP ) { // LDAP
                _customPort.setText( "389" );
                _username.setText( "cn=Directory Manager" );
                _usernameLabel.setText( "Bind DN:" );
                _rootPathLabel.setText( "Base DN: ou=" );
            } else {
                _customPort.setText( "80" );
                _usernameLabel.setText( "Login:" );
                _rootPathLabel.setText( "Path:" );
            }

            return;
        }

        // Hidden only when the previous choice was custom, as tracked by _lastItemWasOther.
        if ( _lastItemWasOther ) {
            _lastItemWasOther = false;

            _customServerLabel.setVisible( false );
            _customServer.setVisible( false );

            _customPortLabel.setVisible( false );
            _customPort.setVisible( false );
        }

        NSServer server = (NSServer) _serverList.getSelectedItem();

        switch ( getSelectedServerType() ) {
            case NSServer.LDAP: // LDAP
            {
                _username.setText( server.getAdminUser() );
                _rootPathLabel.setText( "Base DN: ou=" );
                // Combines the current name with the server's root; with name profiles and root
                // o=example the field reads profiles,o=example, and createNSServerFromUI later
                // prefixes ou=. The name is read at selection time, so text typed into Name
                // afterwards is not carried into this field.
                _rootPath.setText( _serverName.getText()+","+server.getRootPath() );
                _usernameLabel.setText( "Bind DN:" );
            }
            break;
            case NSServer.HTTP: // HTTP
            {
                _username.setText( "" );
                _rootPathLabel.setText( "Path:" );
                _rootPath.setText( "/" );
                _usernameLabel.setText( "Login:" );
            }
            break;
        }
    }

    void addLIServer() {
        try {
            // Accepts 0 through 65535 inclusive. For a custom server, a non-numeric port field
            // makes parseInt throw NumberFormatException, which gets the same message; a listed
            // server's port comes from its NSServer.
            int port = getSelectedPort();
            if ( ( port < 0 ) || ( port > 65535 ) ) {
                errorDialog( "Invalid Port Number." );
                return;
            }
        } catch ( NumberFormatException e ) {
            errorDialog( "Invalid Port Number." );
            return;
        }

        // Dispatches on the type stored in the NSServer built from the fields; a type matching
        // neither case adds nothing.
        NSServer newServer = createNSServerFromUI();
        switch ( newServer.getType() ) {
            case NSServer.LDAP: // LDAP
                addLDAPLIServer( newServer );
                break;
            case NSServer.HTTP: // HTTP
                addHTTPLIServer( newServer );
                break;
        }
    }

    public void addHTTPLIServer( NSServer newServer ) {
        String[] req = new String[2];

        // The request is two text lines: a MKDIR for the root path, and a Basic Authorization
        // header built from the login and trimmed password joined by a colon and encoded by
        // HttpChannel.uuencode.
        req[0] = "MKDIR "+newServer.getRootPath()+" HTTP/1.0\n";
        req[1] = "Authorization: Basic "+
                         HttpChannel.uuencode(newServer.getAdminUser()+":"+_password.getText().trim())+"\n";

        // The last argument is the timeout given to HTTPOperation; when it expires, the
        // HTTPTimeoutException below is reported as a timed-out connection.
        HTTPOperation op = new HTTPOperation( newServer, req, 10000 );
        HTTPResponse resp = null;
        try {
            op.send();
            resp = op.getHTTPResponse();
        } catch ( UnknownHostException e ) {
            errorDialog( "Unknown Host and/or Port" );
            return;
        } catch ( IOException e ) {
            errorDialog( "IO Error" );
            return;
        } catch ( HTTPTimeoutException e ) {
            errorDialog( "Connection timed out" );
            return;
        }

        boolean doAdd = true;

        // Any 2xx status counts as success. A 401 or any other failure stops the add, while a 500
        // asks the user. Only an explicit No stops it there; closing the dialog returns
        // CLOSED_OPTION, which counts as yes. So the registry can record a server whose directory
        // was not created.
        if ( ( resp.getStatusCode() < 200 ) || ( resp.getStatusCode() > 299 ) ) {
            if ( resp.getStatusCode() == HTTPResponse.UNAUTHORIZED ) {
                errorDialog( "Invalid login."+"  \n"+"Roaming Access Server not created." );
                doAdd = false;
            } else if ( resp.getStatusCode() == HTTPResponse.INTERNAL_SERVER_ERROR ) {
                int dialAnswer = questionDialog( "HTTP Server Internal Error attempting\n"+
                                                "to create directory:\n"+newServer.getRootPath()+"\n\n"+
                                                "Add server to registry anyway?\n" );
                if ( dialAnswer == JOptionPane.NO_OPTION )
                    doAdd = false;
            } else {
                errorDialog( "Couldn't create server" );
                doAdd = false;
            }
        }

        // The registry entry is written first, and the view gets a node only if that succeeds, so
        // a name clash leaves the tree unchanged.
        if ( doAdd ) {
            try {
                addLIServerEntryInRegistry( newServer );
            } catch ( LDAPException e ) {
                if ( e.getLDAPResultCode() == LDAPException.ENTRY_ALREADY_EXISTS )
                    errorDialog( "A server with that name already exists." );
                else
                    errorDialog( "Couldn't add server in the registry" );
                return;
            }

            _control.addLIServerNode( new LIServerNode( newServer, _control ) );

            infoDialog( "Roaming Access Server Created!" );
        }
    }

    public void addLDAPLIServer( NSServer newServer ) {
        LDAPConnection ldapc = null;
        try {
            ldapc = new LDAPConnection();

            // Connects to the new server itself, not the registry, and binds with protocol version
            // 3 as the entered bind DN with the untrimmed password.
            ldapc.connect( newServer.getHostname(), newServer.getPort() );

            ldapc.authenticate( 3,
                newServer.getAdminUser(),
                _password.getText() );
        } catch ( LDAPException e ) {
            String msg = "Unable to connect to server.\n";

            // Bad credentials and a bind DN that does not exist both add the invalid-login line.
            if ( ( e.getLDAPResultCode() == LDAPException.INVALID_CREDENTIALS ) || ( e.getLDAPResultCode() == LDAPException.NO_SUCH_OBJECT ) ) {
                msg += "Invalid Login.\n";
            }

            errorDialog( msg );
            // Disconnect errors are ignored so the user sees only the connection message.
            try {
                if ( ldapc.isConnected() ) ldapc.disconnect();
            } catch ( LDAPException x ) {
            }
            return;
        }

        try {
            // The base entry on the target is created before the registry entry, so if the target
            // rejects the base DN nothing is written to the registry. A registry failure after
            // that leaves the target's entry in place.
            addLIRootEntryOnTargetServer( ldapc, newServer );
            addLIServerEntryInRegistry( newServer );
        } catch ( LDAPException e ) {
            // Codes 32 and 68 have their own message.
            if ( e.getLDAPResultCode() == LDAPException.NO_SUCH_OBJECT )
                errorDialog( "Invalid base DN." );
            else if ( e.getLDAPResultCode() == LDAPException.ENTRY_ALREADY_EXISTS )
                errorDialog( "A server with that name already exists." );
            else
                errorDialog( "Roaming Access Server not created." );
            return;
        } finally {
            try {
                // Runs on every path after a successful bind, including the early return in the
                // catch.
                ldapc.disconnect();
            } catch ( LDAPException x ) {
            }
        }

        _control.addLIServerNode( new LIServerNode( newServer, _control ) );

        infoDialog( "Roaming Access Server Created!" );
    }

    /**
     * Adds all class and attribute definitions in a single modify of cn=schema.
     * ATTRIBUTE_OR_VALUE_EXISTS is treated as success, and every other result code propagates to
     * the caller.
     */
    void addLISchemaOnTargetServer( LDAPConnection ldapc )
        throws LDAPException
    {
        try {
            LDAPModificationSet lm = new LDAPModificationSet();

            lm.add( LDAPModification.ADD, new LDAPAttribute( "objectclasses", nsLIPTRDef ) );
            lm.add( LDAPModification.ADD, new LDAPAttribute( "objectclasses", nsLIProfileDef ) );
            lm.add( LDAPModification.ADD, new LDAPAttribute( "objectclasses", nsLIProfileElementDef ) );

            lm.add( LDAPModification.ADD, new LDAPAttribute( "attributetypes", nsLIPtrURLDef ) );
            lm.add( LDAPModification.ADD, new LDAPAttribute( "attributetypes", nsLIPrefsDef ) );
            lm.add( LDAPModification.ADD, new LDAPAttribute( "attributetypes", nsLIProfileNameDef ) );
            lm.add( LDAPModification.ADD, new LDAPAttribute( "attributetypes", nsLIDataDef ) );
            lm.add( LDAPModification.ADD, new LDAPAttribute( "attributetypes", nsLIElementTypeDef ) );

            ldapc.modify( "cn=schema", lm );
        } catch ( LDAPException e ) {
            if ( e.getLDAPResultCode() != LDAPException.ATTRIBUTE_OR_VALUE_EXISTS ) // If not 'this attribute already exists'
                throw e;
        }
    }

    /**
     * Creates the base DN as an organizationalUnit. An entry already present there counts as
     * success; other LDAP errors propagate, and the caller reports NO_SUCH_OBJECT as an invalid
     * base DN.
     */
    void addLIRootEntryOnTargetServer( LDAPConnection ldapc, NSServer newServer )
        throws LDAPException
    {
        LDAPAttributeSet attrs = new LDAPAttributeSet();

        String[] values;

        attrs.add( new LDAPAttribute( "objectclass", "top" ) );
        attrs.add( new LDAPAttribute( "objectclass", "organizationalUnit" ) );
        // With noTypes true, ou=profiles,o=example explodes to profiles and o=example, so the ou
        // attribute gets profiles, matching the entry's own first RDN.
        values = LDAPDN.explodeDN( newServer.getRootPath(), true );
        if ( values.length > 0 )
            attrs.add( new LDAPAttribute( "ou", values[ 0 ] ) );
		
        LDAPEntry newEntry = new LDAPEntry( newServer.getRootPath(), attrs );

        try {
            ldapc.add( newEntry );
        } catch ( LDAPException e ) {
            if ( e.getLDAPResultCode() != LDAPException.ENTRY_ALREADY_EXISTS ) // If not 'object already exists'
                throw e;
        }
    }

    /**
     * Writes the server record through the registry connection from _control, under the
     * installed-software DN and named by the NSServer's CN. A second server with the same CN fails
     * with ENTRY_ALREADY_EXISTS, which both callers report as a duplicate name.
     */
    void addLIServerEntryInRegistry( NSServer newServer )
        throws LDAPException
    {
        LDAPAttributeSet attrs = new LDAPAttributeSet();

        attrs.add( new LDAPAttribute( "objectclass", "top" ) );
        attrs.add( new LDAPAttribute( "objectclass", "nsLIServer" ) );
        attrs.add( new LDAPAttribute( "serverhostname", newServer.getHostname() ) );
        attrs.add( new LDAPAttribute( "cn", newServer.getCN() ) );
        attrs.add( new LDAPAttribute( "nsserverport", Integer.toString( newServer.getPort() ) ) );
        attrs.add( new LDAPAttribute( "serverroot", newServer.getRootPath() ) );

        // The type attribute follows the current combo selection rather than newServer's stored
        // type, and is left out for any other value.
        switch ( getSelectedServerType() ) {
            case NSServer.LDAP:
                attrs.add( new LDAPAttribute( "nsLIServerType", "ldap" ) );
                break;
            case NSServer.HTTP:
                attrs.add( new LDAPAttribute( "nsLIServerType", "http" ) );
                break;
            default:
                break;
        }

        // Replaces the DN that createNSServerFromUI gave newServer before the entry is built, so
        // the stored DN always has the form cn=CN followed by the installed-software DN.
        newServer.setDN( "cn="+newServer.getCN()+","+
                         LDAPUtil.getInstalledSoftwareDN() );

        LDAPEntry newEntry = new LDAPEntry( newServer.getDN(), attrs );

        try {
            _control.getConnection().add( newEntry );
        } catch ( LDAPException e ) {
            throw e;
        }
    }

    /**
     * Collects the fields into an NSServer. The branches differ only in the root path: LDAP
     * prefixes ou= to the field text, so profiles,o=example becomes ou=profiles,o=example,
     * matching the Base DN: ou= label. HTTP uses the path as typed. The port comes from
     * getSelectedPort, so callers must validate it first, as addLIServer does.
     */
    NSServer createNSServerFromUI() {
        NSServer newServer;

        switch ( getSelectedServerType() ) {
            case NSServer.LDAP: { // LDAP
                newServer = new NSServer( getSelectedDN(),
                                          _serverName.getText(),
                                          getSelectedHost(),
                                          getSelectedPort(),
                                          "ou="+_rootPath.getText(),
                                          NSServer.LDAP,
                                          _username.getText() );
            }
            break;
            case NSServer.HTTP: { // HTTP
                newServer = new NSServer( getSelectedDN(),
                                          _serverName.getText(),
                                          getSelectedHost(),
                                          getSelectedPort(),
                                          _rootPath.getText(),
                                          NSServer.HTTP,
                                          _username.getText() );
            }
            break;
            default: {
                newServer = null;
            }
            break;
        }

        return newServer;
    }

    /* Generic dialog operations */
    public void errorDialog( String msg ) {
       // All three dialogs are modal, centred on this panel and share the same title.
       JOptionPane.showMessageDialog( this,
                                  msg,
                                  "Roaming Access Servers",
                                  JOptionPane.ERROR_MESSAGE );
    }

    public void infoDialog( String msg ) {
       JOptionPane.showMessageDialog( this,
                                  msg,
                                  "Roaming Access Servers",
                                  JOptionPane.INFORMATION_MESSAGE );
    }

    public int questionDialog( String msg ) {
        // Null options give the standard Yes and No buttons. The result is YES_OPTION or
        // NO_OPTION, or CLOSED_OPTION when the dialog is dismissed.
        return JOptionPane.showOptionDialog( this,
                                      msg,
                                      "Roaming Access Servers",
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.QUESTION_MESSAGE, null, null, null );
    }

    public boolean customServerSelected() {
        Object temp = _serverList.getSelectedItem();
        // Comparing by toString recognises the sentinel strings without a cast; a listed NSServer
        // yields false.
        if ( temp.toString().equals( otherLDAP ) || temp.toString().equals( otherHTTP ) )
            return true;
        else
            return false;
    }

    int getSelectedServerType() {
        Object temp = _serverList.getSelectedItem();

        // Custom entries map to their protocol; otherwise the item is cast to NSServer and its
        // stored type returned.
        if ( temp.toString().equals( otherLDAP ) )
            return NSServer.LDAP;
        if ( temp.toString().equals( otherHTTP ) )
            return NSServer.HTTP;

        return ( (NSServer) temp ).getType();
    }

    String getSelectedHost() {
        Object temp = _serverList.getSelectedItem();
        // Custom host text is trimmed so stray spaces do not reach connect or the registry entry.
        if ( customServerSelected() )
            return _customServer.getText().trim();
        else
            return ((NSServer)temp).getHostname().trim();
    }

    int getSelectedPort() {
        Object temp = _serverList.getSelectedItem();
        // Custom port text is parsed untrimmed, so " 389" throws NumberFormatException, which
        // addLIServer reports as an invalid port.
        if ( temp.toString().equals( otherLDAP ) || temp.toString().equals( otherHTTP ) )
            return Integer.parseInt( _customPort.getText() );
        else
            return ((NSServer)temp).getPort();
    }

    String getSelectedDN() {
        String newDN = "";
        // For a custom server the DN is built from the Name field, so name profiles gives
        // cn=profiles followed by the installed-software DN; a listed server keeps its own entry's
        // DN.
        if ( customServerSelected() )
            newDN = "cn="+_serverName.getText()+","+
                    LDAPUtil.getInstalledSoftwareDN();
        else
            newDN  =  ((NSServer) _serverList.getSelectedItem()).getDN();
        return newDN;
    }

    void createUI() {

        // Every text field row uses the preferred height of _username so the fields match, while
        // labels are fixed at 20.
        Dimension cp = _username.getPreferredSize();
        int height = cp.height;

        _headingLabel.setIcon( LIServersView._iconHost );
        _headingLabel.setFont( UIManager.getFont( "Title.font" ) );
        _headingLabel.setBounds( 10, 10, 300, _headingLabel.getPreferredSize().height );
        add( _headingLabel );

        _separator.setBounds( 10, 40, 390, 2 );
        add( _separator );


        _serversLabel.setBounds( 10, 68, 85, 20 );
        add( _serversLabel );

        _serverList.setBounds( 100, 68, 300, height );
        // Registered here, before findServers adds any items, so the listener is in place while
        // the list is filled.
        _serverList.addActionListener( this );
        add( _serverList );


        // The host and port inputs start hidden and share the row at y 108 until a custom server
        // is chosen.
        _customServerLabel.setBounds( 10, 108, 85, 20 );
        _customServerLabel.setVisible( false );
        add( _customServerLabel );

        _customServer.setBounds( 100, 108, 200, height );
        _customServer.setVisible( false );
        add( _customServer );


        _customPortLabel.setBounds( 305, 108, 40, 20 );
        _customPortLabel.setVisible( false );
        add( _customPortLabel );

        _customPort.setBounds( 350, 108, 50, height );
        _customPort.setVisible( false );
        add( _customPort );


        _serverNameLabel.setBounds( 10, 148, 85, 20 );
        add( _serverNameLabel );

        _serverName.setBounds( 100, 148, 300, height );
        add( _serverName );


        _rootPathLabel.setBounds( 10, 178, 85, 20 );
        add( _rootPathLabel );

        _rootPath.setBounds( 100, 178, 300, height );
        add( _rootPath );


        _usernameLabel.setBounds( 10, 208, 85, 20 );
        add( _usernameLabel );

        _username.setBounds( 100, 208, 300, height );
        add( _username );


        _passwordLabel.setBounds( 10, 238, 85, 20 );
        add( _passwordLabel );

        _password.setBounds( 100, 238, 300, height );
        add( _password );


        _addButton.setBounds( 100, 280, 94, 31 );
        // The Add and Help commands set here are what actionPerformed compares against.
        _addButton.setActionCommand( "Add" );
        _addButton.addActionListener( this );
        add( _addButton );

        _helpButton.setBounds( 306, 280, 94, 31 );
        _helpButton.setActionCommand( "Help" );
        _helpButton.addActionListener( this );
        add( _helpButton );
    }

}
