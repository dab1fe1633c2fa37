/*
 * Builds the Swing panel for the addressing preferences and moves values between its controls and
 * an AddressingData object. The constructor creates every control, so setDialogData and
 * getDialogData work only after it has run. setDialogData fills the controls, lock buttons and
 * tooltips from the data, and getDialogData reads them back into a new AddressingData whose
 * tooltip fields are null. The LDAP server list and the chosen directory name are kept in fields
 * shared by setDialogData, the combo box listener and the Edit button handler. That handler opens
 * EditLdapServersDlg, takes its list on OK and rebuilds the combo box.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Addressing tab.
 */
public class	AddressingTab  extends JPanel {

	// localized strings
	static ResourceSet	_resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");
	/**
	 * Each label is looked up once, when the class loads, under the "AddressingTab" section of the
	 * bundle above.
	 */
	static String _i18nAddressingMsgsGrp = _resource.getString("AddressingTab", "AddressingMsgsGrp");
	static String _i18nSortNamesGrp = _resource.getString("AddressingTab", "SortNamesGrp");
	static String _i18nAutoComplete = _resource.getString("AddressingTab", "AutoComplete");
	static String _i18nNamesInAddrBook = _resource.getString("AddressingTab", "NamesInAddrBook");
	static String _i18nNamesInDir = _resource.getString("AddressingTab", "NamesInDir");
	static String _i18nShowListOfChoices = _resource.getString("AddressingTab", "ShowListOfChoices");
	static String _i18nDontShowListOfChoices = _resource.getString("AddressingTab", "DontShowListOfChoices");
	static String _i18nOnlyOneMatch = _resource.getString("AddressingTab", "OnlyOneMatch");
	static String _i18nUseAddrDontSearchDir = _resource.getString("AddressingTab", "UseAddrDontSearchDir");
	static String _i18nFirstNameLastName = _resource.getString("AddressingTab", "FirstNameLastName");
	static String _i18nLastNameFirstName = _resource.getString("AddressingTab", "LastNameFirstName");
	static String _i18nTwoOrMoreMatches = _resource.getString("AddressingTab", "TwoOrMoreMatches");
	static String _i18nEditBtn = _resource.getString("AddressingTab", "EditBtn");

	/**
	 * Stays null until setDialogData stores the data object's Vector here. That same reference is
	 * handed to the edit dialog and returned by getDialogData.
	 */
	private Vector	_vLdapServerList;			// holds elements of type LdapServerItem

	/**
	 * Tracks the combo box choice, with the item listener updating it. setDialogData and
	 * editLdapServers set it directly, because refilling the combo box fires selection events that
	 * overwrite it.
	 */
	private String	_strCurSelDirName;			// currently selected directory name

  private JLabel			_lblAutoComplete;
	private JCheckBox		_chkAutoCompleteNamesInAddrBook;		// "Address Book"
	private JCheckBox		_chkAutoCompleteNamesInDir;				// directory
	private JCheckBox		_chkUseAddrDontSearchDir;				// "Use addr book, but don't search directory"
	private JComboBox		_comboDirNames;							// names of directories
	private JButton			_btnEditLdapServers;					// "Edit..."
	private JLabel			_lblTwoOrMoreMatches;
	private JRadioButton	_radioShowListOfChoices;				// "Show list of address choices"
	private JRadioButton	_radioDontShowListOfChoices;			// "Do not show list of address choices."
	private ButtonGroup		_btnGroupTwoOrMoreChoices;
	private JLabel			_lblOnlyOneMatch;
	private JRadioButton	_radioSortByFirstNameLastName;			// "First name, then Last name"
	private JRadioButton	_radioSortByLastNameFirstName;			// "Last name, then First name"
	private ButtonGroup		_btnGroupSort;

	/**
	 * Each lock button sits beside the control it governs. Its state is copied to and from the
	 * matching ...Locked field of AddressingData.
	 */
	private LockUnlockButton	_btnLckAutoCompleteNamesInAddrBook;
	private LockUnlockButton	_btnLckAutoCompleteNamesInDir;
	private LockUnlockButton	_btnLckTwoOrMoreChoices;
	private LockUnlockButton	_btnLckUseAddrDontSearchDir;
	private LockUnlockButton	_btnLckSortFullNameOrder;


  public	AddressingTab() {
		MsngrUtil.dbgMsg("In AddressingTab()::AddressingTab()");

  	setLayout(new GridBagLayout());
		// The single child gets full weight in both directions and fills horizontally, pinned to
		// the top left of the tab.
		GridBagUtil.constrain(this, createPrefsPanel(), 0, 0, 1, 1, 1, 1,
							  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
							  0, 0, 0, 0);
  }


