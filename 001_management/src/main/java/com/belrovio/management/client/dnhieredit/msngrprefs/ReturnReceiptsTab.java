/*
 * Shows the return-receipt preferences as three radio-button groups, each with a lock button,
 * inside a borderless scroll pane. setDialogData clears the old tooltips, then selects one radio
 * per group, applies that group's tooltip and lock state, and stores the customization object.
 * getDialogData reads the radios and lock states back into a new data object and passes along the
 * stored customization object unchanged. The Customize button opens a modal dialog on the stored
 * object and replaces it only when the dialog is not cancelled.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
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

public
class ReturnReceiptsTab extends JPanel
{
	/**
	 * Must be declared before the strings below, because static fields initialize in textual
	 * order.
	 */
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");
	
   	static String _i18nRequestRcptGrp 	 	= _resource.getString("ReturnReceiptsTab", "RequestRcptGrp");
   	static String _i18nRcptArrivesGrp 	 	= _resource.getString("ReturnReceiptsTab", "RcptArrivesGrp");
   	static String _i18nMDNGrp 	 			= _resource.getString("ReturnReceiptsTab", "MDNGrp");
   	static String _i18nRequestRcptDSN   	= _resource.getString("ReturnReceiptsTab", "RequestRcptDSN");
    static String _i18nRequestRcptMDN 		= _resource.getString("ReturnReceiptsTab", "RequestRcptMDN");
    static String _i18nRequestRcptBoth 		= _resource.getString("ReturnReceiptsTab", "RequestRcptBoth");
    static String _i18nRcptArrivesLeaveInInbox		= _resource.getString("ReturnReceiptsTab", "RcptArrivesLeaveInInbox");
    static String _i18nRcptArrivesLeaveInSentFldr	= _resource.getString("ReturnReceiptsTab", "RcptArrivesLeaveInSentFldr");
    static String _i18nMDNNeverReturnRcpt 	= _resource.getString("ReturnReceiptsTab", "MDNNeverReturnRcpt");
    static String _i18nMDNReturnRcptsForSome = _resource.getString("ReturnReceiptsTab", "MDNReturnRcptsForSome");
    
    static String _i18nBtnCustomize 	= _resource.getString("ReturnReceiptsTab", "CustomizeButton");
    
	/**
	 * Loaded by setDialogData and replaced by the customize dialog. getDialogData hands this same
	 * reference on rather than a copy.
	 */
	private CustomizeReturnReceiptsData	_customReturnReceiptsData;
    
	private JRadioButton 	_radioRequestRcptDSN;
	private JRadioButton 	_radioRequestRcptMDN;
	private JRadioButton 	_radioRequestRcptBoth;
	private JRadioButton 	_radioRcptArrivesLeaveInInbox;
	private JRadioButton 	_radioRcptArrivesLeaveInSentFldr;
	private JRadioButton 	_radioMDNNeverReturnRcpt;
	private JRadioButton 	_radioMDNReturnRcptsForSome;
	private JButton			_btnCustomize;
	private LockUnlockButton _btnLckRequestRcpt;
	private LockUnlockButton _btnLckRcptArrives;
	private LockUnlockButton _btnLckMDN;

public
	ReturnReceiptsTab()
	{
		super();
		this.setLayout( new GridBagLayout() );

		// All radio, button and lock fields are assigned inside createPrefsPanel, so they exist
		// before any get or set call.
		GridBagUtil.constrain( this, createPrefsPanel(), 
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0 );

	}

public boolean
	validateTab()
	{
		// No input on this tab can fail, so validatePanel always moves past it.
		return true;
	}

