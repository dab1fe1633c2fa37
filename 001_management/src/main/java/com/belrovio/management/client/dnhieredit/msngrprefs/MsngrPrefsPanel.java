/*
 * Builds a preferences panel that hosts seven settings tabs in one tabbed pane and acts as the
 * single entry point to them. The constructor calls createPrefsTabs, which creates every tab and
 * assigns its field. After that, each get/set pair forwards a data object straight to the matching
 * tab's getDialogData or setDialogData. validatePanel asks the tabs to validate in the same order
 * they were added. At the first tab that fails, it brings that tab to the front by its heading and
 * reports failure.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public
class MsngrPrefsPanel extends JPanel
{
    /**
     * Static fields are initialized in textual order, so this must stay above the strings that
     * read from it; moving it below them would leave it null when they initialize.
     */
    static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");
    
    /**
     * Headings serve both as tab titles and as the keys selectTab uses to find a tab by its title
     * text, so each heading must resolve to a distinct string.
     */
    static String _i18nMailServersTabHdg 		= _resource.getString("", "MailServersTabHdg");
    static String _i18nReturnReceiptsTabHdg 	= _resource.getString("", "ReturnReceiptsTabHdg");
    static String _i18nDiskSpaceTabHdg 			= _resource.getString("", "DiskSpaceTabHdg");
    static String _i18nAddressingTabHdg 		= _resource.getString("", "AddressingTabHdg");
    static String _i18nFormattingTabHdg 		= _resource.getString("", "FormattingTabHdg");
    static String _i18nMessagesTabHdg			= _resource.getString("", "MessagesTabHdg");
	static String _i18nAppearanceTabHdg 		= _resource.getString("", "AppearanceTabHdg");
	
    /**
     * Each tooltip is passed to addTab together with the heading of the same name.
     */
    static String _i18nMailServersTabToolTip 		= _resource.getString("", "MailServersTabToolTip");
    static String _i18nReturnReceiptsTabToolTip 	= _resource.getString("", "ReturnReceiptsTabToolTip");
    static String _i18nDiskSpaceTabToolTip 			= _resource.getString("", "DiskSpaceTabToolTip");
    static String _i18nAddressingTabToolTip 		= _resource.getString("", "AddressingTabToolTip");
    static String _i18nFormattingTabToolTip 		= _resource.getString("", "FormattingTabToolTip");
    static String _i18nMessagesTabToolTip			= _resource.getString("", "MessagesTabToolTip");
    static String _i18nAppearanceTabToolTip 		= _resource.getString("", "AppearanceTabToolTip");
    
	/**
	 * Assigned only in createPrefsTabs, like every tab field below, so none is null once the
	 * constructor has returned.
	 */
	private JTabbedPane		_tabbedPane;
	
	private MailServersTab	 	_tabMailServers;
	private ReturnReceiptsTab 	_tabReturnReceipts;
	private DiskSpaceTab		_tabDiskSpace;
	private AddressingTab		_tabAddressing;
	private FormattingTab		_tabFormatting;
	private MessagesTab			_tabMessages;
	private AppearanceTab		_tabAppearance;

public
	MsngrPrefsPanel()
	{
		super();
		this.setLayout( new GridBagLayout() );
		this.setBorder( new EmptyBorder( 5, 5, 0, 5 ) );

		// createPrefsTabs both builds the tabs and returns the pane, so every getter, setter and
		// validatePanel depends on this call having run.
		GridBagUtil.constrain( this, createPrefsTabs(),
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, 0, 0, 0, 0 );

	}

/**
 * Each accessor returns whatever its tab builds; it holds no copy of its own, so the panel keeps
 * no state apart from the tabs themselves.
 */
public AppearanceData
	getAppearanceData()
	{
		return _tabAppearance.getDialogData();
	}

/**
 * Loading is delegated entirely to the tab; the panel does not check the data first.
 */
public void
	setAppearanceData( AppearanceData data )
	{
		_tabAppearance.setDialogData( data );
	}

public MailServersData
	getMailServersData()
	{
		return _tabMailServers.getDialogData();
	}

public void
	setMailServersData( MailServersData data )
	{
		_tabMailServers.setDialogData( data );
	}

public ReturnReceiptsData
	getReturnReceiptsData()
	{
		return _tabReturnReceipts.getDialogData();
	}

public void
	setReturnReceiptsData( ReturnReceiptsData data )
	{
		_tabReturnReceipts.setDialogData( data );
	}

public DiskSpaceData
	getDiskSpaceData()
	{
		return _tabDiskSpace.getDialogData();
	}

public void
	setDiskSpaceData( DiskSpaceData data )
	{
		_tabDiskSpace.setDialogData( data );
	}

