/*
 * Presents one tab of mail settings: a list of incoming ServerItem entries and the outgoing SMTP
 * server, user name and SSL mode, each with a LockUnlockButton. setDialogData loads a
 * MailServersData into the controls and a private copy of its server list, and shows the tool tips
 * it carries. Add, Edit and Delete change that copy through EditServerDialog and then refresh the
 * list. getDialogData builds a new MailServersData from the current controls. setDialogData must
 * run before the list or lock buttons are read for real data, because until then the list is empty
 * and the locks hold their defaults.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Mail Servers tab: the incoming server list, edited through EditServerDialog, and the outgoing
 * (SMTP) server, its user name and its SSL use, each with its lock.
 */
public
class MailServersTab extends JPanel
{
	/**
	 * Every caption below is read from the MailServersTab section of this bundle when the class
	 * loads.
	 */
	static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

	static String _i18nIncomingGrp		= _resource.getString("MailServersTab", "IncomingGrp");
	static String _i18nAddBtn			= _resource.getString("MailServersTab", "AddBtn");
	static String _i18nEditBtn			= _resource.getString("MailServersTab", "EditBtn");
	static String _i18nDeleteBtn		= _resource.getString("MailServersTab", "DeleteBtn");
	static String _i18nOutgoingGrp		= _resource.getString("MailServersTab", "OutgoingGrp");
	static String _i18nSmtpServer		= _resource.getString("MailServersTab", "SmtpServer");
	static String _i18nUserName			= _resource.getString("MailServersTab", "UserName");
	static String _i18nUseSSL			= _resource.getString("MailServersTab", "UseSSL");
	static String _i18nSSLNever			= _resource.getString("MailServersTab", "SSLNever");
	static String _i18nSSLIfPossible	= _resource.getString("MailServersTab", "SSLIfPossible");
	static String _i18nSSLAlways		= _resource.getString("MailServersTab", "SSLAlways");

	/**
	 * The tab's own copy of the list, so edits leave the data it was given as it was.
	 */
	private Vector			_vServerList = new Vector();	// holds elements of type ServerItem

