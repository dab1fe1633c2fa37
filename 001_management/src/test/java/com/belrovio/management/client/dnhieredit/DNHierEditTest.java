/*
 * Runs the editor end to end against the test directory server SERVER, with a config file written
 * before each test, the recorded exit codes in EXITS cleared, and every window disposed after.
 * Tests drive the login dialog, the entry tree, the attribute viewer, the preferences and about
 * dialogs and plugin tabs through Swing, reading component state on the event thread. They then
 * check the messages shown, the entries on the server and the properties saved in dnhieredit.cfg.
 */
package com.belrovio.management.client.dnhieredit;

import static com.belrovio.management.client.dnhieredit.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.unboundid.ldap.sdk.Entry;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPRebind;
import netscape.ldap.LDAPRebindAuth;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DNHierEditTest
{
    @BeforeEach
    void config() throws Exception
    {
        EXITS.clear();
        writeConfig();
    }

    @AfterEach
    void close() throws Exception
    {
        disposeAll();
    }

    /**
     * Reads dnhieredit.cfg from the working directory so tests can check what the editor saved on
     * exit.
     */
    static Properties savedConfig() throws Exception
    {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("dnhieredit.cfg"))
        {
            p.load(in);
        }
        return p;
    }

    @Test
    void loginDialogIsFilledFromTheConfigAndRefusesAnEmptyField() throws Exception
    {
        startMain();
        LoginDlg dlg = waitFor(LoginDlg.class);
        List<JTextField> fields = loginFields(dlg);
        // Fields 0, 2 and 3 hold the bind DN, host and port filled from the config; field 1, the
        // password, is not checked here.
        assertEquals("cn=Directory Manager", fields.get(0).getText());
        assertEquals("localhost", fields.get(2).getText());
        assertEquals(Integer.toString(SERVER.getListenPort()), fields.get(3).getText());

        // An empty DN with a valid password must be refused with a message, and the login dialog
        // must stay open.
        login(dlg, "", PASSWORD);
        assertEquals("Error: Please enter valid data.", closeMessage());
        assertTrue(dlg.isShowing());
    }

    @Test
    void loginFallsBackToTheResourceDefaultsWithoutAConfig() throws Exception
    {
        // Without the config file, host and port must come from defaults: localhost and 389 rather
        // than the test server's port.
        new java.io.File("dnhieredit.cfg").delete();
        startMain();
        List<JTextField> fields = loginFields(waitFor(LoginDlg.class));
        assertEquals("localhost", fields.get(2).getText());
        assertEquals("389", fields.get(3).getText());
    }

    @Test
    void aWrongPasswordShowsItsMessageAndTheDialogAgain() throws Exception
    {
        startMain();
        LoginDlg dlg = waitFor(LoginDlg.class);
        login(dlg, "cn=Directory Manager", "wrong");
        assertEquals("Login Failed: The user ID or password is not correct.", closeMessage());
        // After the failure message a new login dialog is awaited, and logging in with the right
        // password must then open the main frame.
        login(waitFor(LoginDlg.class), "cn=Directory Manager", PASSWORD);
        assertNotNull(waitFor(DNHierEdit.class));
    }

    @Test
    void cancellingTheLoginExits() throws Exception
    {
        Thread main = startMain();
        click(waitFor(LoginDlg.class), "Cancel");
        // Waits up to 20 seconds for the main thread, then expects exactly one exit with status 0.
        main.join(20000);
        assertEquals(List.of(0), EXITS);
    }

    @Test
    void theTreeShowsTheNamingContextsAndLoadsChildrenOnExpand() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        JTree tree = tree(frame);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
        // The tree root is labelled host:port of the server it is connected to.
        assertEquals("localhost:" + SERVER.getListenPort(), displayName(tree, root));

        DefaultMutableTreeNode people = expandTo(tree, "example.com", "People");
        // People has no direct children in the test data, so its node stays empty after expanding.
        assertEquals(0, people.getChildCount());
        DefaultMutableTreeNode engineering = expandTo(tree, "example.com", "People", "Engineering");
        // A container entry allows children, while the person entry John Doe below does not.
        assertTrue(engineering.getAllowsChildren());
        DefaultMutableTreeNode john = expandTo(tree, "example.com", "People", "Engineering", "John Doe");
        assertFalse(john.getAllowsChildren());

        ImageIcon icon = (ImageIcon)((JLabel)tree.getCellRenderer().getTreeCellRendererComponent(
            tree, john, false, false, true, 0, false)).getIcon();
        // The renderer must reuse the same cached person.gif image, so the check is identity with
        // assertSame rather than equality.
        assertSame(new RemoteImage("com/belrovio/management/client/dnhieredit/util/images/person.gif").getImage(),
                   icon.getImage());

        // clearing the selection (a ctrl-click on the selected node) leaves the normal cursor
        select(tree, john);
        // Clearing the selection must leave the frame with the default cursor and not a busy one.
        onEdt(() -> { tree.clearSelection(); return null; });
        assertEquals(Cursor.DEFAULT_CURSOR, (int)onEdt(() -> frame.getCursor().getType()));
    }

    @Test
    void aContainerPastTheSizeLimitShowsTheEntriesReadAndTheNormalCursor() throws Exception
    {
        SERVER.add("dn: ou=Big,o=example.com", "objectClass: organizationalUnit", "ou: Big");
        try
        {
            // 1001 children are added so the container holds one entry more than the 1000 the tree
            // is expected to show.
            for (int i = 0; i < 1001; i++)
                SERVER.add("dn: cn=e" + i + ",ou=Big,o=example.com", "objectClass: device", "cn: e" + i);
            DNHierEdit frame = loginAsManager();
            JTree tree = tree(frame);
            DefaultMutableTreeNode big = expandTo(tree, "example.com", "Big");
            onEdt(() -> { tree.expandPath(new TreePath(big.getPath())); return null; });
            // Only 1000 of the 1001 children appear, and the cursor must be back to default after
            // the partial read.
            assertEquals(1000, big.getChildCount());
            assertEquals(Cursor.DEFAULT_CURSOR, (int)onEdt(() -> frame.getCursor().getType()));
        }
        finally
        {
            // Removes the large subtree even if an assertion fails, so the other tests see the
            // usual data.
            SERVER.deleteSubtree("ou=Big,o=example.com");
        }
    }

    @Test
    void referralsToAnotherServerAreFollowedWithoutTheLoginsCredentials() throws Exception
    {
        LDAPConnectionManager ldc = new LDAPConnectionManager("localhost", PASSWORD, 389, "cn=Directory Manager");
        LDAPRebind rebind = (LDAPRebind)ldc.getOption(LDAPConnection.REFERRALS_REBIND_PROC);
        // The host is matched regardless of case, so LOCALHOST on port 389 still gets the login's
        // DN.
        assertEquals("cn=Directory Manager", rebind.getRebindAuthentication("LOCALHOST", 389).getDN());
        LDAPRebindAuth other = rebind.getRebindAuthentication("ldap.example.org", 389);
        // A referral to a different host gets an empty DN and password, that is an anonymous bind.
        assertEquals("", other.getDN());
        assertEquals("", other.getPassword());
        // The same host on another port, 636, also gets no password, so both host and port must
        // match.
        assertEquals("", rebind.getRebindAuthentication("localhost", 636).getPassword());
    }

    @Test
    void selectingAnEntryListsItsAttributes() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        JTree tree = tree(frame);
        select(tree, expandTo(tree, "example.com", "People", "Engineering", "Anna Smith"));
        String text = viewerText(frame);
        assertTrue(text.startsWith("Current entry's DN: \"uid=asmith,ou=Engineering,ou=People,o=example.com\""), text);
        assertTrue(text.contains("  mail: asmith@example.com\n"), text);
        // The operational attribute numSubordinates must not appear in the viewer, in any letter
        // case.
        assertFalse(text.toLowerCase().contains("numsubordinates"), text);
    }

    @Test
    void thePreferencesFilterTheViewerAndAreSavedOnExit() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        JTree tree = tree(frame);
        select(tree, expandTo(tree, "example.com", "Sales"));

        clickMenu(frame, "Preferences...");
        PreferencesDlg dlg = waitFor(PreferencesDlg.class);
        // The preferences dialog is shown at its packed, preferred size.
        assertEquals(dlg.getPreferredSize(), dlg.getSize());
        JTextField prefix = onEdt(() -> find(dlg.getContentPane(), JTextField.class, f -> true));
        onEdt(() -> {
            find(dlg.getContentPane(), JRadioButton.class, r -> r.getText().startsWith("Show only")).setSelected(true);
            prefix.setText("");
            return null;
        });
        click(dlg, "OK");
        // Show only with an empty prefix must be refused with a message, and the dialog must stay
        // open.
        assertEquals("Error: Please enter an attribute prefix.", closeMessage());
        assertTrue(dlg.isShowing());

        onEdt(() -> { prefix.setText("mailClient"); return null; });
        click(dlg, "OK");
        // Polls up to 100 times at 50 ms, about 5 seconds, for the dialog to close after OK.
        for (int i = 0; i < 100 && dlg.isShowing(); i++)
            Thread.sleep(50);
        String text = viewerText(frame);
        // The header shows the prefix in lower case followed by an asterisk, although mailClient
        // was typed.
        assertTrue(text.contains("mailclient* attributes found at this DN:"), text);
        // Counts occurrences by splitting: text with two "\n  mailClient" lines splits into 3
        // parts, giving 2; here 11 such attributes are expected.
        assertEquals(11, text.split("\n  mailClient").length - 1, text);
        assertFalse(text.contains("  ou: "), text);

        clickMenu(frame, "Exit");
        for (int i = 0; i < 100 && EXITS.isEmpty(); i++)
            Thread.sleep(50);
        Properties saved = savedConfig();
        assertEquals("mailClient", saved.getProperty("DisplayAttributesPrefix"));
        // The Show only choice is saved as type "1" together with its prefix.
        assertEquals("1", saved.getProperty("DisplayAttributesType"));
    }

    @Test
    void turningTheAttributesOffEmptiesTheViewerAtTheNextSelection() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        clickMenu(frame, "Preferences...");
        PreferencesDlg dlg = waitFor(PreferencesDlg.class);
        // The dialog's only checkbox is toggled, which turns the attribute listing off.
        onEdt(() -> { find(dlg.getContentPane(), JCheckBox.class, c -> true).doClick(); return null; });
        click(dlg, "OK");
        JTree tree = tree(frame);
        select(tree, expandTo(tree, "example.com", "People"));
        // With the listing off, selecting an entry must leave the viewer completely empty.
        assertEquals("", viewerText(frame));
    }

    @Test
    void aboutShowsTheProductName() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        clickMenu(frame, "About...");
        String about = closeMessage();
        assertTrue(about.startsWith("About DN Hierarchy Editor:"), about);
        // The message names the product on its own line after the heading.
        assertTrue(about.contains("DN Hierarchy Editor\n"), about);
    }

    @Test
    void withoutPluginsTheDefaultPageShowsAndSaveStaysOff() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        JTree tree = tree(frame);
        select(tree, expandTo(tree, "example.com", "Groups"));
        JTabbedPane tabs = onEdt(() -> find(frame.getContentPane(), JTabbedPane.class, t -> true));
        // Without plugins, the first and only expected tab is Default, and Save Attributes is
        // disabled.
        assertEquals("Default", tabs.getTitleAt(0));
        assertFalse(onEdt(() -> find(frame.getContentPane(), javax.swing.JButton.class,
                                     b -> b.getText().startsWith("Save Attributes")).isEnabled()));
    }

    @Test
    void listedPluginsAreTabsAndSaveWritesTheirEditsToTheSelectedEntry() throws Exception
    {
        // Two plugins are listed, but the second names a class that cannot be loaded.
        writeConfig("MaxPlugins=2", "Plugin1=" + TestPlugin.class.getName(), "Plugin2=no.such.Plugin");
        DNHierEdit frame = loginAsManager();
        JTree tree = tree(frame);
        select(tree, expandTo(tree, "example.com", "Groups", "Engineers"));
        JTabbedPane tabs = onEdt(() -> find(frame.getContentPane(), JTabbedPane.class, t -> true));
        // Only the loadable plugin becomes a tab; the one that cannot be loaded adds none.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Test", tabs.getTitleAt(0));
        // The plugin receives three levels for Engineers: example.com, Groups and Engineers
        // itself.
        assertEquals(3, TestPlugin.last.hierarchy.size());

        // a save the server refuses shows its error, and the page keeps what the user left
        Entry engineers = SERVER.getEntry("cn=Engineers,ou=Groups,o=example.com");
        SERVER.delete(engineers.getDN());
        // Clearing the plugin's hierarchy lets the test see whether a failed save passes it a
        // hierarchy again.
        TestPlugin.last.hierarchy = null;
        click(frame, "Save Attributes At The Current Entry");
        assertTrue(closeMessage().startsWith("Error: The attributes could not be saved at the current entry.\n"));
        // After the refused save the hierarchy is still null, so the plugin page was not reset.
        assertNull(TestPlugin.last.hierarchy);
        SERVER.add(engineers);

        click(frame, "Save Attributes At The Current Entry");
        // Polls up to about 5 seconds for the viewer to show the attribute written by the plugin.
        for (int i = 0; i < 100 && !viewerText(frame).contains("description: saved by plugin"); i++)
            Thread.sleep(50);
        assertTrue(viewerText(frame).contains("  description: saved by plugin\n"));
        assertEquals("saved by plugin",
                     SERVER.getEntry("cn=Engineers,ou=Groups,o=example.com").getAttributeValue("description"));
    }

    @Test
    void closingTheWindowDisconnectsSavesAndExits() throws Exception
    {
        DNHierEdit frame = loginAsManager();
        Field f = DNHierEdit.class.getDeclaredField("_ldapConnectionManager");
        f.setAccessible(true);
        LDAPConnectionManager ldc = (LDAPConnectionManager)f.get(frame);
        // The config is deleted first, so the port found later proves that closing the window
        // wrote a new file.
        new java.io.File("dnhieredit.cfg").delete();
        // Closing the window is expected to surface as a SecurityException on the event thread
        // while status 0 is recorded in EXITS.
        assertThrows(SecurityException.class, () -> onEdt(() -> {
            frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
            return null;
        }));
        assertEquals(List.of(0), EXITS);
        // After closing, the connection must be closed and the frame hidden.
        assertFalse(ldc.isConnected());
        assertFalse(frame.isShowing());
        assertEquals(Integer.toString(SERVER.getListenPort()), savedConfig().getProperty("PortNumber"));
    }
}