public AddressingData
	getAddressingData()
	{
		return _tabAddressing.getDialogData();
	}

public void
	setAddressingData( AddressingData data )
	{
		_tabAddressing.setDialogData( data );
	}

public FormattingData
	getFormattingData()
	{
		return _tabFormatting.getDialogData();
	}

public void
	setFormattingData( FormattingData data )
	{
		_tabFormatting.setDialogData( data );
	}

public MessagesData
	getMessagesData()
	{
		return _tabMessages.getDialogData();
	}

public void
	setMessagesData( MessagesData data )
	{
		_tabMessages.setDialogData( data );
	}

/**
 * Checks run in tab order, from Appearance through Disk Space, and stop at the first failure, so
 * only one tab is selected and later tabs are not checked. For example, if both Addressing and
 * Disk Space are invalid, only Addressing is shown.
 */
public boolean
	validatePanel()
	{
		if ( !_tabAppearance.validateTab() )
		{
			selectTab( _i18nAppearanceTabHdg );
			return false;	
		}
		
		if ( !_tabMailServers.validateTab() )
		{
			selectTab( _i18nMailServersTabHdg );
			return false;	
		}
		
		if ( !_tabAddressing.validateTab() )
		{
			selectTab( _i18nAddressingTabHdg );
			return false;	
		}
		
		if ( !_tabMessages.validateTab() )
		{
			selectTab( _i18nMessagesTabHdg );
			// This tab and the disk space tab also show their own error after being selected, so
			// the message appears with its tab in view; the other tabs only get selected.
			_tabMessages.showValidationError();
			return false;	
		}
		
		if ( !_tabFormatting.validateTab() )
		{
			selectTab( _i18nFormattingTabHdg );
			return false;	
		}
		
		if ( !_tabReturnReceipts.validateTab() )
		{
			selectTab( _i18nReturnReceiptsTabHdg );
			return false;	
		}
		
		if ( !_tabDiskSpace.validateTab() )
		{
			selectTab( _i18nDiskSpaceTabHdg );
			_tabDiskSpace.showValidationError();
			return false;	
		}
				
		// Reached only when all seven tabs accepted their input.
		return true;	
	}
	
private void
	selectTab( String tabHeading )
	{
		int iSelectedTab = _tabbedPane.getSelectedIndex();
		// indexOfTab returns the first tab whose title equals the heading, or -1 when none
		// matches.
		int iDesiredTab = _tabbedPane.indexOfTab( tabHeading );

		// The index is set only when nothing is selected or a different tab is selected; if the
		// wanted tab is already showing, it is left alone.
		if ( iSelectedTab == -1 || iSelectedTab != iDesiredTab )
			_tabbedPane.setSelectedIndex( iDesiredTab );
	}

private Component
	createPrefsTabs()
	{
		// create tabbed pane
		_tabbedPane = new JTabbedPane();

		// create appearance tab
		_tabAppearance = new AppearanceTab();
 		// The order of addTab calls fixes the tab indices and matches the order validatePanel
 		// checks them in.
 		_tabbedPane.addTab( _i18nAppearanceTabHdg, null, _tabAppearance, _i18nAppearanceTabToolTip );
		
		// create mail servers tab
		_tabMailServers = new MailServersTab();
 		_tabbedPane.addTab( _i18nMailServersTabHdg, null, _tabMailServers, _i18nMailServersTabToolTip );
		
		// create addressing tab
		_tabAddressing = new AddressingTab();
 		_tabbedPane.addTab( _i18nAddressingTabHdg, null, _tabAddressing, _i18nAddressingTabToolTip );

		// create messages tab
		_tabMessages = new MessagesTab();
 		_tabbedPane.addTab( _i18nMessagesTabHdg, null, _tabMessages, _i18nMessagesTabToolTip );

		// create formatting tab
		_tabFormatting = new FormattingTab();
 		_tabbedPane.addTab( _i18nFormattingTabHdg, null, _tabFormatting, _i18nFormattingTabToolTip );
	
		// create return receipts tab
		_tabReturnReceipts = new ReturnReceiptsTab();
 		_tabbedPane.addTab( _i18nReturnReceiptsTabHdg, null, _tabReturnReceipts, _i18nReturnReceiptsTabToolTip );
		
		// create disk space tab
		_tabDiskSpace = new DiskSpaceTab();
 		_tabbedPane.addTab( _i18nDiskSpaceTabHdg, null, _tabDiskSpace, _i18nDiskSpaceTabToolTip );
		
		// set selected panel
		_tabbedPane.setSelectedIndex( 0 );

		return _tabbedPane;
	}
}
