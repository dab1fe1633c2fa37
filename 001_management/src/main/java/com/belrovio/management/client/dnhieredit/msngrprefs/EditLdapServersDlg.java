/*
 * Lets the user keep an ordered list of LdapServerItem objects in a modal dialog. The constructor
 * copies the caller's Vector and builds a list of titles with Add, Edit, Delete, Up and Down
 * buttons. Each button handler changes the copy and then calls fillServerList, which rebuilds the
 * titles, reselects the affected row and recomputes which buttons are enabled. Handlers that act
 * on a selection rely on updateButtonsState having enabled them only when a valid index exists.
 * After OK the caller reads the reordered copy through getDialogData.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

import com.belrovio.management.client.dnhieredit.util.AbstractModalDialog;
import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import com.belrovio.management.client.dnhieredit.util.UpDownButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Modal dialog that edits the list of directory servers: each is added or edited through
 * EditLdapServerItemDlg, deleted, or moved up and down the list.
 */
public class EditLdapServersDlg extends AbstractModalDialog {
    static ResourceSet _resource = new ResourceSet(
        "com.belrovio.management.client.dnhieredit.msngrprefs.msngrprefsres");

    static String _i18nDialogTitle =
        _resource.getString("EditLdapServersDlg", "DialogTitle");
    static String _i18nDirectories =
        _resource.getString("EditLdapServersDlg", "Directories");
    static String _i18nAddBtn =
        _resource.getString("EditLdapServersDlg", "AddBtn");
    static String _i18nEditBtn =
        _resource.getString("EditLdapServersDlg", "EditBtn");
    static String _i18nDeleteBtn =
        _resource.getString("EditLdapServersDlg", "DeleteBtn");

    /**
     * The dialog's own copy of the list, so Cancel leaves the caller's list as it was.
     */
    private Vector _vLdapServerList;    // holds elements of type LdapServerItem

    private JList _listServers;
    private JButton _btnEdit;
    private JButton _btnDelete;
    private UpDownButton _btnUp;
    private UpDownButton _btnDown;

    public EditLdapServersDlg(Vector vLdapServerList) {
        super(MsngrUtil.getActiveFrame(), _i18nDialogTitle);
        _vLdapServerList = new Vector(vLdapServerList);

        createDialogPanel();
    }

    public void helpInvoked() {
    }

    /**
     * Returns the edited list, in its new order.
     */
    public Vector getDialogData() {
        return _vLdapServerList;
    }

    private void createDialogPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        // The caption spans all three columns: the list, the arrow buttons and the action buttons.
        GridBagUtil.constrain(panel, new JLabel(_i18nDirectories),
            0, 0, 3, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            0, 0, 5, 0);

