/*
 * Shows a modal dialog that creates or edits one LDAP server entry and returns the edited values.
 * The constructor copies the given LdapServerItem into Swing widgets, spread over a General tab
 * and an Offline tab. Each setting has a LockUnlockButton whose state travels with the value.
 * getDialogData builds a new item from the widgets, and okInvoked blocks closing until a name (new
 * entries only) and a server address are entered. The dialog type must be fixed before the widgets
 * are built, because the server name is an editable field for a new entry and a read-only label
 * for an existing one.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.AbstractModalDialog;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.HorizontalLine;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Modal dialog for one server entry. Its type and source item are set once in the constructor and
 * are never changed afterwards.
 */
public class EditLdapServerItemDlg extends AbstractModalDialog
{
    //----------------------------------------------------------------------
    // Class data
    //----------------------------------------------------------------------
    public static final int         DLG_TYPE_NEW = 0;
    /**
     * Only DLG_TYPE_NEW is ever tested. DLG_TYPE_EDIT, or any other value passed to the
     * constructor, takes the edit branch, where the server name is shown as a label.
     */
    public static final int         DLG_TYPE_EDIT = 1;    

    /**
     * Shared bundle for all labels and messages. Each lookup passes the section
     * "EditLdapServerItemDlg" and a key.
     */
    static ResourceSet              _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

    /**
     * These static strings are resolved once, when the class is first initialized, so every dialog
     * instance reuses the same text.
     */
    static String                   _i18nDialogTitle = 
                    _resource.getString("EditLdapServerItemDlg","Dialogtitle");

    static String                   _i18nServerName = 
                    _resource.getString("EditLdapServerItemDlg","ServerName");

    static String                   _i18nServerAddress = 
                    _resource.getString("EditLdapServerItemDlg","ServerAddress");

    static String                   _i18nPort = 
                    _resource.getString("EditLdapServerItemDlg","Port");

    static String                   _i18nSearchRoot = 
                    _resource.getString("EditLdapServerItemDlg","SearchRoot");

    static String                   _i18nMaxHits = 
                    _resource.getString("EditLdapServerItemDlg","MaxHits");

    static String                   _i18nSecure = 
                    _resource.getString("EditLdapServerItemDlg","Secure");

    static String                   _i18nLoginWithNameAndPassword = 
                    _resource.getString("EditLdapServerItemDlg","LoginWithNameAndPassword");

    static String                   _i18nSavePassword = 
                    _resource.getString("EditLdapServerItemDlg","SavePassword");

    /**
     * Text for the replication checkbox on the Offline tab.
     */
    static String                   _i18nEnableReplication = 
                    _resource.getString("EditLdapServerItemDlg","SelectDirForDownload");
    //----------------------------------------------------------------------
    // Members
    //----------------------------------------------------------------------
    private int                     _dlgType;
    /**
     * Item supplied by the caller. setDialogData only reads it to fill the widgets. getDialogData
     * returns a separate new item, so this object is not updated when the user edits values.
     */
    private LdapServerItem          _serverItemData;

    //==========
    // Widgets
    //==========
    private JLabel                  _lblServerName;
    /**
     * Exactly one of _txtServerName and _lblServerName is created, depending on _dlgType; the
     * other stays null. Any code touching them must branch on the type the same way.
     */
    private JTextField              _txtServerName;
    private JTextField              _txtServerAddress;
    private JTextField              _txtSearchRoot;
    private JTextField              _txtPort;
    private JTextField              _txtMaxHits;
    private JCheckBox               _chkSecure;
    private JCheckBox               _chkLoginWithNameAndPassword;
    private JCheckBox               _chkSavePassword;
    private JCheckBox               _chkEnableReplication;

    /**
     * One lock button per setting. Each locked state is loaded from, and written back to, the
     * matching *Locked flag of LdapServerItem.
     */
    private LockUnlockButton        _btnLckServerName;
    private LockUnlockButton        _btnLckServerAddress;
    private LockUnlockButton        _btnLckSearchRoot;
    private LockUnlockButton        _btnLckPort;
    private LockUnlockButton        _btnLckMaxHits;
    private LockUnlockButton        _btnLckSecure;
    private LockUnlockButton        _btnLckLoginWithNameAndPassword;
    private LockUnlockButton        _btnLckSavePassword;
    private LockUnlockButton        _btnLckEnableReplication;

    
    //----------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------
    public EditLdapServerItemDlg()
    {
        // The no-argument form opens a new-entry dialog that starts from the default values of a
        // freshly constructed LdapServerItem.
        this(DLG_TYPE_NEW,new LdapServerItem());
    }

