/*
 * Tests the MsngrPreferences page, mostly as the plugin the DN hierarchy editor loads from its
 * config, and once inside ResourceEditor. Before each test the directory is restored from a
 * snapshot and the config rewritten; open logs in, walks the tree to an entry and finds the page.
 * Edits made through the tab components and dialogs are saved with the editor's save button, then
 * checked in the viewer text and directly in the server's entries. disposeAll after each test
 * closes every window so the next one starts a fresh editor.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import static com.belrovio.management.client.dnhieredit.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belrovio.management.client.dnhieredit.DNHierEdit;
import com.belrovio.management.client.dnhieredit.util.LockUnlockButton;
import com.belrovio.management.client.dnhieredit.util.UpDownButton;
import com.belrovio.management.client.ug.ResourceEditor;
import com.unboundid.ldap.listener.InMemoryDirectoryServerSnapshot;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

import java.awt.Container;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The plug-in loaded by the editor from dnhieredit.cfg, driven through its tabs and dialogs.
 */
class MsngrPreferencesTest
{
    /**
     * Taken once at class load, before any test writes, so restoring it gives every test the same
     * entries whatever the run order.
     */
    static final InMemoryDirectoryServerSnapshot SAMPLE = SERVER.createSnapshot();
    static final String MROSSI = "uid=mrossi,ou=Europe,ou=Sales,o=example.com";
    static final String ENGINEERS = "cn=Engineers,ou=Groups,o=example.com";

    DNHierEdit frame;
    MsngrPreferences page;

    @BeforeEach
    void start() throws Exception
    {
        SERVER.restoreSnapshot(SAMPLE);
        // One plugin slot naming the page class, so the editor loads only this page.
        writeConfig("MaxPlugins=1", "Plugin1=" + MsngrPreferences.class.getName());
    }

    @AfterEach
    void close() throws Exception
    {
        disposeAll();
    }

    /** Starts the editor and selects the entry at the end of the tree path. */
    void open(String... path) throws Exception
    {
        frame = loginAsManager();
        // Selecting the node tells the editor the DN changed, which makes the page show that
        // entry; the page is then looked up in the frame.
        select(tree(frame), expandTo(tree(frame), path));
        page = onEdt(() -> find(frame.getContentPane(), MsngrPreferences.class, p -> true));
    }

    <T extends Container> T tab(Class<T> type) throws Exception
    {
        // The first component of that type under the current page, or null when there is none.
        return onEdt(() -> find(page, type, t -> true));
    }

    /**
     * Index i in findAll's depth-first order; an out-of-range index throws.
     */
    static <T extends java.awt.Component> T nth(Container c, Class<T> type, int i) throws Exception
    {
        return onEdt(() -> findAll(c, type).get(i));
    }

    static void button(Container c, String text) throws Exception
    {
        // Unlike click, presses synchronously on the event thread, so the change is complete on
        // return; used only for buttons that open no modal dialog.
        onEdt(() -> { find(c, AbstractButton.class, b -> text.equals(b.getText())).doClick(); return null; });
    }

    static void until(Callable<Boolean> c) throws Exception
    {
        // Polls up to 100 times at 50 ms (about 5 seconds), then checks once more so a condition
        // that never held fails the test.
        for (int i = 0; i < 100 && !c.call(); i++)
            Thread.sleep(50);
        assertTrue(c.call());
    }

    /** Presses the editor's save button and waits for the viewer to show the attribute line. */
    void save(String line) throws Exception
    {
        click(frame, "Save Attributes At The Current Entry");
        // The two leading spaces and the trailing newline make the whole viewer line match, not
        // just a prefix of a longer value.
        until(() -> viewerText(frame).contains("  " + line + "\n"));
    }

    static String value(String dn, String attr) throws Exception
    {
        // getAttributeValue gives null when the attribute is absent, which the assertNull checks
        // below rely on.
        return SERVER.getEntry(dn).getAttributeValue(attr);
    }

    static String[] values(String dn, String attr) throws Exception
    {
        return SERVER.getEntry(dn).getAttributeValues(attr);
    }

    static String inherited(String attr, String dn)
    {
        // Exact tooltip text the page sets on a field whose value came from the named DN.
        return "[" + attr + "]  Inherited from DN \"" + dn + "\"";
    }