  /**
   * Makes no check of its own: bOK is never changed, so the result is always true.
   */
  public boolean validateTab() {
		MsngrUtil.dbgMsg("In AddressingTab()::validateTab()");
		
		boolean	bOK = true;
		
		return (bOK);
  }


	/**
	 * Returns the GUI dialog data for this TAB as an AddressingData object.
	 */
	public AddressingData getDialogData() {
		MsngrUtil.dbgMsg("In AddressingTab()::getDialogData()");

		// The Vector is passed by reference, not copied, so the caller gets the same list this tab
		// keeps using.
		return (new AddressingData(_chkAutoCompleteNamesInAddrBook.isSelected(),	// bAutoCompleteNamesInAddrBook
								   _btnLckAutoCompleteNamesInAddrBook.isLocked(),	// bAutoCompleteNamesInAddrBookLocked
								   _chkAutoCompleteNamesInDir.isSelected(),			// bAutoCompleteNamesInDir
								   getComboDirSelItemName(),						// strDirName
								   _vLdapServerList,								// vLdapServerList
								   _btnLckAutoCompleteNamesInDir.isLocked(),		// bAutoCompleteNamesInDirLocked
								   getMultipleMatchAction(),						// iTwoOrMoreMatchesAction
								   _btnLckTwoOrMoreChoices.isLocked(),				// bTwoOrMoreMatchesActionLocked
								   _chkUseAddrDontSearchDir.isSelected(),			// bUseAddrDontSearchDir
								   _btnLckUseAddrDontSearchDir.isLocked(),			// bUseAddrDontSearchDirLocked
								   getFullNameSortOrder(),							// iSortFullNameOrder
								   _btnLckSortFullNameOrder.isLocked()));			// bSortFullNameOrderLocked
	}
	
	
	/**
	 * Sets the GUI dialog data based on the given data object.
	 */
	public void setDialogData(AddressingData addressingData) {
		MsngrUtil.dbgMsg("In AddressingTab()::setDialogData()");

		// The two radio setters further down give a tooltip only to the button they select.
		// Clearing first stops a button that is no longer selected from keeping an old tooltip.
		clearToolTips();

		_chkAutoCompleteNamesInAddrBook.setSelected(addressingData._bAutoCompleteNamesInAddrBook);
		_btnLckAutoCompleteNamesInAddrBook.setLocked(addressingData._bAutoCompleteNamesInAddrBookLocked);
		_chkAutoCompleteNamesInAddrBook.setToolTipText(addressingData._toolTipAutoCompleteNamesInAddrBook);
		
		_chkAutoCompleteNamesInDir.setSelected(addressingData._bAutoCompleteNamesInDir);
		// setSelected on a checkbox fires no ActionEvent, so the listener that keeps the dependent
		// controls in step is not triggered. The enabled state must be refreshed by hand here.
		updateChkUseAddrDontSearchDirState();
		
		// The combo box is rebuilt before the saved name is selected, so that name can be found
		// among the new items.
		fillDirList(addressingData._vLdapServerList);
		_vLdapServerList = addressingData._vLdapServerList;
		// If the name is not in the list, this uneditable combo box keeps its current choice,
		// which is the first server added. The field below still takes the given name.
		_comboDirNames.setSelectedItem(addressingData._strDirName);
		// make sure get the selected directory name before user changes the selection
		// don't use getComboDirSelItemName()
		_strCurSelDirName = addressingData._strDirName;
		
		_btnLckAutoCompleteNamesInDir.setLocked(addressingData._bAutoCompleteNamesInDirLocked);
		_chkAutoCompleteNamesInDir.setToolTipText(addressingData._toolTipAutoCompleteNamesInDir);
		_comboDirNames.setToolTipText(addressingData._toolTipDirName);
		
		setMultipleMatchAction(addressingData);
		_btnLckTwoOrMoreChoices.setLocked(addressingData._bTwoOrMoreMatchesActionLocked);
		
		_chkUseAddrDontSearchDir.setSelected(addressingData._bUseAddrDontSearchDir);
		_btnLckUseAddrDontSearchDir.setLocked(addressingData._bUseAddrDontSearchDirLocked);
		_chkUseAddrDontSearchDir.setToolTipText(addressingData._toolTipUseAddrDontSearchDir);
		
		setFullNameSortOrder(addressingData);
		_btnLckSortFullNameOrder.setLocked(addressingData._bSortFullNameOrderLocked);
	}


