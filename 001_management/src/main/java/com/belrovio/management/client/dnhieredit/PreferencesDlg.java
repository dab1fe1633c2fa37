/*
 * Edits three attribute-display preferences: whether attributes are shown, whether all of them or
 * only prefix-filtered ones are shown, and the prefix itself. The constructor builds the single
 * General tab, whose widgets are then filled from the PreferenceManager with the PREF_DEFVAL
 * values as fallbacks. The checkbox enables or disables the other controls. On OK the input is
 * checked, and all three values are written through setPreference, which updates the in-memory
 * properties and notifies change listeners.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.AbstractModalDialog;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PreferencesDlg extends AbstractModalDialog
{
	ResourceSet _resource;
    private PreferenceManager _prefMgr;
    private JCheckBox _chkShowAttributes;
    private JRadioButton _radioShowAllAttributes;
    private JRadioButton _radioShowLimitedAttributes;
    private JTextField _txtAttributePrefixFilter;

	public PreferencesDlg(PreferenceManager prefMgr)
	{
		super(null);
		_prefMgr = prefMgr;
		_resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");
		setTitle(_resource.getString("PreferencesDlg","Title"));
		createDialogPanel();
	}

	/**
	* Show the dialog
	*/
	public void showModal()
	{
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
        // The radio and prefix states are read even when the checkbox is off. They are then saved
        // unchanged, so turning attributes back on later restores the earlier choice.
        boolean bShowAttributes = _chkShowAttributes.isSelected();
        boolean bShowLimitedAttributes = _radioShowLimitedAttributes.isSelected();
        String strAttributePrefix = _txtAttributePrefixFilter.getText();
        // An empty prefix is rejected only when it would be used, that is, with attributes shown
        // and the filtered option chosen. With the checkbox off or all attributes chosen, an empty
        // prefix is saved as is. Returning here skips super.okInvoked and saves nothing.
        if (bShowAttributes && bShowLimitedAttributes && strAttributePrefix.length() == 0)
        {
			String strTitle = _resource.getString("PreferenceDlg", "Error");
			JOptionPane.showMessageDialog( null, 
				_resource.getString("PreferenceDlg", "EnterValidData"), 
				strTitle, JOptionPane.PLAIN_MESSAGE);
			_txtAttributePrefixFilter.requestFocus();
            return;
        }

        String strVal;
        strVal = MsngrUtil.booleanValueToString(bShowAttributes);
        _prefMgr.setPreference(PreferenceManager.PREF_SHOW_ATTRIBUTES, strVal);

        
        // The type is stored as 1 or 0 to match PREF_VAL_SHOW_ATTRIBUTES_FILTERED and
        // PREF_VAL_SHOW_ATTRIBUTES_ALL. When neither radio is selected, the filtered button
        // reports false, so 0 is saved.
        strVal = (bShowLimitedAttributes ? "1" : "0");
        _prefMgr.setPreference(PreferenceManager.PREF_SHOW_ATTRIBUTES_TYPE, strVal);

        _prefMgr.setPreference(PreferenceManager.PREF_ATTRIBUTE_PREFIX, strAttributePrefix);
        
		super.okInvoked();
    }

    /**
     * Create the dialog.
     */
    private void createDialogPanel()
    {

        // The top-level panel.
        JPanel pnlDialog = new JPanel(new BorderLayout());

        // Create a tab pane that contains the different categories of preferences.
        JTabbedPane tabbedPane = new JTabbedPane();

        // ############################################
        // General preferences
        // ############################################
        tabbedPane.addTab(_resource.getString("PreferencesDlg", "GeneralTabHdg"),
						  null,
						  createGeneralPanel(),
						  _resource.getString("PreferencesDlg", "GeneralTabToolTip"));

        // Add the tabbed pane to the dialog
        pnlDialog.add(tabbedPane, BorderLayout.NORTH);

		// Fill in the dialog data before displaying.
		setDialogData();
		// The tab pane sits in the NORTH region of the BorderLayout, so it keeps its preferred
		// height. setDialogData runs just before this, after createGeneralPanel has created every
		// widget it fills.
		setPanel(pnlDialog);
	}

    
    /* ------------------------------------------
    ---------- General Tab Panel -------
    --------------------------------------------*/
    private JPanel createGeneralPanel()
    {
        // The form panel.
        JPanel pnlPanel = new JPanel(new GridBagLayout());
        // Attribute settings panel
        int nRow = 0;
        // nRow is increased after each use, so every group added this way lands on its own row;
        // the attribute group takes row 0.
        GridBagUtil.constrain( pnlPanel, createAttributeSettingsGrp(), 
                                0, nRow++, 
                                1, 1, 
                                0.0, 0.0, 
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                5, 5, 5, 5);
        return pnlPanel;
    }
    /**
     * Builds the titled attribute group. The checkbox goes on grid row 0, the all-attributes radio
     * on row 1, and the filtered radio with its prefix field on row 2.
     */
    private JPanel createAttributeSettingsGrp()
    {

        JPanel pnlGrp = new JPanel(new GridBagLayout());
        pnlGrp.setBorder(new TitledBorder(new EtchedBorder(), _resource.getString("PreferencesDlg", "AttribFilterSettingsGrp")));

        // Show Attributes checkbox button
        _chkShowAttributes = new JCheckBox(_resource.getString("PreferencesDlg", "ShowAttributes"));
        GridBagUtil.constrain( pnlGrp, _chkShowAttributes, 
                                    0, 0, 
                                    1, 1, 
                                    0.0, 0.0, 
                                    GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                    0, 5, 0, 5);

        // Show all attributes radio button
        _radioShowAllAttributes = new JRadioButton(_resource.getString("PreferencesDlg", "ShowAllAttributes"));
        GridBagUtil.constrain( pnlGrp, _radioShowAllAttributes, 
                                    0, 1, 
                                    1, 1, 
                                    0.0, 0.0, 
                                    GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                    0, 20, 0, 5);

        // Show limited attributes radio button with attribute filter
        _radioShowLimitedAttributes = new JRadioButton(_resource.getString("PreferencesDlg", "ShowLimitedAttributes"));
        _txtAttributePrefixFilter = new JTextField(10);
        // The filtered radio and the prefix field share one grid cell through a nested panel, so
        // the text field sits directly to the right of its radio.
        GridBagUtil.constrain( pnlGrp, createRadio_TextField_Panel(_radioShowLimitedAttributes, _txtAttributePrefixFilter),
                                    0, 2, 
                                    1, 1, 
                                    1.0, 0.0, 
                                    GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                    0, 20, 5, 5);
        // Make the radio buttons mutually exclusive
        ButtonGroup radioButtonGrp = new ButtonGroup();
        // The group lets at most one of the two radios be selected. It can still be none, when the
        // stored type matches neither value.
        radioButtonGrp.add(_radioShowAllAttributes);
        radioButtonGrp.add(_radioShowLimitedAttributes);
        
        // Set the UI based on the show attributes checkbox button
        _chkShowAttributes.addActionListener(new ActionListener() {
			// This fires only on user clicks; the setSelected calls in setDialogData do not
			// trigger it, which is why setDialogData calls updateAttributeSettingsUI itself.
			public void actionPerformed(ActionEvent ev) {
                updateAttributeSettingsUI();
			}
		});

        return pnlGrp;
    }
    private void updateAttributeSettingsUI()
    {
        // Disabling keeps the controls' values, so unchecking and rechecking the box preserves the
        // radio choice and the prefix text.
        boolean bShowAttributes = _chkShowAttributes.isSelected();
        _radioShowAllAttributes.setEnabled(bShowAttributes);
        _radioShowLimitedAttributes.setEnabled(bShowAttributes);
        _txtAttributePrefixFilter.setEnabled(bShowAttributes);
    }
    /**
     * Places cmpLeft and txtRight side by side in grid columns 0 and 1 of a new panel, which the
     * caller then adds as one cell.
     */
    private JPanel createRadio_TextField_Panel(Component cmpLeft, JTextField txtRight)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagUtil.constrain( panel, cmpLeft, 
                                    0, 0, 
                                    1, 1, 
                                    0.0, 0.0, 
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                    0, 0, 0, 0);

        GridBagUtil.constrain( panel, txtRight, 
                                    1, 0, 
                                    1, 1, 
                                    0.0, 0.0, 
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                    0, 0, 0, 5);
        return panel;        
    }

    /**
     * Display the current data in the dialog.
     */
    private void setDialogData()
    {
        String strVal;
        
        // General
        strVal = _prefMgr.getPreference(PreferenceManager.PREF_SHOW_ATTRIBUTES, 
                                            PreferenceManager.PREF_DEFVAL_SHOW_ATTRIBUTES);
        // A missing preference falls back on PREF_DEFVAL_SHOW_ATTRIBUTES, the string true, which
        // is converted by MsngrUtil.booleanStringToValue.
        _chkShowAttributes.setSelected(MsngrUtil.booleanStringToValue(strVal));

        strVal = _prefMgr.getPreference(PreferenceManager.PREF_SHOW_ATTRIBUTES_TYPE, 
                                            PreferenceManager.PREF_DEFVAL_SHOW_ATTRIBUTES_TYPE);
        // Stored types other than 0 and 1 select neither radio. For example, 2 leaves both clear,
        // and OK would then save 0.
        if (MsngrUtil.stringToInt(strVal) == PreferenceManager.PREF_VAL_SHOW_ATTRIBUTES_ALL)
            _radioShowAllAttributes.setSelected(true);
        else if (MsngrUtil.stringToInt(strVal) == PreferenceManager.PREF_VAL_SHOW_ATTRIBUTES_FILTERED)
            _radioShowLimitedAttributes.setSelected(true);

        strVal = _prefMgr.getPreference(PreferenceManager.PREF_ATTRIBUTE_PREFIX, 
                                            PreferenceManager.PREF_DEFVAL_ATTRIBUTE_PREFIX);
        // The prefix defaults to ns only when the preference key is absent; an explicitly stored
        // empty string is shown as empty.
        _txtAttributePrefixFilter.setText(strVal);
        
        // This runs last so the enabled state of the radios and the prefix field matches the
        // checkbox value just loaded.
        updateAttributeSettingsUI();
    }
}
