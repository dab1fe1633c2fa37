package com.belrovio.management.client.dnhieredit;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.awt.Window;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import stubs.LdapServer;

/**
 * Runs the DN hierarchy editor as its users do, against the LDAP stand-in, and drives its
 * windows. The editor's System.exit is trapped and recorded in EXITS.
 */
public class EditorHarness extends SwingDriver
{
    public static final String PASSWORD = "secret";
    public static final List<Integer> EXITS = Collections.synchronizedList(new ArrayList<>());
    public static final InMemoryDirectoryServer SERVER;
    private static final List<Thread> MAINS = new ArrayList<>();

    static
    {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) {
                if (StackWalker.getInstance().walk(s -> s.noneMatch(f -> f.getClassName().equals(DNHierEdit.class.getName()))))
                    return;
                EXITS.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            SERVER = LdapServer.start(0, PASSWORD);
        }
        catch (Exception e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Writes dnhieredit.cfg for the stand-in, with any more preference lines. */
    public static void writeConfig(String... lines) throws IOException
    {
        try (FileWriter w = new FileWriter("dnhieredit.cfg"))
        {
            w.write("HostName=localhost\nPortNumber=" + SERVER.getListenPort() + "\nUserId=cn\\=Directory Manager\n");
            for (String line : lines)
                w.write(line + "\n");
        }
    }

    /** Starts DNHierEdit.main on its own thread, as the start command does. */
    public static Thread startMain()
    {
        Thread t = new Thread(() -> DNHierEdit.main(new String[0]));
        t.setDaemon(true);
        t.start();
        MAINS.add(t);
        return t;
    }

    /** The login dialog's text fields: user ID, password, host name, port number. */
    public static List<JTextField> loginFields(LoginDlg dlg) throws Exception
    {
        return onEdt(() -> findAll(dlg.getContentPane(), JTextField.class));
    }

    /** Fills in the login dialog and presses OK. */
    public static void login(LoginDlg dlg, String user, String password) throws Exception
    {
        List<JTextField> fields = loginFields(dlg);
        onEdt(() -> { fields.get(0).setText(user); fields.get(1).setText(password); return null; });
        click(dlg, "OK");
    }

    /** Starts the editor, logs in as the Directory Manager and returns its shown frame. */
    public static DNHierEdit loginAsManager() throws Exception
    {
        startMain();
        login(waitFor(LoginDlg.class), "cn=Directory Manager", PASSWORD);
        return waitFor(DNHierEdit.class);
    }

    /** The editor's directory tree. */
    public static JTree tree(DNHierEdit frame) throws Exception
    {
        return onEdt(() -> find(frame.getContentPane(), JTree.class, t -> true));
    }

    /** The text of the editor's attribute viewer. */
    public static String viewerText(DNHierEdit frame) throws Exception
    {
        return onEdt(() -> find(find(frame.getContentPane(), RawAttributeViewer.class, v -> true),
                                javax.swing.JTextArea.class, a -> true).getText());
    }

    /** Chooses a menu item of the frame by its text. */
    public static void clickMenu(JFrame frame, String text) throws Exception
    {
        AbstractButton item = onEdt(() -> {
            JMenuBar bar = frame.getRootPane().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++)
            {
                JMenu menu = bar.getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++)
                    if (text.equals(menu.getItem(j).getText()))
                        return menu.getItem(j);
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Expands the tree along the display names from the root's child and returns the last node. */
    public static DefaultMutableTreeNode expandTo(JTree tree, String... names) throws Exception
    {
        return onEdt(() -> {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getModel().getRoot();
            for (String name : names)
            {
                tree.expandPath(new TreePath(node.getPath()));
                DefaultMutableTreeNode next = null;
                for (int i = 0; i < node.getChildCount(); i++)
                {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
                    if (displayName(tree, child).equals(name))
                        next = child;
                }
                if (next == null)
                    throw new AssertionError("no node " + name + " under " + displayName(tree, node));
                node = next;
            }
            return node;
        });
    }

    /** The text the tree shows for the node. */
    public static String displayName(JTree tree, DefaultMutableTreeNode node)
    {
        return ((javax.swing.JLabel)tree.getCellRenderer().getTreeCellRendererComponent(
            tree, node, false, false, node.isLeaf(), 0, false)).getText();
    }

    /** Selects the node, which tells the editor that the DN changed. */
    public static void select(JTree tree, DefaultMutableTreeNode node) throws Exception
    {
        onEdt(() -> { tree.setSelectionPath(new TreePath(node.getPath())); return null; });
    }

    /**
     * Closes every window and waits for the editors' main threads (a closed login dialog quits),
     * so the next test starts a fresh editor.
     */
    public static void disposeAll() throws Exception
    {
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
        for (Thread t : MAINS)
            t.join(20000);
        MAINS.clear();
    }
}