    @Test
    void anEntryBelowTheSettingsShowsTheMergedValuesWithTheirDNsAndLocks() throws Exception
    {
        open("example.com", "Sales", "Europe", "Maria Rossi");
        MailServersTab servers = tab(MailServersTab.class);
        JTextField smtp = nth(servers, JTextField.class, 0);
        JTextField user = nth(servers, JTextField.class, 1);
        assertEquals("smtp.example.com", smtp.getText());
        // The tooltips name the supplying entry: the server comes from ou=Sales two levels up, the
        // user name from ou=Europe one level up.
        assertEquals(inherited("mailClientSmtpServer", "ou=Sales,o=example.com"), smtp.getToolTipText());
        assertEquals("europe", user.getText());
        assertEquals(inherited("mailClientSmtpUserName", "ou=Europe,ou=Sales,o=example.com"), user.getToolTipText());

        JList list = onEdt(() -> find(servers, JList.class, l -> true));
        assertEquals("pop.example.com", list.getModel().getElementAt(0));
        List<LockUnlockButton> locks = onEdt(() -> findAll(servers, LockUnlockButton.class));
        // Lock buttons in depth-first order; only the first two are locked.
        assertEquals(List.of(true, true, false, false), locks.stream().map(LockUnlockButton::isLocked).toList());
        assertEquals("76", nth(tab(MessagesTab.class), JTextField.class, 0).getText());
    }

    @Test
    void theConsoleUserEditorShowsTheUsersMergedSettings() throws Exception
    {
        // Arguments: host, port, bind DN, password, the entry to edit and the page class.
        ResourceEditor.main(new String[] { "localhost", Integer.toString(SERVER.getListenPort()),
                                           "cn=Directory Manager", PASSWORD, MROSSI, MsngrPreferences.class.getName() });
        ResourceEditor editor = waitFor(ResourceEditor.class);
        page = onEdt(() -> find(editor.getContentPane(), MsngrPreferences.class, p -> true));
        JTextField smtp = nth(tab(MailServersTab.class), JTextField.class, 0);
        assertEquals("smtp.example.com", smtp.getText());
        assertEquals(inherited("mailClientSmtpServer", "ou=Sales,o=example.com"), smtp.getToolTipText());
        assertEquals("europe", nth(tab(MailServersTab.class), JTextField.class, 1).getText());
    }

    @Test
    void saveWritesOnlyTheChangedSettingsWithTheirLockWordsAndTheObjectClass() throws Exception
    {
        open("example.com", "Sales", "Europe", "Maria Rossi");
        MailServersTab servers = tab(MailServersTab.class);
        onEdt(() -> {
            findAll(servers, JTextField.class).get(1).setText("maria");
            // The third lock button starts unlocked on this entry, so one click makes the saved
            // user name end in ",locked".
            findAll(servers, LockUnlockButton.class).get(2).doClick();
            return null;
        });
        save("mailClientSmtpUserName: maria,locked");

        Entry entry = SERVER.getEntry(MROSSI);
        assertTrue(entry.hasObjectClass("mailClientPrefs"));
        Set<String> written = new TreeSet<>();
        for (Attribute a : entry.getAttributes())
            if (a.getName().startsWith("mailClient"))
                written.add(a.getName());
        // Only the edited setting is written to the entry, though the page also shows inherited
        // ones.
        assertEquals(Set.of("mailClientSmtpUserName"), written);
        // After the save, the tooltip names the user's own DN as the value's source.
        assertEquals(inherited("mailClientSmtpUserName", MROSSI), nth(servers, JTextField.class, 1).getToolTipText());
    }

