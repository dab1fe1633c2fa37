/*
 * Shows an LDAP directory as a Swing tree whose root node stands for host:port and whose first
 * level holds the server's naming contexts, read from the root entry when the view is built.
 * Children are loaded on demand: the constructor fills one level under each naming context, and
 * treeExpanded runs a sorted one-level search the first time a node with no children is expanded.
 * Each node carries a TreeData holding its DN, display name and a ResourcePageObservable with the
 * entry, from which the renderer picks an icon by objectClass. Selecting a node sends the chain of
 * observables from just below the root down to that node to the registered DNChangeListeners.
 * Every search goes through the shared LDAPConnectionManager, and one ConsoleInfo, made on first
 * use, is shared by all nodes.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.client.dnhieredit.util.DNChangeListener;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPDN;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchConstraints;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPSortKey;
import netscape.ldap.controls.LDAPSortControl;

public class DirectoryTreeView extends JPanel implements TreeSelectionListener, TreeExpansionListener
{
	/**
	 * Filter matching every entry, used both for the base search of the root entry and for
	 * one-level child searches.
	 */
	private final String FILTER_ALL = "objectClass=*";
	/**
	 * Operational attribute requested by name in expand; its count decides whether a child node
	 * may have children.
	 */
	private final String NUM_SUBORDINATES = "numsubordinates";
	/**
	 * Built once by getSearchCons and reused for every child search.
	 */
	private LDAPSearchConstraints _searchCons;
	// the protocol engine
	private LDAPConnectionManager _ldapConnectionManager;
	/**
	 * Root node for host:port, with _bRoot true and a null observable, so it gets the server icon
	 * and getDNHierarchy stops before it.
	 */
	private DefaultMutableTreeNode _rootNode;
	private DefaultTreeModel _treeModel;
	private JTree _dirHierTree;
	private TreeRenderer _treeRenderer;
	private static Color _treeNodeSelColor = new Color(204,204,255);
	private ConsoleInfo _cInfo;
	private JFrame _parent;
	/* The Hashtable pointed by _treeNodeIconTable stores the 
	   mapping between objectClass and icons */
	private Hashtable _treeNodeIconTable;
	/**
	 * Holds DNChangeListener registrations as class/listener pairs, walked by fireDNChangedEvent.
	 */
	private EventListenerList listenerList;

	public DirectoryTreeView(JFrame parent, LDAPConnectionManager ldapConnectionManager) 
	{
		_parent = parent;
		_ldapConnectionManager = ldapConnectionManager;

		initializeTreeIcons();
		listenerList = new EventListenerList();

		// Construct a tree node for the root
		_rootNode = new DefaultMutableTreeNode(new TreeData( 
			_ldapConnectionManager._strHostName+":"+_ldapConnectionManager._iPort, 
			_ldapConnectionManager._strHostName+":"+_ldapConnectionManager._iPort, 
			true,
			null));
		_treeModel = new DefaultTreeModel(_rootNode);
		// The tree uses getAllowsChildren to decide leaves, so a node whose children are not
		// loaded yet still shows an expand handle until expand marks it as a leaf.
		_treeModel.setAsksAllowsChildren(true);
		_dirHierTree = new JTree(_treeModel);
		_dirHierTree.addTreeSelectionListener(this);
		_dirHierTree.addTreeExpansionListener(this);
		// Single selection lets getSelectionPath stand for the one selected node in addObject and
		// getCurSelNode.
		_dirHierTree.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
		_dirHierTree.setShowsRootHandles(true);
		_treeRenderer = new TreeRenderer();
		_dirHierTree.setCellRenderer(_treeRenderer);

	    //Create the scroll pane and add the renderer tree to it. 
	    JScrollPane scrollPane = new JScrollPane(_dirHierTree);

		// Build the default naming context
		Vector namingContexts = getNamingContexts();
		// Nothing is selected yet, so addObject puts each naming context under the root; expand
		// then loads its first level without scrolling, and because that node now has children,
		// treeExpanded will not search it again.
		for (int i=0;i<namingContexts.size();i++)
		{
			DefaultMutableTreeNode node = addObject((TreeData)namingContexts.elementAt(i));
			expand((TreeData)namingContexts.elementAt(i),node,false);
		}

		setLayout(new GridBagLayout());
		GridBagUtil.constrain(this, scrollPane, 
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
			GridBagConstraints.BOTH, 0, 0, 0, 0);
	}

	/*--------------------------------------------------
		Initialize the hashtable that stores the
		mapping between objectclass and icons
	--------------------------------------------------*/
	private void initializeTreeIcons() 
	{
		_treeNodeIconTable = new Hashtable();
		_treeNodeIconTable.put("person", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/person.gif"));
		_treeNodeIconTable.put("organization", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/folder.gif"));
		_treeNodeIconTable.put("organizationalunit", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/ou.gif"));
		_treeNodeIconTable.put("groupofuniquenames", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/group.gif"));
		_treeNodeIconTable.put("server_icon", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/dirserv.gif"));
		_treeNodeIconTable.put("defaultleaf_icon", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/genobject.gif"));
		_treeNodeIconTable.put("defaultnonleaf_icon", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/folder.gif"));
	}

	/*----------------------------------
		Return the icon for a tree node 
	----------------------------------*/
	private RemoteImage getTreeNodeIcon(LDAPEntry entry, boolean isLeaf)
	{
		// A null entry on a non-leaf is how the host:port root is drawn, giving the server icon.
		if (entry == null && !isLeaf)
			return (RemoteImage)_treeNodeIconTable.get("server_icon");

		/* A node has multiple objectClass values. We try
		   to find at least one that match our hashtable */
		LDAPAttribute  oc = entry.getAttribute("objectclass");
		// An entry without objectclass keeps "top", which has no icon in the table, so the default
		// leaf or non-leaf icon is used.
		String[] objClasses = { "top" };
		if (oc!= null)
		{
			objClasses = new String[oc.size()];

			Enumeration eObjClass = oc.getStringValues();
			int counter=0;

			while(eObjClass.hasMoreElements())
		   	{
		       String objClass = (String)eObjClass.nextElement();
		       // Lowercased because the table keys are lowercase, e.g. "organizationalUnit"
		       // becomes "organizationalunit" and maps to ou.gif.
		       objClasses[counter++] = objClass.toLowerCase();
			}
		}

		RemoteImage img = null;
		// The first value, in the order the entry returns them, that has an icon wins; values top,
		// person give person.gif.
		for (int i=0;i<objClasses.length;i++)
		{
			img = (RemoteImage)_treeNodeIconTable.get(objClasses[i]);
			if (img != null)
				break;
		}

		if (img == null)
		{
			if (isLeaf)
				img = (RemoteImage)_treeNodeIconTable.get("defaultleaf_icon");
			else
				img = (RemoteImage)_treeNodeIconTable.get("defaultnonleaf_icon");
		}

		return img;
	}

	/*---------------------------------
		Return the user data for
		current selected item
	----------------------------------*/
	public ResourcePageObservable getCurSelItemData()
	{
		// Null when nothing is selected, and also when the root is selected, since its observable
		// is null.
		ResourcePageObservable ob = null;
		TreeData tData = getCurSelTreeData();		
		if (tData!=null)
			ob = tData._observable;

		return ob;
	}


	public void addDNChangeListener(DNChangeListener l)
    {
        listenerList.add(DNChangeListener.class, l);
    }

    public void removeDNChangeListener(DNChangeListener l)
    {
        listenerList.remove(DNChangeListener.class, l);
    }

	/*-----------------------------------------------
	  Notify DNChangeListeners that the selected
	  DN has changed.
	-----------------------------------------------*/
    private void fireDNChangedEvent(Vector dnHierarchy, ResourcePageObservable ob, boolean isRootGroup)
    {
		// The list is a flat array of class/listener pairs, so the loop starts at the last pair
		// and steps by two; listeners added later are told first.
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==DNChangeListener.class)
			{
			    ((DNChangeListener)listeners[i+1]).dnChanged(dnHierarchy,ob,isRootGroup);
			}
		}
    }

	/*----------------------------------------
		Return the naming context of the 
		directory server
	----------------------------------------*/
	private Vector getNamingContexts()
	{
		// Base-scope search of the empty DN, the root entry, asking only for namingContexts; if it
		// throws, res stays null and the vector comes back empty, leaving only the host:port root
		// in the tree.
		Vector nc = new Vector();
		String[] NAMING_CONTEXT_ATTR =  { "namingContexts" };
		LDAPSearchResults res = null;

		try {
			res= _ldapConnectionManager.search("",LDAPConnection.SCOPE_BASE,FILTER_ALL,NAMING_CONTEXT_ATTR,false);
		}
		catch (LDAPException e)
		{
			System.out.println("Error(while getting the server naming contexts) : " + e.toString());
		}

		while (res != null && res.hasMoreElements())
		{
			LDAPEntry entry = (LDAPEntry) res.nextElement();
			LDAPAttributeSet attrSet =  entry.getAttributeSet();
			Enumeration attribs = attrSet.getAttributes();
			while (attribs.hasMoreElements()) 
			{
				LDAPAttribute ldAttr= (LDAPAttribute)attribs.nextElement();
				Enumeration eAttr =  ldAttr.getStringValues();

				// Each value becomes one TreeData, in the order the server returns them.
				while (eAttr.hasMoreElements())
				{
					String namingContext = (String)eAttr.nextElement();
					// getLdapEntry reads the context entry and gives null if the read fails;
					// getConsoleInfo hands back the one shared ConsoleInfo.
					ResourcePageObservable ob = new ResourcePageObservable(getConsoleInfo(namingContext),_ldapConnectionManager.getLdapEntry(namingContext),false);
					// The display name is the first RDN value, e.g. "dc=example,dc=com" shows as
					// "example".
					nc.addElement(new TreeData(namingContext, getDisplayNameFromDN(namingContext), ob));
				}
			}
		}
		return nc;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++
	//
	//  Tree Management functions
	//
	// +++++++++++++++++++++++++++++++++++++++++++++++++

	private DefaultMutableTreeNode addObject(TreeData child) 
	{
		// New node goes under the selected node, or under the root when nothing is selected, and
		// is made visible.
		DefaultMutableTreeNode parentNode = null;
		TreePath parentPath = _dirHierTree.getSelectionPath();

		if (parentPath == null) 
			parentNode = _rootNode;
		else 
			parentNode = (DefaultMutableTreeNode)(parentPath.getLastPathComponent());

		return addObject(parentNode, child, true);
	}

	private DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, TreeData child)
	{
		return addObject(parent, child, false);
	}

	private DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, TreeData child, boolean shouldBeVisible) 
	{
		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
		if (parent == null)
			parent = _rootNode;

		// Inserting through the model fires the insert event the JTree needs to redraw; appending
		// at the end keeps the order of the search results.
		_treeModel.insertNodeInto(childNode, parent, parent.getChildCount());
 
		// Make sure the user can see the new node.
		if (shouldBeVisible) 
		{
			// Expanding the parent can fire treeExpanded for it, but its child count is already
			// non-zero, so no second search starts.
			_dirHierTree.expandPath(new TreePath(parent.getPath()));
			_dirHierTree.scrollPathToVisible(new TreePath(childNode.getPath()));
		}

		return childNode;
	}

	private DefaultMutableTreeNode getCurSelNode()
	{
		DefaultMutableTreeNode currentNode = null;
		TreePath currentSelection = _dirHierTree.getSelectionPath();
		if (currentSelection != null) 
			currentNode = (DefaultMutableTreeNode)(currentSelection.getLastPathComponent());

		return currentNode;
	}

	private TreeData getCurSelTreeData()
	{
		TreeData tData = null;
		DefaultMutableTreeNode currentNode = getCurSelNode();
		if (currentNode!=null)
			tData = (TreeData)currentNode.getUserObject();

		return tData;
	}

	public void treeCollapsed(TreeExpansionEvent e) 
	{
	}

	public void treeExpanded(TreeExpansionEvent e) 
	{
		TreePath tp = e.getPath(); 

		if( tp != null  ) 
		{
			DefaultMutableTreeNode node 
				= (DefaultMutableTreeNode) tp.getLastPathComponent();

			// Load the children only if they have not been loaded yet
			if (node.getChildCount() == 0)
			{
				expand((TreeData)node.getUserObject(),node,true);
			}
		}
	}

	public void valueChanged(TreeSelectionEvent e) 
	{
		// Wait cursor on the parent frame covers the time the listeners take to handle the change.
		setWaitCursor();
		TreeData tData = this.getCurSelTreeData();
		// The hierarchy sent starts just below the host:port root and ends at the selected node.
		// A cleared selection sends nothing.
		if (tData != null)
			fireDNChangedEvent(getDNHierarchy(getCurSelNode()),tData._observable,tData._bRoot);
		setNormalCursor();
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++
	//
	//  Get display name related functions
	//
	// +++++++++++++++++++++++++++++++++++++++++++++++++
	private String getDisplayNameFromDN(String dn)
	{
		// explodeDN with true drops attribute names, and element 0 is the leftmost RDN value:
		// "ou=People,dc=x" gives "People".
		return LDAPDN.explodeDN(dn,true)[0];
	}

	private void expand(TreeData tData, DefaultMutableTreeNode node, boolean shouldBeVisible )
	{
		/* Let's try to construct a search to find who is 
		   underneath us.
		*/ 
		String baseDN = tData._dn;
		setWaitCursor();
		LDAPSearchResults res = null;
		try {
			// "*" returns user attributes only, so numsubordinates, an operational attribute, must
			// be named to come back.
			String[] NUM_SUBORDINATES_ATTR =  { "*", NUM_SUBORDINATES };
			// One-level scope returns direct children only, in the order set by the sort control
			// from getSearchCons.
			res = _ldapConnectionManager.search(baseDN,LDAPConnection.SCOPE_ONE,FILTER_ALL,NUM_SUBORDINATES_ATTR,false,getSearchCons());
		}
		catch (LDAPException e) 
		{
			System.out.println(e.toString());
		}

		while (res != null && res.hasMoreElements()) 
		{
			// A size limit or a referral that cannot be followed comes as an LDAPException; it
			// is printed and the entries read so far stay.
			Object o = res.nextElement();
			if (!(o instanceof LDAPEntry))
			{
				System.out.println(o.toString());
				continue;
			}
			LDAPEntry entry = (LDAPEntry)o;
		    String dn = entry.getDN();
			String displayName = "";

			// Display name is the first cn value; entries without cn fall back to their first RDN
			// value.
			LDAPAttribute cn = entry.getAttribute("cn");
			if (cn!=null)
			{
				Enumeration ee = cn.getStringValues();
				if (ee.hasMoreElements())
					displayName = (String)ee.nextElement();
			}

			if (displayName.equals(""))
				displayName = getDisplayNameFromDN(dn);

			// Add subnodes
			ResourcePageObservable ob = new ResourcePageObservable(getConsoleInfo(dn),entry,false);
			// Children never have _bRoot set, so getDNHierarchy walks up through them.
			DefaultMutableTreeNode cnode = addObject(node,new TreeData(dn,displayName,ob),shouldBeVisible);

			// If we don't containing anything, mark me as a leaf
			if (cnode != null)
			{
				// An entry without numsubordinates, or with a count of 0, becomes a leaf with no
				// expand handle; if the server never returns the attribute, every child is shown
				// as a leaf.
				if (!entryHasChildren(entry))
					cnode.setAllowsChildren(false);
			}
		}
		setNormalCursor();
	}

	private LDAPSearchConstraints getSearchCons()
	{
		if ( _searchCons == null)
		{
			// Sort order is sn, then cn, givenname, ou and o; false makes the control
			// non-critical, so a server that cannot sort still returns the entries unsorted.
			LDAPSortKey sn = new LDAPSortKey("sn");
			LDAPSortKey cn = new LDAPSortKey("cn");
			LDAPSortKey gn = new LDAPSortKey("givenname");
			LDAPSortKey ou = new LDAPSortKey("ou");
			LDAPSortKey o = new LDAPSortKey("o");

			LDAPSortKey[] keys = {sn,cn,gn,ou,o};
			LDAPSortControl aSortControl = new LDAPSortControl(keys,false);
			_searchCons = new LDAPSearchConstraints();
			_searchCons.setServerControls(aSortControl);
		}
		return _searchCons;
	}

	private boolean entryHasChildren(LDAPEntry entry) 
	{
		boolean hasChildren = false; 
		LDAPAttribute attr = entry.getAttribute(NUM_SUBORDINATES);

		if (attr!=null)
		{
			Enumeration ee = attr.getStringValues();
			// Only the first value is read and parsed, e.g. "3" gives true and "0" gives false.
			int count = Integer.parseInt((String)(ee.nextElement()));
			if (count > 0)
				hasChildren = true;
		}
		return hasChildren;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++
	//
	//  Misc.
	//
	// +++++++++++++++++++++++++++++++++++++++++++++++++
	private void setWaitCursor()
	{
		_parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	private void setNormalCursor()
	{
		_parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++
	//
	//  Utils
	//
	// +++++++++++++++++++++++++++++++++++++++++++++++++
	private class TreeRenderer implements TreeCellRenderer 
	{
		/**
		 * A single label is reused for every cell; setOpaque lets the selection background show.
		 */
		JLabel theLabel;

		public TreeRenderer()
		{
			theLabel = new JLabel();
			theLabel.setOpaque(true);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,boolean hasFocus) 
		{
			TreeData tData = null;
			theLabel.setFont(tree.getFont());

			if(sel) 
			{
				theLabel.setForeground(tree.getForeground());
				theLabel.setBackground(_treeNodeSelColor);
			} 
			else 
			{
				theLabel.setBackground(tree.getBackground());
				theLabel.setForeground(tree.getForeground());
			}

			// Cells are normally DefaultMutableTreeNode values holding TreeData; anything else is
			// drawn from its toString with no icon.
			if ( value instanceof TreeData )
				tData = (TreeData)value;
			else if ( value instanceof DefaultMutableTreeNode)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
				if ( node.getUserObject() instanceof TreeData)
					tData = (TreeData)node.getUserObject();
			}

			if (tData != null)
			{
				theLabel.setText(tData.getTitle());
				// The leaf flag comes from the tree, which here follows getAllowsChildren, so
				// nodes expand marks as leaves get the leaf icon.
				theLabel.setIcon(tData.getIcon(leaf));
			}
			else
			{
				theLabel.setText(value.toString());
				theLabel.setIcon(null);
			}

			return theLabel; 
 		}
	}

	/**
	 * User object of every node; it is an inner class so getIcon can reach getTreeNodeIcon and the
	 * shared icon table.
	 */
	private class TreeData
	{
		public String _dn;
		public String _displayName;
		/**
		 * True only for the host:port root; sent to listeners as the isRootGroup flag and used by
		 * getDNHierarchy as the stop mark.
		 */
		public boolean _bRoot;
		public ResourcePageObservable _observable;
		
		public TreeData(String dn, String displayName, ResourcePageObservable observable)
		{
			this(dn,displayName,false,observable);
		}

		public TreeData(String dn, String displayName, boolean bRoot, ResourcePageObservable observable)
		{
			_dn = dn;
			_displayName = displayName;
			_bRoot = bRoot;
			_observable = observable;
		}

		public String getTitle() { return _displayName; }
		public RemoteImage getIcon(boolean isLeaf) 
		{
			LDAPEntry entry = null;
			if (_observable != null)
				entry = _observable._entry;

			return getTreeNodeIcon(entry, isLeaf); 
		}
	}

	public ConsoleInfo getConsoleInfo(String DN)
	{
		// The first call fixes host, port, bind DN, password and DN for the shared instance; the
		// DN passed on later calls is not used.
		if (_cInfo == null)
		{
			_cInfo = new ConsoleInfo(_ldapConnectionManager._strHostName,_ldapConnectionManager._iPort,_ldapConnectionManager._strAuthDN,_ldapConnectionManager._strPasswd,DN);
			_cInfo.setLDAPConnection(_ldapConnectionManager);
		}
		return _cInfo;
	}

	private Vector getDNHierarchy(DefaultMutableTreeNode node)
	{
		DefaultMutableTreeNode parentNode = node;
		TreeData tData = (TreeData)parentNode.getUserObject();
		// Each ancestor is inserted at index 0, so the vector runs from the top down: selecting
		// uid=a under ou=People under context dc=com gives [dc=com, People, uid=a observables].
		Vector dnh  = new Vector(25,10);
		dnh.insertElementAt(tData._observable,0);

		parentNode = (DefaultMutableTreeNode)parentNode.getParent();
		while (parentNode != null)
		{
			tData = (TreeData)parentNode.getUserObject();

			if(tData._bRoot)
				break;

			dnh.insertElementAt(tData._observable,0);		
			parentNode = (DefaultMutableTreeNode)parentNode.getParent();
		}

		return dnh;
	}
}
