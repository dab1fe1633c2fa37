/*
 * Stand-in for the management console SDK's tree node: a named node with an icon and an
 * optional panel that the console shows beside the tree when the node is selected.
 */
package com.belrovio.management.client;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ResourceObject extends DefaultMutableTreeNode
{
    private Icon _icon;

    public ResourceObject(String strName)
    {
        super(strName);
    }

    public Icon getIcon() { return _icon; }
    public void setIcon(Icon icon) { _icon = icon; }

    /**
     * The panel shown for this node; none by default.
     */
    public Component getCustomPanel()
    {
        return null;
    }
}
