/*
 * Stand-in for the management console SDK's tree model of ResourceObject nodes.
 */
package com.belrovio.management.client;

import javax.swing.tree.DefaultTreeModel;

public class ResourceModel extends DefaultTreeModel
{
    public ResourceModel(ResourceObject root)
    {
        super(root);
    }
}
