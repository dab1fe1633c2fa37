/*
 * Panel for the Advanced tab, holding three directory text fields and one namespace-override
 * checkbox, each paired with a LockUnlockButton. The constructor builds every widget through
 * createPanel. Each getter and setter passes straight through to one widget's text, selection or
 * lock state, so none of them work until construction has finished. EditServerDialog fills and
 * reads these values only for IMAP servers.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Edit Server server prefs panel for Advanced tab
 *
 */
class EditServerDialogAdvancedTab extends JPanel{
	/** Resource for msgs */
	static ResourceSet _resource = 
	    new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");   

	// Internationalized strings
	static String _i18nPersonalDir = (_resource.getString("EdtMailSrvrDlg_AdvancedTab", "PersonalDir"));
	static String _i18nSharedDir = (_resource.getString("EdtMailSrvrDlg_AdvancedTab", "SharedDir"));   
	static String _i18nOtherUserDir = (_resource.getString("EdtMailSrvrDlg_AdvancedTab", "OtherUserDir"));
	static String _i18nAllowServerNamespaceOverride = 
			(_resource.getString("EdtMailSrvrDlg_AdvancedTab", "AllowServerNamespaceOverride"));         
	
	// Members
	JLabel _lblPersonalDir;
	JLabel _lblSharedDir;
	JLabel _lblOtherUserDir;
	JTextField _txtPersonalDir;
	JTextField _txtSharedDir;
	JTextField _txtOtherUserDir;
	JCheckBox _chkAllowServerNamespaceOverride;
	/**
	 * Each lock button sits in column 2 beside the control it refers to, and the is...Locked and
	 * set...Locked methods read and write its state.
	 */
	LockUnlockButton _btnLckAllowServerNamespaceOverride;
	LockUnlockButton _btnLckPersonalDir;
	LockUnlockButton _btnLckSharedDir;
	LockUnlockButton _btnLckOtherUserDir;

	/**
	 * BorderLayout CENTER lets the grid panel fill the whole tab area.
	 */
	public EditServerDialogAdvancedTab(){
		setLayout(new BorderLayout());
		add(createPanel(), BorderLayout.CENTER);		
	}
	
	/**
	 * Returns the field text as typed, with no trimming, so leading or trailing spaces reach the
	 * ServerItem unchanged.
	 */
	public String getPersonalDir() {
		return _txtPersonalDir.getText();
	}
	
	public void setPersonalDir(String personalDir) {
		_txtPersonalDir.setText(personalDir);
	}	
	
	public boolean isPersonalDirLocked() {
		return _btnLckPersonalDir.isLocked();
	}
	
	public void setPersonalDirLocked(boolean bLocked) {		
		_btnLckPersonalDir.setLocked(bLocked);
	}
	
	public String getSharedDir() {
		return _txtSharedDir.getText();
	}
	
	public void setSharedDir(String sharedDir) {
		_txtSharedDir.setText(sharedDir);
	}	

	public boolean isSharedDirLocked() {
		return _btnLckSharedDir.isLocked();
	}
	
	public void setSharedDirLocked(boolean bLocked) {		
		_btnLckSharedDir.setLocked(bLocked);
	}

	public String getOtherUserDir() {
		return _txtOtherUserDir.getText();
	}
	
	public void setOtherUserDir(String otherUserDir) {
		_txtOtherUserDir.setText(otherUserDir);
	}	

	public boolean isOtherUserDirLocked() {
		return _btnLckOtherUserDir.isLocked();
	}
	
	public void setOtherUserDirLocked(boolean bLocked) {		
		_btnLckOtherUserDir.setLocked(bLocked);
	}
	
	/**
	 * The checkbox's selected state is the one plain boolean value on this tab; the other three
	 * values are text.
	 */
	public boolean getAllowServerNamespaceOverride() {
		return _chkAllowServerNamespaceOverride.isSelected();
	}
	
