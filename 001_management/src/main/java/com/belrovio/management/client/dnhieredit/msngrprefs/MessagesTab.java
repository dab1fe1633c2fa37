/*
 * A Swing tab for editing message preferences: how messages are forwarded, whether replies quote
 * the original, where a reply goes, spell check, plain-text wrapping and how messages are encoded
 * when sent, with a LockUnlockButton beside each setting. The constructor builds every control
 * through createPrefsPanel and its group builders, so all fields are set before any public method
 * can run. setDialogData copies a MessagesData into the controls and replaces their tooltips, and
 * getDialogData reads the controls back into a new MessagesData. validateTab checks only the
 * outgoing wrap width field, and showValidationError is the matching message for that field.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class MessagesTab extends JPanel
{	
	// Resources
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");
	
	/**
	 * Each label is looked up once, when the class loads, and all instances share it; the extra
	 * indent marks strings shown inside the group or combo named on the line above.
	 */
	static String _i18nFwdReplyToMsgsGrp			= _resource.getString("MessagesTab", "FwdReplyToMsgsGrp");
		static String _i18nForwardMsgsByDefault	= _resource.getString("MessagesTab", "ForwardMsgsByDefault");
		static String _i18nInline				= _resource.getString("MessagesTab", "Inline");
		static String _i18nQuoted				= _resource.getString("MessagesTab", "Quoted");
		static String _i18nAttachment			= _resource.getString("MessagesTab", "Attachment");
	static String _i18nQuoteOriginalMsgOnReply	= _resource.getString("MessagesTab", "QuoteOriginalMsgOnReply");
	static String _i18nAddUsersReply			= _resource.getString("MessagesTab", "AddUsersReply");
		static String _i18nReplyLocAbove		= _resource.getString("MessagesTab", "ReplyLocAbove");
		static String _i18nReplyLocBelow		= _resource.getString("MessagesTab", "ReplyLocBelow");
		static String _i18nReplyLocSelect		= _resource.getString("MessagesTab", "ReplyLocSelect");
	static String _i18nMsgWrappingGrp			= _resource.getString("MessagesTab", "MsgWrappingGrp");
	static String _i18nWrapIncoming				= _resource.getString("MessagesTab", "WrapIncoming");
	static String _i18nWrapOutgoing				= _resource.getString("MessagesTab", "WrapOutgoing");
	static String _i18nCharacters				= _resource.getString("MessagesTab", "Characters");
