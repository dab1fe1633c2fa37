/*
 * Stand-in for the management console's user editor window: it edits one user entry with the
 * IResourceEditorPage classes named on its command line as tabs. OK saves as the pages expect:
 * it brings forward the first page that is not complete, else calls save on the modified
 * pages, writes the user entry, calls afterSave on the same pages and closes.
 */
package com.belrovio.management.client.ug;

import com.belrovio.management.client.console.Console;
import com.belrovio.management.client.console.ConsoleInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ResourceEditor extends JFrame
{
    private ResourcePageObservable _observable;
    private Vector _vPages = new Vector();
    private JTabbedPane _tabPane = new JTabbedPane();

    public ResourceEditor(ResourcePageObservable observable, String[] astrPages) throws Exception
    {
        super(observable.getDN());
        _observable = observable;
        for (int i = 0; i < astrPages.length; i++)
        {
            IResourceEditorPage page =
                (IResourceEditorPage)Class.forName(astrPages[i]).getDeclaredConstructor().newInstance();
            page.initialize(observable, this);
            _vPages.addElement(page);
            _tabPane.addTab(page.getDisplayName(), (Component)page);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> save());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(_tabPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(680, 480);
    }

    /**
     * OK. A page that throws stops the save with its message and the window stays open.
     */
    void save()
    {
        for (int i = 0; i < _vPages.size(); i++)
        {
            IResourceEditorPage page = (IResourceEditorPage)_vPages.elementAt(i);
            if (!page.isComplete())
            {
                _tabPane.setSelectedComponent((Component)page);
                return;
            }
        }
        try
        {
            for (int i = 0; i < _vPages.size(); i++)
            {
                IResourceEditorPage page = (IResourceEditorPage)_vPages.elementAt(i);
                if (page.isModified())
                    page.save(_observable);
            }
            _observable.save();
            for (int i = 0; i < _vPages.size(); i++)
            {
                IResourceEditorPage page = (IResourceEditorPage)_vPages.elementAt(i);
                if (page.isModified())
                    page.afterSave(_observable);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, e.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        dispose();
    }

    /**
     * Usage: ResourceEditor host port bindDN password userDN pageClass...
     */
    public static void main(String[] args) throws Exception
    {
        ConsoleInfo ci = Console.login(args);
        ResourcePageObservable observable =
            new ResourcePageObservable(ci, ci.getLDAPConnection().read(args[4]), false);
        ResourceEditor editor = new ResourceEditor(observable, Arrays.copyOfRange(args, 5, args.length));
        editor.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        editor.setVisible(true);
    }
}
