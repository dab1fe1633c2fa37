/*
 * Stand-in for the page framework's pane control: its first component is an empty panel that the
 * page control fills.
 */
package com.belrovio.page;

import java.awt.BorderLayout;
import javax.swing.JPanel;

public class PANEeditor extends PageCtrl
{
    public PANEeditor()
    {
        setLayout(new BorderLayout());
        add(new JPanel(), BorderLayout.CENTER);
    }
}