public ReturnReceiptsData
	getDialogData()
	{
		// Each int comes from whichever radio is selected; see the getters below for what happens
		// when none is.
		return new ReturnReceiptsData (
				getRequestRcpt(),				// iRqstRcptAction
				_btnLckRequestRcpt.isLocked(),	// bRqstRcptActionLocked
				getRcptArrives(),				// iRcptArrivesAction
				_btnLckRcptArrives.isLocked(),	// bRcptArrivesActionLocked
				getMDN(),						// iMDNAction
				_btnLckMDN.isLocked(),			// bMDNActionLocked
				_customReturnReceiptsData );	// cstmReturnReceipts
	}

public void
	setDialogData( ReturnReceiptsData data )
	{
		// Clearing first matters because only the newly selected radio in each group gets a
		// tooltip. For example, if earlier data set a tooltip on DSN and new data selects MDN, DSN
		// would otherwise keep the stale text.
		clearToolTips();
		
		setRequestRcpt( data );
		_btnLckRequestRcpt.setLocked( data._bRqstRcptActionLocked );
		
		setRcptArrives( data );
		_btnLckRcptArrives.setLocked( data._bRcptArrivesActionLocked );

		setMDN( data );
		_btnLckMDN.setLocked( data._bMDNActionLocked );

		// Stored as the same reference, with no copy made.
		_customReturnReceiptsData = data._cstmReturnReceipts;		
	}
	
/**
 * Resets all seven radios, including those the next load will not select.
 */
private void
	clearToolTips()
	{
		_radioRequestRcptDSN.setToolTipText( null );
		_radioRequestRcptMDN.setToolTipText( null );
		_radioRequestRcptBoth.setToolTipText( null );
		_radioRcptArrivesLeaveInInbox.setToolTipText( null );
		_radioRcptArrivesLeaveInSentFldr.setToolTipText( null );
		_radioMDNNeverReturnRcpt.setToolTipText( null );
		_radioMDNReturnRcptsForSome.setToolTipText( null );
	}

private JComponent
	createPrefsPanel()
	{
		// create main panel
		JComponent mainPnl = new JPanel( new GridBagLayout() );
		mainPnl.setBorder( new EmptyBorder( 0, 5, 5, 5 ) );
		
		// create groups
		GridBagUtil.constrain( mainPnl, createRequestRcptGroup(), 
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 5, 0, 10, 0 );
			
		GridBagUtil.constrain( mainPnl, createRctpArrivesGroup(), 
			0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 10, 0 );

		GridBagUtil.constrain( mainPnl, createMDNGroup(), 
			0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 10, 0 );
			
		// wrap main panel in scroll pane
		JComponent scrollPane = new JScrollPane( mainPnl );
		// Removing the scroll pane's border leaves only the group borders visible inside the tab.
		scrollPane.setBorder( null );
				
		return scrollPane;
	}

private JPanel
	createRequestRcptGroup()
	{
		// create group panel
		JPanel pnl = new JPanel( new GridBagLayout() );
		pnl.setBorder( new TitledBorder( new EtchedBorder(), _i18nRequestRcptGrp ) );

		// create DSN radio button
		_radioRequestRcptDSN = new JRadioButton( _i18nRequestRcptDSN );
		GridBagUtil.constrain( pnl, _radioRequestRcptDSN, 
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 0, 5 );
	
		// create MDN radio button
		_radioRequestRcptMDN = new JRadioButton( _i18nRequestRcptMDN );
		GridBagUtil.constrain( pnl, _radioRequestRcptMDN, 
			0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 0, 5 );

		// create 'both' radio button
		_radioRequestRcptBoth = new JRadioButton( _i18nRequestRcptBoth );
		GridBagUtil.constrain( pnl, _radioRequestRcptBoth, 
			0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 5 );
		
		// create button group
		ButtonGroup btnGroup = new ButtonGroup();
		// The group makes the three radios mutually exclusive, but it starts with none selected
		// until setDialogData picks one.
		btnGroup.add( _radioRequestRcptDSN );
		btnGroup.add( _radioRequestRcptMDN );
		btnGroup.add( _radioRequestRcptBoth );
		
		// create lock button
		_btnLckRequestRcpt = new LockUnlockButton();
		GridBagUtil.constrain( pnl, _btnLckRequestRcpt,
			1, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );
				
		return pnl;
	}

