/*
 * Edits the expire rules and the expire and purge schedules of one message-store object held in a
 * MsgResource. On ".page.init" it asks the server for the rules with a listexpirerules query,
 * loads them as Hashtable rows into a RuleTableModel, and splits two space-separated schedule
 * attributes across five choice controls each. The add and edit actions open a PropDialog backed
 * by a RuleModel, whose saveAttributes checks the rule through _validate and writes it into the
 * table. On ".page.save" every row is encoded into one setexpirerules query, and the choice values
 * are joined back into the schedule attributes.
 */
package com.belrovio.management.msgserv;

import com.belrovio.management.client.util.URLByteEncoder;
import com.belrovio.management.msgserv.util.Debug;
import com.belrovio.management.msgserv.util.HashTableModel;
import com.belrovio.management.msgserv.util.MsgUtil;
import com.belrovio.management.msgserv.util.ServerErrorException;
import com.belrovio.page.AttrNotFoundException;
import com.belrovio.page.CHOICEeditor;
import com.belrovio.page.CtrlModifiedEvent;
import com.belrovio.page.ModelModifiedEvent;
import com.belrovio.page.PageModel;
import com.belrovio.page.PageUI;
import com.belrovio.page.PageUtil;
import com.belrovio.page.PropDialog;
import com.belrovio.page.TABLEeditor;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

public class StoreExpireControl extends MsgPageControl {

    /**
     * Control named "ruletable". While its modified flag is set, ".page.init" will not reload the
     * rules from the server.
     */
    TABLEeditor _tableCtrl;
    /**
     * Filled in init, and indexed in schedule-string token order: 0 minute, 1 hour, 2 day of
     * month, 3 month, 4 day of week.
     */
    CHOICEeditor[] _expireSchedCtrl = new CHOICEeditor[5];
    /**
     * Same five-slot layout as _expireSchedCtrl, for the purge schedule.
     */
    CHOICEeditor[] _purgeSchedCtrl = new CHOICEeditor[5];
    /**
     * Set in init and replaced from the event source on ".table.edit". RuleModel.saveAttributes
     * reads its selection to choose the row to write.
     */
    JTable _table = null;
    JPanel _expirePane = null;
    /**
     * Rebuilt on each successful reload. It stays null until the first listexpirerules reply
     * arrives, and delete, save and the dialog all use it.
     */
    RuleTableModel _ruleTableModel;
    /**
     * Set on reload. It supplies the config URL and object name for the save query, so
     * ".page.save" needs a prior reload.
     */
    MsgResource _node;
    /**
     * Set by modelModified and cleared at the end of every ".page.init". It forces a reload even
     * when there are unsaved changes.
     */
    boolean _modelModified;

    /**
     * Display label that stands for "*" in schedule fields. On save it is matched ignoring case.
     */
    static String ALL_VALUES_LABEL = "Every";

