package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.AbstractModalDialog;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

/**
 * This dialog allows the administrator to select the action that the user
 * must take upon receiving a request for a return receipt.
 */
public class CustomizeReturnReceiptsDlg extends AbstractModalDialog {
    // Points to resource bundle holding the strings used by this dialog.
    static ResourceSet _resource = new ResourceSet(
        "com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

    // Strings to be localized.
    static String _i18nDialogTitle =
        _resource.getString("CustomizeReturnReceiptsDlg", "DialogTitle");
    /**
     * These strings are looked up once, when the class loads, so a locale change after that is not
     * picked up.
     */
    static String _i18nDescLine1 =
        _resource.getString("CustomizeReturnReceiptsDlg", "DescLine1");
    static String _i18nDescLine2 =
        _resource.getString("CustomizeReturnReceiptsDlg", "DescLine2");
    static String _i18nNeverSend =
        _resource.getString("CustomizeReturnReceiptsDlg", "NeverSend");
    static String _i18nAutomatically =
        _resource.getString("CustomizeReturnReceiptsDlg", "Automatically");
    static String _i18nAskMe =
        _resource.getString("CustomizeReturnReceiptsDlg", "AskMe");
    static String _i18nNotInToOrCcLine1 =
        _resource.getString("CustomizeReturnReceiptsDlg", "NotInToOrCcLine1");
    static String _i18nNotInToOrCcLine2 =
        _resource.getString("CustomizeReturnReceiptsDlg", "NotInToOrCcLine2");
    static String _i18nOutsideDomainLine1 =
        _resource.getString("CustomizeReturnReceiptsDlg", "OutsideDomainLine1");
    static String _i18nOutsideDomainLine2 =
        _resource.getString("CustomizeReturnReceiptsDlg", "OutsideDomainLine2");
    static String _i18nAllOtherCases =
        _resource.getString("CustomizeReturnReceiptsDlg", "AllOtherCases");

    /**
     * Holds the data to be displayed on the dialog.
     */
    private CustomizeReturnReceiptsData _customReturnReceiptData;

    /**
     * Provides some actions that the user can take upon receiving
     * a return receipt request:
     * + never send return receipts
     * + automatically send return receipts
     * + ask the user what to do
     * This combo indicates what action to take for a message where
     * the user is not in the To or Cc list.
     */
    private JComboBox _comboNotInToOrCc;

    /**
     * Provides some actions that the user can take upon receiving
     * a return receipt request:
     * + never send return receipts
     * + automatically send return receipts
     * + ask the user what to do
     * This combo indicates what action to take for a message that is
     * sent from outside the user's domain.
     */
    private JComboBox _comboOutsideDomain;

    /**
     * Provides some actions that the user can take upon receiving
     * a return receipt request:
     * + never send return receipts
     * + automatically send return receipts
     * + ask the user what to do
     * This combo indicates what action to take for all other messages.
     */
    private JComboBox _comboAllOtherCases;

    /**
     * Locks or allows the user to change the NotInToOrCcListAction value.
     */ 
    private LockUnlockButton _btnLckNotInToOrCc;

    /**
     * Locks or allows the user to change the MsgFromOutsideDomainAction value.
     */ 
    private LockUnlockButton _btnLckOutsideDomain;

    /**
     * Locks or allows the user to change the AllOtherCasesAction value.
     */ 
    private LockUnlockButton _btnLckAllOtherCases;

    /**
     * Class constructor. Uses default CustomizeReturnReceiptsData.
     */
    public CustomizeReturnReceiptsDlg() {
        this(new CustomizeReturnReceiptsData());
    }

    /**
     * Class constructor. Displays the given CustomizeReturnReceiptsData.
     */
    public CustomizeReturnReceiptsDlg(CustomizeReturnReceiptsData data) {
        // The dialog is owned by whatever frame is active when it is built, and its title comes
        // from the resource bundle.
        super(MsngrUtil.getActiveFrame(), _i18nDialogTitle);
        // Hold the incoming data.
        _customReturnReceiptData = data;

        // Create the dialog panel by adding all the buttons having their data.
        createDialogPanel();
    }

    /**
     * Makes the dialog visible.
     */
    public void showModal() {
        // Arrange the dialog before displaying.
        pack();

        // Set minimum dialog size to preferred size.
        setMinimumSize(getSize());

        // Make the dialog visible.
        setVisible(true);
    }

    public void helpInvoked() {
    }

    /**
     * Returns the data shown on the dialog. 
     */
    public CustomizeReturnReceiptsData getDialogData() {
        // Lock states are read back from the buttons, but tooltips are not passed on, so callers
        // that need them must copy them from the original data.
        return new CustomizeReturnReceiptsData(
                        _comboNotInToOrCc.getSelectedIndex(),
                        _btnLckNotInToOrCc.isLocked(),
                        _comboOutsideDomain.getSelectedIndex(),
                        _btnLckOutsideDomain.isLocked(),
                        _comboAllOtherCases.getSelectedIndex(),
                        _btnLckAllOtherCases.isLocked());
    }

    /**
     * Creates the dialog panel by adding all the buttons having their data.
     */
    private void createDialogPanel() {
        // The description spans the top, and the labels, combos and lock buttons fill the west,
        // center and east regions. The gaps are 10 pixels horizontal and 15 pixels vertical.
        JPanel dialogPanel = new JPanel(new BorderLayout(10, 15));
        JPanel descPanel = createMultiLineLabel(_i18nDescLine1,
                                                _i18nDescLine2);

        // The left, center and right panels each have three rows, and rows with the same position
        // line up. Label row 1, combo row 1 and lock button row 1 belong to the same setting, so
        // rows must be added in the same order in all three panels.
        JPanel leftPanel = new JPanel(new GridLayout(3, 1, 10, 15));
        leftPanel.add(createMultiLineLabel(_i18nNotInToOrCcLine1,
                                           _i18nNotInToOrCcLine2));
        leftPanel.add(createMultiLineLabel(_i18nOutsideDomainLine1,
                                           _i18nOutsideDomainLine2));
        leftPanel.add(new JLabel(_i18nAllOtherCases));

        // The vertical gap here is 20, against 15 in the label column, so the rows may not line up
        // exactly when a two-line label is taller than a combo.
        JPanel centerPanel = new JPanel(new GridLayout(3, 1, 10, 20));
        _comboNotInToOrCc = new JComboBox();
        fillComboNotInToOrCc();
        centerPanel.add(_comboNotInToOrCc);

        _comboOutsideDomain = new JComboBox();
        fillComboOutsideDomain();
        centerPanel.add(_comboOutsideDomain);

        _comboAllOtherCases = new JComboBox();
        fillComboAllOtherCases();
        centerPanel.add(_comboAllOtherCases);

        JPanel rightPanel = new JPanel(new GridLayout(3, 1, 10, 20));
        _btnLckNotInToOrCc = new LockUnlockButton();
        rightPanel.add(_btnLckNotInToOrCc);

        _btnLckOutsideDomain = new LockUnlockButton();
        rightPanel.add(_btnLckOutsideDomain);

        _btnLckAllOtherCases = new LockUnlockButton();
        rightPanel.add(_btnLckAllOtherCases);

        dialogPanel.add(descPanel, BorderLayout.NORTH);
        dialogPanel.add(leftPanel, BorderLayout.WEST);
        dialogPanel.add(centerPanel, BorderLayout.CENTER);
        dialogPanel.add(rightPanel, BorderLayout.EAST);

        // This must run after the combos are filled and the lock buttons are created, because it
        // selects items by index and sets lock state on those buttons. An action value outside
        // 0..2 is rejected by the combo.
        setDialogData();

        // Add this panel to the base class.
        setPanel(dialogPanel);
    }

    /**
     * Creates a two-liner label.
     */
    private JPanel createMultiLineLabel(String line1, String line2) {
        JPanel panel = new JPanel(new GridBagLayout());
        // Both lines span two grid columns with weight 1.0 and horizontal fill, so each line
        // stretches to the panel width. The first line is at row 0 and the second at row 1.
        GridBagUtil.constrain(panel, new JLabel(line1),
            0, 0,
            2, 1,
            1.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            0, 0, 0, 0);
        GridBagUtil.constrain(panel, new JLabel(line2),
            0, 1,
            2, 1,
            1.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            0, 0, 0, 0);
        return panel;
    }

    /**
     * Fills-in the NotInToOrCcListAction combobox
     */
    private void fillComboNotInToOrCc() {
        // The insertion order defines the stored action codes (0, 1, 2) and must stay the same in
        // all three combos and match the data's action values. Reordering these lines silently
        // changes what the saved indices mean.
        _comboNotInToOrCc.addItem(_i18nNeverSend);
        _comboNotInToOrCc.addItem(_i18nAutomatically);
        _comboNotInToOrCc.addItem(_i18nAskMe);
    }

    /**
     * Fills-in the MsgFromOutsideDomainAction combobox
     */
    private void fillComboOutsideDomain() {
        _comboOutsideDomain.addItem(_i18nNeverSend);
        _comboOutsideDomain.addItem(_i18nAutomatically);
        _comboOutsideDomain.addItem(_i18nAskMe);
    }

    /**
     * Fills-in the AllOtherCasesAction combobox
     */
    private void fillComboAllOtherCases() {
        _comboAllOtherCases.addItem(_i18nNeverSend);
        _comboAllOtherCases.addItem(_i18nAutomatically);
        _comboAllOtherCases.addItem(_i18nAskMe);
    }

    /**
     * Displays the data that the administrator has to
     * take a decision upon.
     */
    private void setDialogData() {
        // NotInToOrCc parameters
        _comboNotInToOrCc.setSelectedIndex(
            _customReturnReceiptData._iNotInToOrCcListAction);
        // Each combo gets its own lock state and tooltip, so the three settings can be locked
        // independently.
        _btnLckNotInToOrCc.setLocked(
            _customReturnReceiptData._bNotInToOrCcListActionLocked);
        _comboNotInToOrCc.setToolTipText(
            _customReturnReceiptData._toolTipNotInToOrCcListAction);
        // MsgFromOutsideDomain parameters
        _comboOutsideDomain.setSelectedIndex(
            _customReturnReceiptData._iMsgFromOutsideDomainAction);
        _btnLckOutsideDomain.setLocked(
            _customReturnReceiptData._bMsgFromOutsideDomainActionLocked);
        _comboOutsideDomain.setToolTipText(
            _customReturnReceiptData._toolTipMsgFromOutsideDomainAction);
        // AllOtherCases parameters
        _comboAllOtherCases.setSelectedIndex(
            _customReturnReceiptData._iAllOtherCasesAction);
        _btnLckAllOtherCases.setLocked(
            _customReturnReceiptData._bAllOtherCasesActionLocked);
        _comboAllOtherCases.setToolTipText(
            _customReturnReceiptData._toolTipAllOtherCasesAction);
    }
}
