/*
 * Stand-in for the management console's main window: it logs in to the directory, loads the
 * custom topology view class named on its command line, initializes it with the console's LDAP
 * connection and shows the view's tree with the selected node's panel beside it.
 */
package com.belrovio.management.client;

import com.belrovio.management.client.console.Console;
import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.client.topology.ICustomView;
import com.belrovio.management.client.topology.TopologyModel;
import com.belrovio.management.client.util.UtilConsoleGlobals;

import javax.swing.JFrame;

public class Framework extends JFrame
{
    private ResourcePage _page;

    public Framework(ResourcePage page)
    {
        _page = page;
        getContentPane().add(page);
        setSize(680, 420);
        UtilConsoleGlobals.setRootTopologyFrame(this);
    }

    public ResourcePage getSelectedPage()
    {
        return _page;
    }

    /**
     * Usage: Framework host port bindDN password viewClass
     */
    public static void main(String[] args) throws Exception
    {
        ConsoleInfo ci = Console.login(args);
        TopologyModel model = new TopologyModel(new ResourceObject("Topology"));
        Framework frame = new Framework(new ResourcePage(model));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // the view redraws through the frame's page while it initializes, so the page's tree
        // takes the view's tree once it is built
        ICustomView view = (ICustomView)Class.forName(args[4]).getDeclaredConstructor().newInstance();
        view.initialize(ci.getLDAPConnection(), args[2]);
        ResourceObject root = (ResourceObject)view.getTreeModel().getRoot();
        model.setRoot(root);
        for (int i = 0; i < root.getChildCount(); i++)
            model.fireExpandTreeNode(view, (ResourceObject)root.getChildAt(i));
        frame.setTitle(view.getDisplayName());
        frame.setVisible(true);
    }
}