	private JList			_listServers;
	private JButton			_btnAdd;
	private JButton			_btnEdit;
	private JButton			_btnDelete;
	private JTextField		_txtSmtpServer;
	private JTextField		_txtUserName;
	private JRadioButton	_radioSSLNever;
	private JRadioButton	_radioSSLIfPossible;
	private JRadioButton	_radioSSLAlways;
	private LockUnlockButton _btnLckServerList;
	private LockUnlockButton _btnLckSmtpServer;
	private LockUnlockButton _btnLckUserName;
	private LockUnlockButton _btnLckUseSSL;

public
	MailServersTab()
	{
		super();
		this.setLayout( new GridBagLayout() );

		// The preferences panel is anchored NORTHWEST and filled only horizontally, so extra
		// height stays empty below it.
		GridBagUtil.constrain( this, createPrefsPanel(),
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0 );
	}

public boolean
	validateTab()
	{
		// Every setting of this tab is chosen from its controls or may be left empty.
		return true;
	}

/**
 * The server list is copied again, so later edits in the tab do not change a MailServersData that
 * has already been returned.
 */
public MailServersData
	getDialogData()
	{
		// Tool tips are not carried back, as on the other tabs.
		return new MailServersData(
				new Vector( _vServerList ),		// vServerList
				_btnLckServerList.isLocked(),	// bServerListLocked
				_txtSmtpServer.getText(),		// smtpServer
				_btnLckSmtpServer.isLocked(),	// bSmtpServerLocked
				_txtUserName.getText(),			// userName
				_btnLckUserName.isLocked(),		// bUserNameLocked
				getUseSSL(),					// useSSL
				_btnLckUseSSL.isLocked() );		// bUseSSLLocked
	}

public void
	setDialogData( MailServersData data )
	{
		// Copying keeps Add, Edit and Delete from changing the Vector owned by the caller's data
		// object.
		_vServerList = new Vector( data._vServerList );
		fillServerList();
		_btnLckServerList.setLocked( data._bServerListLocked );
		// Each control shows the tool tip supplied for it in the data.
		_listServers.setToolTipText( data._toolTipServerList );

		_txtSmtpServer.setText( data._smtpServer );
		_btnLckSmtpServer.setLocked( data._bSmtpServerLocked );
		_txtSmtpServer.setToolTipText( data._toolTipSmtpServer );

		_txtUserName.setText( data._userName );
		_btnLckUserName.setLocked( data._bUserNameLocked );
		_txtUserName.setToolTipText( data._toolTipUserName );

		// setUseSSL both selects the radio that matches data._useSSL and moves the SSL tool tip to
		// that radio.
		setUseSSL( data );
		_btnLckUseSSL.setLocked( data._bUseSSLLocked );
	}

private JComponent
	createPrefsPanel()
	{
		JComponent mainPnl = new JPanel( new GridBagLayout() );
		mainPnl.setBorder( new EmptyBorder( 0, 5, 5, 5 ) );

		GridBagUtil.constrain( mainPnl, createIncomingGroup(),
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 5, 0, 10, 0 );

		GridBagUtil.constrain( mainPnl, createOutgoingGroup(),
			0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, 10, 0 );

		// Wrapping the whole panel in a borderless scroll pane lets the tab scroll when its space
		// is smaller than the two groups.
		JComponent scrollPane = new JScrollPane( mainPnl );
		scrollPane.setBorder( null );

		return scrollPane;
	}

private JPanel
	createIncomingGroup()
	{
		JPanel pnl = new JPanel( new GridBagLayout() );
		pnl.setBorder( new TitledBorder( new EtchedBorder(), _i18nIncomingGrp ) );

		_listServers = new JList();
		_listServers.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// Four visible rows keep the list about as tall as the three buttons beside it.
		_listServers.setVisibleRowCount( 4 );
		_listServers.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent evt )
			{
				updateButtonsState();
			}
		});
		// The list spans rows 0 to 2, beside Add, Edit and Delete.
		GridBagUtil.constrain( pnl, new JScrollPane( _listServers ),
			0, 0, 1, 3, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 10, 5, 5 );

		_btnAdd = new JButton( _i18nAddBtn );
		GridBagUtil.constrain( pnl, _btnAdd,
			1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 5, 5, 5 );
		_btnAdd.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt )
			{
				addServer();
			}
		});

		_btnEdit = new JButton( _i18nEditBtn );
		GridBagUtil.constrain( pnl, _btnEdit,
			1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 5, 5, 5 );
		_btnEdit.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt )
			{
				editServer();
			}
		});

		_btnDelete = new JButton( _i18nDeleteBtn );
		GridBagUtil.constrain( pnl, _btnDelete,
			1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 5, 5, 5 );
		_btnDelete.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt )
			{
				deleteServer();
			}
		});

		_btnLckServerList = new LockUnlockButton();
		// One lock spans all three rows and covers the server list as a whole.
		GridBagUtil.constrain( pnl, _btnLckServerList,
			2, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );

		return pnl;
	}

private JPanel
	createOutgoingGroup()
	{
		JPanel pnl = new JPanel( new GridBagLayout() );
		pnl.setBorder( new TitledBorder( new EtchedBorder(), _i18nOutgoingGrp ) );

		GridBagUtil.constrain( pnl, new JLabel( _i18nSmtpServer ),
			0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 5 );
		_txtSmtpServer = new JTextField( 20 );
		// Text fields span columns 1 to 3, the same width as the three SSL radios in the row
		// below, and column 4 holds each lock.
		GridBagUtil.constrain( pnl, _txtSmtpServer,
			1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 5, 5 );
		_btnLckSmtpServer = new LockUnlockButton();
		GridBagUtil.constrain( pnl, _btnLckSmtpServer,
			4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );

		GridBagUtil.constrain( pnl, new JLabel( _i18nUserName ),
			0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 5 );
		_txtUserName = new JTextField( 20 );
		GridBagUtil.constrain( pnl, _txtUserName,
			1, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 5, 5 );
		_btnLckUserName = new LockUnlockButton();
		GridBagUtil.constrain( pnl, _btnLckUserName,
			4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );

		GridBagUtil.constrain( pnl, new JLabel( _i18nUseSSL ),
			0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 10, 5, 5 );
		_radioSSLNever = new JRadioButton( _i18nSSLNever );
		GridBagUtil.constrain( pnl, _radioSSLNever,
			1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 5, 5 );
		_radioSSLIfPossible = new JRadioButton( _i18nSSLIfPossible );
		GridBagUtil.constrain( pnl, _radioSSLIfPossible,
			2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 5, 5 );
		_radioSSLAlways = new JRadioButton( _i18nSSLAlways );
		// Only the last radio has a weight of 1.0, so extra width goes to its column and the
		// radios stay packed on the left.
		GridBagUtil.constrain( pnl, _radioSSLAlways,
			3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 5, 5 );

		// The group makes the three radios mutually exclusive, so getUseSSL finds at most one
		// selected.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add( _radioSSLNever );
		btnGroup.add( _radioSSLIfPossible );
		btnGroup.add( _radioSSLAlways );

		_btnLckUseSSL = new LockUnlockButton();
		GridBagUtil.constrain( pnl, _btnLckUseSSL,
			4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 5, 5 );

		return pnl;
	}