private JPanel
	createRctpArrivesGroup()
	{
		// create group panel
		JPanel pnl = new JPanel( new GridBagLayout() );
		pnl.setBorder( new TitledBorder( new EtchedBorder(), _i18nRcptArrivesGrp ) );

		// create 'leave in inbox' radio button
		_radioRcptArrivesLeaveInInbox = new JRadioButton( _i18nRcptArrivesLeaveInInbox );
		GridBagUtil.constrain( pnl, _radioRcptArrivesLeaveInInbox, 
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 0, 5 );
	
		// create 'leave in sent folder' radio button
		_radioRcptArrivesLeaveInSentFldr = new JRadioButton( _i18nRcptArrivesLeaveInSentFldr );
		GridBagUtil.constrain( pnl, _radioRcptArrivesLeaveInSentFldr, 
			0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 5 );

		// create button group
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add( _radioRcptArrivesLeaveInInbox );
		btnGroup.add( _radioRcptArrivesLeaveInSentFldr );
		
		// create lock button
		_btnLckRcptArrives = new LockUnlockButton();
		GridBagUtil.constrain( pnl, _btnLckRcptArrives,
			1, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );
		
		return pnl;
	}

private JPanel
	createMDNGroup()
	{
		// create group panel
		JPanel pnl = new JPanel( new GridBagLayout() );
		pnl.setBorder( new TitledBorder( new EtchedBorder(), _i18nMDNGrp ) );

		// create 'never return rcpt' radio button
		_radioMDNNeverReturnRcpt = new JRadioButton( _i18nMDNNeverReturnRcpt );
		GridBagUtil.constrain( pnl, _radioMDNNeverReturnRcpt, 
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 0, 5 );
	
		// create 'return rcpts for some' radio button
		_radioMDNReturnRcptsForSome = new JRadioButton( _i18nMDNReturnRcptsForSome );
		GridBagUtil.constrain( pnl, _radioMDNReturnRcptsForSome, 
			0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 5 );

		// create button group
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add( _radioMDNNeverReturnRcpt );
		btnGroup.add( _radioMDNReturnRcptsForSome );

		// create customize button
		_btnCustomize = new JButton( _i18nBtnCustomize );
		GridBagUtil.constrain( pnl, _btnCustomize, 
			1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 5, 5 );
		// Clicking the button runs customizeReturnReceipts, which may replace the stored
		// customization object.
		_btnCustomize.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent evt )
			{
				customizeReturnReceipts();
			}
		});
		
		// create lock button
		_btnLckMDN = new LockUnlockButton();
		GridBagUtil.constrain( pnl, _btnLckMDN,
			2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );
		
		return pnl;
	}

private void
	customizeReturnReceipts()
	{
		// The dialog receives the object last loaded by setDialogData or last accepted from this
		// dialog.
		CustomizeReturnReceiptsDlg  dlg = new CustomizeReturnReceiptsDlg( _customReturnReceiptsData );
		dlg.showModal();
		// On cancel the previous object is kept, so edits made in the dialog are dropped.
		if ( !dlg.isCancel() )
			_customReturnReceiptsData = dlg.getDialogData();
	}

private int
	getRequestRcpt()
	{
		int iAction;
		
		// If no radio is selected, for example before the first setDialogData, the final else
		// returns REQUEST_RCPT_BOTH (2).
		if ( _radioRequestRcptDSN.isSelected() )
			iAction = ReturnReceiptsData.REQUEST_RCPT_DSN;
		else if ( _radioRequestRcptMDN.isSelected() )
			iAction = ReturnReceiptsData.REQUEST_RCPT_MDN;
		else 
			iAction = ReturnReceiptsData.REQUEST_RCPT_BOTH;
			
		return iAction;
	}
	
