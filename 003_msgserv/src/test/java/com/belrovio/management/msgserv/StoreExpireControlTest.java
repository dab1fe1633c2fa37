package com.belrovio.management.msgserv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrovio.management.msgserv.util.MsgUtil;
import com.belrovio.page.PageModel;
import com.belrovio.page.PageUI;
import com.belrovio.page.PropDialog;

import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class StoreExpireControlTest extends PagesHarness
{
    PageUI _page;
    JTable _table;

    /** Opens the store expiry page, its model holding the schedules. */
    void openPage(String expire, String purge) throws Exception
    {
        _page = _pages._pages[1];
        _table = onEdt(() -> {
            PageModel model = _page.getPageModel();
            model.setAttribute("local.schedule.expire.value", expire);
            model.setAttribute("local.schedule.purge.value", purge);
            // The attributes are set before the tab is selected so that the page shows these
            // schedules when it opens.
            _pages._tabs.setSelectedIndex(1);
            return findAll(_page, JTable.class).get(0);
        });
    }

    JComboBox schedule(String name) throws Exception
    {
        // getCtrlByName returns the control for one schedule field, such as "expiremin"; its first
        // combo box holds the field's value.
        return onEdt(() -> findAll(_page.getCtrlByName(name), JComboBox.class).get(0));
    }

    /** Presses the table button on the row (-1: none) and waits for the rule dialog. */
    PropDialog ruleDialog(String button, int row) throws Exception
    {
        // A row of -1 leaves the selection as it is, so Add runs with whatever row is already
        // selected.
        onEdt(() -> { if (row >= 0) _table.setRowSelectionInterval(row, row); return null; });
        click(_page, button);
        return waitFor(PropDialog.class, d -> true);
    }

    static void setText(PropDialog dlg, int field, String text) throws Exception
    {
        // Fields are addressed by position in the dialog: 0 is the name, 1 the folder pattern, 4
        // the day count and 7 the header.
        onEdt(() -> { findAll(dlg, JTextField.class).get(field).setText(text); return null; });
    }

    @Test
    void editsRulesAndSchedulesAndSavesThem() throws Exception
    {
        openPage("15 3 * * 0", "0 4 1 * *");
        assertEquals(2, _table.getRowCount());
        assertEquals("OldMail", _table.getValueAt(0, 1));
        assertEquals("BigFolders", _table.getValueAt(1, 1));
        assertEquals("15", schedule("expiremin").getSelectedItem());
        // A "*" field is shown as ALL_VALUES_LABEL, not as "*".
        assertEquals(StoreExpireControl.ALL_VALUES_LABEL, schedule("expiredofmth").getSelectedItem());
        assertEquals("0", schedule("expiredofwk").getSelectedItem());

        // schedule edits stay when the page is opened again before a save
        onEdt(() -> {
            schedule("expirehour").setSelectedItem("2");
            schedule("purgedofmth").setSelectedItem(StoreExpireControl.ALL_VALUES_LABEL);
            // Switching away and back must keep the unsaved schedule edits.
            _pages._tabs.setSelectedIndex(0);
            _pages._tabs.setSelectedIndex(1);
            return null;
        });

        // a new rule goes ahead of the selected first row; its values reach the server as typed
        PropDialog dlg = ruleDialog("Add...", -1);
        setText(dlg, 0, "Spam Trap");
        setText(dlg, 1, "user/*/Junk Mail");
        onEdt(() -> { find(dlg, JCheckBox.class, b -> b.getText().equals("Header")).doClick(); return null; });
        // The '&' must reach the server inside the value, so the save has to encode it rather than
        // let it split the query.
        setText(dlg, 7, "X-Tag&Spam");
        click(dlg, "OK");
        // Spam Trap now sits at row 0, so row 1 is OldMail; its day count becomes 90 and row 2,
        // BigFolders, is deleted.
        PropDialog edit = ruleDialog("Edit...", 1);
        setText(edit, 4, "90");
        click(edit, "OK");
        onEdt(() -> { _table.setRowSelectionInterval(2, 2); return null; });
        click(_page, "Delete");
        click(_pages, "Save");

        // Spam Trap also carries foldersizebytes and messagecount values that the test never
        // typed, taken from the dialog's starting fields.
        assertEquals(List.of("expirerule=Spam Trap", "folderpattern=user/*/Junk Mail", "foldersizebytes=1048576000", "messagecount=200",
                             "usrheader=X-Tag&Spam", "exclusive=false",
                             "expirerule=OldMail", "folderpattern=user/*", "messagedays=90", "exclusive=false"),
                     onEdt(() -> _server.getRules(MsgServPages.SIE)));
        PageModel model = _page.getPageModel();
        // The hour field changes 3 to 2 in "15 3 * * 0"; the purge string's third field changes
        // from 1 to "*".
        assertEquals("15 2 * * 0", model.getAttribute("local.schedule.expire.value"));
        assertEquals("0 4 * * *", model.getAttribute("local.schedule.purge.value"));
    }

    @Test
    void aRuleFromTheServerKeepsACriterionGivenOnlyByItsSecondValue() throws Exception
    {
        // The Deleted rule is given only by deleted=or, and saving must send it back unchanged.
        MsgUtil.sendQuery("http://127.0.0.1:" + _server.getPort() + "/msg-config?cmd=setexpirerules&object=" + MsgServPages.SIE
                          + "&expirerule=Count&folderpattern=user/*&messagecount=50&exclusive=false"
                          + "&expirerule=Deleted&folderpattern=user/*&deleted=or&exclusive=false");
        openPage("0 2 * * *", "0 3 * * *");
        // A schedule edit gives the save something to store, while both rules are left as the
        // server sent them.
        onEdt(() -> { schedule("expirehour").setSelectedItem("4"); return null; });
        click(_pages, "Save");
        assertEquals(List.of("expirerule=Count", "folderpattern=user/*", "messagecount=50", "exclusive=false",
                             "expirerule=Deleted", "folderpattern=user/*", "deleted=or", "exclusive=false"),
                     onEdt(() -> _server.getRules(MsgServPages.SIE)));
    }

    @Test
    void refusesARuleWithNoCriterionOrNoName() throws Exception
    {
        openPage("0 2 * * *", "0 3 * * *");
        PropDialog dlg = ruleDialog("Add...", -1);
        // The new rule dialog opens with one box checked; unchecking it leaves no criterion.
        JCheckBox folder = onEdt(() -> find(dlg, JCheckBox.class, b -> b.isSelected()));
        onEdt(() -> { folder.doClick(); return null; });
        click(dlg, "OK");
        assertTrue(closeMessage().endsWith(": " + MsgUtil.getString("error", "noexpcriteriaselected")));
        // After a refusal the dialog stays open so the entry can be corrected.
        assertTrue(onEdt(dlg::isShowing));

        onEdt(() -> { folder.doClick(); return null; });
        setText(dlg, 0, "");
        click(dlg, "OK");
        assertTrue(closeMessage().endsWith(": Required: name"));
        assertTrue(onEdt(dlg::isShowing));
        click(dlg, "Cancel");
        // Cancel adds no row; the table still holds the two rules.
        assertEquals(2, (int)onEdt(_table::getRowCount));
    }
}