    //----------------------------------------------------------------------
    public EditLdapServerItemDlg(int type, LdapServerItem data)
    {
        // The owner is whatever MsngrUtil reports as the active frame, and the title comes from
        // the resource bundle.
        super(MsngrUtil.getActiveFrame(),_i18nDialogTitle);
        
        // Both fields must be assigned before createDialogPanel. createGeneralPanel branches on
        // _dlgType, and setDialogData reads _serverItemData.
        _dlgType = type;
        _serverItemData = data;

        // Builds both tabs and then fills them from _serverItemData, so the widgets show the
        // item's values before the dialog is first displayed.
        createDialogPanel();
    }

    //----------------------------------------------------------------------
    // Public Methods
    //----------------------------------------------------------------------
    public void showModal()
    {
        // pack sizes the dialog to its preferred size. That size then becomes the minimum, so the
        // user can enlarge the dialog but not shrink it below the packed layout.
        pack();
        setMinimumSize(getSize());
        setVisible(true);
    }
    
    //----------------------------------------------------------------------
    public LdapServerItem getDialogData ()
    {
        // Builds a fresh item from the current widget state on every call. Nothing is cached, so
        // the result reflects whatever the widgets hold at call time.
        LdapServerItem data = new LdapServerItem();

        // In edit mode the name comes from the label, which only shows the name loaded by
        // setDialogData. An existing entry's name therefore comes back unchanged.
        data._strServerName = (_dlgType == DLG_TYPE_NEW)
                                        ? _txtServerName.getText() 
                                        : _lblServerName.getText();

        data._bServerNameLocked = _btnLckServerName.isLocked();
        data._strServerAddress =  _txtServerAddress.getText();
        data._bServerAddressLocked = _btnLckServerAddress.isLocked();

        data._strSearchBase = _txtSearchRoot.getText();
        data._bSearchBaseLocked = _btnLckSearchRoot.isLocked();

        // The port text is converted by MsngrUtil.stringToInt. For example, a field holding "389"
        // gives 389.
        data._iPort = MsngrUtil.stringToInt(_txtPort.getText());
        data._bPortLocked = _btnLckPort.isLocked();

        // Max hits is converted the same way as the port.
        data._iMaxHits = MsngrUtil.stringToInt(_txtMaxHits.getText());
        data._bMaxHitsLocked = _btnLckMaxHits.isLocked();

        data._bIsSecure = _chkSecure.isSelected();
        data._bIsSecureLocked = _btnLckSecure.isLocked();

        data._bLoginWithNameAndPassword = _chkLoginWithNameAndPassword.isSelected();
        data._bLoginWithNameAndPasswordLocked = _btnLckLoginWithNameAndPassword.isLocked();

        // isSelected ignores the enabled state. If login with name and password is off, the
        // save-password checkbox is disabled, but its last selection is still returned here.
        data._bSavePassword = _chkSavePassword.isSelected();
        data._bSavePasswordLocked = _btnLckSavePassword.isLocked();

        data._bReplicationEnabled = _chkEnableReplication.isSelected();
        data._bReplicationEnabledLocked = _btnLckEnableReplication.isLocked();

        return data;
    }

    //----------------------------------------------------------------------
    private String getServerName()
    {
        if (_dlgType == DLG_TYPE_NEW)
          return _txtServerName.getText();
        else
          return _lblServerName.getText();
    }

    
    //----------------------------------------------------------------------
    // AbstractDlg interface
    //----------------------------------------------------------------------
    public void helpInvoked()
    {
    }

