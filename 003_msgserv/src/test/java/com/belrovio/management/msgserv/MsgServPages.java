/*
 * Builds a frame with two tabbed PageUI pages for one messaging server node and drives them as the
 * console would. Both page models carry the same MsgResource as client data, and its config URL is
 * the admin URL followed by "msg-config". Opening the frame and each tab change send ".page.init"
 * to the selected page. Save sends ".page.save" and then lists the model's attributes, sorted by
 * key, in the text area. main takes the admin URL as its only argument and builds the frame in
 * invokeLater.
 */
package com.belrovio.management.msgserv;

import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.msgserv.util.MsgUtil;
import com.belrovio.page.CHOICEeditor;
import com.belrovio.page.PANEeditor;
import com.belrovio.page.PROXYeditor;
import com.belrovio.page.PageModel;
import com.belrovio.page.PageUI;
import com.belrovio.page.TABLEeditor;
import com.belrovio.page.TEXTeditor;
import com.belrovio.page.TOGGLEeditor;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Example that does the console's part for a messaging server node: it opens the encryption
 * page and the store expiry page, sends ".page.init" when a page opens and ".page.save" on
 * Save, and shows the page model's values after a save.
 * Argument: the admin server's URL, e.g. http://127.0.0.1:8420/
 */
public class MsgServPages extends JFrame
{
    /**
     * Instance name stored in the ConsoleInfo under "SIE" and also used as the node's full name
     * and in the title.
     */
    static final String SIE = "msg-host";
    /**
     * Parallel to the next two arrays: index i gives the control-name suffix, the label and the
     * value range, e.g. index 2 gives control "expiredofmth" labelled "expire day of month" with
     * choices 1 to 31.
     */
    static final String[] SCHEDULE = { "min", "hour", "dofmth", "month", "dofwk" };
    static final String[] SCHEDULE_LABELS = { "minute", "hour", "day of month", "month", "day of week" };
    static final int[][] SCHEDULE_RANGES = { { 0, 59 }, { 0, 23 }, { 1, 31 }, { 1, 12 }, { 0, 6 } };

    /**
     * Index matches the tab index, which page() relies on.
     */
    PageUI[] _pages = new PageUI[2];
    JTabbedPane _tabs = new JTabbedPane();
    JTextArea _values = new JTextArea(8, 40);

    public MsgServPages(String strAdminURL) throws Exception
    {
        super("Messaging Server " + SIE);
        URL url = new URL(strAdminURL);
        ConsoleInfo ci = new ConsoleInfo(url.getHost(), url.getPort(), "admin", "admin", null);
        ci.setAdminURL(strAdminURL);
        ci.put("SIE", SIE);
        MsgResource node = new MsgResource(ci, SIE, strAdminURL + "msg-config");

        _pages[0] = new PageUI();
        _pages[0].addCtrl("dirty", null, new PROXYeditor());
        _pages[0].addCtrl("encryptcontainer", null, new PANEeditor());
        _pages[0].setControl(new ServiceEncryptControl());
        _pages[0].setPageModel(model(node));

        _pages[1] = new PageUI();
        _pages[1].addCtrl("ruletable", null, new TABLEeditor());
        // Two prefixes times five fields make ten choice controls, such as "expiremin" and
        // "purgedofwk".
        for (String strWhat : new String[] { "expire", "purge" })
            for (int i = 0; i < SCHEDULE.length; i++)
                _pages[1].addCtrl(strWhat + SCHEDULE[i], strWhat + " " + SCHEDULE_LABELS[i], new CHOICEeditor(choices(SCHEDULE_RANGES[i])));
        _pages[1].setControl(new StoreExpireControl());
        PageModel model = model(node);
        // The rule dialog's page is stored under "editrule" in the model's UI table before the
        // model is attached to the page.
        model.getUITable().put("editrule", ruleDialog());
        _pages[1].setPageModel(model);

        _tabs.addTab("Encryption", _pages[0]);
        _tabs.addTab("Store Expiry", _pages[1]);
        // Fires on every tab change, so a page is sent ".page.init" each time it is selected, not
        // only the first time.
        _tabs.addChangeListener(e -> init());
        // The listener was added after the tabs, so the first page's init is sent here.
        init();

        JButton save = new JButton("Save");
        save.addActionListener(e -> save());
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(save, BorderLayout.NORTH);
        bottom.add(_values, BorderLayout.CENTER);
        _values.setEditable(false);
        getContentPane().add(_tabs, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    static PageModel model(MsgResource node)
    {
        PageModel model = new PageModel();
        model.setClientData(node);
        return model;
    }

    /** "Every", then the range's numbers. */
    static String[] choices(int[] range)
    {
        // One slot per number in the range plus one for the "every" label, e.g. {1, 12} gives 13
        // entries, "1" to "12" at indexes 1 to 12.
        String[] choices = new String[range[1] - range[0] + 2];
        choices[0] = StoreExpireControl.ALL_VALUES_LABEL;
        for (int i = 1; i < choices.length; i++)
            choices[i] = String.valueOf(range[0] + i - 1);
        return choices;
    }

    /** The page of the rule dialog, a control for each attribute of a rule. */
    static PageUI ruleDialog()
    {
        PageUI ui = new PageUI();
        // The first choice comes from the resource strings and the second is the literal "or".
        String[] flags = { MsgUtil.getString("msgflag", "and"), "or" };
        ui.addCtrl("name", "Rule name", new TEXTeditor());
        ui.addCtrl("folderpattern", "Folder pattern", new TEXTeditor());
        ui.addCtrl(".folder.flag", null, new TOGGLEeditor("Folder size"));
        ui.addCtrl("foldersizebytes", "Folder size (bytes)", new TEXTeditor());
        ui.addCtrl("messagecount", "Number of messages", new TEXTeditor());
        ui.addCtrl(".msgage.flag", null, new TOGGLEeditor("Message age"));
        ui.addCtrl("messagedays", "Days", new TEXTeditor());
        ui.addCtrl(".msgsize.flag", null, new TOGGLEeditor("Message size"));
        ui.addCtrl("messagesize", "Message size (bytes)", new TEXTeditor());
        ui.addCtrl("messagesizedays", "Days", new TEXTeditor());
        ui.addCtrl(".msgflags.flag", null, new TOGGLEeditor("Message flags"));
        ui.addCtrl("seen", "Seen", new CHOICEeditor(flags));
        ui.addCtrl("deleted", "Deleted", new CHOICEeditor(flags));
        ui.addCtrl(".usrheader.flag", null, new TOGGLEeditor("Header"));
        ui.addCtrl("usrheader", "Header", new TEXTeditor());
        return ui;
    }

    PageUI page() { return _pages[_tabs.getSelectedIndex()]; }

    void init()
    {
        page().sendCommand(this, ".page.init");
    }

    void save()
    {
        page().sendCommand(this, ".page.save");
        StringBuffer sb = new StringBuffer();
        // Copying into a TreeMap sorts the output by key; this needs the keys to be comparable
        // with one another.
        for (Map.Entry e : new TreeMap<Object, Object>(page().getPageModel().getAttributes()).entrySet())
            sb.append(e.getKey()).append("=").append(e.getValue()).append("\n");
        _values.setText(sb.toString());
    }

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> {
            try
            {
                // A missing argument throws ArrayIndexOutOfBoundsException, which is caught and
                // printed, so no frame opens.
                new MsgServPages(args[0]).setVisible(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }
}
