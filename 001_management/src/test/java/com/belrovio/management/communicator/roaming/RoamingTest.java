/*
 * Drives the roaming-access console pages end to end and checks what they leave in the directory
 * and on disk. Each test starts either the server-list frame or the resource editor through its
 * main method with connection arguments, then works Swing components found in the window. One HTTP
 * server and its folder are started once and shared by all tests. Each test gets a new in-memory
 * directory, and its registry entries are rewritten to carry the ports picked at run time. Swing
 * reads and writes go through onEdt, and the windows are disposed after each test before the
 * directory is shut down.
 */
package com.belrovio.management.communicator.roaming;

import static com.belrovio.management.client.dnhieredit.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belrovio.management.client.Framework;
import com.belrovio.management.client.ug.ResourceEditor;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.HttpRoamingServer;
import stubs.LdapServer;

/**
 * Runs the roaming pages in the console stand-ins (Framework with LIServersView, ResourceEditor
 * with RoamingControl) against the LDAP stand-in and the HTTP roaming server stand-in.
 */
class RoamingTest
{
    /**
     * Bind DN passed as the third launch argument and typed as the profile login whenever an LDAP
     * server is involved.
     */
    static final String MANAGER = "cn=Directory Manager";
    /**
     * Suffix after "cn=<server name>" that forms a registered server's entry DN, e.g. "cn=Roam
     * Two" + REGISTRY gives "cn=Roam Two,ou=Installed Software,o=example.com"; the leading comma
     * is part of it.
     */
    static final String REGISTRY = ",ou=Installed Software,o=example.com";
    /**
     * bkim gets a profile pointer in startLdap, so editor tests on this user find an existing
     * profile to log in to or delete.
     */
    static final String BKIM = "uid=bkim,ou=People,o=example.com";
    /**
     * clee has no pointer set by this class, so editor tests on this user take the create path.
     */
    static final String CLEE = "uid=clee,ou=People,o=example.com";
    /**
     * Profile entry that bkim's nsLIPtrURL names; the pref and delete tests read and change it.
     */
    static final String BKIM_PROFILE = "nsLIProfileName=bkim,ou=Roaming,o=example.com";
    /**
     * Static and never cleared by this class, so files made by one test stay for later ones; tests
     * that check for absence use names no other test creates.
     */
    static Path folder;
    static HttpRoamingServer http;
    InMemoryDirectoryServer ldap;

    /**
     * Port 0 lets the system pick a free port, which is read back with getPort wherever a test
     * needs it.
     */
    @BeforeAll
    static void startHttp() throws Exception
    {
        folder = Files.createTempDirectory("roaming");
        http = HttpRoamingServer.start(0, folder, "admin", PASSWORD);
    }

    /** A fresh directory whose registered servers and bkim's pointer name the stand-ins' ports. */
    @BeforeEach
    void startLdap() throws Exception
    {
        // Runs before every test, so each test starts from the same directory contents whatever
        // earlier tests added or deleted.
        ldap = LdapServer.start(0, PASSWORD);
        // Servers whose name contains "HTTP" or "Web" get the HTTP server's port and the others
        // the LDAP port, e.g. "Web Server" gets http.getPort() and "Directory Server" gets
        // ldap.getListenPort().
        for (String cn : List.of("Roaming LDAP", "Directory Server", "Roaming HTTP", "Web Server"))
            ldap.modify("cn=" + cn + REGISTRY, new Modification(ModificationType.REPLACE, "nsServerPort",
                        Integer.toString(cn.contains("HTTP") || cn.contains("Web") ? http.getPort() : ldap.getListenPort())));
        ldap.modify(BKIM, new Modification(ModificationType.REPLACE, "nsLIPtrURL", ldapUrl() + BKIM_PROFILE));
    }

    @AfterEach
    void close() throws Exception
    {
        // Windows are disposed before the directory stops; the shared HTTP server stays up for the
        // next test.
        disposeAll();
        ldap.shutDown(true);
    }

    String ldapUrl()
    {
        // Ends in "/" so a DN can be appended directly, which matches the pointer format asserted
        // after a profile is created.
        return "ldap://localhost:" + ldap.getListenPort() + "/";
    }

