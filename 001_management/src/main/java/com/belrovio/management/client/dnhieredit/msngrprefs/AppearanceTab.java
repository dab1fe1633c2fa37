/*
 * Builds a Swing panel for editing appearance preferences, where each setting has a lock button,
 * and moves those values to and from an AppearanceData. The constructor builds every control
 * through createPrefsPanel and its helpers, which assign all control fields. setDialogData and
 * getDialogData use those fields, so they can only run once construction has finished.
 * setDialogData clears the old tooltips and then pushes values, locks and tooltips into the
 * widgets; getDialogData reads the widgets back into a new AppearanceData. Style and size are
 * stored as int codes but shown as localized strings, and they are translated by matching against
 * the same strings that filled the combos.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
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

public class AppearanceTab extends JPanel
{
	/**
	 * Loaded once when the class initializes; every label string below is static, so all instances
	 * share them and they are read only at that point.
	 */
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	/**
	 * These strings do double duty: they are the visible combo items and also the keys that
	 * getSelectedStyle and getSelectedSize compare against. If two resource values were equal, the
	 * first matching branch would win.
	 */
	static String _i18nStyleAndSizeGroup = _resource.getString("AppearanceTab", "StyleAndSizeGroup");
	static String _i18nStyle = _resource.getString("AppearanceTab", "Style");
	static String _i18nStyleRegular = _resource.getString("AppearanceTab", "StyleRegular");
	static String _i18nStyleBold = _resource.getString("AppearanceTab", "StyleBold");
	static String _i18nStyleItalic = _resource.getString("AppearanceTab", "StyleItalic");
	static String _i18nStyleBoldItalic = _resource.getString("AppearanceTab", "StyleBoldItalic");
	static String _i18nSize = _resource.getString("AppearanceTab", "Size");
	static String _i18nSizeRegular = _resource.getString("AppearanceTab", "SizeRegular");
	static String _i18nSizeBigger = _resource.getString("AppearanceTab", "SizeBigger");
	static String _i18nSizeSmaller = _resource.getString("AppearanceTab", "SizeSmaller");
	static String _i18nFontGroup = _resource.getString("AppearanceTab", "FontGroup");
	static String _i18nFixedWidthFont = _resource.getString("AppearanceTab", "FixedWidthFont");
	static String _i18nVarWidthFont = _resource.getString("AppearanceTab", "VarWidthFont");
	static String _i18nPlaySound = _resource.getString("AppearanceTab", "PlaySound");
	static String _i18nRememberSelectedMessage = _resource.getString("AppearanceTab", "RememberSelectedMessage");
	static String _i18nReuseMessagewindow = _resource.getString("AppearanceTab", "ReuseMessagewindow");
	static String _i18nConfirmMoveFoldersToTrash = _resource.getString("AppearanceTab", "ConfirmMoveFoldersToTrash");
	static String _i18nUseMapiServer = _resource.getString("AppearanceTab", "UseMapiServer");

	/**
	 * Both combos hold String items, which is why the getters cast getSelectedItem() to String.
	 */
	private JComboBox _comboStyle;
	private JComboBox _comboSize;
	private JRadioButton _radioFixedFont;
	private JRadioButton _radioVariableFont;
	private JCheckBox _chkPlaySound;
	private JCheckBox _chkRememberSelectedMsg;
	private JCheckBox _chkReuseMsgWindow;
	private JCheckBox _chkConfirmMoveFoldersToTrash;
	private JCheckBox _chkUseMapiServer;
	
	/**
	 * Each lock button pairs with one setting and feeds the matching *Locked field of
	 * AppearanceData; _btnLckFont covers both font radio buttons.
	 */
	private LockUnlockButton _btnLckSize;
	private LockUnlockButton _btnLckStyle;
	private LockUnlockButton _btnLckFont;
	private LockUnlockButton _btnLckPlaySound;
	private LockUnlockButton _btnLckRememberSelectedMsg;
	private LockUnlockButton _btnLckReuseMsgWindow;
	private LockUnlockButton _btnLckConfirmMoveFoldersToTrash;
	private LockUnlockButton _btnLckUseMapiServer;

	/**
	 * All control fields are null until createPrefsPanel returns here.
	 */
	public AppearanceTab()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::AppearanceTab()");

		this.setLayout(new GridBagLayout());

		// build the prefs screen using a helper method
		GridBagUtil.constrain(this, createPrefsPanel(), 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0);
	}

	/**
	 * Performs no checks and returns true in every case.
	 */
	public boolean validateTab()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::validateTab()");
		return true;
	}

	/**
	 * The result has null tooltips, because the AppearanceData constructor sets them to null, so
	 * tooltips shown on the dialog are not carried back. The fixed-width flag is read from the
	 * fixed radio alone, so it reads false when the variable radio is chosen or when neither has
	 * been selected yet.
	 */
	public AppearanceData getDialogData()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::getDialogData()");

		// load up the data based on what is on the dialog
		return new AppearanceData(getSelectedStyle(), _btnLckStyle.isLocked(), getSelectedSize(), _btnLckSize.isLocked(),
									_radioFixedFont.isSelected(), _btnLckFont.isLocked(),
									_chkPlaySound.isSelected(), _btnLckPlaySound.isLocked(),
									_chkRememberSelectedMsg.isSelected(), _btnLckRememberSelectedMsg.isLocked(),
									_chkReuseMsgWindow.isSelected(), _btnLckReuseMsgWindow.isLocked(),
									_chkConfirmMoveFoldersToTrash.isSelected(), _btnLckConfirmMoveFoldersToTrash.isLocked(),
									_chkUseMapiServer.isSelected(), _btnLckUseMapiServer.isLocked());
	}

	/**
	 * data must be non-null, since its fields are read directly. Clearing the tooltips first keeps
	 * a tooltip from an earlier call from lingering, for example on the radio button that is not
	 * selected this time.
	 */
	public void setDialogData(AppearanceData data)
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::setDialogData()");

		// reset all the tooltips 
		clearToolTips();

		// load dialog with indicated data
		// restore style and tooltip
		selectStyle(data._iStyle);
		_btnLckStyle.setLocked(data._bStyleLocked);
		_comboStyle.setToolTipText(data._toolTipStyle);

		// restore size and tooltip
		selectSize(data._iSize);
		_btnLckSize.setLocked(data._bSizeLocked);
		_comboSize.setToolTipText(data._toolTipSize);

		// restore font and tooltip
		if (data._bFixedWidthMessages)
		{
			// Selecting one radio in the ButtonGroup deselects the other. Only the selected radio
			// gets the tooltip; the other keeps the null set by clearToolTips.
			_radioFixedFont.setSelected(true);
			_radioFixedFont.setToolTipText(data._toolTipFixedWidthMessages);
		}
		else
		{
			_radioVariableFont.setSelected(true);
			_radioVariableFont.setToolTipText(data._toolTipFixedWidthMessages);
		}
		// A single lock applies to the fixed/variable choice as a whole.
		_btnLckFont.setLocked(data._bFixedWidthMessagesLocked);

		// restore play sound and tooltip
		_chkPlaySound.setSelected(data._bPlaySound);
		_btnLckPlaySound.setLocked(data._bPlaySoundLocked);
		_chkPlaySound.setToolTipText(data._toolTipPlaySound);

		// The remaining checkboxes follow the same pattern: value, then lock, then tooltip.
		_chkRememberSelectedMsg.setSelected(data._bRememberSelectedMsg);
		_btnLckRememberSelectedMsg.setLocked(data._bRememberSelectedMsgLocked);
		_chkRememberSelectedMsg.setToolTipText(data._toolTipRememberSelectedMsg);

		_chkReuseMsgWindow.setSelected(data._bResueMsgWindow);
		_btnLckReuseMsgWindow.setLocked(data._bResueMsgWindowLocked);
		_chkReuseMsgWindow.setToolTipText(data._toolTipResueMsgWindow);

		_chkConfirmMoveFoldersToTrash.setSelected(data._bConfirmMovefoldersToTrash);
		_btnLckConfirmMoveFoldersToTrash.setLocked(data._bConfirmMovefoldersToTrashLocked);
		_chkConfirmMoveFoldersToTrash.setToolTipText(data._toolTipConfirmMovefoldersToTrash);

		_chkUseMapiServer.setSelected(data._bUseMapiServer);
		_btnLckUseMapiServer.setLocked(data._bUseMapiServerLocked);
		_chkUseMapiServer.setToolTipText(data._toolTipUseMapiServer);
	}

	// Clears all the tooltips.
	private void clearToolTips()
	{
		// A null tooltip removes any tooltip text from the component.
		_comboStyle.setToolTipText(null);
		_comboSize.setToolTipText(null);
		_radioFixedFont.setToolTipText(null);
		_radioVariableFont.setToolTipText(null);
		_chkPlaySound.setToolTipText(null);
		_chkRememberSelectedMsg.setToolTipText(null);
		_chkReuseMsgWindow.setToolTipText(null);
		_chkConfirmMoveFoldersToTrash.setToolTipText(null);
		_chkUseMapiServer.setToolTipText(null);
	}

	// Gets the selected size value
	private int getSelectedSize()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::getSelectedSize()");

		// Falls back to SIZE_REGULAR if the selected string matches none of the known labels. The
		// combo is filled during construction, and a non-editable JComboBox selects its first
		// added item, so a selection is present to compare.
		int iRet = AppearanceData.SIZE_REGULAR;
		String strSize = (String)_comboSize.getSelectedItem();

		// determine the appearance size
		if (strSize.equals(_i18nSizeRegular))
			iRet = AppearanceData.SIZE_REGULAR;
		else if (strSize.equals(_i18nSizeBigger))
			iRet = AppearanceData.SIZE_BIGGER;
		else if (strSize.equals(_i18nSizeSmaller))
			iRet = AppearanceData.SIZE_SMALLER;

		// Example: if the combo shows the _i18nSizeBigger text, the second branch matches and 1
		// (SIZE_BIGGER) is returned.
		return iRet;
	}

	// Selects the size.
	private void selectSize(int iSize)
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::selectSize()");

		// An unknown code such as 7 leaves strSize empty. An empty string is not an item, so
		// setSelectedItem on this non-editable combo leaves the current selection unchanged.
		String strSize = "";

		switch (iSize)
		{
			case AppearanceData.SIZE_REGULAR:
				strSize = _i18nSizeRegular;
				break;

			case AppearanceData.SIZE_BIGGER:
				strSize = _i18nSizeBigger;
				break;

			case AppearanceData.SIZE_SMALLER:
				strSize = _i18nSizeSmaller;
				break;
		};

		// The code is mapped to its label text and selected by value, not by index.
		_comboSize.setSelectedItem(strSize);
	}

	// Gets the selected style value
	private int getSelectedStyle()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::getSelectedStyle()");

		// The fallback is STYLE_ITALIC, the same style used by AppearanceData's no-argument
		// constructor.
		int iRet = AppearanceData.STYLE_ITALIC;
		String strStyle = (String)_comboStyle.getSelectedItem();

		// determine the appearance style
		if (strStyle.equals(_i18nStyleRegular))
			iRet = AppearanceData.STYLE_REGULAR;
		else if (strStyle.equals(_i18nStyleBold))
			iRet = AppearanceData.STYLE_BOLD;
		else if (strStyle.equals(_i18nStyleItalic))
			iRet = AppearanceData.STYLE_ITALIC;
		else if (strStyle.equals(_i18nStyleBoldItalic))
			iRet = AppearanceData.STYLE_BOLD_ITALIC;

		// Example: if the combo shows the _i18nStyleBoldItalic text, only the last branch matches
		// and 3 is returned.
		return iRet;
	}

	// Selects the style.
	private void selectStyle(int iStyle)
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::selectStyle()");

		// As in selectSize, a code outside 0 to 3 leaves the empty string, and the style selection
		// stays as it was.
		String strStyle = "";

		switch (iStyle)
		{
			case AppearanceData.STYLE_REGULAR:
				strStyle = _i18nStyleRegular;
				break;

			case AppearanceData.STYLE_BOLD:
				strStyle = _i18nStyleBold;
				break;

			case AppearanceData.STYLE_ITALIC:
				strStyle = _i18nStyleItalic;
				break;

			case AppearanceData.STYLE_BOLD_ITALIC:
				strStyle = _i18nStyleBoldItalic;
				break;
		};

		// The code is mapped to its label text and selected by value.
		_comboStyle.setSelectedItem(strStyle);
	}

	/*** LAYOUT CODE ***/
	// Creates the controls
	private JComponent createPrefsPanel()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::createPrefsPanel()");

		JPanel panelOuter = new JPanel(new GridBagLayout());
		// Adds a 5-pixel margin around the three stacked groups.
		panelOuter.setBorder(new EmptyBorder(5, 5, 5, 5));

		// add style and size group panel
		GridBagUtil.constrain(panelOuter, createStyleAndSizeGroup(), 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 10, 0);

		// add font group panel
		GridBagUtil.constrain(panelOuter, createFontGroup(), 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 10, 0);

		// add other options group panel
		GridBagUtil.constrain(panelOuter, createOtherOptionsGroup(), 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 5, 0);

		// add scroll pane for panel
		JScrollPane scroller = new JScrollPane(panelOuter);
		// Removing the scroll pane border leaves only the titled group borders visible.
		scroller.setBorder(null);
		
		// This scroll pane, not panelOuter, is what the constructor places into the tab.
		return scroller;
	}

	// Creates appearance style and size panel.
	private JPanel createStyleAndSizeGroup()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::createStyleAndSizeGroup()");

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), _i18nStyleAndSizeGroup));

		// Row 0 holds the style label, combo and lock button in columns 0 to 2; row 1 repeats this
		// layout for size.
		GridBagUtil.constrain(panel, new JLabel(_i18nStyle), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 10, 10, 0);
		_comboStyle = new JComboBox();
		// Four rows match the four style labels, so the whole list shows without scrolling.
		_comboStyle.setMaximumRowCount(4);
		// The combo must be filled before any selectStyle call, or setSelectedItem finds no match.
		fillStyleCombo();
		GridBagUtil.constrain(panel, _comboStyle, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 15, 10, 10);
		_btnLckStyle = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckStyle, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 10, 5);

		GridBagUtil.constrain(panel, new JLabel(_i18nSize), 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 10, 5, 0);
		_comboSize = new JComboBox();
		// Three rows match the three size labels.
		_comboSize.setMaximumRowCount(3);
		// Filled here so that selectSize and getSelectedSize have items to match against.
		fillSizeCombo();
		GridBagUtil.constrain(panel, _comboSize, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 15, 5, 10);
		_btnLckSize = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckSize, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 5, 5);

		return panel;
	}

	// Fills the style combo.
	private void fillStyleCombo()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::fillStyleCombo()");

		_comboStyle.addItem(_i18nStyleRegular);
		_comboStyle.addItem(_i18nStyleBold);
		_comboStyle.addItem(_i18nStyleItalic);
		_comboStyle.addItem(_i18nStyleBoldItalic);
	}

	// Fills the size combo.
	private void fillSizeCombo()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::fillSizeCombo()");

		_comboSize.addItem(_i18nSizeRegular);
		_comboSize.addItem(_i18nSizeBigger);
		_comboSize.addItem(_i18nSizeSmaller);
	}

	// Creates font panel.
	private JPanel createFontGroup()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::createFontGroup()");

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), _i18nFontGroup));

		// The group makes the two radios mutually exclusive. It is a local variable because
		// nothing else needs to reach it.
		ButtonGroup group = new ButtonGroup();
		_radioFixedFont = new JRadioButton(_i18nFixedWidthFont);
		group.add(_radioFixedFont);
		GridBagUtil.constrain(panel, _radioFixedFont, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 0);
		_radioVariableFont = new JRadioButton(_i18nVarWidthFont);
		group.add(_radioVariableFont);
		GridBagUtil.constrain(panel, _radioVariableFont, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 20, 5, 0);
		_btnLckFont = new LockUnlockButton();
		// The horizontal weight of 1.0 on the last column lets the lock button sit at the EAST
		// edge of the group.
		GridBagUtil.constrain(panel, _btnLckFont, 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 5, 5, 5);

		return panel;
	}

	// Creates other options panel.
	private JPanel createOtherOptionsGroup()
	{
		MsngrUtil.dbgMsg("In AppearanceTab()::createOtherOptionsGroup()");

		JPanel panel = new JPanel(new GridBagLayout());
		// The group has an etched border but an empty title, unlike the other two groups.
		panel.setBorder(new TitledBorder(new EtchedBorder(), ""));

		// Each row puts a checkbox in column 0 and its lock button, pushed east by weight 1.0, in
		// column 1; only the first row has a top inset.
		_chkPlaySound = new JCheckBox(_i18nPlaySound);
		GridBagUtil.constrain(panel, _chkPlaySound, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 0);
		_btnLckPlaySound = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckPlaySound, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 5, 5, 5, 5);

		_chkRememberSelectedMsg = new JCheckBox(_i18nRememberSelectedMessage);
		GridBagUtil.constrain(panel, _chkRememberSelectedMsg, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 0);
		_btnLckRememberSelectedMsg = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckRememberSelectedMsg, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 5, 5, 5);

		_chkReuseMsgWindow = new JCheckBox(_i18nReuseMessagewindow);
		GridBagUtil.constrain(panel, _chkReuseMsgWindow, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 0);
		_btnLckReuseMsgWindow = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckReuseMsgWindow, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 5, 5, 5);

		_chkConfirmMoveFoldersToTrash = new JCheckBox(_i18nConfirmMoveFoldersToTrash);
		GridBagUtil.constrain(panel, _chkConfirmMoveFoldersToTrash, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 0);
		_btnLckConfirmMoveFoldersToTrash = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckConfirmMoveFoldersToTrash, 1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 5, 5, 5);

		_chkUseMapiServer = new JCheckBox(_i18nUseMapiServer);
		GridBagUtil.constrain(panel, _chkUseMapiServer, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 0);
		_btnLckUseMapiServer = new LockUnlockButton();
		GridBagUtil.constrain(panel, _btnLckUseMapiServer, 1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 5, 5, 5);

		return panel;
	}
}