	public void setAllowServerNamespaceOverride(boolean bAllowServerNamespaceOverride) {
		_chkAllowServerNamespaceOverride.setSelected(bAllowServerNamespaceOverride);
	}
	
	public boolean isAllowServerNamespaceOverrideLocked() {
		return _btnLckAllowServerNamespaceOverride.isLocked();
	}
	
	public void setAllowServerNamespaceOverrideLocked(boolean bLocked) {		
		_btnLckAllowServerNamespaceOverride.setLocked(bLocked);
	}
	
	private JPanel createPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
	    
		// A spacing of 10 is reused for the padding values passed to the constrain calls below.
		int xStrut = 10;
		int yStrut = 10;
		
        // Personal directory
		_lblPersonalDir = new JLabel(_i18nPersonalDir);
		// The label sits at column 0, row 0 with a span of 1 by 1 and weight 0.0, so it keeps its
		// natural width while the text field takes the slack.
		GridBagUtil.constrain(panel,
							  _lblPersonalDir,
							  0, 0,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  5, xStrut, yStrut, 0);	

		// 22 columns sets the field's preferred width, and its weight of 1.0 makes this the column
		// that absorbs extra horizontal space.
		_txtPersonalDir = new JTextField(22);
		GridBagUtil.constrain(panel,
							  _txtPersonalDir,
							  1, 0,
							  1, 1,
							  1.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  5, xStrut, yStrut, 10);	
		
		// Fill NONE keeps the lock button at its own size in column 2.
		_btnLckPersonalDir = new LockUnlockButton();
		GridBagUtil.constrain(panel,
							  _btnLckPersonalDir,
							  2, 0,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.NONE,
							  5, 0, yStrut, xStrut);		
		
		// Shared directory
		_lblSharedDir = new JLabel(_i18nSharedDir);
		// Rows after the first pass 0 instead of 5 as the first padding value, so only row 0 gets
		// that extra space.
		GridBagUtil.constrain(panel,
							  _lblSharedDir,
							  0, 1,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  0, xStrut, yStrut, 0);	

		_txtSharedDir = new JTextField(22);
		GridBagUtil.constrain(panel,
							  _txtSharedDir,
							  1, 1,
							  1, 1,
							  1.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  0, xStrut, yStrut, 10);		
		
		_btnLckSharedDir = new LockUnlockButton();
		GridBagUtil.constrain(panel,
							  _btnLckSharedDir,
							  2, 1,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.NONE,
							  0, 0, yStrut, xStrut);			

		// Other user directory
		_lblOtherUserDir = new JLabel(_i18nOtherUserDir);
		GridBagUtil.constrain(panel,
							  _lblOtherUserDir,
							  0, 2,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  0, xStrut, yStrut, 0);	

		_txtOtherUserDir = new JTextField(22);
		GridBagUtil.constrain(panel,
							  _txtOtherUserDir,
							  1, 2,
							  1, 1,
							  1.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  0, xStrut, yStrut, 10);		
		
		_btnLckOtherUserDir = new LockUnlockButton();
		GridBagUtil.constrain(panel,
							  _btnLckOtherUserDir,
							  2, 2,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.NONE,
							  0, 0, yStrut, xStrut);		

		// A width of 2 makes the checkbox span both the label and text-field columns, which leaves
		// column 2 of row 3 for its lock button.
		_chkAllowServerNamespaceOverride = new JCheckBox(_i18nAllowServerNamespaceOverride);
		GridBagUtil.constrain(panel,
							  _chkAllowServerNamespaceOverride,
							  0, 3,
							  2, 1,
							  1.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL,
							  0, xStrut, 5, yStrut);	
		
		_btnLckAllowServerNamespaceOverride = new LockUnlockButton();
		GridBagUtil.constrain(panel,
							  _btnLckAllowServerNamespaceOverride,
							  2, 3,
							  1, 1,
							  0.0, 0.0,
							  GridBagConstraints.WEST,
							  GridBagConstraints.NONE,
							  0, 0, yStrut, xStrut);	
				
		return panel;
	}
	
}
