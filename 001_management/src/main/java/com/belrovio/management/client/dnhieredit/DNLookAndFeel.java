/*
 * Installs the platform's system look and feel, then overwrites entries in the UIManager defaults
 * table with fonts, tree arrow colors and icons, and padded borders for text and password fields.
 * initialize must run before components are created, as main does, because components read these
 * defaults when their UI is installed. Exceptions from setting the look and feel propagate to the
 * caller before any default is changed.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

import java.awt.Font;

/**
 * This class sets the platform UI and font information 
 */
public class DNLookAndFeel
{
    /**
     * The look and feel is set first because installing one replaces the defaults table; overrides
     * written before this call would be lost.
     */
    public void initialize() throws Exception
    {
        // set the platform UI
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    	
        // init DNLookAndFeel
        initComponentDefaults(UIManager.getDefaults());
    }
		 
    private void initComponentDefaults(UIDefaults table)
    {
        // set default UI default

        // dialog and sans serif for variable fonts, monospaced for password fields
        Font f = new Font("Dialog", Font.PLAIN, 11);
        // tf serves titles; sf serves data-entry components such as lists, trees and text fields;
        // mf serves password fields; lf serves text areas; f covers the remaining controls.
        Font tf = new Font("SansSerif", Font.PLAIN, 18);        
        Font sf = new Font("SansSerif", Font.PLAIN, 11);
        Font mf = new Font("Monospaced", Font.PLAIN, 11);
        Font lf = new Font("SansSerif", Font.PLAIN, 13);

        // Hex RGB values for the tree arrow color keys.
        ColorUIResource treeCollapserColor = new ColorUIResource(0x6666CC);
        ColorUIResource treeExpanderColor = new ColorUIResource(0x999999);

        // get default border for text fields and password fields
        Border defaultBorder = new JTextField().getBorder();
        // The base border comes from a throwaway JTextField, so it is the one the just-installed
        // look and feel supplies; the compound adds 1 pixel of padding above and below and 2 on
        // each side inside it.
        EmptyBorder emptyBorder = new EmptyBorder(1,2,1,2);
        CompoundBorder fieldBorder = new CompoundBorder(defaultBorder, emptyBorder);

        // putDefaults reads the array as alternating key and value pairs; the null value for
        // ScrollPane.viewportBorder removes that entry rather than storing null.
        table.putDefaults(new Object[] {

            "Title.font", tf,
            
            "Panel.font", f,
            "Button.font", f,
            "ToggleButton.font", f,
            "RadioButton.font", f,

            "MenuBar.font", f,
            "Menu.font", f,
            "MenuItem.font", f, 
            "MenuItem.acceleratorFont", f, 
            "PopupMenu.font", f,

            "Label.font", f,
            "List.font", sf,

            "ComboBox.font", sf,
            
            "TextField.font", sf,
            "PasswordField.font", mf,
            "TextArea.font", lf,
            "TextPane.font", sf,
            "EditorPane.font", sf,

            "ScrollPane.font", f,
            "TabbedPane.font", f,
            "Table.font", sf,
            "TableHeader.font", f,
            "TitledBorder.font", f,
            "ToolBar.font", f,
            "Tree.font", sf,

            "ProgressBar.font", f,
            
            "OptionPane.font", f,
            "ColorChooser.font", f,
            
            "SecondaryTabbedPane.font", f,

            "ScrollPane.border", BorderFactory.createRaisedBevelBorder(),
            "ScrollPane.viewportBorder", null,
            "Tree.arrowOuterColor", treeCollapserColor,
            "Tree.arrowInnerColor", treeExpanderColor,
            "Tree.collapsedIcon", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/TreeCollapser.gif"),
            "Tree.expandedIcon", new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/TreeExpander.gif"),

            "TextField.border", fieldBorder,
            "PasswordField.border", fieldBorder
        });
    }
}
