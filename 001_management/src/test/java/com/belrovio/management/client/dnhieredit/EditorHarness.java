package com.belrovio.management.client.dnhieredit;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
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
public class EditorHarness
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

    public static <T> T onEdt(Callable<T> c) throws Exception
    {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { result[0] = c.call(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null)
            throw failure[0];
        return (T)result[0];
    }

    /** Presses the window's button with that text, without waiting for what it opens. */
    public static void click(Container c, String text) throws Exception
    {
        AbstractButton b = onEdt(() -> find(c, AbstractButton.class, x -> text.equals(x.getText())));
        SwingUtilities.invokeLater(b::doClick);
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

    public static <T extends Component> List<T> findAll(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(findAll((Container)child, type));
        }
        return found;
    }

    public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
    {
        for (T t : findAll(c, type))
            if (test.test(t))
                return t;
        return null;
    }

    public static <T extends Window> T waitFor(Class<T> type) throws Exception
    {
        return waitFor(type, w -> true);
    }

    /** Waits up to 20 seconds for a showing window of the type that passes the test. */
    public static <T extends Window> T waitFor(Class<T> type, Predicate<T> test) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            T w = onEdt(() -> {
                for (Window x : Window.getWindows())
                    if (type.isInstance(x) && x.isShowing() && test.test(type.cast(x)))
                        return type.cast(x);
                return null;
            });
            if (w != null)
                return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits for a message box, closes it with its first button and returns its title and message. */
    public static String closeMessage() throws Exception
    {
        JDialog dlg = waitFor(JDialog.class, d -> find(d.getContentPane(), JOptionPane.class, p -> true) != null);
        JOptionPane pane = onEdt(() -> find(dlg.getContentPane(), JOptionPane.class, p -> true));
        String text = dlg.getTitle() + ": " + textOf(pane.getMessage());
        click(pane, onEdt(() -> findAll(pane, AbstractButton.class).get(0).getText()));
        for (int i = 0; i < 100 && dlg.isShowing(); i++)
            Thread.sleep(50);
        return text;
    }

    private static String textOf(Object message)
    {
        if (!(message instanceof Object[]))
            return String.valueOf(message);
        StringBuilder b = new StringBuilder();
        for (Object o : (Object[])message)
            b.append(o instanceof Container ? findAll((Container)o, javax.swing.JLabel.class).stream()
                     .map(javax.swing.JLabel::getText).reduce("", (x, y) -> x + y + "\n") : o);
        return b.toString();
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