/**
 * Shows the server names in list order and keeps the buttons in step.
 */
private void
	fillServerList()
	{
		Vector vNames = new Vector();
		for ( int i = 0; i < _vServerList.size(); i++ )
			vNames.addElement( ( (ServerItem) _vServerList.elementAt( i ) ).getTitle() );
		// Replacing the list data drops the selection, so callers that need a row selected set it
		// again afterwards.
		_listServers.setListData( vNames );
		updateButtonsState();
	}

/**
 * A POP server is the only incoming server, so Add is off while the list holds one. Edit and
 * Delete need a selected server.
 */
private void
	updateButtonsState()
	{
		boolean bSelected = _listServers.getSelectedIndex() != -1;
		// Example: with a list of [POP3], Add is off; with [IMAP, IMAP] it stays on. Add never
		// depends on the selection.
		_btnAdd.setEnabled( !hasPopServer() );
		_btnEdit.setEnabled( bSelected );
		_btnDelete.setEnabled( bSelected );
	}

private boolean
	hasPopServer()
	{
		for ( int i = 0; i < _vServerList.size(); i++ )
			if ( ( (ServerItem) _vServerList.elementAt( i ) )._serverType == ServerItem.SERVER_TYPE_POP3 )
				return true;
		return false;
	}

/**
 * Beside other servers only IMAP may be chosen, so the list never mixes POP and IMAP.
 */
private void
	addServer()
	{
		EditServerDialog dlg = new EditServerDialog( _vServerList.size() > 0 );
		dlg.showModal();
		if ( dlg.isCancel() )
			return;

		// The new server is appended, and the selection set below fires the listener, which
		// updates the buttons for it.
		_vServerList.addElement( dlg.getDialogData() );
		fillServerList();
		_listServers.setSelectedIndex( _vServerList.size() - 1 );
	}

private void
	editServer()
	{
		// Runs only while Edit is enabled, which requires a selected row, so index is valid.
		int index = _listServers.getSelectedIndex();
		ServerItem si = (ServerItem) _vServerList.elementAt( index );

		// The last argument is true only when other servers remain besides the one being edited;
		// with one server it is false.
		EditServerDialog dlg = new EditServerDialog( EditServerDialog.DLG_TYPE_EDIT, si, _vServerList.size() > 1 );
		dlg.showModal();
		if ( dlg.isCancel() )
			return;

		_vServerList.setElementAt( dlg.getDialogData(), index );
		fillServerList();
		_listServers.setSelectedIndex( index );
	}

private void
	deleteServer()
	{
		// If the removed entry was the POP3 server, fillServerList enables Add again through
		// updateButtonsState.
		_vServerList.removeElementAt( _listServers.getSelectedIndex() );
		fillServerList();
	}

private int
	getUseSSL()
	{
		// Always is checked first, then If Possible; if no radio is selected the result falls back
		// to Never.
		if ( _radioSSLAlways.isSelected() )
			return MailServersData.SSL_USE_ALWAYS;
		if ( _radioSSLIfPossible.isSelected() )
			return MailServersData.SSL_USE_IF_POSSIBLE;
		return MailServersData.SSL_USE_NEVER;
	}

private void
	setUseSSL( MailServersData data )
	{
		// All three tips are cleared first so a radio chosen by an earlier setDialogData call does
		// not keep an old tip.
		_radioSSLNever.setToolTipText( null );
		_radioSSLIfPossible.setToolTipText( null );
		_radioSSLAlways.setToolTipText( null );

		// A _useSSL value that matches neither constant selects Never.
		JRadioButton radio = _radioSSLNever;
		if ( data._useSSL == MailServersData.SSL_USE_IF_POSSIBLE )
			radio = _radioSSLIfPossible;
		else if ( data._useSSL == MailServersData.SSL_USE_ALWAYS )
			radio = _radioSSLAlways;
		radio.setSelected( true );
		radio.setToolTipText( data._toolTipUseSSL );
	}
}