        _listServers = new JList();
        _listServers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _listServers.setVisibleRowCount(10);
        _listServers.setFixedCellWidth(220);
        _listServers.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                updateButtonsState();
            }
        });
        // The list covers rows 1 to 4 and takes all extra space through its 1.0 weights, so the
        // buttons keep their natural size.
        GridBagUtil.constrain(panel, new JScrollPane(_listServers),
            0, 1, 1, 4, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.BOTH,
            0, 0, 5, 5);

        // Up and down buttons beside the list
        _btnUp = new UpDownButton(UpDownButton.BTN_TYPE_UP);
        // Up is anchored SOUTH in row 1 and Down NORTH in row 2, so the two arrows sit together
        // beside the list.
        GridBagUtil.constrain(panel, _btnUp,
            1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.SOUTH, GridBagConstraints.NONE,
            0, 0, 5, 5);
        _btnUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveServer(-1);
            }
        });

        _btnDown = new UpDownButton(UpDownButton.BTN_TYPE_DOWN);
        GridBagUtil.constrain(panel, _btnDown,
            1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE,
            0, 0, 5, 5);
        _btnDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveServer(1);
            }
        });

        JButton btnAdd = new JButton(_i18nAddBtn);
        GridBagUtil.constrain(panel, btnAdd,
            2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            0, 5, 5, 0);
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addServer();
            }
        });

        _btnEdit = new JButton(_i18nEditBtn);
        GridBagUtil.constrain(panel, _btnEdit,
            2, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            0, 5, 5, 0);
        _btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editServer();
            }
        });

        _btnDelete = new JButton(_i18nDeleteBtn);
        GridBagUtil.constrain(panel, _btnDelete,
            2, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            0, 5, 5, 0);
        _btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteServer();
            }
        });

        // Starts with no selection, so only Add is enabled until the user picks a row.
        fillServerList(-1);

        setPanel(panel);
    }

    /**
     * Shows the directory names in list order and selects the one at iSelected (-1 for none).
     */
    private void fillServerList(int iSelected) {
        Vector vNames = new Vector();
        // The list model holds only titles; its indexes match _vLdapServerList, which is why
        // handlers can use the selected index on the Vector directly.
        for (int i = 0; i < _vLdapServerList.size(); i++)
            vNames.addElement(((LdapServerItem) _vLdapServerList.elementAt(i)).getTitle());
        _listServers.setListData(vNames);
        // Selecting a row fires the selection listener, but with -1 no event may fire, so
        // updateButtonsState is also called directly below.
        if (iSelected != -1)
            _listServers.setSelectedIndex(iSelected);
        updateButtonsState();
    }

    /**
     * Edit and Delete need a selection; up and down also need room to move.
     */
    private void updateButtonsState() {
        int index = _listServers.getSelectedIndex();
        _btnEdit.setEnabled(index != -1);
        _btnDelete.setEnabled(index != -1);
        _btnUp.setEnabled(index > 0);
        // With three servers, index 0 turns Up off and index 2 turns Down off; index 1 enables
        // both.
        _btnDown.setEnabled(index != -1 && index < _vLdapServerList.size() - 1);
    }

    private void addServer() {
        EditLdapServerItemDlg dlg = new EditLdapServerItemDlg();
        dlg.showModal();
        if (dlg.isCancel())
            return;

        // The new server is appended at the end and then selected, so it is visible and the
        // buttons act on it.
        _vLdapServerList.addElement(dlg.getDialogData());
        fillServerList(_vLdapServerList.size() - 1);
    }

    private void editServer() {
        // Runs only while Edit is enabled, which updateButtonsState allows only when a row is
        // selected, so index is never -1 here.
        int index = _listServers.getSelectedIndex();
        EditLdapServerItemDlg dlg = new EditLdapServerItemDlg(EditLdapServerItemDlg.DLG_TYPE_EDIT,
            (LdapServerItem) _vLdapServerList.elementAt(index));
        dlg.showModal();
        if (dlg.isCancel())
            return;

        // On OK the edited item replaces the original at the same position; on Cancel the list is
        // left as it was.
        _vLdapServerList.setElementAt(dlg.getDialogData(), index);
        fillServerList(index);
    }

    private void deleteServer() {
        // After deleting, nothing is selected, so Edit, Delete, Up and Down are all disabled
        // again.
        _vLdapServerList.removeElementAt(_listServers.getSelectedIndex());
        fillServerList(-1);
    }

    /**
     * Moves the selected directory one place up (iStep -1) or down (iStep 1).
     */
    private void moveServer(int iStep) {
        // Up is enabled only when index > 0 and Down only when index < size - 1, so index + iStep
        // always stays in range.
        int index = _listServers.getSelectedIndex();
        Object item = _vLdapServerList.elementAt(index);
        _vLdapServerList.removeElementAt(index);
        // Example: with [A, B, C], B selected and iStep 1, removing at 1 gives [A, C], inserting
        // at 2 gives [A, C, B], and row 2 is then selected.
        _vLdapServerList.insertElementAt(item, index + iStep);
        fillServerList(index + iStep);
    }
}
