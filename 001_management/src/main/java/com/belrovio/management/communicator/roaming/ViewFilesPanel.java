/*
 * Shows the element names stored in a roaming profile. The list is filled either by an LDAP
 * subtree search or by an HTTP INDEX request, depending on the server type. readFromLIProfile
 * chooses the reader. Each reader refills the shared _fileNames vector and hands it to the JList.
 * HTTP failures are reported through error dialogs on the owning RoamingControl. Until a read
 * succeeds, the list shows "none".
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.comm.HttpChannel;
import javax.swing.JList;
import javax.swing.JPanel;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

public class ViewFilesPanel extends JPanel {

    public ViewFilesPanel (RoamingControl rc) {
        _rc = rc;
        String [] listData = {"none"};
        setLayout(null);

        _fileList = new JList(listData);
        _fileList.setBounds(60, 36, 292, 235);
        add (_fileList);
        _fileNames = new Vector();
    }


    public void readFromLIProfile(NSServer lis, String password,
                                  LDAPConnection ldc, LDAPEntry profile) 
        throws LDAPException{
        
        // For -1 or any unlisted type, no case matches and the list is left unchanged.
        switch (lis.getType()) {
        case NSServer.LDAP:
            readFromLDAPProfile(ldc, profile);
            break;
        case NSServer.HTTP:
            readFromHTTPProfile(lis, password);
            break;
        case -1:
            break;
        }
    }

    
    public void readFromLDAPProfile(LDAPConnection ldc, LDAPEntry profile)
        throws LDAPException{
        // The vector is cleared first so that repeated reads do not accumulate names.
        _fileNames.removeAllElements();

        /* Read list of files from LDAP Server */
        String[] attrs = { "nsLIElementType" };
        // Perform a subtree search (scope 2) below the profile DN
        LDAPSearchResults res = ldc.search(profile.getDN(), 
                                           LDAPConnection.SCOPE_SUB, 
                                           "nsLIElementType=*",
                                           attrs, false);

        /* Read in the Multi-Valued Attribute entries */
        while (res.hasMoreElements()) {
            LDAPEntry entry = (LDAPEntry)res.nextElement();
            // The filter guarantees the attribute is present. Every value is added, so an entry
            // with two values adds two names, and duplicates across entries are kept.
            LDAPAttribute values = entry.getAttribute("nsLIElementType");
            // Read in and parse all the values for the attribute
            for(Enumeration s = values.getStringValues(); s.hasMoreElements();) {
                String value = (String)s.nextElement();
                _fileNames.addElement(value);
            }
        }
        _fileList.setListData(_fileNames);
        return;
    }

    public void readFromHTTPProfile(NSServer lis,
                                    String password) {

        // The request is two header lines: an INDEX line for the root path, then Basic
        // authorization built from "adminUser:password" and encoded by HttpChannel.uuencode.
        String[] headers = new String[2] ;
        headers[0] = "INDEX " + lis.getRootPath() + " HTTP/1.0\n";
        String auth = lis.getAdminUser() + ":" + password.trim() ;
        auth = HttpChannel.uuencode(auth) ;
        headers[1] = "Authorization: Basic " + auth + "\n" ;


        // The operation times out after 10000 ms.
        HTTPOperation op = new HTTPOperation(lis, headers, 10000 /* ms to timeout */);
        HTTPResponse response = null;
        try {
            op.send();
            response = op.getHTTPResponse();
        } catch (UnknownHostException e) {
            _rc.errorDialog("Unknown Host and/or Port");
            return;
        } catch (IOException e) {
            _rc.errorDialog("IO Error");
            return;
        } catch (HTTPTimeoutException e) {
            _rc.errorDialog("Connection timed out");
            return;
        }
        
        // Any 2xx status counts as success. Each response line contributes its first
        // whitespace-separated token, so "a b" yields "a", and blank lines are skipped.
        if ((response.getStatusCode() >= 200) &&
            (response.getStatusCode() <= 299)) { // HTTP Operation succeeded
            Vector files = response.getResponse();
            // The list is cleared only on success, so a failed request keeps the previously shown
            // names.
            _fileNames.removeAllElements();
            for (int i = 0; i < files.size(); i++) {
                String fileVal = (String)files.elementAt(i);
                StringTokenizer st = new StringTokenizer(fileVal);
                if (st.hasMoreElements()) {
                    _fileNames.addElement(st.nextElement());
                }
            }
            _fileList.setListData(_fileNames);
            return;
        }

        // Any other non-2xx status ends the method without a dialog.
        if (response.getStatusCode() == HTTPResponse.UNAUTHORIZED) {
            _rc.errorDialog("Invalid Login");
        }

        return;
    }

    JList _fileList;
    Vector _fileNames;

    RoamingControl _rc;
}