    /**
     * Attributes that saveAttributes reports by name when they are null.
     */
    static String[] required = {"name", "folderpattern"};
    /**
     * Per-rule Boolean keys that enable each criterion, paired by index with critToggleDefValues.
     * A new rule starts with only the folder criterion on.
     */
    static String[] critToggleFlags = {".folder.flag", ".msgage.flag", ".msgsize.flag", ".msgflags.flag", ".usrheader.flag"};
    static Boolean[] critToggleDefValues = {new Boolean(true), new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false)};
    /**
     * Table column order and rule attribute names, parallel by index to defaultValues. _validate
     * refills keys 3 to 10 from the same positions.
     */
    static String[] key = {
                              "exclusive",
                              "name",
                              "folderpattern",
                              "foldersizebytes",
                              "messagecount",
                              "messagedays",
                              "messagesize",
                              "messagesizedays",
                              "seen",
                              "deleted",
                              "usrheader"
                          };
    /**
     * Defaults for a new rule, also used by _validate to fill empty enabled values. For example,
     * 1048576000 is 1000 times 1048576, the messagesize default.
     */
    static Object[] defaultValues = {
                                        new Boolean(false),
                                        "NewRule",
                                        "user/*",
                                        "1048576000",
                                        "200",
                                        "30",
                                        "1048576",
                                        "7",
                                        MsgUtil.getString("msgflag", "and"),
                                        MsgUtil.getString("msgflag", "and"),
                                        ""
                                    };

    /**
     * Each row is one rule Hashtable, and the column names are the raw keys.
     */
    static class RuleTableModel extends HashTableModel {
	private final StoreExpireControl owner;
        public RuleTableModel(StoreExpireControl control, Vector v) {
	    super(v);
	    owner = control;
            setVarNames(key);
            setColumnNames(key);
        }

        /**
         * Writes straight into the row's Hashtable under key[column], then marks both the table
         * control and the page as changed. Negative indexes are ignored.
         */
        public final void setValueAt(Object value, int row, int column) {

            if (row >= 0 && column >= 0) {
                Hashtable h = getHashAt(row);

                h.put(key[column], value);
                owner._tableCtrl.setModified(true);
                owner.setUnsavedChanges(true);
            }
        }

        /*
        *       Default cells are not editable.
        */
        public final boolean isCellEditable(int row, int column) {
            if (column == 0) // allow editing exclusive option
                return true;
            else
                return false;
        }

    }

    public StoreExpireControl() {
    }

    /**
     * Must run before any action, because it binds the controls that every branch below uses.
     */
    public final void init(PageUI pageui) {
        super.init(pageui);
        _tableCtrl = (TABLEeditor) pageui.getCtrlByName("ruletable");

        // The array slot for each name fixes which token of the schedule string lands in that
        // control.
        _expireSchedCtrl[3] = (CHOICEeditor) pageui.getCtrlByName("expiremonth");
        _expireSchedCtrl[2] = (CHOICEeditor) pageui.getCtrlByName("expiredofmth");
        _expireSchedCtrl[4] = (CHOICEeditor) pageui.getCtrlByName("expiredofwk");
        _expireSchedCtrl[1] = (CHOICEeditor) pageui.getCtrlByName("expirehour");
        _expireSchedCtrl[0] = (CHOICEeditor) pageui.getCtrlByName("expiremin");

        _purgeSchedCtrl[3] = (CHOICEeditor) pageui.getCtrlByName("purgemonth");
        _purgeSchedCtrl[2] = (CHOICEeditor) pageui.getCtrlByName("purgedofmth");
        _purgeSchedCtrl[4] = (CHOICEeditor) pageui.getCtrlByName("purgedofwk");
        _purgeSchedCtrl[1] = (CHOICEeditor) pageui.getCtrlByName("purgehour");
        _purgeSchedCtrl[0] = (CHOICEeditor) pageui.getCtrlByName("purgemin");

        // The JTable is taken as the first child component of the table control.
        _table = (JTable) _tableCtrl.getComponents()[0];

    }

    /**
     * Remembered so that the next ".page.init" reloads for the new model.
     */
    public final void modelModified(ModelModifiedEvent e) {
        _modelModified = true;
    }


    /**
     * Dispatches on the command string, and any other command goes to the superclass.
     */
    public final void actionPerformed(ActionEvent evt) {

        String cmd = evt.getActionCommand();

        // Edits a clone of the selected row, so cancelling the dialog leaves the table row
        // unchanged. The toggle flags are derived from the values before the dialog opens, since
        // the dialog's page and _validate cast them to Boolean.
        if (".table.edit".equals(cmd)) {
            Object[] tableObj = ((TABLEeditor) evt.getSource()).getComponents();

            if (tableObj == null)
                return;
            _table = (JTable) tableObj[0];
            if (_table == null)
                return;
            int row = _table.getSelectedRow();
            if (row < 0)
                return;

            Hashtable h = (Hashtable) (_ruleTableModel.getHashAt(row)).clone();
            PageUI page = getPageUI();
            // The single "editrule" page is reused for every dialog. setPageModel followed by
            // initAll rebinds it to the new RuleModel.
            PageUI pageui = (PageUI) page.getPageModel().getUITable().get("editrule");
            _setToggleFlags(h);
            StoreExpireControl.RuleModel model = new StoreExpireControl.RuleModel(this, h);

            pageui.setPageModel(model);
            pageui.initAll();

            PropDialog dialog = new PropDialog(PageUtil.getRootFrame(page), pageui, model);

            dialog.setTitle(MsgUtil.getString("title", "expire"));
            dialog.pack();
            PageUtil.placeWindow(page, dialog);
            dialog.show();
        } else if (".table.add".equals(cmd)) {
            PageUI page = getPageUI();
            PageUI pageui = (PageUI) page.getPageModel().getUITable().get("editrule");
            StoreExpireControl.RuleModel model = new StoreExpireControl.RuleModel(this);

            pageui.setPageModel(model);
            pageui.initAll();

            PropDialog dialog = new PropDialog(PageUtil.getRootFrame(page), pageui, model);

            dialog.setTitle(MsgUtil.getString("title", "expire"));
            dialog.pack();
            PageUtil.placeWindow(page, dialog);
            dialog.show();
        } else if (".table.delete".equals(cmd)) {
            // Removes the selected row, then selects the row above it, or row 0 again if rows
            // remain. For example, deleting row 3 leaves row 2 selected.
            int row = _table.getSelectedRow();

            _ruleTableModel.removeHashAt(row);
            if (row >= 1) {
                row--;
                _table.setRowSelectionInterval(row, row);
            } else if (row == 0 && _ruleTableModel.getRowCount() > 0) {
                _table.setRowSelectionInterval(row, row);
            }
            _tableCtrl.setModified(true);
            setUnsavedChanges(true);
        } else if (".page.init".equals(cmd)) {
            PageModel model = getPageUI().getPageModel();

            // Reloads from the server for a new model, or when there are no pending local edits,
            // so unsaved rule and schedule changes are not overwritten.
            if (model != null &&
                    (_modelModified || !hasUnsavedChanges())) {
                Object clientData = model.getClientData();

                // Also skipped while the table control is marked modified, for example after a
                // failed save, so table edits are kept.
                if (clientData instanceof MsgResource && !_tableCtrl.isModified()) {
                    _node = (MsgResource) clientData;

                    StringBuffer cmdbuf = new StringBuffer();
                    String expireVal, purgeVal;
                    cmdbuf.append(_node.getConfigURL());
                    // Query shape: configURL?cmd=listexpirerules&object=fullName. The reply's
                    // "expirerules" entry is an array, and each element becomes one table row.
                    cmdbuf.append("?cmd=listexpirerules&object=");
                    cmdbuf.append(_node.getFullName());

                    String queryCmd = cmdbuf.toString();

                    try {
                        Hashtable h = MsgUtil.sendQuery(queryCmd);
                        Object[] rules = (Object[]) h.get("expirerules");
                        Vector vec = new Vector();

                        if (rules != null) {
                            for (int i = 0; i < rules.length; i++)
                                vec.addElement(rules[i]);
                        }
                        // A new model replaces the old one in the JTable, then the default
                        // selection and button states are refreshed.
                        _ruleTableModel = new StoreExpireControl.RuleTableModel(this, vec);
                        if (_table != null)
                            _table.setModel(_ruleTableModel);
                        _tableCtrl.defaultSelection();
                        _tableCtrl.updateButtonState();
                    } catch (ServerErrorException x) {
                        // On a server error the previous rule model stays, and the schedules below
                        // are still loaded.
                        Debug.println("StoreExpireControl: error listing log files");
                    }
                    try {
                        // A missing attribute becomes null, which leaves the expire controls as
                        // they were.
                        expireVal = (String) model.getAttribute("local.schedule.expire.value");
                    } catch (AttrNotFoundException x) {
                        expireVal = null;
                    }
                    try {
                        purgeVal = (String) model.getAttribute("local.schedule.purge.value");
                    } catch (AttrNotFoundException x) {
                        purgeVal = null;
                    }
                    // Space-separated tokens fill slots 0 to 4 in order, with "*" shown as the
                    // Every label. "0 2 * * 0" sets minute 0, hour 2, Every for day of month and
                    // month, and day of week 0. Tokens past the fifth are ignored, and with fewer
                    // than five the remaining controls keep their old values.
                    if (expireVal != null) {
                        StringTokenizer st = new StringTokenizer(expireVal, " ");
                        String curToken;
                        int i = 0;

                        while (st.hasMoreTokens()) {
                            curToken = st.nextToken();

                            if (curToken.equals("*"))
                                curToken = ALL_VALUES_LABEL;
                            // Checked before setValue, so slot index 5 is never reached.
                            if (i == 5)
                                break;
                            _expireSchedCtrl[i++].setValue(curToken);
                        }
                        if (i != 5)
                            Debug.println("StoreExpireControl: Incorrect expire schedule value");
                    }
                    // Same parsing as the expire schedule, into the purge controls.
                    if (purgeVal != null) {
                        StringTokenizer st = new StringTokenizer(purgeVal, " ");
                        String curToken;
                        int i = 0;

                        while (st.hasMoreTokens()) {
                            curToken = st.nextToken();

                            if (curToken.equals("*"))
                                curToken = ALL_VALUES_LABEL;
                            if (i == 5)
                                break;
                            _purgeSchedCtrl[i++].setValue(curToken);
                        }
                        if (i != 5)
                            Debug.println("StoreExpireControl: Incorrect purge schedule value");
                    }
                }
            }
            // Cleared on every init, whether or not a reload happened.
            _modelModified = false;
        } else if (".page.save".equals(cmd)) {
            // Nothing is sent unless a table edit, dialog save or control change has marked the
            // page unsaved.
            if (!this.hasUnsavedChanges())
                return;

            StringBuffer cmdbuf = new StringBuffer();
            PageModel model = getPageUI().getPageModel();

            // Requires _node from an earlier reload. The query shape is
            // configURL?cmd=setexpirerules&object=fullName, followed by each rule's parameters.
            cmdbuf.append(_node.getConfigURL());
            cmdbuf.append("?cmd=setexpirerules&object=");
            cmdbuf.append(_node.getFullName());

            // count number of rules
            int count = _ruleTableModel.getRowCount();
            String name = null;

            // Rules are appended one after another to the same query. Each group opens with
            // expirerule when the name is non-empty and always ends with exclusive.
            for (int i = 0; i < count; i++) {
                Hashtable h = _ruleTableModel.getHashAt(i);

                // Flags are recomputed from the values, so every check below comes down to whether
                // that criterion has a non-empty value.
                _setToggleFlags(h);

                name = (String) h.get("name");

                String value;

                if (!PageUtil.emptyString(name)) {
                    cmdbuf.append("&expirerule=");
                    // Every value is UTF-8 URL-encoded, so spaces and "&" reach the server.
                    cmdbuf.append(URLByteEncoder.encodeUTF8(name));
                }
                value = (String) h.get("folderpattern");
                if (!PageUtil.emptyString(value)) {
                    cmdbuf.append("&folderpattern=");
                    cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                }
                // Read before the flag check, but only used when the folder criterion is enabled.
                value = (String) h.get("foldersizebytes");
                // The folder criterion covers both "foldersizebytes" and "messagecount".
                if (((Boolean) h.get(".folder.flag")).booleanValue()) {
                    if (!PageUtil.emptyString(value)) {
                        cmdbuf.append("&foldersizebytes=");
                        cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                    }
                    value = (String) h.get("messagecount");
                    if (!PageUtil.emptyString(value)) {
                        cmdbuf.append("&messagecount=");
                        cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                    }
                }
                value = (String) h.get("messagedays");
                // The age criterion sends messagedays only when it is enabled and non-empty.
                if (((Boolean) h.get(".msgage.flag")).booleanValue() &&
                        !PageUtil.emptyString(value)) {
                    cmdbuf.append("&messagedays=");
                    cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                }
                value = (String) h.get("messagesize");
                // The size criterion covers both "messagesize" and "messagesizedays".
                if (((Boolean) h.get(".msgsize.flag")).booleanValue()) {
                    if (!PageUtil.emptyString(value)) {
                        cmdbuf.append("&messagesize=");
                        cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                    }
                    value = (String) h.get("messagesizedays");
                    if (!PageUtil.emptyString(value)) {
                        cmdbuf.append("&messagesizedays=");
                        cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                    }
                }
                value = (String) h.get("seen");
                // "seen" and "deleted" share one flag.
                if (((Boolean) h.get(".msgflags.flag")).booleanValue()) {
                    if (!PageUtil.emptyString(value)) {
                        cmdbuf.append("&seen=");
                        cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                    }
                    value = (String) h.get("deleted");
                    if (!PageUtil.emptyString(value)) {
                        cmdbuf.append("&deleted=");
                        cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                    }
                }
                value = (String) h.get("usrheader");
                // A user-header criterion with an empty value is not sent.
                if (((Boolean) h.get(".usrheader.flag")).booleanValue() &&
                        !PageUtil.emptyString(value)) {
                    cmdbuf.append("&usrheader=");
                    cmdbuf.append(URLByteEncoder.encodeUTF8(value));
                }
                // Always sent. A Boolean, from a default or a table edit, becomes "true" or
                // "false", while any other value is sent as an encoded string.
                cmdbuf.append("&exclusive=");
                Object exclValue = h.get("exclusive");

                if (exclValue instanceof Boolean)
                    cmdbuf.append(((Boolean) exclValue).toString());
                else
                    cmdbuf.append(URLByteEncoder.encodeUTF8((String) exclValue));
            }
            // Joins the five expire controls with single spaces, mapping the Every label back to
            // "*". Minute 30, hour 1 and Every for the rest give "30 1 * * *".
            StringBuffer expireSchedBuf = new StringBuffer();
            String value;

            value = (String) _expireSchedCtrl[0].getValue();
            if (value.equalsIgnoreCase(ALL_VALUES_LABEL))
                value = "*";
            expireSchedBuf.append(value + " ");
            value = (String) _expireSchedCtrl[1].getValue();
            if (value.equalsIgnoreCase(ALL_VALUES_LABEL))
                value = "*";
            expireSchedBuf.append(value + " ");
            value = (String) _expireSchedCtrl[2].getValue();
            if (value.equalsIgnoreCase(ALL_VALUES_LABEL))
                value = "*";
            expireSchedBuf.append(value + " ");
            value = (String) _expireSchedCtrl[3].getValue();
            if (value.equalsIgnoreCase(ALL_VALUES_LABEL))
                value = "*";
            expireSchedBuf.append(value + " ");
            value = (String) _expireSchedCtrl[4].getValue();
            if (value.equalsIgnoreCase(ALL_VALUES_LABEL))
                value = "*";
            expireSchedBuf.append(value);

            // Same joining for the purge controls.
            StringBuffer purgeSchedBuf = new StringBuffer();
            String purgeValue;

            purgeValue = (String) _purgeSchedCtrl[0].getValue();
            if (purgeValue.equalsIgnoreCase(ALL_VALUES_LABEL))
                purgeValue = "*";
            purgeSchedBuf.append(purgeValue + " ");
            purgeValue = (String) _purgeSchedCtrl[1].getValue();
            if (purgeValue.equalsIgnoreCase(ALL_VALUES_LABEL))
                purgeValue = "*";
            purgeSchedBuf.append(purgeValue + " ");
            purgeValue = (String) _purgeSchedCtrl[2].getValue();
            if (purgeValue.equalsIgnoreCase(ALL_VALUES_LABEL))
                purgeValue = "*";
            purgeSchedBuf.append(purgeValue + " ");

            purgeValue = (String) _purgeSchedCtrl[3].getValue();
            if (purgeValue.equalsIgnoreCase(ALL_VALUES_LABEL))
                purgeValue = "*";
            purgeSchedBuf.append(purgeValue + " ");
            purgeValue = (String) _purgeSchedCtrl[4].getValue();
            if (purgeValue.equalsIgnoreCase(ALL_VALUES_LABEL))
                purgeValue = "*";
            purgeSchedBuf.append(purgeValue);

            // The schedules go only into the page model attributes, not into the query. They are
            // set before the query is sent and stay set even if it fails.
            model.setAttribute("local.schedule.expire.value", expireSchedBuf.toString());
            model.setAttribute("local.schedule.purge.value", purgeSchedBuf.toString());

            String queryCmd = cmdbuf.toString();

            // Success clears the unsaved state. On any exception the table control is marked
            // modified, so the next ".page.init" will not reload over the edits.
            try {
                MsgUtil.sendQuery(queryCmd);

                this.setUnsavedChanges(false);
            } catch (Exception x) {
                Debug.println("StoreExpireControl: error saving rules");
                _tableCtrl.setModified(true);
            }
        } else
            super.actionPerformed(evt);
    }

    /**
     * Changes h in place: a disabled criterion loses its values, and an enabled one has null or
     * empty values replaced by defaults. It returns "" if any criterion is enabled, and a
     * localized error otherwise. With only .msgage.flag true and messagedays "", messagedays
     * becomes "30" and the result is "". All five flags must be present as Booleans.
     */
    private String _validate(Hashtable h) {
        boolean isOk = false;
        String value;

        if (!((Boolean) h.get(".folder.flag")).booleanValue()) {
            h.remove("foldersizebytes");
            h.remove("messagecount");
        } else {
            isOk = true;
            value = (String) h.get("foldersizebytes");
            if (value == null || value.length() == 0)
                h.put("foldersizebytes", defaultValues[3]);
            value = (String) h.get("messagecount");
            if (value == null || value.length() == 0)
                h.put("messagecount", defaultValues[4]);
        }
        if (!((Boolean) h.get(".msgage.flag")).booleanValue())
            h.remove("messagedays");
        else {
            isOk = true;
            value = (String) h.get("messagedays");
            if (value == null || value.length() == 0)
                h.put("messagedays", defaultValues[5]);
        }
        if (!((Boolean) h.get(".msgsize.flag")).booleanValue()) {
            h.remove("messagesize");
            h.remove("messagesizedays");
        } else {
            isOk = true;
            value = (String) h.get("messagesize");
            if (value == null || value.length() == 0)
                h.put("messagesize", defaultValues[6]);
            value = (String) h.get("messagesizedays");
            if (value == null || value.length() == 0)
                h.put("messagesizedays", defaultValues[7]);
        }
        if (!((Boolean) h.get(".msgflags.flag")).booleanValue()) {
            h.remove("seen");
            h.remove("deleted");
        } else {
            isOk = true;
            value = (String) h.get("seen");
            if (value == null || value.length() == 0)
                h.put("seen", defaultValues[8]);
            value = (String) h.get("deleted");
            if (value == null || value.length() == 0)
                h.put("deleted", defaultValues[9]);
        }
        if (!((Boolean) h.get(".usrheader.flag")).booleanValue())
            h.remove("usrheader");
        else {
            isOk = true;
            value = (String) h.get("usrheader");
            if (value == null || value.length() == 0)
                h.put("usrheader", defaultValues[10]);
        }
        if (isOk)
            return "";
        else
            return MsgUtil.getString("error", "noexpcriteriaselected");
    }

    /**
     * A criterion counts as enabled exactly when one of its values is non-empty. Any existing
     * flags are overwritten.
     */
    private void _setToggleFlags(Hashtable h) {
        Boolean flag;
        String value;

        value = (String) h.get("foldersizebytes");
        // The folder and message-flags criteria each look at two keys. With foldersizebytes null
        // and messagecount "200", the folder flag becomes true.
        if ((value != null && value.length() > 0) || !PageUtil.emptyString((String) h.get("messagecount")))
            flag = new Boolean(true);
        else
            flag = new Boolean(false);
        h.put(".folder.flag", flag);

        value = (String) h.get("messagedays");
        if (value != null && value.length() > 0)
            flag = new Boolean(true);
        else
            flag = new Boolean(false);
        h.put(".msgage.flag", flag);

        value = (String) h.get("messagesize");
        if (value != null && value.length() > 0)
            flag = new Boolean(true);
        else
            flag = new Boolean(false);
        h.put(".msgsize.flag", flag);

        value = (String) h.get("seen");
        if ((value != null && value.length() > 0) || !PageUtil.emptyString((String) h.get("deleted")))
            flag = new Boolean(true);
        else
            flag = new Boolean(false);
        h.put(".msgflags.flag", flag);

        value = (String) h.get("usrheader");
        if (value != null && value.length() > 0)
            flag = new Boolean(true);
        else
            flag = new Boolean(false);
        h.put(".usrheader.flag", flag);
    }

    /**
     * Page model behind the rule dialog. _addFlag decides whether saving adds a row or replaces
     * the selected one.
     */
    static class RuleModel extends PageModel {
	private final StoreExpireControl owner;
        boolean _addFlag;

        /**
         * New-rule constructor: every key and toggle flag gets its default.
         */
        public RuleModel(StoreExpireControl control) {
	    owner = control;
            Hashtable h = new Hashtable();

            for (int i = 0; i < key.length; i++)
                h.put(key[i], defaultValues[i]);
            for (int i = 0; i < critToggleFlags.length; i++)
                h.put(critToggleFlags[i], critToggleDefValues[i]);
            setAttributes(h);

            _addFlag = true;
        }

        /**
         * Edit constructor: wraps the cloned row from ".table.edit", whose flags are already set.
         */
        public RuleModel(StoreExpireControl control, Hashtable h) {
            super(h);
	    owner = control;
            _addFlag = false;
        }

        /**
         * Returns null on success. Otherwise it returns the names of missing required fields, or a
         * single Exception carrying the validation message. Only null values count as missing; the
         * dialog leaves an empty field's attribute null.
         */
        public Object[] saveAttributes() {
            Hashtable h = (Hashtable) getAttributes();
            Vector msgVec = new Vector(required.length);

            for (int i = 0; i < required.length; i++) {
                if (h.get(required[i]) == null)
                    msgVec.addElement(required[i]);
            }
            if (msgVec.size() != 0) {
                Object[] msgs = new Object[msgVec.size()];

                for (int i = 0; i < msgVec.size(); i++)
                    msgs[i] = msgVec.elementAt(i);
                return msgs;
            }
            String err = owner._validate(h);

            if (!PageUtil.emptyString(err)) {
                Object[] msgs = new Object[1];
                msgs[0] = new Exception(err);
                return msgs;
            }

            // The target row is the current selection. With nothing selected, an empty table gives
            // row 0 and forces an add, and otherwise the last row is used.
            int row = owner._table.getSelectedRow();
            int rowCount = owner._table.getRowCount();

            if (row < 0) {
                if (rowCount == 0) {
                    row = 0;
                    _addFlag = true;
                } else
                    row = rowCount - 1;
            }
            if (_addFlag) {
                // With 5 rows and row 2 selected, the rule is inserted at index 2. With row 4
                // selected, it is appended and row 5 becomes the selection.
                if (rowCount == 0 || row + 1 >= rowCount) {
                    owner._ruleTableModel.addHash((Hashtable) getAttributes());
                    row = owner._table.getRowCount() - 1;
                } else
                    owner._ruleTableModel.insertHashAt((Hashtable) getAttributes(), row);
                owner._tableCtrl.updateButtonState();
            } else
                owner._ruleTableModel.setHashAt((Hashtable) getAttributes(), row);
            // Selects the written row and marks the table and page as changed before returning
            // null for success.
            owner._table.setRowSelectionInterval(row, row);
            owner._tableCtrl.setModified(true);
            owner.setUnsavedChanges(true);
            return null;
        }
    }

    /**
     * Any arguments are ignored.
     */
    public void setArgs(Object[] args) {
    }

    /**
     * Any control change, such as a schedule choice, marks the page unsaved. That blocks a plain
     * ".page.init" reload and enables ".page.save".
     */
    public final void ctrlModified(CtrlModifiedEvent e) {
        e.getCtrl();

        setUnsavedChanges(true);
    }
}
