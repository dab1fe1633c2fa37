/*
 * Stand-in for the management console's topology page: the tree of a TopologyModel with the
 * custom panel of the selected node beside it.
 */
package com.belrovio.management.client;

import com.belrovio.management.client.topology.TopologyModel;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class ResourcePage extends JSplitPane implements TreeSelectionListener
{
    private TopologyModel _model;
    private JTree _tree;

    public ResourcePage(TopologyModel model)
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        _model = model;
        _tree = new JTree(model);
        _tree.setRootVisible(false);
        _tree.setShowsRootHandles(true);
        _tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                Icon icon = ((ResourceObject)value).getIcon();
                if (icon != null)
                    setIcon(icon);
                return this;
            }
        });
        _tree.addTreeSelectionListener(this);
        model.setTree(_tree);
        setLeftComponent(new JScrollPane(_tree));
        setRightComponent(new JPanel());
        setDividerLocation(220);
    }

    public ResourceModel getModel()
    {
        return _model;
    }

    /**
     * Shows the newly selected node's panel (an empty one when it has none); a cleared
     * selection keeps the panel shown.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null)
            return;
        Component panel = ((ResourceObject)path.getLastPathComponent()).getCustomPanel();
        setRightComponent((panel == null) ? new JPanel() : panel);
    }
}