	/**
	 * Clears the tool tip strings on all controls.
	 */
	private void clearToolTips() {
		_chkAutoCompleteNamesInAddrBook.setToolTipText(null);
		_chkAutoCompleteNamesInDir.setToolTipText(null);
		_comboDirNames.setToolTipText(null);
		_radioShowListOfChoices.setToolTipText(null);
		_radioDontShowListOfChoices.setToolTipText(null);
		_chkUseAddrDontSearchDir.setToolTipText(null);
		_radioSortByFirstNameLastName.setToolTipText(null);
		_radioSortByLastNameFirstName.setToolTipText(null);
	}


	/**
	 * Returns the text in the currently selected combo box item.
	 */
	private String getComboDirSelItemName() {
		// The cast assumes every item is a String, which holds because fillDirList adds only
		// server names. The result is null when the combo box is empty, hence the "" default.
		String	strItem = (String) _comboDirNames.getSelectedItem();
		if (strItem == null)
			strItem = "";
		
		return (strItem);
	}


	/**
	 * Creates the preferences panel for this tab.
	 */
  private JComponent	createPrefsPanel() {
		MsngrUtil.dbgMsg("In AddressingTab()::createPrefsPanel()");
	
		// The left, right and bottom insets of 5 keep the two groups off the scroll pane edge. Row
		// 0 holds the addressing group, 10 pixels above row 1, which holds the sort group.
		JComponent	panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(0, 5, 5, 5));
		GridBagUtil.constrain(panel, createAddressingMessagesGroup(), 0, 0, 1, 1, 1, 0,
							  GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							  5, 0, 10, 0);
		GridBagUtil.constrain(panel, createSortNamesGroup(), 0, 1, 1, 1, 1, 0,
							  GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							  0, 0, 0, 0);

		// Wrapping the panel lets the groups scroll when the tab is too small to show them. The
		// scroll pane's own border is removed so only the group borders show.
		JComponent	scrollPanel = new JScrollPane(panel);
		scrollPanel.setBorder(null);		
		
