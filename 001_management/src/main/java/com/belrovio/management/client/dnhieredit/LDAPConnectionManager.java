/*
 * An LDAPConnection that keeps the host, port, bind DN and password it was made with and turns on
 * referral following. Its methods connect and bind, disconnect and read one entry, reporting
 * errors by dialog or console output instead of throwing. Callers build it, call initConnection
 * and check the result, then search through it and read its public fields.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JOptionPane;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;

public class LDAPConnectionManager extends LDAPConnection 
{
	public String _strHostName;
	public String _strPasswd;
	public int _iPort;
	public String _strAuthDN;

	private LDAPReferral _referral;

	public LDAPConnectionManager(String hostname, String passwd, int port, String authDN)
	{
		// new String throws on a null argument, so every string passed in must be non-null.
		_strHostName = new String(hostname);
		_strPasswd = new String(passwd);
		_iPort = port;
		_strAuthDN = new String(authDN);

		_referral = new LDAPReferral(_strAuthDN,_strPasswd,_strHostName,_iPort);
		try {
			// Referrals are followed automatically. _referral is built with this bind DN and
			// password, which it gives only for this host and port.
			setOption(REFERRALS,new Boolean(true));
			setOption(REFERRALS_REBIND_PROC,_referral);
		} catch (LDAPException ex) {
			System.out.println("LDAPConnectionManager: Cannot setup referral option.");
		}
	}

	public boolean initConnection()
	{
		// False after a failed connect or bind, once a dialog has been shown; invalid credentials
		// get their own message, any other result code a message naming host and port.
		boolean bConnect = true;

		try 
		{
			super.connect(_strHostName,_iPort);
			// LDAP protocol version 3
			super.authenticate(3, _strAuthDN, _strPasswd);
		} 
		catch( LDAPException e ) 
		{
			ResourceSet resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");
			bConnect = false;
			switch ( e.getLDAPResultCode() ) {
				case LDAPException.INVALID_CREDENTIALS:
					String errTitle = resource.getString( "LoginDlg",
						"ErrLoginFailedTitle" );
					String msg = resource.getString("LoginDlg", "ErrInvalidCredentials" );
					JOptionPane.showMessageDialog( null, msg, errTitle, JOptionPane.PLAIN_MESSAGE );
				break;
				default:
					msg = "Failed to connect to " + _strHostName + " at port " + _iPort + "\n" + 
						resource.getString( "LoginDlg", "ErrDefault" );
					errTitle = resource.getString( "LoginDlg","ErrLoginFailedTitle" );
					JOptionPane.showMessageDialog( null, msg, errTitle, JOptionPane.PLAIN_MESSAGE );
				break;
			}
		}

		return bConnect;
	}

	public void termConnection() 
	{
		try 
		{
			// An unconnected instance returns at once without calling disconnect.
			if ( !isConnected() )
				return;

			super.disconnect();
        } 
        catch ( LDAPException e ) 
        {
			System.out.println("Error:\t" + e.toString());
        }	
	}

	public LDAPEntry getLdapEntry(String strDn) 
	{
        // Stays null when the read fails for any reason, with the error printed, so callers must
        // handle a null entry.
        LDAPEntry entry = null;		

        try 
        {
			entry = super.read(strDn);
        }
		catch(Exception e) 
		{
			System.out.println(e.toString());
        }
		
		return entry;
	}
}
