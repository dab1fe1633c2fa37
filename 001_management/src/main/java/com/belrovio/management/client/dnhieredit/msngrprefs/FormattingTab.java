/*
 * Builds a Swing tab for two formatting preferences: which editor to use, and what to do when a
 * recipient can't receive HTML. Each preference is a group of radio buttons with its own lock
 * button. The constructor creates every control, so later calls can rely on the fields being set.
 * setDialogData copies a FormattingData into the controls: it clears all tooltips, selects the
 * radio for each stored value, gives that radio the data's tooltip and sets both locks.
 * getDialogData reads the selections and lock states back into a new FormattingData.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class FormattingTab extends JPanel
{
    //
    // Package name for resource bundle lookup
    static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	// Message Formatting group
	static String _i18nMsgFormattingGrp = _resource.getString("FormattingTab", "MsgFormattingGrp");

    // Can't Receive HTML Mail group
    static String _i18nCantRcvHTMLGroupLine1 = _resource.getString("FormattingTab", "CantRcvHTMLGroupLine1");
    /**
     * Line1 is used as the group's border title; Line2 is shown in a label inside the group.
     */
    static String _i18nCantRcvHTMLGroupLine2 = _resource.getString("FormattingTab", "CantRcvHTMLGroupLine2");

	// button labels
	static String _i18nUseHTMLEditor = _resource.getString("FormattingTab", "UseHTMLEditor");
	static String _i18nUsePlainTextEditor = _resource.getString("FormattingTab", "UsePlainTextEditor");
	/**
	 * Each option's text is split in two: Line1 labels the radio button, and Line2 goes on a
	 * separate label added right after it in the same panel.
	 */
	static String _i18nAskMeIfMsgHasHTMLLine1 = _resource.getString("FormattingTab", "AskMeIfMsgHasHTMLLine1");
	static String _i18nAskMeIfMsgHasHTMLLine2 = _resource.getString("FormattingTab", "AskMeIfMsgHasHTMLLine2");
	static String _i18nConvertToPlainTextLine1 = _resource.getString("FormattingTab", "ConvertToPlainTextLine1");
	static String _i18nConvertToPlainTextLine2 = _resource.getString("FormattingTab", "ConvertToPlainTextLine2");
	static String _i18nSendInHTMLAnywayLine1 = _resource.getString("FormattingTab", "SendInHTMLAnywayLine1");
	static String _i18nSendInHTMLAnywayLine2 = _resource.getString("FormattingTab", "SendInHTMLAnywayLine2");
	static String _i18nSendInPlainTextAndHTMLLine1 = _resource.getString("FormattingTab", "SendInPlainTextAndHTMLLine1");
    static String _i18nSendInPlainTextAndHTMLLine2 = _resource.getString("FormattingTab", "SendInPlainTextAndHTMLLine2");

    // Radio buttons of both groups
    private JRadioButton _radioUseHTMLEditor;
    private JRadioButton _radioUsePlainTextEditor;
    private JRadioButton _radioAskMeIfMsgHasHTML;
    private JRadioButton _radioConvertMsgToPlainText;
    private JRadioButton _radioSendMsgInHTMLAnyway;
    private JRadioButton _radioSendMsgInPlainTextAndHTML;

    /**
     * Labels holding the second text line of the group heading and of each non-HTML option.
     */
    private JLabel _lblCantRcvHTMLGroupLine2;
    private JLabel _lblAskMeIfMsgHasHTMLLine2;
    private JLabel _lblConvertToPlainTextLine2;
    private JLabel _lblSendInHTMLAnywayLine2;
    private JLabel _lblSendInPlainTextAndHTMLLine2;

    /**
     * One lock button per radio group; its state is passed to and from FormattingData together
     * with that group's value.
     */
    private LockUnlockButton _btnLckEditorType;
    private LockUnlockButton _btnLckNonHTMLRecepientAction;

    /**
     * Every control field is assigned while createPrefsPanel runs here, so the other methods can
     * use them once construction ends.
     */
    public FormattingTab()
    {
        //
        // Create our layout
        setLayout(new GridBagLayout());

        //
        // Add the form fields
        GridBagUtil.constrain(this, createPrefsPanel(), 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0);
    }

    /**
     * Accepts any state, because each getter below falls back to its last option, so every
     * selection maps to some value.
     */
    public boolean validateTab()
    {
        return true;
    }

    /**
     * Only the selected values and the lock flags are passed; tooltips are not read back from the
     * controls.
     */
    public FormattingData getDialogData()
    {
        FormattingData rc = new FormattingData(getEditorType(),
                                               _btnLckEditorType.isLocked(),
                                               getNonHTMLRecepientAction(),
                                               _btnLckNonHTMLRecepientAction.isLocked());

        return rc;
    }

    public void setDialogData(FormattingData data)
    {
        // Clearing first stops a tooltip from an earlier call staying on a radio that no longer
        // holds the stored value; afterwards only the selected radio in each group has a tooltip.
        clearToolTips();

        // If the stored value matches no case, the previous selection stays, but the lock is still
        // applied.
        setEditorType(data);
        _btnLckEditorType.setLocked(data._bEditorTypeLocked);

        setNonHTMLRecepientAction(data);
        _btnLckNonHTMLRecepientAction.setLocked(data._bNonHTMLRecepientActionLocked);
    }

    private void clearToolTips()
    {
        _radioUseHTMLEditor.setToolTipText(null);
        _radioUsePlainTextEditor.setToolTipText(null);
        _radioAskMeIfMsgHasHTML.setToolTipText(null);
        _radioConvertMsgToPlainText.setToolTipText(null);
        _radioSendMsgInHTMLAnyway.setToolTipText(null);
        _radioSendMsgInPlainTextAndHTML.setToolTipText(null);
    }

    private JComponent createPrefsPanel()
    {
        // The empty border leaves 5 pixels on the left, bottom and right, and none on top.
        JComponent prefsPanel = new JPanel(new GridBagLayout());
        prefsPanel.setBorder(new EmptyBorder(0, 5, 5, 5));

        GridBagUtil.constrain(prefsPanel, createMsgFormattingGroup(), 0, 0, 1, 1, 1.0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                5, 0, 10, 0);

        GridBagUtil.constrain(prefsPanel, createCantRcvHTMLGroup(), 0, 1, 1, 1, 1.0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                0, 0, 5, 0);

        // The scroll pane, not the panel, is what the constructor adds to the tab, so the groups
        // can be scrolled when space is short; the pane's own border is removed.
        JScrollPane scrollPane = new JScrollPane(prefsPanel);
        scrollPane.setBorder(null);

        return scrollPane;
    }

    private JPanel createMsgFormattingGroup()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        // The etched, titled border marks this panel as one group, and its title is the only
        // heading for the two editor choices.
        panel.setBorder(new TitledBorder(new EtchedBorder(), _i18nMsgFormattingGrp));

        //
        // Add the radio buttons
        _radioUseHTMLEditor = new JRadioButton(_i18nUseHTMLEditor);
        GridBagUtil.constrain(panel, _radioUseHTMLEditor, 0, 0, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                0, 10, 0, 5);

        _radioUsePlainTextEditor = new JRadioButton(_i18nUsePlainTextEditor);
        GridBagUtil.constrain(panel, _radioUsePlainTextEditor, 0, 1, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                0, 10, 5, 5);

        // The ButtonGroup makes the two radios exclusive, but nothing selects either here, so
        // until setDialogData runs neither is selected and getEditorType reports the plain text
        // editor.
        ButtonGroup group = new ButtonGroup();
        group.add(_radioUseHTMLEditor);
        group.add(_radioUsePlainTextEditor);

        // A single lock button covers the whole editor-type group.
        _btnLckEditorType = new LockUnlockButton();
        GridBagUtil.constrain(panel, _btnLckEditorType, 1, 0, 1, 2, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                0, 0, 5, 5);

        return panel;
    }

    private JPanel createCantRcvHTMLGroup()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        // The border title holds only the first line of the heading; the second line follows in
        // the label below.
        panel.setBorder(new TitledBorder(new EtchedBorder(), _i18nCantRcvHTMLGroupLine1));

        _lblCantRcvHTMLGroupLine2 = new JLabel(_i18nCantRcvHTMLGroupLine2);
        GridBagUtil.constrain(panel, _lblCantRcvHTMLGroupLine2, 0, 0, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                0, 5, 10, 5);

        //
        // Add the radio buttons
        _radioAskMeIfMsgHasHTML = new JRadioButton(_i18nAskMeIfMsgHasHTMLLine1);
        GridBagUtil.constrain(panel, _radioAskMeIfMsgHasHTML, 0, 1, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                0, 15, 0, 5);

        _lblAskMeIfMsgHasHTMLLine2 = new JLabel(_i18nAskMeIfMsgHasHTMLLine2);
        GridBagUtil.constrain(panel, _lblAskMeIfMsgHasHTMLLine2, 0, 2, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                0, 25, 10, 5);

        _radioConvertMsgToPlainText = new JRadioButton(_i18nConvertToPlainTextLine1);
        GridBagUtil.constrain(panel, _radioConvertMsgToPlainText, 0, 3, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                0, 15, 0, 5);

        _lblConvertToPlainTextLine2 = new JLabel(_i18nConvertToPlainTextLine2);
        GridBagUtil.constrain(panel, _lblConvertToPlainTextLine2, 0, 4, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                0, 25, 10, 5);

        _radioSendMsgInHTMLAnyway = new JRadioButton(_i18nSendInHTMLAnywayLine1);
        GridBagUtil.constrain(panel, _radioSendMsgInHTMLAnyway, 0, 5, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                0, 15, 0, 5);

        _lblSendInHTMLAnywayLine2 = new JLabel(_i18nSendInHTMLAnywayLine2);
        GridBagUtil.constrain(panel, _lblSendInHTMLAnywayLine2, 0, 6, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                0, 25, 10, 5);

        _radioSendMsgInPlainTextAndHTML = new JRadioButton(_i18nSendInPlainTextAndHTMLLine1);
        GridBagUtil.constrain(panel, _radioSendMsgInPlainTextAndHTML, 0, 7, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                0, 15, 0, 5);

        _lblSendInPlainTextAndHTMLLine2 = new JLabel(_i18nSendInPlainTextAndHTMLLine2);
        GridBagUtil.constrain(panel, _lblSendInPlainTextAndHTMLLine2, 0, 8, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                0, 25, 5, 5);

        // The four options form one exclusive group, and none is selected at creation, so a read
        // before setDialogData yields NON_HTML_RECIPIENT_SEND_BOTH.
        ButtonGroup group = new ButtonGroup();
        group.add(_radioAskMeIfMsgHasHTML);
        group.add(_radioConvertMsgToPlainText);
        group.add(_radioSendMsgInHTMLAnyway);
        group.add(_radioSendMsgInPlainTextAndHTML);

        // A single lock button covers all four options.
        _btnLckNonHTMLRecepientAction = new LockUnlockButton();
        GridBagUtil.constrain(panel, _btnLckNonHTMLRecepientAction, 1, 1, 1, 8, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                0, 0, 5, 5);

        return panel;
    }

    // 1 = HTML editor, 0 = plain text editor
    private int getEditorType()
    {
        // Any state where the HTML radio is not selected, including one with no radio selected,
        // maps to the plain text editor.
        if (_radioUseHTMLEditor.isSelected())
            return FormattingData.USE_HTML_EDITOR;
        else
            return FormattingData.USE_PLAIN_TEXT_EDITOR;
    }

    private void setEditorType(FormattingData data)
    {
        // Setting one radio selected makes the ButtonGroup deselect the other, and only that radio
        // gets the tooltip; an unknown type changes nothing.
        switch (data._iEditorType)
        {
            case FormattingData.USE_PLAIN_TEXT_EDITOR:
                _radioUsePlainTextEditor.setSelected(true);
                _radioUsePlainTextEditor.setToolTipText(data._toolTipEditorType);
                break;
            case FormattingData.USE_HTML_EDITOR:
                _radioUseHTMLEditor.setSelected(true);
                _radioUseHTMLEditor.setToolTipText(data._toolTipEditorType);
                break;
        }
    }

    // 0 = ask, 1 = convert to plain text, 2 = send HTML anyway, 3 = send both
    private int getNonHTMLRecepientAction()
    {
        int rc;

        // The checks run in order and the last option is the fallback, so with no radio selected
        // the result is send-both.
        if (_radioAskMeIfMsgHasHTML.isSelected())
            rc = FormattingData.NON_HTML_RECIPIENT_ASK_ME;
        else if (_radioConvertMsgToPlainText.isSelected())
            rc = FormattingData.NON_HTML_RECIPIENT_CNVRT_TO_PLAIN_TEXT;
        else if (_radioSendMsgInHTMLAnyway.isSelected())
            rc = FormattingData.NON_HTML_RECIPIENT_SEND_HTML_ANYWAY;
        else
            rc = FormattingData.NON_HTML_RECIPIENT_SEND_BOTH;

        return rc;
    }

    private void setNonHTMLRecepientAction(FormattingData data)
    {
        // This follows the same pattern as setEditorType: one case per constant, which selects the
        // radio and attaches the tooltip. A value outside the four constants leaves the group as
        // it was.
        switch (data._iNonHTMLRecepientAction)
        {
            case FormattingData.NON_HTML_RECIPIENT_ASK_ME:
                _radioAskMeIfMsgHasHTML.setSelected(true);
                _radioAskMeIfMsgHasHTML.setToolTipText(data._toolTipNonHTMLRecepientAction);
                break;
            case FormattingData.NON_HTML_RECIPIENT_CNVRT_TO_PLAIN_TEXT:
                _radioConvertMsgToPlainText.setSelected(true);
                _radioConvertMsgToPlainText.setToolTipText(data._toolTipNonHTMLRecepientAction);
                break;
            case FormattingData.NON_HTML_RECIPIENT_SEND_HTML_ANYWAY:
                _radioSendMsgInHTMLAnyway.setSelected(true);
                _radioSendMsgInHTMLAnyway.setToolTipText(data._toolTipNonHTMLRecepientAction);
                break;
            case FormattingData.NON_HTML_RECIPIENT_SEND_BOTH:
                _radioSendMsgInPlainTextAndHTML.setSelected(true);
                _radioSendMsgInPlainTextAndHTML.setToolTipText(data._toolTipNonHTMLRecepientAction);
                break;
        }
    }
}
