/*
 * Stand-in for the management console's topology model: the tree model of the console's
 * topology page, through which views redraw, expand and select nodes of the page's tree.
 */
package com.belrovio.management.client.topology;

import com.belrovio.management.client.ResourceModel;
import com.belrovio.management.client.ResourceObject;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TopologyModel extends ResourceModel
{
    private JTree _tree;

    public TopologyModel(ResourceObject root)
    {
        super(root);
    }

    /**
     * The tree that shows this model.
     */
    public void setTree(JTree tree)
    {
        _tree = tree;
    }

    public void fireTreeStructureChanged(ResourceObject node)
    {
        nodeStructureChanged(node);
    }

    public void fireExpandTreeNode(Object viewInstance, ResourceObject node)
    {
        _tree.expandPath(new TreePath(node.getPath()));
    }

    public void fireSelectTreeNode(Object viewInstance, ResourceObject node)
    {
        _tree.setSelectionPath(new TreePath(node.getPath()));
    }
}