private void
	setRequestRcpt( ReturnReceiptsData data )
	{
		// A value matching no case selects nothing and sets no tooltip, so the previous selection
		// stays in place.
		switch ( data._iRqstRcptAction )
		{
			case ReturnReceiptsData.REQUEST_RCPT_DSN:
				_radioRequestRcptDSN.setSelected( true );
				_radioRequestRcptDSN.setToolTipText( data._toolTipRqstRcptAction );
				break;

			case ReturnReceiptsData.REQUEST_RCPT_MDN:
				_radioRequestRcptMDN.setSelected( true );
				_radioRequestRcptMDN.setToolTipText( data._toolTipRqstRcptAction );
				break;
				
			case ReturnReceiptsData.REQUEST_RCPT_BOTH:
				_radioRequestRcptBoth.setSelected( true );
				_radioRequestRcptBoth.setToolTipText( data._toolTipRqstRcptAction );

		}		
	}
	
private int
	getRcptArrives()
	{
		int iAction;
		
		// If neither radio is selected, this returns RCPT_ARRIVES_LEAVE_IN_SENTFLDR (1).
		if ( _radioRcptArrivesLeaveInInbox.isSelected() )
			iAction = ReturnReceiptsData.RCPT_ARRIVES_LEAVE_IN_INBOX;
		else 
			iAction = ReturnReceiptsData.RCPT_ARRIVES_LEAVE_IN_SENTFLDR;
			
		return iAction;
	}
	
private void
	setRcptArrives( ReturnReceiptsData data )
	{
		// Values other than 0 or 1 fall through the switch and leave the radios as they were.
		switch ( data._iRcptArrivesAction )
		{
			case ReturnReceiptsData.RCPT_ARRIVES_LEAVE_IN_INBOX:
				_radioRcptArrivesLeaveInInbox.setSelected( true );
				_radioRcptArrivesLeaveInInbox.setToolTipText( data._toolTipRcptArrivesAction );
				break;

			case ReturnReceiptsData.RCPT_ARRIVES_LEAVE_IN_SENTFLDR:
				_radioRcptArrivesLeaveInSentFldr.setSelected( true );
				_radioRcptArrivesLeaveInSentFldr.setToolTipText( data._toolTipRcptArrivesAction );
				break;
		}		
	}
	
private int
	getMDN()
	{
		int iMDN;
		
		// If neither radio is selected, this falls back to MDN_RETURN_RCPTS_FOR_SOME (1).
		if ( _radioMDNNeverReturnRcpt.isSelected() )
			iMDN = ReturnReceiptsData.MDN_NEVER_RETURN_RCPT;
		else 
			iMDN = ReturnReceiptsData.MDN_RETURN_RCPTS_FOR_SOME;
			
		return iMDN;
	}
	
private void
	setMDN( ReturnReceiptsData data )
	{
		// An unknown value leaves both radios and their tooltips untouched.
		switch ( data._iMDNAction )
		{
			case ReturnReceiptsData.MDN_NEVER_RETURN_RCPT:
				_radioMDNNeverReturnRcpt.setSelected( true );
				_radioMDNNeverReturnRcpt.setToolTipText( data._toolTipMDNAction );
				break;

			case ReturnReceiptsData.MDN_RETURN_RCPTS_FOR_SOME:
				_radioMDNReturnRcptsForSome.setSelected( true );
				_radioMDNReturnRcptsForSome.setToolTipText( data._toolTipMDNAction );
				break;
		}				
	}
	
private CustomizeReturnReceiptsData
	getCustomReturnReceipts()
	{
		// Returns the stored reference itself, the same one getDialogData passes on.
		return _customReturnReceiptsData;
	}

private void
	setCustomReturnReceipts( CustomizeReturnReceiptsData customReturnReceiptsData )
	{
		_customReturnReceiptsData = customReturnReceiptsData;
	}
	
}