static String _i18nSendMsgsAsGrp                = _resource.getString("MessagesTab", "SendMsgsAsGrp");
	static String _i18nAsIs						= _resource.getString("MessagesTab", "AsIs");
	static String _i18nQuotedPrintable			= _resource.getString("MessagesTab", "QuotedPrintable");
	static String _i18nSpellCheckBeforeSend		= _resource.getString("MessagesTab", "SpellCheckBeforeSend");
		
	// Message Prefs Controls
	private JLabel _lblForwardMsgsByDefault;
	/**
	 * The selected index is stored as is, so its meaning comes from the order set in
	 * fillComboForwardMsgsAs: 0 inline, 1 quoted, 2 attachment.
	 */
	private JComboBox _comboForwardMsgsAs;
	LockUnlockButton _btnLckForwardMsgsByDefault;

	private JCheckBox _chkQuoteOriginalMsgOnReply;
	private LockUnlockButton _btnLckQuoteOriginalMsgOnReply;	

	private JLabel _lblAddUsersReply;
	/**
	 * Indexes follow fillComboReplyLocation: 0 above, 1 below, 2 select.
	 */
	private JComboBox _comboReplyLocation;
	private LockUnlockButton _btnLckReplyLocation;	

	private JCheckBox _chkSpellCheckBeforeSend;
	private LockUnlockButton _btnLckSpellCheckBeforeSend;	

	private JCheckBox _chkWrapIncomingPlainTextMsgsToWindowWidth;
	private LockUnlockButton _btnLckWrapIncomingPlainTextMsgsToWindowWidth;	

	private JLabel _lblWrapOutgoing;
	/**
	 * The width is kept as text and only becomes an int in getDialogData, through
	 * MsngrUtil.stringToInt.
	 */
	private JTextField _txtWrapOutgoingPlainTextMsgWidth;
	private JLabel _lblCharacters;
	private LockUnlockButton _btnLckWrapOutgoingPlainTextMsgWidth;	

	/**
	 * The two radio buttons share a ButtonGroup, so selecting one clears the other; one lock
	 * button and one stored value cover both.
	 */
	private JRadioButton _radioSendMsgAsIs;
	private JRadioButton _radioSendMsgQuotedPrintable;
	private LockUnlockButton _btnLckSendMsgAs;
	

	/**
	 * All control fields are created inside createPrefsPanel, so they are only usable once this
	 * constructor has returned.
	 */
	public MessagesTab()
	{
		// Just a single panel to handle scrolling
		this.setLayout(new GridBagLayout());
        GridBagUtil.constrain(this,createPrefsPanel(),0,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,0,0,0,0);
	}

	public void showValidationError()
	/* Display error msg on invalid data */
	{
		// Focus moves to the width field before the modal dialog opens, so the user lands on the
		// bad value when it closes; the null parent makes JOptionPane use its default frame
		// instead of this panel.
		_txtWrapOutgoingPlainTextMsgWidth.requestFocus();
		String dTitle = _resource.getString("MessagesTab", "Error");
		JOptionPane.showMessageDialog(null, _resource.getString("MessagesTab", "InvalidMsgWrapLength"), dTitle, JOptionPane.PLAIN_MESSAGE);
	}
	
	public boolean validateTab()
	/* Validate form data */
	{
		// Only empty text fails. Any non-empty text, including text that is not a number, returns
		// true, and conversion is left to MsngrUtil.stringToInt when getDialogData runs.
		if (_txtWrapOutgoingPlainTextMsgWidth.getText().length() == 0) return false;
		return true;
	}

	public MessagesData getDialogData()
	/* Get the form data and return */
	{
		// Arguments go in pairs, each value followed by its lock state, in the order the
		// MessagesData constructor takes them. The send type is derived from the "as is" radio
		// alone, so if neither radio is selected the result is SND_MSG_QUOTED_PRINTABLE.
		return new MessagesData(_comboForwardMsgsAs.getSelectedIndex(), _btnLckForwardMsgsByDefault.isLocked(),
							 	 _chkQuoteOriginalMsgOnReply.isSelected(), _btnLckQuoteOriginalMsgOnReply.isLocked(),
								_comboReplyLocation.getSelectedIndex(), _btnLckReplyLocation.isLocked(),
								 _chkSpellCheckBeforeSend.isSelected(), _btnLckSpellCheckBeforeSend.isLocked(),
							  	 _chkWrapIncomingPlainTextMsgsToWindowWidth.isSelected(), _btnLckWrapIncomingPlainTextMsgsToWindowWidth.isLocked(),								
								MsngrUtil.stringToInt(_txtWrapOutgoingPlainTextMsgWidth.getText()), 
								 _btnLckWrapOutgoingPlainTextMsgWidth.isLocked(),															  
								_radioSendMsgAsIs.isSelected() ? MessagesData.SND_MSG_AS_IS : MessagesData.SND_MSG_QUOTED_PRINTABLE, _btnLckSendMsgAs.isLocked());
	}

	public void setDialogData(MessagesData data)
	/* Set the form data based on the data provided */
	{
		// Tooltips are cleared first because the send-type tooltip is set only on whichever radio
		// gets selected. Without this, a tooltip set on the other radio by an earlier call would
		// stay in place.
		clearToolTips();
		// JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or not
		// less than the item count (3 here), and -1 clears the selection.
		_comboForwardMsgsAs.setSelectedIndex(data._iForwardMsgsAs);
		_btnLckForwardMsgsByDefault.setLocked(data._bForwardMsgsAsLocked);		
		_comboForwardMsgsAs.setToolTipText(data._toolTipForwardMsgsAs);

		_chkQuoteOriginalMsgOnReply.setSelected(data._bQuoteOriginalMsgOnReply);
		_btnLckQuoteOriginalMsgOnReply.setLocked(data._bQuoteOriginalMsgOnReplyLocked);		
		_chkQuoteOriginalMsgOnReply.setToolTipText(data._toolTipQuoteOriginalMsgOnReply);
				
		_comboReplyLocation.setSelectedIndex(data._iReplyLocation);
		_btnLckReplyLocation.setLocked(data._bReplyLocationLocked);		
		_comboReplyLocation.setToolTipText(data._toolTipReplyLocation);

		_chkSpellCheckBeforeSend.setSelected(data._bSpellCheckBeforeSend);
		_btnLckSpellCheckBeforeSend.setLocked(data._bSpellCheckBeforeSendLocked);		
		_chkSpellCheckBeforeSend.setToolTipText(data._toolTipSpellCheckBeforeSend);

		_chkWrapIncomingPlainTextMsgsToWindowWidth.setSelected(data._bWrapIncomingPlainTextMsgsToWindowWidth);
		_btnLckWrapIncomingPlainTextMsgsToWindowWidth.setLocked(data._bWrapIncomingPlainTextMsgsToWindowWidthLocked);		
		_chkWrapIncomingPlainTextMsgsToWindowWidth.setToolTipText(data._toolTipWrapIncomingPlainTextMsgsToWindowWidth);
		
		// The int goes back to text for editing; for example, 72 shows as "72" and getDialogData
		// parses it back into 72.
		_txtWrapOutgoingPlainTextMsgWidth.setText(Integer.toString(data._iWrapOutgoingPlainTextMsgWidth));
		_btnLckWrapOutgoingPlainTextMsgWidth.setLocked(data._bWrapOutgoingPlainTextMsgWidthLocked);		
		_txtWrapOutgoingPlainTextMsgWidth.setToolTipText(data._toolTipWrapOutgoingPlainTextMsgWidth);
		
		// Any value other than SND_MSG_AS_IS selects quoted-printable, and the ButtonGroup then
		// clears the other radio.
		if (data._iSendMsgType == MessagesData.SND_MSG_AS_IS)
		{
			_radioSendMsgAsIs.setSelected(true);
			_radioSendMsgAsIs.setToolTipText(data._toolTipSendMsgType);
		}
		else
		{
			_radioSendMsgQuotedPrintable.setSelected(true);
			_radioSendMsgQuotedPrintable.setToolTipText(data._toolTipSendMsgType);
		}
		// The lock is set outside the branch because one lock button serves both radio buttons.
		_btnLckSendMsgAs.setLocked(data._bSendMsgTypeLocked);						
	}
	  
	/**
	 * Tooltips are set to null, which removes them, so a setting with a null tooltip in the
	 * incoming data shows none.
	 */
	private void clearToolTips()
	{
		_comboForwardMsgsAs.setToolTipText(null);
		_chkQuoteOriginalMsgOnReply.setToolTipText(null);
		_comboReplyLocation.setToolTipText(null);
		_chkSpellCheckBeforeSend.setToolTipText(null);
		_chkWrapIncomingPlainTextMsgsToWindowWidth.setToolTipText(null);
		_txtWrapOutgoingPlainTextMsgWidth.setToolTipText(null);
		_radioSendMsgAsIs.setToolTipText(null);
		_radioSendMsgQuotedPrintable.setToolTipText(null);		
	}

	/**
	 * All four groups go on one inner panel, stacked in rows 0 to 3, and that panel is wrapped in
	 * a JScrollPane, so the tab scrolls as a whole when space is short.
	 */
	private JComponent createPrefsPanel()
	{
		// Control panel contains all controls, so it can be scrolled easily
		JPanel pnlControls = new JPanel(new GridBagLayout());
		pnlControls.setBorder(new EmptyBorder(0,5,5,5));
	    GridBagUtil.constrain(pnlControls,createFwdReplyToMsgsGroup(),0,0,1,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,5,0,10,0);		
        GridBagUtil.constrain(pnlControls,createSpellCheckGroup(),0,1,1,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,0,0,10,0);		
        GridBagUtil.constrain(pnlControls,createMsgWrappingGroup(),0,2,1,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,0,0,10,0);		
        GridBagUtil.constrain(pnlControls,createSendMsgsAsGroup(),0,3,1,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,0,0,10,0);				
		JComponent scrollPane = new JScrollPane(pnlControls);		
		// Setting the border to null drops the scroll pane's own frame, so only the etched group
		// borders show.
		scrollPane.setBorder(null);		
		return scrollPane;		
	}

	/**
	 * Builds three rows, each a setting followed by its lock button: forward format, quote on
	 * reply, and reply location.
	 */
	private JPanel createFwdReplyToMsgsGroup()
	{
		JPanel pnlFwdReplyToMsgs = new JPanel(new GridBagLayout());
		pnlFwdReplyToMsgs.setBorder(new TitledBorder(new EtchedBorder(), _i18nFwdReplyToMsgsGrp));

        _lblForwardMsgsByDefault = new JLabel(_i18nForwardMsgsByDefault);
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_lblForwardMsgsByDefault,0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,10,5,10);				
	
		_comboForwardMsgsAs = new JComboBox();
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_comboForwardMsgsAs,1,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,5,10);				
		// The combo is filled as soon as it is created, so its three indexes are valid before
		// setDialogData selects one.
		fillComboForwardMsgsAs();

		_btnLckForwardMsgsByDefault = new LockUnlockButton();
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_btnLckForwardMsgsByDefault,2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,5,5);				

		_chkQuoteOriginalMsgOnReply = new JCheckBox(_i18nQuoteOriginalMsgOnReply);
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_chkQuoteOriginalMsgOnReply,0,1,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,10,0,5);				

		_btnLckQuoteOriginalMsgOnReply = new LockUnlockButton();
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_btnLckQuoteOriginalMsgOnReply,2,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,0,5);				

        _lblAddUsersReply = new JLabel(_i18nAddUsersReply);
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_lblAddUsersReply,0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,30,5,10);				
  	
		_comboReplyLocation = new JComboBox();
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_comboReplyLocation,1,2,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,5,10);						
		fillComboReplyLocation();

		_btnLckReplyLocation = new LockUnlockButton();
        GridBagUtil.constrain(pnlFwdReplyToMsgs,_btnLckReplyLocation,2,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,0,5);						

		return pnlFwdReplyToMsgs;
	}

	private JPanel createSpellCheckGroup()
	{
		JPanel pnlSpellCheck = new JPanel(new GridBagLayout());
		// An empty title still draws the etched frame, so this untitled group matches the look of
		// the titled ones.
		pnlSpellCheck.setBorder(new TitledBorder(new EtchedBorder(), ""));

        _chkSpellCheckBeforeSend = new JCheckBox(_i18nSpellCheckBeforeSend);
        GridBagUtil.constrain(pnlSpellCheck,_chkSpellCheckBeforeSend,0,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,10,0,10);						
		
		_btnLckSpellCheckBeforeSend = new LockUnlockButton();	
        GridBagUtil.constrain(pnlSpellCheck,_btnLckSpellCheckBeforeSend,1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,10,0,5);										
				
		return pnlSpellCheck;
	}

	/**
	 * Builds two wrapping rows, each with its own lock button. The outgoing row puts label, field
	 * and suffix into one nested panel, so the lock button shares a column with the incoming row's
	 * lock.
	 */
	private JPanel createMsgWrappingGroup()
	{
		JPanel pnlMsgWrapping = new JPanel(new GridBagLayout());
		pnlMsgWrapping.setBorder(new TitledBorder(new EtchedBorder(), _i18nMsgWrappingGrp));

		_chkWrapIncomingPlainTextMsgsToWindowWidth = new JCheckBox(_i18nWrapIncoming);
        GridBagUtil.constrain(pnlMsgWrapping,_chkWrapIncomingPlainTextMsgsToWindowWidth,0,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,10,10,10);						
		
		_btnLckWrapIncomingPlainTextMsgsToWindowWidth = new LockUnlockButton();
        GridBagUtil.constrain(pnlMsgWrapping,_btnLckWrapIncomingPlainTextMsgsToWindowWidth,1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,10,5);						
				
		_lblWrapOutgoing = new JLabel(_i18nWrapOutgoing);
		// The 3 sets the column count the field asks the layout for. It does not limit how many
		// characters can be typed.
		_txtWrapOutgoingPlainTextMsgWidth = new JTextField(3);
		_lblCharacters = new JLabel(_i18nCharacters);

        GridBagUtil.constrain(pnlMsgWrapping,createThreeComponentRow(_lblWrapOutgoing,_txtWrapOutgoingPlainTextMsgWidth,_lblCharacters),0,1,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,10,5,10);						

		_btnLckWrapOutgoingPlainTextMsgWidth = new LockUnlockButton();
        GridBagUtil.constrain(pnlMsgWrapping,_btnLckWrapOutgoingPlainTextMsgWidth,1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,5,5);								
				
		return pnlMsgWrapping;
	}

	private JPanel createSendMsgsAsGroup()
	{
		JPanel pnlSendMsgsAs = new JPanel(new GridBagLayout());
		pnlSendMsgsAs.setBorder(new TitledBorder(new EtchedBorder(), _i18nSendMsgsAsGrp));
	
		_radioSendMsgAsIs = new JRadioButton(_i18nAsIs);
        GridBagUtil.constrain(pnlSendMsgsAs,_radioSendMsgAsIs,0,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,10,0,5);						
	
		_radioSendMsgQuotedPrintable = new JRadioButton(_i18nQuotedPrintable);
        GridBagUtil.constrain(pnlSendMsgsAs,_radioSendMsgQuotedPrintable,0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,10,5,5);						

		// The group is not kept in a field. Adding both buttons is enough for it to keep at most
		// one of them selected, and none is selected until setDialogData runs.
		ButtonGroup group = new ButtonGroup();
		group.add(_radioSendMsgAsIs);
		group.add(_radioSendMsgQuotedPrintable);
	
        _btnLckSendMsgAs = new LockUnlockButton();
        // A single lock button sits beside both radios because MessagesData keeps one lock flag
        // for the send type.
        GridBagUtil.constrain(pnlSendMsgsAs,_btnLckSendMsgAs,2,0,1,2,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE	,0,0,5,5);						

		return pnlSendMsgsAs;
	}

	/**
	 * Places three components side by side in one panel, so a caller can treat them as one cell.
	 * The group builders use it for the label, text field and suffix of the wrap width.
	 */
	private JPanel createThreeComponentRow(Component comp1, Component comp2, Component comp3)
	{
		JPanel pnlRow = new JPanel(new GridBagLayout());
        GridBagUtil.constrain(pnlRow,comp1,0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,0,5);						
        GridBagUtil.constrain(pnlRow,comp2,1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,0,5);						
        GridBagUtil.constrain(pnlRow,comp3,2,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,0,5);						
		return pnlRow;	
	}
  
	/**
	 * The order in which items are added sets the indexes that getDialogData returns and
	 * setDialogData expects, so reordering them changes what stored values mean.
	 */
	private void fillComboForwardMsgsAs()
	{
		_comboForwardMsgsAs.addItem(_i18nInline);
		_comboForwardMsgsAs.addItem(_i18nQuoted);
		_comboForwardMsgsAs.addItem(_i18nAttachment);		
	}

	/**
	 * As with the forward combo, the order here sets the meaning of the stored index: 0 above, 1
	 * below, 2 select.
	 */
	private void fillComboReplyLocation()
	{		
		_comboReplyLocation.addItem(_i18nReplyLocAbove);
		_comboReplyLocation.addItem(_i18nReplyLocBelow);
		_comboReplyLocation.addItem(_i18nReplyLocSelect);
	}		
}