    //----------------------------------------------------------------------
    // Private Methods
    //----------------------------------------------------------------------
    private void createDialogPanel()
    {
        // The outer grid panel holds only the tab pane, placed in its first cell. Its weight and
        // horizontal fill let the tabs widen with the dialog.
        JPanel pnl = new JPanel(new GridBagLayout());

        //-------------------
        // Create tabbed item
        //-------------------
        JTabbedPane tabs = new JTabbedPane();
        // Tabs appear in the order added: General first, then Offline. Both create* calls run
        // here, so every widget exists before setDialogData runs below.
        tabs.addTab(_resource.getString("EditLdapServerItemDlg", "GeneralTabHdg"),
                    null, createGeneralPanel(), 
                    _resource.getString("EditLdapServerItemDlg", "GeneralTabToolTip"));


        tabs.addTab(_resource.getString("EditLdapServerItemDlg", "OfflineTabHdg"),
                    null, createOfflinePanel(), 
                    _resource.getString("EditLdapServerItemDlg", "OfflineTabToolTip"));


        //----
        // Add
        //----
        GridBagUtil.constrain(pnl,tabs,
                              0,0,1,1,1.0,0,
                              GridBagConstraints.NORTH,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              0,0);

        // This must stay after both tabs are created. setDialogData writes into every widget field
        // and would hit a null field if a panel had not been built yet.
        setDialogData();

        // Hands the finished panel to the base class, which places it in the dialog.
        setPanel(pnl);      // Set into base class panel
    }

    //----------------------------------------------------------------------
    private JPanel createOfflinePanel()
    {
        // Offline tab layout: a replication checkbox with its lock button, then a separator line,
        // then three lines of description text.
        JComponent pnl = new JPanel(new GridBagLayout());
        // A 10-pixel empty margin on every side keeps the content away from the tab edges.
        pnl.setBorder(new EmptyBorder(10,10,10,10));

        //----------------------------------------------
        // First row:  Enable replication checkbox
        //----------------------------------------------
        _chkEnableReplication = new JCheckBox(_i18nEnableReplication);
        // The checkbox takes no extra width. The lock button in the next column gets weight 1.0
        // and anchors EAST, so spare width pushes the lock button to the right edge.
        GridBagUtil.constrain(pnl, _chkEnableReplication,
                              0, 0, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              0,0,
                              5,0);

        _btnLckEnableReplication = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckEnableReplication,
                              1, 0, 1, 1, 1.0, 0,
                              GridBagConstraints.EAST,
                              GridBagConstraints.NONE,
                              0,10,
                              10, 0);

        //----------------------------------------------
        // Second Row:  Horizontal Line
        //----------------------------------------------
        GridBagUtil.constrain(pnl, new HorizontalLine(),
                              0, 1, 2, 1, 1.0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              10, 0);


        //----------------------------------------------
        // Third Row:  Description information
        //----------------------------------------------
        GridBagUtil.constrain(pnl, createDescriptionPanel(),
                              0, 2, 2, 1, 1.0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              10, 0);

        // Wrap the grid panel in the northern region of a new panel
        JPanel pnlRet = new JPanel(new BorderLayout());
        // In BorderLayout NORTH the grid keeps its preferred height and sits at the top of the
        // tab. Without this wrapper, the grid would float in the middle whenever the tab is taller
        // than its content.
        pnlRet.add(pnl,BorderLayout.NORTH);

