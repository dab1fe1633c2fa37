/*
 * Builds the Swing panel for disk space preferences and moves values between its controls and a
 * DiskSpaceData object. The constructor builds every control through createPrefsPanel and its two
 * group builders, so all component fields are set before any public method runs. setDialogData
 * fills the controls, lock states and tooltips from a DiskSpaceData, and getDialogData reads them
 * back into a new one, parsing each text field with MsngrUtil.stringToInt. validateTab and
 * showValidationError check the same five text fields in the same order: the first decides whether
 * the tab is valid, and the second focuses the first empty field and shows an error dialog. The
 * three cleanup radios share one ButtonGroup, and setKeepMsgsType and getKeepMsgsType map them to
 * and from the DiskSpaceData keep-type constants.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
   Disk Space Tab in Messenger Preferences dialog.
*/
public class DiskSpaceTab extends JPanel {

    /**
     * Shared by every instance and read during class initialization. Static initializers run in
     * textual order, so this declaration must stay above the caption strings that call it.
     */
    static ResourceSet _resource = 
        new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

    /**
     * Localized captions fetched once from the DiskSpaceTab section of the bundle when the class
     * loads; every instance reuses the same text.
     */
    static String _i18nAllMsgsGrp = _resource.getString("DiskSpaceTab","AllMsgsGrp");
    static String _i18nDiscGrpMsgsOnlyGrp = _resource.getString("DiskSpaceTab","DiscGrpMsgsOnlyGrp");
    static String _i18nMsgDwnldLimit = _resource.getString("DiskSpaceTab","MsgDwnldLimit");
    static String _i18nKB = _resource.getString("DiskSpaceTab","KB");
    static String _i18nAutoCompactFolders = _resource.getString("DiskSpaceTab","AutoCompactFolders");
    static String _i18nDiscGrpDescription = _resource.getString("DiskSpaceTab","DiscGrpDescription");
    static String _i18nKeepMsgsArrivedInPastXDays = _resource.getString("DiskSpaceTab","KeepMsgsArrivedInPastXDays");
    static String _i18nDays = _resource.getString("DiskSpaceTab","Days");
    static String _i18nMessages = _resource.getString("DiskSpaceTab","Messages");
    static String _i18nKeepAllMsgs = _resource.getString("DiskSpaceTab","KeepAllMsgs");
    static String _i18nKeepNewestMsgs = _resource.getString("DiskSpaceTab","KeepNewestMsgs");
    static String _i18nKeepUnreadMsgs = _resource.getString("DiskSpaceTab","KeepUnreadMsgs");
    static String _i18nRemoveMsgBodies = _resource.getString("DiskSpaceTab","RemoveMsgBodies");

    /**
     * Controls for the all-messages group; they are null until createAllMessagesGroup runs from
     * the constructor.
     */
    private JCheckBox _chkMsgDwnldLimit;
    JTextField _txtMsgDwnldLimitKB;
    JLabel _lblMsgDwnldLimitKB;
    private JCheckBox _chkAutoCompactFolders;
    JTextField _txtAutoCompactFoldersKB;
    JLabel _lblAutoCompactFoldersLimitKB;
    /**
     * Controls for the discussion-group section, created in createDiscGrpMsgsOnlyGroup.
     */
    private JLabel _lblDiscGrpDescription;
    private JRadioButton _radioMsgKeepAge;
    JTextField _txtMsgKeepAge;
    JLabel _lblDays1;
    private JRadioButton _radioKeepAllMsgs;
    private JRadioButton _radioKeepNewestMsgs;
    JTextField _txtNumNewestMsgsToKeep;
    JLabel _lblMsgs;
    
    /**
     * Makes the three keep-type radios mutually exclusive; no radio is selected until
     * setDialogData runs or the user picks one.
     */
    private ButtonGroup _radioBtnGrp;
    private JCheckBox _chkKeepUnreadMsgs;
    private JCheckBox _chkRemoveMsgBodies;
    JTextField _txtMsgBodiesAge;
    JLabel _lblDays2;
    /**
     * One lock button per setting row, and each isLocked state goes into DiskSpaceData beside its
     * value. _btnLckCleanupMsgs covers all three keep-type radios and their two count fields.
     */
    private LockUnlockButton _btnLckMsgDwnldLimit;
    private LockUnlockButton _btnLckAutoCompactFolders;
    private LockUnlockButton _btnLckCleanupMsgs;
    private LockUnlockButton _btnLckKeepUnreadMsgs;
    private LockUnlockButton _btnLckRemoveMsgBodies;