    @Test
    void incomingServersAddedAsPopOrImapAreSavedAndReadBack() throws Exception
    {
        open("example.com", "Groups", "Engineers");
        MailServersTab servers = tab(MailServersTab.class);
        JList list = onEdt(() -> find(servers, JList.class, l -> true));

        click(servers, "Add...");
        EditServerDialog dlg = waitFor(EditServerDialog.class);
        // The dialog is left at its first server type, which the stored properties show as
        // ServerType:0.
        onEdt(() -> { findAll(dlg, JTextField.class).get(0).setText("pop.eng.example.com"); return null; });
        click(dlg, "OK");
        save("mailClientPopServer: pop.eng.example.com,unlocked");
        assertTrue(value(ENGINEERS, "mailClientPopServerProperties").startsWith(
            "ServerName:pop.eng.example.com,unlocked;ServerType:0,unlocked;"));

        onEdt(() -> { list.setSelectedIndex(0); return null; });
        button(servers, "Delete");
        click(servers, "Add...");
        // The predicate skips the first dialog in case it is still listed as showing.
        EditServerDialog imap = waitFor(EditServerDialog.class, d -> d != dlg);
        onEdt(() -> {
            find(imap, JComboBox.class, c -> true).setSelectedItem("IMAP");
            findAll(imap, JTextField.class).get(0).setText("imap.eng.example.com");
            return null;
        });
        click(imap, "OK");
        save("mailClientImapServer: imap.eng.example.com,unlocked");
        // Once the POP server is deleted and the IMAP one saved, the POP attribute is gone from
        // the entry.
        assertNull(value(ENGINEERS, "mailClientPopServer"));
        assertTrue(value(ENGINEERS, "mailClientImapServerProperties").startsWith(
            "ServerName:imap.eng.example.com,unlocked;DefaultServer:false;ServerType:1,unlocked;"));
        assertEquals("imap.eng.example.com", onEdt(() -> list.getModel().getElementAt(0)));
    }

    @Test
    void aDirectoryAddedThroughTheEditDialogKeepsItsPlaceAcrossAFreshStart() throws Exception
    {
        open("example.com", "Groups", "Engineers");
        click(tab(AddressingTab.class), "Edit Directories...");
        EditLdapServersDlg dlg = waitFor(EditLdapServersDlg.class);
        click(dlg, "Add...");
        EditLdapServerItemDlg item = waitFor(EditLdapServerItemDlg.class);
        onEdt(() -> {
            List<JTextField> fields = findAll(item, JTextField.class);
            fields.get(0).setText("Team Directory");
            fields.get(1).setText("ldap.team.example.com");
            return null;
        });
        click(item, "OK");
        until(() -> !item.isShowing());
        // The new directory is added last at index 9 of ten; one press of up moves it to index 8.
        onEdt(() -> { findAll(dlg, UpDownButton.class).get(0).doClick(); return null; });   // up
        click(dlg, "OK");
        save("mailClientLdapServer: Team Directory");

        String[] names = values(ENGINEERS, "mailClientLdapServer");
        // Ten names: the added directory plus nine already there.
        assertEquals(10, names.length);
        assertEquals("Team Directory", names[8]);
        assertTrue(values(ENGINEERS, "mailClientLdapServerProperties")[8].startsWith(
            "ServerName:Team Directory,unlocked;ServerAddress:ldap.team.example.com,unlocked;"));

        // a cancelled edit changes nothing
        click(tab(AddressingTab.class), "Edit Directories...");
        EditLdapServersDlg again = waitFor(EditLdapServersDlg.class, d -> d != dlg);
        onEdt(() -> { find(again, JList.class, l -> true).setSelectedIndex(0); return null; });
        button(again, "Delete");
        // Delete followed by Cancel must leave the stored list unchanged, which the fresh start
        // below confirms.
        click(again, "Cancel");

        // A new editor reads the list back from the server, so the order checked next comes from
        // storage, not from the old page.
        disposeAll();
        open("example.com", "Groups", "Engineers");
        JComboBox dirs = nth(tab(AddressingTab.class), JComboBox.class, 0);
        assertEquals(10, dirs.getItemCount());
        assertEquals("Team Directory", dirs.getItemAt(8));
    }

    @Test
    void aStoredDirectoryListIsOrderedByPositionAndEachNameKeepsItsOwnProperties() throws Exception
    {
        // Values are stored in the opposite order to their Position fields, so the page must sort
        // by Position.
        SERVER.modify("dn: " + ENGINEERS, "changetype: modify",
            "replace: mailClientLdapServer", "mailClientLdapServer: Company Directory", "mailClientLdapServer: Company", "-",
            "replace: mailClientLdapServerProperties",
            "mailClientLdapServerProperties: ServerName:Company Directory,unlocked;ServerAddress:ldap.example.com,unlocked;Position:2",
            "mailClientLdapServerProperties: ServerName:Company,unlocked;ServerAddress:company.example.com,unlocked;Position:1");
        open("example.com", "Groups", "Engineers");
        JComboBox dirs = nth(tab(AddressingTab.class), JComboBox.class, 0);
        // Company has Position 1 and so comes first.
        assertEquals(List.of("Company", "Company Directory"), onEdt(() -> List.of(dirs.getItemAt(0), dirs.getItemAt(1))));
        assertEquals(2, dirs.getItemCount());
    }