        return pnlRet;
    }

    //----------------------------------------------------------------------
    private JPanel createDescriptionPanel()
    {
        // Stacks the three description lines from the bundle in consecutive rows. Each row spans
        // two columns and fills horizontally.
        JPanel pnl = new JPanel(new GridBagLayout());

        // Line 1
        GridBagUtil.constrain(pnl, new JLabel(_resource.getString("EditLdapServerItemDlg","ReplicationDescLine1")),
                              0, 0, 2, 1, 1.0, 0,
                              GridBagConstraints.NORTH,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              0, 0);

        // Line 2
        GridBagUtil.constrain(pnl, new JLabel(_resource.getString("EditLdapServerItemDlg","ReplicationDescLine2")),
                              0, 1, 2, 1, 1.0, 0,
                              GridBagConstraints.NORTH,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              0, 0);

        // Line 3
        GridBagUtil.constrain(pnl, new JLabel(_resource.getString("EditLdapServerItemDlg","ReplicationDescLine3")),
                              0, 2, 2, 1, 1.0, 0,
                              GridBagConstraints.NORTH,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              0, 0);
                              
        return pnl;
    }

    //----------------------------------------------------------------------
    private JPanel createGeneralPanel()
    {
        // General tab layout uses three columns per row: caption, editor, and lock button.
        // Separator lines span all three columns between the groups of fields.
        JPanel pnl = new JPanel(new GridBagLayout());
        pnl.setBorder(new EmptyBorder(10,10,10,10));

        //----------------------------------------------
        // Row:  Server Name
        //----------------------------------------------
        GridBagUtil.constrain(pnl,new JLabel(_i18nServerName),
                              0, 0, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              5,0);

        // A new entry gets an editable 22-column field for its name. An existing entry shows its
        // name as a label, so the name cannot be changed through this dialog.
        if (_dlgType == DLG_TYPE_NEW) // New - show field
        {
            _txtServerName = new JTextField(22);
            GridBagUtil.constrain(pnl,_txtServerName,
                                  1, 0, 1, 1, 1.0, 0,
                                  GridBagConstraints.WEST,    
                                  GridBagConstraints.NONE,
                                  0,5,
                                  5,0);
        }
        else // Edit - show label
        {
            // The blank text is only a placeholder. setDialogData replaces it with the item's name
            // before the dialog is packed.
            _lblServerName = new JLabel("                    ");
            GridBagUtil.constrain(pnl,_lblServerName,
                                  1, 0, 2, 1, 0.0, 0,
                                  GridBagConstraints.WEST,    
                                  GridBagConstraints.HORIZONTAL,
                                  0,5,
                                  5,0);
        }

        //----------------------------------------------
        // Add lock button for server name
        //----------------------------------------------
        _btnLckServerName = new LockUnlockButton();
        // The lock button sits in column 2 anchored EAST, and the other rows put theirs in the
        // same column. This keeps all lock buttons lined up at the right.
        GridBagUtil.constrain(pnl,_btnLckServerName,
                              2, 0, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,
                              GridBagConstraints.NONE,
                              0,10,
                              5,0);

        //----------------------------------------------
        // Row:  Server Address
        //----------------------------------------------
        GridBagUtil.constrain(pnl,new JLabel(_i18nServerAddress),
                              0, 1, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,  
                              GridBagConstraints.HORIZONTAL,
                              0,0, 
                              5,0);

        // Address and search root fields are 22 columns wide. They do not stretch (fill NONE), so
        // they keep that width when the dialog is enlarged.
        _txtServerAddress = new JTextField(22);
        GridBagUtil.constrain(pnl,_txtServerAddress,
                              1, 1, 1, 1, 1.0, 0,
                              GridBagConstraints.WEST, 
                              GridBagConstraints.NONE,
                              0,5, 
                              5,0);

        //----------------------------------------------
        // Add lock button for server address
        //----------------------------------------------
        _btnLckServerAddress = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckServerAddress,
                              2, 1, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,
                              GridBagConstraints.NONE,
                              0,10,
                              5,0);

        //----------------------------------------------
        // Row:  Search Root
        //----------------------------------------------
        GridBagUtil.constrain(pnl,new JLabel(_i18nSearchRoot),
                              0, 2, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,  
                              GridBagConstraints.HORIZONTAL,
                              0,0, 
                              10,0);

        _txtSearchRoot = new JTextField(22);
        GridBagUtil.constrain(pnl,_txtSearchRoot,
                              1, 2, 1, 1, 1.0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              0,5, 
                              10,0);

        //----------------------------------------------
        // Add lock button for search root
        //----------------------------------------------
        _btnLckSearchRoot = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckSearchRoot,
                              2, 2, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,
                              GridBagConstraints.NONE,
                              0,10,
                              5,0);

        //----------------------------------------------
        // Row:  Horizontal Line
        //----------------------------------------------
        GridBagUtil.constrain(pnl, new HorizontalLine(),
                              0, 3, 3, 1, 1.0, 0,
                              GridBagConstraints.WEST, 
                              GridBagConstraints.HORIZONTAL,
                              0,0, 
                              10, 0);

        //----------------------------------------------
        // Row:  Port
        //----------------------------------------------
        GridBagUtil.constrain(pnl,new JLabel(_i18nPort),
                              0, 4, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,    
                              GridBagConstraints.HORIZONTAL,
                              0,0, 
                              5,0);

        // Port and max hits get narrow 4-column fields, enough for values such as 389 or 1000.
        _txtPort = new JTextField(4);
        GridBagUtil.constrain(pnl,_txtPort,
                              1, 4, 1, 1, 1.0, 0,
                              GridBagConstraints.WEST,    
                              GridBagConstraints.NONE,
                              0,5,
                              5,10);

        //----------------------------------------------
        // Add lock button for port
        //----------------------------------------------
        _btnLckPort = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckPort,
                              2, 4, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST, 
                              GridBagConstraints.NONE, 
                              0,10,
                              5,0);

        //----------------------------------------------
        // Row:  Max hits
        //----------------------------------------------
        GridBagUtil.constrain(pnl,new JLabel(_i18nMaxHits),
                              0, 5, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,     
                              GridBagConstraints.HORIZONTAL, 
                              0,0,
                              10,0);

        _txtMaxHits = new JTextField(4);
        GridBagUtil.constrain(pnl,_txtMaxHits,
                              1, 5, 1, 1, 1.0, 0,
                              GridBagConstraints.WEST,     
                              GridBagConstraints.NONE, 
                              0,5,
                              10,0);

        //----------------------------------------------
        // Add lock button for max hits
        //----------------------------------------------
        _btnLckMaxHits = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckMaxHits,
                              2, 5, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,   
                              GridBagConstraints.NONE,   
                              0,10,
                              5,0);

        //----------------------------------------------
        // Row:  Horizontal Line
        //----------------------------------------------
        GridBagUtil.constrain(pnl, new HorizontalLine(),
                              0, 6, 3, 1, 1.0, 0,
                              GridBagConstraints.WEST,   
                              GridBagConstraints.HORIZONTAL,
                              0,0,
                              10, 0);

        //----------------------------------------------
        // Row:  Check boxes (secure, login with name
        //       and password, save password)
        //----------------------------------------------
        _chkSecure = new JCheckBox(_i18nSecure);
        // The secure checkbox takes one column, while the two login checkboxes below span columns
        // 0 and 1. Every checkbox keeps its lock button in column 2.
        GridBagUtil.constrain(pnl,_chkSecure,
                              0, 7, 1, 1, 0.0, 0,
                              GridBagConstraints.WEST,      
                              GridBagConstraints.NONE,      
                              0,0,
                              5,0);

        //----------------------------------------------
        // Add lock button for secure
        //----------------------------------------------
        _btnLckSecure = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckSecure,
                              2, 7, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,     
                              GridBagConstraints.NONE,     
                              0,10,
                              5,0);

        _chkLoginWithNameAndPassword = new JCheckBox(_i18nLoginWithNameAndPassword);
        GridBagUtil.constrain(pnl,_chkLoginWithNameAndPassword,
                              0, 8, 2, 1, 0.0, 0,
                              GridBagConstraints.WEST,                               GridBagConstraints.NONE,                               0,0,
                              0,0);

        //----------------------------------------------
        // Add lock button for login with name and password
        //----------------------------------------------
        _btnLckLoginWithNameAndPassword = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckLoginWithNameAndPassword,
                              2, 8, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,              GridBagConstraints.NONE,              0,10,
                              5,0);

        // Its enabled state depends on the login checkbox. The initial setting below uses the
        // login checkbox's default state, and setDialogData sets it again once real data is
        // loaded.
        _chkSavePassword = new JCheckBox(_i18nSavePassword);
        GridBagUtil.constrain(pnl,_chkSavePassword,
                              0, 9, 2, 1, 0.0, 0,
                              GridBagConstraints.WEST,                               GridBagConstraints.NONE,                               0,20,
                              0,0);
        // if not log in with name and password, can't save password
        _chkSavePassword.setEnabled(_chkLoginWithNameAndPassword.isSelected());

        //----------------------------------------------
        // Add lock button for save password
        //----------------------------------------------
        _btnLckSavePassword = new LockUnlockButton();
        GridBagUtil.constrain(pnl,_btnLckSavePassword,
                              2, 9, 1, 1, 0.0, 0,
                              GridBagConstraints.EAST,              GridBagConstraints.NONE,              0,10,
                              0,0);

        // Each time the user toggles the login checkbox, save-password is enabled or disabled to
        // match. Disabling it does not clear its selection.
        _chkLoginWithNameAndPassword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                _chkSavePassword.setEnabled(_chkLoginWithNameAndPassword.isSelected());
            }
        });
        
        return pnl;
    }

    //----------------------------------------------------------------------
    private void updateChkSavePasswordState()
    {
        _chkSavePassword.setEnabled(_chkLoginWithNameAndPassword.isSelected());
    }
    
    //----------------------------------------------------------------------
    private void setDialogData()
    {
        // Requires that the widgets were built for the current _dlgType. The name goes to the text
        // field for a new entry and to the label otherwise.
        if (_dlgType == DLG_TYPE_NEW)
          _txtServerName.setText(_serverItemData._strServerName);
        else
          _lblServerName.setText(_serverItemData._strServerName);
        
        _btnLckServerName.setLocked(_serverItemData._bServerNameLocked);

        _txtServerAddress.setText(_serverItemData._strServerAddress);
        _btnLckServerAddress.setLocked(_serverItemData._bServerAddressLocked);

        _txtSearchRoot.setText(_serverItemData._strSearchBase);
        _btnLckSearchRoot.setLocked(_serverItemData._bSearchBaseLocked);

        // Port and max hits are shown as decimal text. For example, a port of 636 becomes "636",
        // which getDialogData converts back into 636.
        _txtPort.setText(Integer.toString(_serverItemData._iPort));
        _btnLckPort.setLocked(_serverItemData._bPortLocked);

        _txtMaxHits.setText(Integer.toString(_serverItemData._iMaxHits));
        _btnLckMaxHits.setLocked(_serverItemData._bMaxHitsLocked);

        _chkSecure.setSelected(_serverItemData._bIsSecure);
        _btnLckSecure.setLocked(_serverItemData._bIsSecureLocked);

        _chkLoginWithNameAndPassword.setSelected(_serverItemData._bLoginWithNameAndPassword);
        // This must run here because setSelected does not fire the ActionListener added in
        // createGeneralPanel. Without this line, the save-password checkbox would keep the enabled
        // state left over from panel creation.
        _chkSavePassword.setEnabled(_chkLoginWithNameAndPassword.isSelected());
        _btnLckLoginWithNameAndPassword.setLocked(_serverItemData._bLoginWithNameAndPasswordLocked);

        // The stored save-password choice is restored even when the checkbox has just been
        // disabled. It is therefore kept, and returned by getDialogData, if login is turned back
        // on.
        _chkSavePassword.setSelected(_serverItemData._bSavePassword);
        _btnLckSavePassword.setLocked(_serverItemData._bSavePasswordLocked);

        _chkEnableReplication.setSelected(_serverItemData._bReplicationEnabled);
        _btnLckEnableReplication.setLocked(_serverItemData._bReplicationEnabledLocked);
    }
    
    //----------------------------------------------------------------------
    protected void okInvoked()
    {
        //------------------------------------------
        // If new server, enforce non-empty descriptor
        //------------------------------------------
        if ((_dlgType == DLG_TYPE_NEW) &&
            (_txtServerName.getText().length() == 0))
        {
            // For a new entry the name must be non-empty. Only the length is checked, so a name
            // made only of spaces passes. On failure the method returns before super.okInvoked,
            // leaving the dialog open with focus on the name field.
            String strTitle = _resource.getString("EditLdapServerItemDlg","Error");

            // A null parent makes JOptionPane use its default frame instead of this dialog as the
            // owner of the message box.
            JOptionPane.showMessageDialog(null,
                                          _resource.getString("EditLdapServerItemDlg","InvalidServerDescription"),
                                          strTitle,
                                          JOptionPane.PLAIN_MESSAGE);

            _txtServerName.requestFocus();
            return;
        }

        //------------------------------------------
        // Check for zero length server address - bad
        //------------------------------------------
        if (_txtServerAddress.getText().length() == 0)
        {
            // The address check applies to new and edited entries alike. Like the name check, it
            // shows an error, moves focus to the field, and keeps the dialog open.
            String strTitle = _resource.getString("EditLdapServerItemDlg","Error");

            JOptionPane.showMessageDialog(null,
                                          _resource.getString("EditLdapServerItemDlg","InvalidServerAddress"),
                                          strTitle,
                                          JOptionPane.PLAIN_MESSAGE);

            _txtServerAddress.requestFocus();
            return;
        }

        // The base class's OK handling runs only after both checks pass. Port, search root and max
        // hits are not validated here.
        super.okInvoked();
    }
}