    /**
     * Puts the scrolling preferences panel in a single cell. The NORTHWEST anchor with HORIZONTAL
     * fill keeps the content at the top left, stretched in width only.
     */
    public DiskSpaceTab() {
        setLayout(new GridBagLayout());

        GridBagUtil.constrain(this, createPrefsPanel(), 0, 0, 
                              1, 1, 1.0, 1.0, 
                              GridBagConstraints.NORTHWEST, 
                              GridBagConstraints.HORIZONTAL, 
                              0, 0, 0, 0);
    }

    /**
     * Moves focus to the first empty field, checked in the same order as validateTab, then always
     * shows the InvalidData message. If no field is empty, focus stays where it is but the dialog
     * still appears. The null parent makes JOptionPane use its default frame instead of this tab.
     */
    public void showValidationError() {
        if (_txtMsgDwnldLimitKB.getText().length() == 0) {
            _txtMsgDwnldLimitKB.requestFocus();
        } else if (_txtAutoCompactFoldersKB.getText().length() == 0) {
            _txtAutoCompactFoldersKB.requestFocus();
        } else if (_txtMsgKeepAge.getText().length() == 0) {
            _txtMsgKeepAge.requestFocus();
        } else if (_txtNumNewestMsgsToKeep.getText().length() == 0) {
            _txtNumNewestMsgsToKeep.requestFocus();
        } else if (_txtMsgBodiesAge.getText().length() == 0) {
            _txtMsgBodiesAge.requestFocus();
        }        

        String title = _resource.getString("DiskSpaceTab", "Error");
        JOptionPane.showMessageDialog(null, 
                                      _resource.getString("DiskSpaceTab", 
                                                          "InvalidData"),
                                      title,
                                      JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Only emptiness is checked, so text such as "abc" passes and is handed to
     * MsngrUtil.stringToInt by getDialogData. All five fields are checked whether or not their
     * check box or radio is selected; for example, an empty days field beside an unselected radio
     * still fails.
     */
    public boolean validateTab() {
        if (_txtMsgDwnldLimitKB.getText().length() == 0 ||
            _txtAutoCompactFoldersKB.getText().length() == 0 ||
            _txtMsgKeepAge.getText().length() == 0 ||
            _txtNumNewestMsgsToKeep.getText().length() == 0 ||
            _txtMsgBodiesAge.getText().length() == 0) {
            return false;
        } 
        return true;
    }

    /**
     * Arguments are positional and must follow the DiskSpaceData constructor order. Each setting
     * row supplies its flag, its parsed number and its lock state. The keep type comes from the
     * radios, and both the day count and the message count are sent whichever radio is on.
     */
    public DiskSpaceData getDialogData() {

        return new DiskSpaceData(
            _chkMsgDwnldLimit.isSelected(),
            MsngrUtil.stringToInt(_txtMsgDwnldLimitKB.getText()),
            _btnLckMsgDwnldLimit.isLocked(),
            _chkAutoCompactFolders.isSelected(),
            MsngrUtil.stringToInt(_txtAutoCompactFoldersKB.getText()),
            _btnLckAutoCompactFolders.isLocked(),
            getKeepMsgsType(),
            MsngrUtil.stringToInt(_txtMsgKeepAge.getText()),
            MsngrUtil.stringToInt(_txtNumNewestMsgsToKeep.getText()),
            _btnLckCleanupMsgs.isLocked(),
            _chkKeepUnreadMsgs.isSelected(),
            _btnLckKeepUnreadMsgs.isLocked(),
            _chkRemoveMsgBodies.isSelected(),
            MsngrUtil.stringToInt(_txtMsgBodiesAge.getText()),
            _btnLckRemoveMsgBodies.isLocked()
            );
    }

    /**
     * Tooltips are cleared first because the keep-type tooltip goes only onto the selected radio;
     * without this, a radio chosen in an earlier call would keep its old tooltip. Numbers are
     * written with Integer.toString, so a value of 0 shows as "0" and passes validateTab.
     */
    public void setDialogData(DiskSpaceData data) {
        clearToolTips();
        _chkMsgDwnldLimit.setSelected(data._bMsgDwnldLimit);
        _txtMsgDwnldLimitKB.setText(Integer.toString(data._iMsgDwnldLimitKB));
        _btnLckMsgDwnldLimit.setLocked(data._bMsgDwnldLimitLocked);
        _chkMsgDwnldLimit.setToolTipText(data._toolTipMsgDwnldLimit);
        _txtMsgDwnldLimitKB.setToolTipText(data._toolTipMsgDwnldLimitKB);

        _chkAutoCompactFolders.setSelected(data._bAutoCompactFolders);
        _txtAutoCompactFoldersKB.setText(Integer.toString(data._iAutoCompactFoldersKB));
        _btnLckAutoCompactFolders.setLocked(data._bAutoCompactFoldersLocked);
        _chkAutoCompactFolders.setToolTipText(data._toolTipAutoCompactFolders);
        _txtAutoCompactFoldersKB.setToolTipText(data._toolTipAutoCompactFoldersKB);

        setKeepMsgsType(data);
        _txtMsgKeepAge.setText(Integer.toString(data._iMsgKeepAge));
        _txtNumNewestMsgsToKeep.setText(Integer.toString(data._iNumNewestMsgsToKeep));
        _btnLckCleanupMsgs.setLocked(data._bCleanupMsgsLocked);
        _txtMsgKeepAge.setToolTipText(data._toolTipMsgKeepAge);
        _txtNumNewestMsgsToKeep.setToolTipText(data._toolTipNumNewestMsgsToKeep);

        // Keep-unread has only a check box, so it gets a single tooltip and no text value.
        _chkKeepUnreadMsgs.setSelected(data._bKeepUnreadMsgs);
        _btnLckKeepUnreadMsgs.setLocked(data._bKeepUnreadMsgsLocked);
        _chkKeepUnreadMsgs.setToolTipText(data._toolTipKeepUnreadMsgs);

        _chkRemoveMsgBodies.setSelected(data._bRemoveMsgBodies);
        _txtMsgBodiesAge.setText(Integer.toString(data._iMsgBodiesAge));
        _btnLckRemoveMsgBodies.setLocked(data._bRemoveMsgBodiesLocked);
        _chkRemoveMsgBodies.setToolTipText(data._toolTipRemoveMsgBodies);
        _txtMsgBodiesAge.setToolTipText(data._toolTipMsgBodiesAge);
    }

    /**
     * Resets the tooltip on every control that setDialogData may set, including all three radios,
     * so only tooltips supplied by the current data remain. Lock buttons and labels are not
     * touched.
     */
    private void clearToolTips() {
        _chkMsgDwnldLimit.setToolTipText(null);
        _txtMsgDwnldLimitKB.setToolTipText(null);
        _chkAutoCompactFolders.setToolTipText(null);
        _txtAutoCompactFoldersKB.setToolTipText(null);
        _radioMsgKeepAge.setToolTipText(null);
        _radioKeepAllMsgs.setToolTipText(null);
        _radioKeepNewestMsgs.setToolTipText(null);
        _txtMsgKeepAge.setToolTipText(null);
        _txtNumNewestMsgsToKeep.setToolTipText(null);
        _chkKeepUnreadMsgs.setToolTipText(null);
        _chkRemoveMsgBodies.setToolTipText(null);
        _txtMsgBodiesAge.setToolTipText(null);
    }
    
    /**
     * Stacks the all-messages group in row 0 and the discussion group in row 1, with bottom insets
     * of 10 between them. The EmptyBorder adds a 5-pixel margin on the left, bottom and right.
     */
    private JComponent createPrefsPanel() {
        JPanel prefsPanel = new JPanel( new GridBagLayout() );
        prefsPanel.setBorder( new EmptyBorder( 0, 5, 5, 5 ) );
        GridBagUtil.constrain( prefsPanel, createAllMessagesGroup(),
                               0, 0, 1, 1,
                               1, 0,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               5, 0, 10, 0 );
        GridBagUtil.constrain( prefsPanel, createDiscGrpMsgsOnlyGroup(),
                               0, 1, 1, 1,
                               1, 0,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               0, 0, 10, 0 );
        // The scroll pane lets the content scroll, instead of being clipped, when the tab is
        // smaller than the groups.
        JScrollPane scroller = new JScrollPane( prefsPanel );
        // Removing the scroll pane's border keeps the tab from drawing a frame around its content.
        scroller.setBorder( null );

        return scroller;
    }

    /**
     * Two rows, each with a check box, KB field and unit label in column 0, where weightx 1.0
     * takes the spare width, and a lock button in column 1, where weightx 0.0 holds it at its
     * preferred width. Insets of 5 top and 10 bottom on the first row and 0 top and 5 bottom on
     * the second space the rows inside the titled border.
     */
    private JPanel createAllMessagesGroup() {
        JPanel allMsgsPanel = new JPanel( new GridBagLayout() );
        allMsgsPanel.setBorder( new TitledBorder( new EtchedBorder(), _i18nAllMsgsGrp ) );
        
        _chkMsgDwnldLimit = new JCheckBox(_i18nMsgDwnldLimit);
        // A column count of 3 sets the field's preferred width to about three characters.
        _txtMsgDwnldLimitKB = new JTextField(3);
        _lblMsgDwnldLimitKB = new JLabel(_i18nKB);
        GridBagUtil.constrain(allMsgsPanel, 
                              createChkBox_Radio_TextField_Panel(
                                  _chkMsgDwnldLimit, 
                                  _txtMsgDwnldLimitKB,
                                  _lblMsgDwnldLimitKB), 
                              0, 0, 1, 1,
                              1.0, 0.0, 
                              GridBagConstraints.NORTH, 
                              GridBagConstraints.HORIZONTAL,
                              5, 5, 10, 5);
        _btnLckMsgDwnldLimit = new LockUnlockButton();
        GridBagUtil.constrain( allMsgsPanel, _btnLckMsgDwnldLimit,
                               1, 0, 1, 1,
                               0.0, 0.0,
                               GridBagConstraints.NORTH, 
                               GridBagConstraints.HORIZONTAL,
                               5, 5, 10, 5);

        _chkAutoCompactFolders = new JCheckBox(_i18nAutoCompactFolders);
        _txtAutoCompactFoldersKB = new JTextField(3);
        _lblAutoCompactFoldersLimitKB = new JLabel(_i18nKB);
        GridBagUtil.constrain(allMsgsPanel, 
                              createChkBox_Radio_TextField_Panel(
                                  _chkAutoCompactFolders, 
                                  _txtAutoCompactFoldersKB,
                                  _lblAutoCompactFoldersLimitKB), 
                              0, 1, 1, 1,
                              1.0, 0.0, 
                              GridBagConstraints.NORTH, 
                              GridBagConstraints.HORIZONTAL,
                              0, 5, 5, 5);
        _btnLckAutoCompactFolders = new LockUnlockButton();
        GridBagUtil.constrain( allMsgsPanel, _btnLckAutoCompactFolders,
                               1, 1, 1, 1,
                               0.0, 0.0,
                               GridBagConstraints.NORTH, 
                               GridBagConstraints.HORIZONTAL,
                               0, 5, 5, 5);      

        return allMsgsPanel;
    }

    /**
     * Lays out six rows in column 0: description, age radio, keep-all radio, newest radio,
     * keep-unread check box and remove-bodies check box. Rows 4 and 5 each have their own lock in
     * column 1. The description has no lock, and the three radios share one lock spanning rows 1
     * to 3.
     */
    private JPanel createDiscGrpMsgsOnlyGroup() {
        int h_anchor = GridBagConstraints.WEST;
        int fill = GridBagConstraints.HORIZONTAL;

        JPanel discGrpOnlyPanel = new JPanel( new GridBagLayout() );
        discGrpOnlyPanel.setBorder( new TitledBorder( 
            new EtchedBorder(), _i18nDiscGrpMsgsOnlyGrp ) );

        _lblDiscGrpDescription = new JLabel(_i18nDiscGrpDescription);
        GridBagUtil.constrain(discGrpOnlyPanel, _lblDiscGrpDescription,
                              0, 0, 1, 1,
                              0.0, 0.0,
                              h_anchor, fill,
                              5, 5, 5, 5);

        _radioMsgKeepAge = new JRadioButton(_i18nKeepMsgsArrivedInPastXDays);
        _txtMsgKeepAge = new JTextField(3);
        _lblDays1= new JLabel(_i18nDays);
        GridBagUtil.constrain( discGrpOnlyPanel, 
                               createChkBox_Radio_TextField_Panel(_radioMsgKeepAge, 
                                                                  _txtMsgKeepAge, 
                                                                  _lblDays1),
                               0, 1, 1, 1,
                               1.0, 0.0,
                               h_anchor, fill,
                               0, 15, 0, 5 );

        _radioKeepAllMsgs = new JRadioButton(_i18nKeepAllMsgs);
        // A left inset of 20 lines this radio up with the radios in rows 1 and 3. Those sit in
        // helper panels at inset 15, plus the helper's own left inset of 5. Fill is
        // GridBagConstraints.NONE, so the radio keeps its preferred width.
        GridBagUtil.constrain( discGrpOnlyPanel, _radioKeepAllMsgs,
                              0, 2, 1, 1,
                              1.0, 0.0,
                              h_anchor, GridBagConstraints.NONE,
                              0, 20, 0, 5);

        _radioKeepNewestMsgs = new JRadioButton(_i18nKeepNewestMsgs);
        _txtNumNewestMsgsToKeep = new JTextField(3);
        _lblMsgs = new JLabel(_i18nMessages);
        GridBagUtil.constrain( discGrpOnlyPanel, 
                               createChkBox_Radio_TextField_Panel(_radioKeepNewestMsgs, 
                                                                  _txtNumNewestMsgsToKeep, 
                                                                  _lblMsgs),
                               0, 3, 1, 1,
                               1.0, 0.0,
                               h_anchor, fill,
                               0, 15, 10, 5 );
        
        // Grouping happens after all three radios exist. The group starts with nothing selected,
        // which getKeepMsgsType reads as the newest-messages type.
        _radioBtnGrp = new ButtonGroup();
        _radioBtnGrp.add(_radioMsgKeepAge);
        _radioBtnGrp.add(_radioKeepAllMsgs);
        _radioBtnGrp.add(_radioKeepNewestMsgs);

        // A gridheight of 3 starting at row 1 puts this single lock beside all three radios, so
        // one lock state covers the whole keep-type choice and its two counts.
        _btnLckCleanupMsgs = new LockUnlockButton();
        GridBagUtil.constrain( discGrpOnlyPanel, _btnLckCleanupMsgs,
                               1, 1, 1, 3,
                               0.0, 0.0,
                               h_anchor, fill,
                               0, 5, 0, 5);

        // Placed straight into the grid like the keep-all radio, with the same left inset of 20 so
        // it lines up with the rows built by the helper panel.
        _chkKeepUnreadMsgs = new JCheckBox(_i18nKeepUnreadMsgs);
        GridBagUtil.constrain( discGrpOnlyPanel, _chkKeepUnreadMsgs,
                              0, 4, 1, 1,
                              1.0, 0.0,
                              h_anchor, GridBagConstraints.NONE,
                              0, 20, 10, 5);
        _btnLckKeepUnreadMsgs = new LockUnlockButton();
        GridBagUtil.constrain( discGrpOnlyPanel, _btnLckKeepUnreadMsgs,
                               1, 4, 1, 1,
                               0.0, 0.0,
                               h_anchor, fill,
                               0, 5, 10, 5);
        
        // The remove-bodies row uses a check box rather than a radio, so it is independent of the
        // keep-type group; its text field holds an age in days.
        _chkRemoveMsgBodies = new JCheckBox(_i18nRemoveMsgBodies);
        _txtMsgBodiesAge = new JTextField(3);
        _lblDays2 = new JLabel(_i18nDays);
        GridBagUtil.constrain( discGrpOnlyPanel, 
                               createChkBox_Radio_TextField_Panel(_chkRemoveMsgBodies, 
                                                                  _txtMsgBodiesAge, 
                                                                  _lblDays2),
                               0, 5, 1, 1,
                               1.0, 0.0,
                               h_anchor, fill,
                               0, 15, 5, 5 );

        _btnLckRemoveMsgBodies = new LockUnlockButton();
        GridBagUtil.constrain( discGrpOnlyPanel, _btnLckRemoveMsgBodies,
                               1, 5, 1, 1,
                               0.0, 0.0,
                               h_anchor, fill,
                               0, 5, 5, 5);
        
        return discGrpOnlyPanel;
    }

    /**
     * Builds a one-row panel of toggle, text field and trailing label; it takes a Component so
     * both check boxes and radios fit. Only the label column has weightx 1.0, so spare width goes
     * after the label and the toggle and field stay packed to the left. The toggle's left inset of
     * 5 is what the directly placed rows' inset of 20 matches.
     */
    private JPanel createChkBox_Radio_TextField_Panel(Component chkBox_Radio,
                                                      JTextField txtField,
                                                      JLabel lblAfterTxtField) {
        JPanel jpChkBox_Radio_TextField = new JPanel(new GridBagLayout());

        GridBagUtil.constrain( jpChkBox_Radio_TextField, chkBox_Radio,
                               0, 0, 1, 1,
                               0.0, 0.0,
                               GridBagConstraints.WEST, 
                               GridBagConstraints.HORIZONTAL,
                               0, 5, 0, 0);
        GridBagUtil.constrain( jpChkBox_Radio_TextField, txtField,
                               1, 0, 1, 1,
                               0.0, 0.0,
                               GridBagConstraints.WEST, 
                               GridBagConstraints.HORIZONTAL,
                               0, 0, 0, 5);
        GridBagUtil.constrain( jpChkBox_Radio_TextField, lblAfterTxtField,
                               2, 0, 1, 1,
                               1.0, 0.0,
                               GridBagConstraints.WEST, 
                               GridBagConstraints.HORIZONTAL,
                               0, 0, 0, 5); 
        return jpChkBox_Radio_TextField;
    }

    // Keep type: 0 = keep by age in days, 1 = keep all, 2 = keep newest
    private void setKeepMsgsType(DiskSpaceData data) {
        // Only the radio matching the data's type is selected and given the keep-type tooltip. A
        // type matching none of the three cases changes nothing, leaving the previous selection
        // and the tooltips that clearToolTips removed.
        switch (data._iKeepMsgsType) {
        case DiskSpaceData.KEEP_LAST_X_DAYS_MSGS:
            _radioMsgKeepAge.setSelected(true);
            _radioMsgKeepAge.setToolTipText(data._toolTipKeepMsgsType);
            break;
        case DiskSpaceData.KEEP_ALL_MSGS:
            _radioKeepAllMsgs.setSelected(true);
            _radioKeepAllMsgs.setToolTipText(data._toolTipKeepMsgsType);
            break;
        case DiskSpaceData.KEEP_NEWEST_X_MSGS:
            _radioKeepNewestMsgs.setSelected(true);
            _radioKeepNewestMsgs.setToolTipText(data._toolTipKeepMsgsType);
            break;
        }

    }

    /**
     * Reads the radios in order. The else branch covers both the newest radio and the case where
     * no radio is selected yet, so KEEP_NEWEST_X_MSGS is returned then; for example, getDialogData
     * called before any setDialogData reports the newest-messages type.
     */
    private int getKeepMsgsType() {
        int keepType;
        if (_radioMsgKeepAge.isSelected()) {
            keepType = DiskSpaceData.KEEP_LAST_X_DAYS_MSGS;
        } else if (_radioKeepAllMsgs.isSelected()) {
            keepType = DiskSpaceData.KEEP_ALL_MSGS;
        } else {
            keepType = DiskSpaceData.KEEP_NEWEST_X_MSGS;
        }
        return keepType;
    }
}