    @Test
    void theOtherTabsAndTheCustomizedReturnReceiptsAreSaved() throws Exception
    {
        open("example.com", "Groups", "Engineers");
        ReturnReceiptsTab receipts = tab(ReturnReceiptsTab.class);
        button(receipts, "Ask for both");
        click(receipts, "Customize...");
        CustomizeReturnReceiptsDlg dlg = waitFor(CustomizeReturnReceiptsDlg.class);
        onEdt(() -> {
            findAll(dlg, JComboBox.class).get(2).setSelectedIndex(CustomizeReturnReceiptsData.RETURN_RCPT_SEND_AUTOMATICALLY);
            findAll(dlg, LockUnlockButton.class).get(1).doClick();
            return null;
        });
        click(dlg, "OK");
        // Waits for the dialog to close so its values are back in the tab before the save.
        until(() -> !dlg.isShowing());

        button(tab(AppearanceTab.class), "Play a sound when new mail arrives");
        nth(tab(MessagesTab.class), JTextField.class, 0).setText("60");
        button(tab(FormattingTab.class), "Compose messages in plain text");
        DiskSpaceTab disk = tab(DiskSpaceTab.class);
        button(disk, "Keep the newest");
        nth(disk, JTextField.class, 3).setText("45");
        save("mailClientRequestReturnReceipt: 3,unlocked");

        assertEquals("1,unlocked", value(ENGINEERS, "mailClientMDNReportOther"));
        assertEquals("2,locked", value(ENGINEERS, "mailClientMDNReportOutsideDomain"));
        // A receipt setting that was not edited is not written at all.
        assertNull(value(ENGINEERS, "mailClientMDNReportNotInToCC"));
        assertEquals("false,unlocked", value(ENGINEERS, "mailClientPlaySound"));
        assertEquals("60,unlocked", value(ENGINEERS, "mailClientWrapLength"));
        assertEquals("false,unlocked", value(ENGINEERS, "mailClientHTMLCompose"));
        assertEquals("2,unlocked", value(ENGINEERS, "mailClientNewsKeepMethod"));
        assertEquals("45,unlocked", value(ENGINEERS, "mailClientNewsKeepCount"));
    }

    @Test
    void anEmptyDiskSpaceNumberIsRefusedItsTabComesForwardAndTheEditsStay() throws Exception
    {
        open("example.com", "Sales", "Europe", "Maria Rossi");
        JTabbedPane tabs = onEdt(() -> find(page, JTabbedPane.class, t -> true));
        AbstractButton sound = onEdt(() -> find(tab(AppearanceTab.class), AbstractButton.class,
            b -> "Play a sound when new mail arrives".equals(b.getText())));
        DiskSpaceTab disk = tab(DiskSpaceTab.class);
        JTextField limit = nth(disk, JTextField.class, 0);
        assertEquals("500", onEdt(limit::getText));
        // In one event-thread call: toggle the sound, empty the first disk field, and move away to
        // the first tab, so the check below shows the page bringing the disk tab forward.
        onEdt(() -> { sound.doClick(); limit.setText(""); tabs.setSelectedIndex(0); return null; });
        click(frame, "Save Attributes At The Current Entry");
        // closeMessage returns the dialog title and message joined by ": ".
        assertEquals("Error: Please enter a number in every Disk Space field.", closeMessage());
        assertSame(disk, onEdt(tabs::getSelectedComponent));
        // The refused save writes nothing; the object class is not even added.
        assertFalse(SERVER.getEntry(MROSSI).hasObjectClass("mailClientPrefs"));
        assertEquals("", onEdt(limit::getText));
        assertTrue(onEdt(sound::isSelected));

        onEdt(() -> { limit.setText("700"); return null; });
        // The sound edit made before the refused save is still there and is written now.
        save("mailClientPlaySound: true,unlocked");
        assertEquals("700,locked", value(MROSSI, "mailClientMaxMessageSize"));
    }
}