    String[] args(String... more)
    {
        // Fixed prefix of host, port, bind DN and password, followed by the caller's values, e.g.
        // args(dn, cls) gives {"localhost", port, MANAGER, PASSWORD, dn, cls}.
        List<String> a = new ArrayList<>(List.of("localhost", Integer.toString(ldap.getListenPort()), MANAGER, PASSWORD));
        a.addAll(List.of(more));
        return a.toArray(new String[0]);
    }

    Framework console() throws Exception
    {
        // Passes the view class name as the extra argument, then waits for the Framework window
        // that this launch opens.
        Framework.main(args(LIServersView.class.getName()));
        return waitFor(Framework.class);
    }

    static DefaultMutableTreeNode view(Framework frame) throws Exception
    {
        // The view is the first child of the tree's root; a root with no children makes getChildAt
        // throw.
        return onEdt(() -> (DefaultMutableTreeNode)((DefaultMutableTreeNode)tree(frame).getModel().getRoot()).getChildAt(0));
    }

    static JTree tree(Framework frame)
    {
        return find(frame.getContentPane(), JTree.class, t -> true);
    }

    /** The server nodes under the view, sorted. */
    static List<String> names(Framework frame) throws Exception
    {
        DefaultMutableTreeNode view = view(frame);
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++)
                names.add(view.getChildAt(i).toString());
            // Sorted so assertions don't depend on the order in which the view adds its server
            // nodes.
            return names.stream().sorted().collect(Collectors.toList());
        });
    }

    /** Selects the node with that name (the view or a server) and returns the panel shown beside the tree. */
    static Component select(Framework frame, String name) throws Exception
    {
        DefaultMutableTreeNode view = view(frame);
        return onEdt(() -> {
            // Starts at the view itself, so a name that matches no child selects the view; this is
            // how tests reach the add panel by passing "Roaming Access Servers". If names repeat,
            // the last match wins.
            DefaultMutableTreeNode node = view;
            for (int i = 0; i < view.getChildCount(); i++)
                if (view.getChildAt(i).toString().equals(name))
                    node = (DefaultMutableTreeNode)view.getChildAt(i);
            tree(frame).setSelectionPath(new TreePath(node.getPath()));
            // Read after setting the selection, so it returns the panel the frame shows for the
            // newly selected node.
            return frame.getSelectedPage().getRightComponent();
        });
    }

    static void fill(JTextField field, String text) throws Exception
    {
        onEdt(() -> { field.setText(text); return null; });
    }

    static void choose(JComboBox box, String item) throws Exception
    {
        // Matches on toString; an unknown item leaves the selection as it was, and with duplicates
        // the last match ends up selected.
        onEdt(() -> {
            for (int i = 0; i < box.getItemCount(); i++)
                if (box.getItemAt(i).toString().equals(item))
                    box.setSelectedIndex(i);
            return null;
        });
    }

    /** Chooses a custom server of the type and fills in its host (this machine), port, name and root. */
    static void custom(LIServersViewAddPanel add, String type, int port, String name, String root) throws Exception
    {
        // Only these fields are written, so values typed earlier, such as the password and the
        // user name, carry over to the next add.
        choose(add._serverList, type);
        fill(add._customServer, "localhost");
        fill(add._customPort, Integer.toString(port));
        fill(add._serverName, name);
        fill(add._rootPath, root);
    }

    static List<String> labels(Container c)
    {
        // Keeps the order findAll returns, and the details test compares against that exact order.
        return findAll(c, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
    }

    RoamingControl editor(String dn) throws Exception
    {
        // The user DN and the page class follow the connection arguments; the first RoamingControl
        // inside the editor window is returned.
        ResourceEditor.main(args(dn, RoamingControl.class.getName()));
        return find(waitFor(ResourceEditor.class).getContentPane(), RoamingControl.class, p -> true);
    }

    /** Presses the editor's OK and waits for it to close. */
    static void ok(RoamingControl page) throws Exception
    {
        ResourceEditor editor = (ResourceEditor)page.getTopLevelAncestor();
        click(editor, "OK");
        // Polls every 50 ms at most 200 times, so it waits about 10 seconds before the assertion
        // fails.
        for (int i = 0; i < 200 && editor.isShowing(); i++)
            Thread.sleep(50);
        assertFalse(editor.isShowing());
    }

    /** Fills in the profile panel's login and password. */
    static void login(RoamingControl page, String user, String password) throws Exception
    {
        // Takes the first two text fields in findAll order to be the login and the password.
        List<JTextField> fields = findAll(page, JTextField.class);
        fill(fields.get(0), user);
        fill(fields.get(1), password);
    }

    static JTabbedPane tabs(RoamingControl page)
    {
        return find(page, JTabbedPane.class, t -> true);
    }

    static List<Object> components(RoamingControl page) throws Exception
    {
        JList list = find(page, JList.class, l -> true);
        return onEdt(() -> {
            List<Object> items = new ArrayList<>();
            // Copies the model's items so the caller can compare them after leaving onEdt.
            for (int i = 0; i < list.getModel().getSize(); i++)
                items.add(list.getModel().getElementAt(i));
            return items;
        });
    }

    static LockablePref pref(RoamingControl page, String pref)
    {
        return find(page, LockablePref.class, p -> p.getPref().equals(pref));
    }

    @Test
    void theViewListsTheRegisteredServersAndShowsOnesDetails() throws Exception
    {
        // Only the two roaming servers appear; the "Directory Server" and "Web Server" registry
        // entries are not listed.
        Framework frame = console();
        assertEquals(List.of("Roaming HTTP", "Roaming LDAP"), names(frame));
        Component details = select(frame, "Roaming LDAP");
        // The server name appears twice, once as the panel's title and once as the Name value.
        assertEquals(List.of("Roaming LDAP", "Name:", "Roaming LDAP", "Host:", "localhost", "Port:",
                             Integer.toString(ldap.getListenPort()), "Root Path:", "ou=Roaming,o=example.com",
                             "Type:", "LDAP"), labels((Container)details));
    }

    @Test
    void addingServersCreatesTheTargetRootOrFolderAndTheRegistryEntry() throws Exception
    {
        Framework frame = console();
        // Passing the view's name selects the view node, whose panel is the add panel.
        LIServersViewAddPanel add = (LIServersViewAddPanel)select(frame, "Roaming Access Servers");
        // Root "roam2,o=example.com" must produce the entry "ou=roam2,o=example.com" and the same
        // DN as the registry's serverroot, so the panel prefixes "ou=".
        custom(add, LIServersViewAddPanel.otherLDAP, ldap.getListenPort(), "Roam Two", "roam2,o=example.com");
        fill(add._password, PASSWORD);
        click(add, "Add");
        assertEquals("Roaming Access Servers: Roaming Access Server Created!", closeMessage());
        assertEquals("roam2", ldap.getEntry("ou=roam2,o=example.com").getAttributeValue("ou"));
        assertEquals("ou=roam2,o=example.com", ldap.getEntry("cn=Roam Two" + REGISTRY).getAttributeValue("serverroot"));

        // The password typed for the LDAP add is still in the field and is reused here; root
        // "/webroam" must become the folder webroam under the shared folder.
        custom(add, LIServersViewAddPanel.otherHTTP, http.getPort(), "Web Roam", "/webroam");
        fill(add._username, "admin");
        click(add, "Add");
        assertEquals("Roaming Access Servers: Roaming Access Server Created!", closeMessage());
        assertTrue(Files.isDirectory(folder.resolve("webroam")));
        assertEquals("http", ldap.getEntry("cn=Web Roam" + REGISTRY).getAttributeValue("nsLIServerType"));
        assertEquals(List.of("Roam Two", "Roaming HTTP", "Roaming LDAP", "Web Roam"), names(frame));
    }

    @Test
    void anInvalidPortOrABadLoginAddsNoServer() throws Exception
    {
        Framework frame = console();
        LIServersViewAddPanel add = (LIServersViewAddPanel)select(frame, "Roaming Access Servers");
        custom(add, LIServersViewAddPanel.otherHTTP, http.getPort(), "Bad", "/bad");
        fill(add._username, "admin");
        fill(add._password, "wrong");
        // "65536" is one past the highest port, 65535, and "80a" is not a number; both must give
        // the same message.
        for (String port : List.of("65536", "80a"))
        {
            fill(add._customPort, port);
            click(add, "Add");
            assertEquals("Roaming Access Servers: Invalid Port Number.", closeMessage());
        }
        // A valid port with the wrong password typed above now gets past the port check and fails
        // at login.
        fill(add._customPort, Integer.toString(http.getPort()));
        click(add, "Add");
        assertEquals("Roaming Access Servers: Invalid login.  \nRoaming Access Server not created.", closeMessage());

        // The wrong password is still filled in, so the LDAP add fails to bind.
        custom(add, LIServersViewAddPanel.otherLDAP, ldap.getListenPort(), "Bad", "bad,o=example.com");
        click(add, "Add");
        assertEquals("Roaming Access Servers: Unable to connect to server.\nInvalid Login.\n", closeMessage());

        // Nothing from the three failed attempts may appear in the tree, the registry, the
        // directory or the folder.
        assertEquals(List.of("Roaming HTTP", "Roaming LDAP"), names(frame));
        assertNull(ldap.getEntry("cn=Bad" + REGISTRY));
        assertNull(ldap.getEntry("ou=bad,o=example.com"));
        assertFalse(Files.exists(folder.resolve("bad")));
    }

    @Test
    void deleteRemovesTheNodeAndTheRegistryEntry() throws Exception
    {
        Framework frame = console();
        // After the delete, the right-hand side falls back to the add panel, as the last assertion
        // checks.
        click((Container)select(frame, "Roaming HTTP"), "Delete");
        assertEquals(List.of("Roaming LDAP"), names(frame));
        assertNull(ldap.getEntry("cn=Roaming HTTP" + REGISTRY));
        assertTrue(onEdt(() -> frame.getSelectedPage().getRightComponent()) instanceof LIServersViewAddPanel);
    }

    @Test
    void creatingAnLdapProfileAddsThePointerToTheUserAndTheProfileEntry() throws Exception
    {
        RoamingControl page = editor(CLEE);
        // Combo items read "name@host"; choosing one sets where the new profile is created.
        choose(find(page, JComboBox.class, b -> true), "Roaming LDAP@localhost");
        click(page, "Create a new Roaming Profile");
        login(page, MANAGER, PASSWORD);
        ok(page);

        Entry user = ldap.getEntry(CLEE);
        assertTrue(user.hasAttributeValue("objectClass", "nsLIPTR"));
        assertEquals(ldapUrl() + "nsLIProfileName=clee,ou=Roaming,o=example.com", user.getAttributeValue("nsLIPtrURL"));
        Entry profile = ldap.getEntry("nsLIProfileName=clee,ou=Roaming,o=example.com");
        assertTrue(profile.hasAttributeValue("objectClass", "nsLIProfile"));
        assertEquals(CLEE, profile.getAttributeValue("owner"));
        // The new profile starts with default prefs; this test checks just the bookmarks one.
        assertTrue(profile.hasAttributeValue("nsLIPrefs", "defPref(\"li.client.bookmarks\",true);"));
    }

    @Test
    void loginListsTheProfileComponentsAndConfigureSavesThePrefs() throws Exception
    {
        // a pref line may have blanks after its parenthesis and comma
        ldap.modify("dn: " + BKIM_PROFILE, "changetype: modify",
                    "delete: nsLIPrefs", "nsLIPrefs: lockPref(\"li.client.bookmarks\",true);", "-",
                    "add: nsLIPrefs", "nsLIPrefs: lockPref( \"li.client.bookmarks\", true );");
        RoamingControl page = editor(BKIM);
        // Tabs 1 and 2 stay disabled until a login succeeds.
        assertFalse(tabs(page).isEnabledAt(1));
        assertFalse(tabs(page).isEnabledAt(2));
        login(page, MANAGER, PASSWORD);
        click(page, "Login");
        assertEquals(List.of("addressbook", "bookmarks"), components(page).stream().sorted().collect(Collectors.toList()));
        assertTrue(tabs(page).isEnabledAt(1));
        assertTrue(tabs(page).isEnabledAt(2));

        // The lock is read from the padded line written above, so the parser must accept blanks.
        assertTrue(pref(page, "li.client.bookmarks").isLocked());
        assertFalse(pref(page, "li.client.cookies").isChecked());
        // Clicking the "History" box inside the globalhistory pref should make it saved as
        // defPref(...,true).
        click(pref(page, "li.client.globalhistory"), "History");
        ok(page);
        Entry profile = ldap.getEntry(BKIM_PROFILE);
        // The profile holds 8 pref lines after saving; the padded bookmarks line is written back
        // in compact form.
        assertEquals(8, profile.getAttributeValues("nsLIPrefs").length);
        for (String p : List.of("lockPref(\"li.client.bookmarks\",true);", "defPref(\"li.client.cookies\",false);",
                                "defPref(\"li.client.globalhistory\",true);"))
            assertTrue(profile.hasAttributeValue("nsLIPrefs", p), p);
    }

    @Test
    void deletingAnLdapProfileRemovesItsEntriesAndThePointer() throws Exception
    {
        RoamingControl page = editor(BKIM);
        // The profile and its child element entry under it are both expected to go, together with
        // the user's pointer and object class.
        click(page, "Delete the existing Roaming Profile");
        login(page, MANAGER, PASSWORD);
        ok(page);

        assertNull(ldap.getEntry(BKIM_PROFILE));
        assertNull(ldap.getEntry("nsLIElementType=bookmarks," + BKIM_PROFILE));
        Entry user = ldap.getEntry(BKIM);
        assertNull(user.getAttribute("nsLIPtrURL"));
        assertFalse(user.hasAttributeValue("objectClass", "nsLIPTR"));
    }

    @Test
    void anHttpProfileIsAFolderThatLoginIndexesAndDeleteRemoves() throws Exception
    {
        RoamingControl page = editor(CLEE);
        choose(find(page, JComboBox.class, b -> true), "Roaming HTTP@localhost");
        click(page, "Create a new Roaming Profile");
        login(page, "admin", PASSWORD);
        ok(page);
        // The pointer URL path /roam/clee maps to the folder roam/clee under the shared folder.
        assertEquals("http://localhost:" + http.getPort() + "/roam/clee", ldap.getEntry(CLEE).getAttributeValue("nsLIPtrURL"));
        Path profile = folder.resolve("roam/clee");
        // A file is written so that Login has a component to list.
        Files.writeString(profile.resolve("bookmarks.htm"), "<DL></DL>");

        page = editor(CLEE);
        // Now that clee has an HTTP pointer, the editor's first label names the HTTP server.
        assertEquals("HTTP Server:", labels(page).get(0));
        login(page, "admin", PASSWORD);
        click(page, "Login");
        assertEquals(List.of("bookmarks.htm"), components(page));
        // Unlike the LDAP case, tab 1 stays disabled after an HTTP login.
        assertFalse(tabs(page).isEnabledAt(1));

        click(page, "Delete the existing Roaming Profile");
        // No new login is typed; the values from the Login step above stay in the fields.
        ok(page);
        assertFalse(Files.exists(profile));
        assertNull(ldap.getEntry(CLEE).getAttribute("nsLIPtrURL"));
    }

    @Test
    void aBadLoginIsReportedAndChangesNothing() throws Exception
    {
        RoamingControl page = editor(BKIM);
        login(page, MANAGER, "wrong");
        click(page, "Login");
        assertEquals("Roaming Access Servers: Invalid Login.", closeMessage());
        assertFalse(tabs(page).isEnabledAt(2));
        // Closes the first editor so that find and waitFor pick up the next one.
        disposeAll();

        page = editor(CLEE);
        choose(find(page, JComboBox.class, b -> true), "Roaming HTTP@localhost");
        click(page, "Create a new Roaming Profile");
        login(page, "admin", "wrong");
        // OK is clicked directly rather than through ok(), because the editor stays open after the
        // error and ok() would fail its closed check.
        click(page.getTopLevelAncestor(), "OK");
        assertEquals("Roaming Access Servers: Invalid Login.\nRoaming profile not created.", closeMessage());
        assertNull(ldap.getEntry(CLEE).getAttribute("nsLIPtrURL"));
        assertFalse(Files.exists(folder.resolve("roam/clee")));
    }
}
