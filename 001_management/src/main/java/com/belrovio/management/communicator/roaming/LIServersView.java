/*
 * Provides the Roaming Access Servers branch of the console topology: the view is itself a tree
 * node under a hidden Root object, with LIServerNode children beneath it. initialize must run
 * first, since it stores the LDAP connection, builds the tree model and add panel, and adds one
 * node per server entry found in the directory. Adding or deleting a node edits the tree, then
 * notifies the TopologyModel of the root frame's selected page so the shown tree redraws.
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.Framework;
import com.belrovio.management.client.ResourceModel;
import com.belrovio.management.client.ResourceObject;
import com.belrovio.management.client.ResourcePage;
import com.belrovio.management.client.topology.ICustomView;
import com.belrovio.management.client.topology.TopologyModel;
import com.belrovio.management.client.util.LDAPUtil;
import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.belrovio.management.client.util.UtilConsoleGlobals;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import java.awt.Component;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

public class LIServersView extends ResourceObject implements ICustomView
{
    TreeModel               _treeModel;
    ResourceObject          _rootNode;
    LIServersViewAddPanel   _panel;
    /**
     * Connection given to initialize; LIServerViewPanel reads it through getConnection to delete
     * entries.
     */
    LDAPConnection          _conn;

    public static final String ocHTTP = "netscapeWebServer";
    public static final String ocLDAP = "nsDirectoryServer";
    public static final String ocLIServer = "nsLIServer";
    public static final String atLIServerType = "nsLIServerType";
    public static final String atServerRoot = "serverroot";

    public static ImageIcon _iconHost = new RemoteImage("com/belrovio/management/communicator/roaming/host16.gif");
    public static ImageIcon _iconBall = new RemoteImage("com/belrovio/management/communicator/roaming/red-ball-small.gif");
    public static ImageIcon _iconBallLarge = new RemoteImage("com/belrovio/management/communicator/roaming/red-ball.gif");


    public LIServersView()
    {
        super("Roaming Access Servers");
    }

    public void
    initialize(LDAPConnection ldc, String username) 
    {
        _conn = ldc;

        // Root holds only this view, so child 0 of _rootNode is this object; addLIServerNode and
        // delLIServerNode find the view node by that lookup.
        _rootNode = new ResourceObject("Root");
        _rootNode.add(this);
		_treeModel = new ResourceModel(_rootNode);     
        ResourceObject topNode = (ResourceObject)_treeModel.getChild(_rootNode, 0);
        topNode.setIcon(_iconHost);
        _panel = new LIServersViewAddPanel(this);

        String filter = "(objectclass=nsLIServer)";
        String dn = LDAPUtil.getInstalledSoftwareDN();
        try {
            LDAPSearchResults results = 
              ldc.search(dn, LDAPConnection.SCOPE_SUB, filter, null, false);
            while (results.hasMoreElements()) {
              LDAPEntry e = results.next();
              NSServer ldapsvr = new NSServer(e);
              LIServerNode node = new LIServerNode(ldapsvr, this);
              addLIServerNode(node);

                                    
            }
        } catch (LDAPException e) {
            // An LDAPException ends the listing and is shown, but nodes already added stay in
            // the tree.
            _panel.errorDialog("Couldn't read the roaming access servers.");
            return;
        }
        
    }

    public String
    getDisplayName() 
    {
        return "Roaming Access Servers";
    }


    public TreeModel 
    getTreeModel() 
    {
        return _treeModel;
    }
    
    public void
    setTreeModel(TreeModel tm) {
        _treeModel = tm;
    }

    public void
    addLIServerNode(LIServerNode node)
    {
        // Nodes are appended, so they appear in the order added, which during initialize is the
        // search-result order.
        ResourceObject rootNode = (ResourceObject)_treeModel.getChild(_rootNode, 0);
        rootNode.add(node);
        node.setIcon(_iconBall);

        // redraw tree
        Framework rootFrame = (Framework)UtilConsoleGlobals.getRootTopologyFrame();
        ResourcePage p = (ResourcePage)rootFrame.getSelectedPage();
        TopologyModel topologyModel = (TopologyModel)p.getModel();
        // Firing from the hidden root makes the whole branch be re-read; the view node is then
        // expanded so the new child is visible.
        topologyModel.fireTreeStructureChanged(_rootNode);
        topologyModel.fireExpandTreeNode(null, rootNode);
    }



    public void 
    delLIServerNode(LIServerNode node)
    {
        // locate desired node [linear O(n) search here.]
        ResourceObject rootNode = (ResourceObject)_treeModel.getChild(_rootNode, 0);
        ResourceObject nextChild = (ResourceObject)rootNode.getFirstChild();
        if (node == null)
          return;
        // Matches by object identity, not equals, so only this exact instance is removed; a node
        // not under the view leaves the tree unchanged and fires no events.
        while (nextChild != null && nextChild != node)
          nextChild = (ResourceObject)nextChild.getNextSibling();

        if (nextChild == null)
          return;
        nextChild.removeFromParent();

        // redraw tree and select the parent node
        Framework rootFrame = (Framework)UtilConsoleGlobals.getRootTopologyFrame();
        ResourcePage p = (ResourcePage)rootFrame.getSelectedPage();
        TopologyModel topologyModel = (TopologyModel)p.getModel();
        topologyModel.fireTreeStructureChanged(_rootNode);
        topologyModel.fireExpandTreeNode(null, rootNode);
        topologyModel.fireSelectTreeNode(null, rootNode);
    }

    LDAPConnection
    getConnection()
    {
        return _conn;
    }

    public Component 
    getCustomPanel() 
    {
        return _panel;
    }


    public void 
    infoDialog(String s)
    {
        // show info message
        JOptionPane.showMessageDialog(_panel,
                                      s,
                                      "Roaming Access Servers",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

}