		return (scrollPanel);
  }


	/**
	 * Creates the "Addressing Messages" group for this tab.
	 */
  private JPanel	createAddressingMessagesGroup() {
		MsngrUtil.dbgMsg("In AddressingTab()::createAddressingMessagesGroup()");

  	JPanel	panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), _i18nAddressingMsgsGrp));

		// "Address Book"
		_lblAutoComplete = new JLabel(_i18nAutoComplete);
		GridBagUtil.constrain(panel, _lblAutoComplete, 0, 0, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  5, 5, 0, 5);
			
		_chkAutoCompleteNamesInAddrBook = new JCheckBox(_i18nNamesInAddrBook);
		// The checkboxes and radios in column 0 are indented 20 pixels under their labels. The
		// lock buttons go in column 2.
		GridBagUtil.constrain(panel, _chkAutoCompleteNamesInAddrBook, 0, 1, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 20, 0, 5);
							  
		_btnLckAutoCompleteNamesInAddrBook = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckAutoCompleteNamesInAddrBook, 2, 1, 1, 1, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 0, 5);


		// "Directory"
		_chkAutoCompleteNamesInDir = new JCheckBox(_i18nNamesInDir);
		GridBagUtil.constrain(panel, _chkAutoCompleteNamesInDir, 0, 2, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 20, 0, 5);
		// Only user clicks reach this listener, so setDialogData calls the same update itself.
		_chkAutoCompleteNamesInDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateChkUseAddrDontSearchDirState();
			}	
		});
			
		_comboDirNames = new JComboBox();

		// The combo box is indented 35 pixels, further than the checkbox above it, and shares row
		// 3 with the Edit button in column 1.
		GridBagUtil.constrain(panel, _comboDirNames, 0, 3, 1, 1, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 35, 15, 5);
		_comboDirNames.setMaximumRowCount(10);
		// Removing and adding items also fires events. Only SELECTED events are kept, so the field
		// follows the newly chosen item and not the one being deselected.
		_comboDirNames.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				if ((itemEvent.getSource() == _comboDirNames) &&
					(itemEvent.getStateChange() == ItemEvent.SELECTED)) {
					// update selected directory name
					_strCurSelDirName = (String) _comboDirNames.getSelectedItem();
				}
			}
		});

		_btnEditLdapServers = new JButton(_i18nEditBtn);
		GridBagUtil.constrain(panel, _btnEditLdapServers, 1, 3, 1, 1, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 5, 15, 5);
		_btnEditLdapServers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editLdapServers();
			}
		});

		_btnLckAutoCompleteNamesInDir = new LockUnlockButton();
		// Spans rows 2 and 3, so one lock covers the directory checkbox, the combo box and the
		// Edit button together.
		GridBagUtil.constrain(panel, _btnLckAutoCompleteNamesInDir, 2, 2, 1, 2, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 5, 5);

		
		// "Two or more"
		_lblTwoOrMoreMatches = new JLabel(_i18nTwoOrMoreMatches);
		GridBagUtil.constrain(panel, _lblTwoOrMoreMatches, 0, 4, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 0, 5);

		_radioShowListOfChoices = new JRadioButton(_i18nShowListOfChoices);
		GridBagUtil.constrain(panel, _radioShowListOfChoices, 0, 5, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 20, 0, 5);

		_radioDontShowListOfChoices = new JRadioButton(_i18nDontShowListOfChoices);
		GridBagUtil.constrain(panel, _radioDontShowListOfChoices, 0, 6, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 20, 10, 5);

		// Until one of these radios is set, the group starts with neither selected.
		_btnGroupTwoOrMoreChoices = new ButtonGroup();
		_btnGroupTwoOrMoreChoices.add(_radioShowListOfChoices);
		_btnGroupTwoOrMoreChoices.add(_radioDontShowListOfChoices);
		
		_btnLckTwoOrMoreChoices = new LockUnlockButton();
		// Spans rows 4 to 6, beside the label and both radios.
		GridBagUtil.constrain(panel, _btnLckTwoOrMoreChoices, 2, 4, 1, 3, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 5, 5);

		
		// "Only one"
		_lblOnlyOneMatch = new JLabel(_i18nOnlyOneMatch);
		GridBagUtil.constrain(panel, _lblOnlyOneMatch, 0, 7, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 0, 5);

		_chkUseAddrDontSearchDir = new JCheckBox(_i18nUseAddrDontSearchDir);
		GridBagUtil.constrain(panel, _chkUseAddrDontSearchDir, 0, 8, 2, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 20, 5, 5);
		
		_btnLckUseAddrDontSearchDir = new LockUnlockButton();
		// Spans rows 7 and 8, the label and its checkbox.
		GridBagUtil.constrain(panel, _btnLckUseAddrDontSearchDir, 2, 7, 1, 2, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 5, 5);

		return (panel);
  }


	/**
	 * Enables/Disables the "Use Address Book, but don't search Directory" checkbox
	 * and the directory combo box.
	 */
	private void updateChkUseAddrDontSearchDirState() {
		// enable "Use Address Book, but don't search Directory" checkbox only when
		// "Automatically complete names using:" is checked
		boolean	bOn = _chkAutoCompleteNamesInDir.isSelected();
		// The directory combo box and the "don't search" checkbox are usable only while directory
		// auto-complete is checked. Their selected values are kept either way.
		_chkUseAddrDontSearchDir.setEnabled(bOn);
		_comboDirNames.setEnabled(bOn);
	}

	
	/**
	 * Brings up a dialog that lets the user edit the LDAP server list.
	 */
	private void editLdapServers() {
		MsngrUtil.dbgMsg("In AddressingTab()::editLdapServers()");

		// Runs modally, so the code below waits until the dialog is closed.
		EditLdapServersDlg	dlg = new EditLdapServersDlg(_vLdapServerList);
		dlg.showModal();
		
		if (!dlg.isCancel()) {
			// repopulate _comboDirNames due to potential directory name changes
			
			MsngrUtil.dbgMsg("In AddressingTab()::OK Chosen");	

			// On Cancel the old list and combo box stay as they were.
			_vLdapServerList = dlg.getDialogData();
			// Saved first because fillDirList's first addItem makes the listener overwrite
			// _strCurSelDirName. For example, with servers A and B and B chosen, adding A sets the
			// field to A. Then selecting the saved B restores it.
			String	strTmpDirName = _strCurSelDirName;
			fillDirList(_vLdapServerList);
			// If the saved name was removed or renamed in the dialog, the combo box stays on the
			// first server, and the listener has already set the field to that name.
			_comboDirNames.setSelectedItem(strTmpDirName);
		}
	}	
   
  
	/**
	 * Creates the "Sort Names By" group for this tab.
	 */
  private JPanel	createSortNamesGroup() {
		MsngrUtil.dbgMsg("In AddressingTab()::createSortNamesGroup()");

  	JPanel	panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), _i18nSortNamesGrp));
		
		_radioSortByFirstNameLastName = new JRadioButton(_i18nFirstNameLastName);
		GridBagUtil.constrain(panel, _radioSortByFirstNameLastName, 0, 0, 1, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 15, 0, 5);

		_radioSortByLastNameFirstName = new JRadioButton(_i18nLastNameFirstName);
		GridBagUtil.constrain(panel, _radioSortByLastNameFirstName, 0, 1, 1, 1, 1, 0,
							  GridBagConstraints.WEST, GridBagConstraints.NONE,
							  0, 15, 5, 5);

		_btnGroupSort = new ButtonGroup();
		_btnGroupSort.add(_radioSortByFirstNameLastName);
		_btnGroupSort.add(_radioSortByLastNameFirstName);
		
		_btnLckSortFullNameOrder = new LockUnlockButton();
		// Spans both rows of this group, covering the two sort radios.
		GridBagUtil.constrain(panel, _btnLckSortFullNameOrder, 1, 0, 1, 2, 0, 0,
							  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							  0, 5, 5, 5);
	
		return (panel);
  }


	/**
	 * Fills the JComboBox with LDAP server names.
	 */
	private void fillDirList(Vector ldapServerList) {
		MsngrUtil.dbgMsg("In AddressingTab()::fillDirList()");
		// populate directory names
		
		_comboDirNames.removeAllItems();
		
		// Items are added in list order, one per LdapServerItem. Duplicate names each get their
		// own entry.
		for (int i = 0; i < ldapServerList.size (); i++) {
			LdapServerItem curServerItem = (LdapServerItem)(ldapServerList.elementAt(i));
			_comboDirNames.addItem(curServerItem._strServerName);
		}
	}	


	/**
	 * Returns one of:
	 * 		AddressingData.ON_MULTI_MATCHES_SHOW_LIST
	 * 		AddressingData.ON_MULTI_MATCHES_DONT_SHOW_LIST
	 */
	private int getMultipleMatchAction() {
		MsngrUtil.dbgMsg("In AddressingTab()::getMultipleMatchAction()");
		
		// If neither radio is selected, which is the case before setDialogData has chosen one,
		// this falls through to ON_MULTI_MATCHES_DONT_SHOW_LIST.
		int	action = (_radioShowListOfChoices.isSelected()) ? AddressingData.ON_MULTI_MATCHES_SHOW_LIST :
														 AddressingData.ON_MULTI_MATCHES_DONT_SHOW_LIST;
		return (action);
	}


	/**
	 * Sets the user action when multiple matches are found.
	 */
	private void setMultipleMatchAction(AddressingData addressingData) {
		MsngrUtil.dbgMsg("In AddressingTab()::setMultipleMatchAction()");

		// A value other than the two constants matches no case. It leaves both radios and their
		// tooltips as they were, though clearToolTips has already emptied those tooltips.
		switch (addressingData._iTwoOrMoreMatchesAction) {
		case AddressingData.ON_MULTI_MATCHES_SHOW_LIST:
			_radioShowListOfChoices.setSelected(true);
			_radioShowListOfChoices.setToolTipText(addressingData._toolTipTwoOrMoreMatchesAction);
			break;

		case AddressingData.ON_MULTI_MATCHES_DONT_SHOW_LIST:
			_radioDontShowListOfChoices.setSelected(true);
			_radioDontShowListOfChoices.setToolTipText(addressingData._toolTipTwoOrMoreMatchesAction);
			break;
		}
	}
   

	/**
	 * Returns one of:
	 * 		AddressingData.SORT_FIRSTNAME_LASTNAME
	 * 		AddressingData.SORT_LASTNAME_FIRSTNAME
	 */
	private int getFullNameSortOrder() {
		MsngrUtil.dbgMsg("In AddressingTab()::getFullNameSortOrder()");
		
		// With neither radio selected the result is SORT_LASTNAME_FIRSTNAME.
		int sortOrder = (_radioSortByFirstNameLastName.isSelected()) ? AddressingData.SORT_FIRSTNAME_LASTNAME :
																   AddressingData.SORT_LASTNAME_FIRSTNAME;
		return (sortOrder);
	}


	/**
	 * Sets the full name sort order.
	 */
	private void setFullNameSortOrder(AddressingData addressingData) {
		MsngrUtil.dbgMsg("In AddressingTab()::setFullNameSortOrder()");

		// As with the multiple-match radios, an unknown value changes neither radio, and the
		// tooltip goes only on the radio that is selected.
		switch (addressingData._iSortFullNameOrder) {
		case AddressingData.SORT_FIRSTNAME_LASTNAME:
			_radioSortByFirstNameLastName.setSelected(true);
			_radioSortByFirstNameLastName.setToolTipText(addressingData._toolTipSortFullNameOrder);
			break;

		case AddressingData.SORT_LASTNAME_FIRSTNAME:
			_radioSortByLastNameFirstName.setSelected(true);
			_radioSortByLastNameFirstName.setToolTipText(addressingData._toolTipSortFullNameOrder);
			break;
		}
	}
}
