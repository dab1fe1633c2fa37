/*
 * Collects the login DN, password, host name and port in a modal dialog. Every field except the
 * password is prefilled from the PreferenceManager, or from resource defaults where a preference
 * is missing. On OK the three non-password fields must be non-empty. The values are then copied
 * into the public fields for the caller and written back to the preference manager in memory,
 * which notifies its change listeners. The constructor must load the resource defaults before
 * building the panel, because building it reads the preferences and falls back on those defaults.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.AbstractModalDialog;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class LoginDlg extends AbstractModalDialog
{
    /**
     * These connection values are read by the caller. They hold the preference or default values
     * from construction onward, so they are set even if OK is never pressed. The exception is
     * _strPasswd, which stays null until OK succeeds.
     */
    public String _strHostName;
    public String _strPasswd;
    public int _iPort;
    public String _strAuthDN;
	ResourceSet _resource;

    private String _strDefaultHostName;
    private String _strDefaultPort;
    private String _strDefaultAuthDN;
	private JTextField _txtUserId;
	private JTextField _txtHostName;
	private JTextField _txtPortNum;
	private JPasswordField _txtPassword;
    private PreferenceManager _prefMgr;

	public LoginDlg(PreferenceManager prefMgr)
	{
		super(null, "", OK + CANCEL);
		_prefMgr = prefMgr;
		_resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");
		setTitle(_resource.getString("LoginDlg","Title"));
        _strDefaultHostName = _resource.getString("LoginDlg", "DefaultHostName");
        _strDefaultPort = _resource.getString("LoginDlg", "DefaultPort");
        _strDefaultAuthDN = _resource.getString("LoginDlg", "DefaultAuthDN");
		createDialogPanel();
	}

	/**
	* Show the dialog
	*/
	public void showModal()
	{
		// Packing first sizes the dialog to its content, so the minimum size recorded next is the
		// packed size; the user can enlarge the dialog but not shrink it below that.
		pack();
		setMinimumSize(getSize());
		setVisible(true);
	}
	/**
	* Implementation of AbstractModalDialog
	*/
	public void helpInvoked()
	{
	}

	/**
	* Store any user data changes when the dialog's OK button is clicked.
	*/
    protected void okInvoked() 
    {
		// Fields are checked top to bottom, and the first empty one gets the error and the focus.
		// Returning skips super.okInvoked and stores nothing. An empty password is accepted.
		if ( _txtUserId.getText().length() == 0)
		{
			invalidDataError();
			_txtUserId.requestFocus();
			return;            
		}
		if ( _txtHostName.getText().length() == 0 )
		{
			invalidDataError();
			_txtHostName.requestFocus();
			return;          
		}
		if ( _txtPortNum.getText().length() == 0 )
		{
			invalidDataError();
			_txtPortNum.requestFocus();
			return;
		}
		_strHostName = _txtHostName.getText();
		_strPasswd = _txtPassword.getText();
		// The port text is converted with MsngrUtil.stringToInt, and the stored port preference is
		// rebuilt from that number with Integer.toString, not copied from the raw text.
		_iPort = MsngrUtil.stringToInt(_txtPortNum.getText());
		_strAuthDN = _txtUserId.getText();
        // Only host, port and user DN are saved; the password is never put into the preferences.
        // setPreference changes the in-memory properties and fires listeners, and nothing here
        // writes the preference file.
        _prefMgr.setPreference(PreferenceManager.PREF_HOST_NAME, _strHostName);
        _prefMgr.setPreference(PreferenceManager.PREF_HOST_PORT, Integer.toString(_iPort));
        _prefMgr.setPreference(PreferenceManager.PREF_USER_ID, _strAuthDN);
		super.okInvoked();

    }
    private void invalidDataError()
    {
    	String title = _resource.getString("LoginDlg", "Error");
		JOptionPane.showMessageDialog( this, 
			_resource.getString("LoginDlg", "EnterValidData"), 
			title, JOptionPane.PLAIN_MESSAGE);
    }
	/**
     * Create the dialog.
	 */
    private void createDialogPanel() 
    {
		JPanel panel = new JPanel( new GridBagLayout());

		// Row 0
		GridBagUtil.constrain( panel, new JLabel(_resource.getString("LoginDlg", "UserID")),0,0,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,5,10,10,0);	
		_txtUserId = new JTextField(22);
		GridBagUtil.constrain( panel, _txtUserId,1,0,1,1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,5,10,10,10);	


		// Row 1
		GridBagUtil.constrain( panel, new JLabel(_resource.getString("LoginDlg", "Password")),0,1,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,10,10,0);	
		_txtPassword = new JPasswordField(22);
		GridBagUtil.constrain( panel, _txtPassword,1,1,1,1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,10,10,10);	

		// Row 2
		GridBagUtil.constrain( panel, new JLabel(_resource.getString("LoginDlg", "HostName")),0,2,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,10,10,0);	
		_txtHostName = new JTextField(22);
		GridBagUtil.constrain( panel, _txtHostName,1,2,1,1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,10,10,10);	

		// Row 3
		GridBagUtil.constrain( panel, new JLabel(_resource.getString("LoginDlg", "PortNumber")),0,3,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,10,10,0);	
		_txtPortNum = new JTextField(22);
		GridBagUtil.constrain( panel, _txtPortNum,1,3,1,1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,10,10,10);	

		// The four fields exist by this point, which setDialogData needs because it fills them.
		setDialogData();
        setPanel(panel);
	}
    /**
     * Display the current data in the dialog.
     */
    private void setDialogData() 
    {
        getConnectInfo();
        
        // Set the text fields
		_txtHostName.setText(_strHostName);
		_txtPortNum.setText(Integer.toString(_iPort));
		_txtUserId.setText(_strAuthDN);
        // Focus starts on the password, the one field that is never prefilled.
        setFocusComponent(_txtPassword);
	}
    /**
     * Get the Host information from the users preferences or set the defaults
	 */
    private void getConnectInfo()
    {
		// Each getPreference call returns the stored value, or the resource default when the key
		// is absent. For example, with no PortNumber key the DefaultPort string is used and then
		// converted to an int.
		_strHostName = _prefMgr.getPreference(PreferenceManager.PREF_HOST_NAME, 
											  _strDefaultHostName);
		_iPort = MsngrUtil.stringToInt(_prefMgr.getPreference( PreferenceManager.PREF_HOST_PORT,
															   _strDefaultPort));
		_strAuthDN = _prefMgr.getPreference(PreferenceManager.PREF_USER_ID, _strDefaultAuthDN);

    }
   
}
