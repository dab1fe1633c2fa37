/*
 * Stand-in for the management console's encryption panel. There is no certificate database
 * here, so it offers the cipher families RSA and Fortezza, each with a token box and a
 * certificate box that hold the names the options give and take the names the user types. It
 * reports every change to its options and shows their settings again whenever it is shown.
 */
package com.belrovio.management.client.security;

import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.client.util.GridBagUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.HierarchyEvent;
import java.util.function.Consumer;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EncryptionPanel extends JPanel
{
    static final String[] FAMILIES = { "RSA", "Fortezza" };

    EncryptionOptions _options;
    JCheckBox _security = new JCheckBox("Enable SSL for this server");
    JCheckBox[] _families = new JCheckBox[FAMILIES.length];
    JComboBox[] _tokens = new JComboBox[FAMILIES.length];
    JComboBox[] _certs = new JComboBox[FAMILIES.length];
    /** true while the panel shows the options' settings, which is no user change */
    boolean _bLoading;

    public EncryptionPanel(ConsoleInfo consoleInfo, String strSIE, EncryptionOptions options)
    {
        _options = options;
        setLayout(new GridBagLayout());
        GridBagUtil.constrain(this, _security, 0, 0, 1, 1, 1, 0,
                              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 4, 4, 4, 4);
        _security.addActionListener(e -> {
            if (!_bLoading) _options.securityEnabledChanged(_security.isSelected());
        });
        for (int i = 0; i < FAMILIES.length; i++)
        {
            String family = FAMILIES[i];
            JCheckBox box = _families[i] = new JCheckBox(family);
            JComboBox token = _tokens[i] = new JComboBox();
            JComboBox cert = _certs[i] = new JComboBox();
            JButton ciphers = new JButton("Cipher Settings...");
            onEdit(token, strName -> _options.selectedDeviceChanged(family, strName));
            onEdit(cert, strName -> _options.selectedCertificateChanged(family, strName));
            JPanel row = new JPanel(new GridBagLayout());
            GridBagUtil.constrain(row, box, 0, 0, 1, 1, 0, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4);
            GridBagUtil.constrain(row, new JLabel("Token:"), 1, 0, 1, 1, 0, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4);
            GridBagUtil.constrain(row, token, 2, 0, 1, 1, 1, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4);
            GridBagUtil.constrain(row, new JLabel("Certificate:"), 3, 0, 1, 1, 0, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4);
            GridBagUtil.constrain(row, cert, 4, 0, 1, 1, 1, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4);
            GridBagUtil.constrain(row, ciphers, 5, 0, 1, 1, 0, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4);
            GridBagUtil.constrain(this, row, 0, i + 1, 1, 1, 1, 0,
                                  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0);
            box.addActionListener(e -> {
                if (!_bLoading) _options.cipherFamilyEnabledChanged(family, box.isSelected());
            });
            ciphers.addActionListener(e -> _options.showCipherPreferenceDialog(family));
        }
        // after the event that shows the panel, so that what its host does then is seen too
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
                SwingUtilities.invokeLater(this::reset);
        });
    }

    /**
     * Shows the options' settings. The stand-in cannot tell whether the server may use domestic
     * ciphers, so it leaves the options' cipher lists as they came from the server.
     */
    public void reset()
    {
        _bLoading = true;
        _security.setSelected(_options.isSecurityEnabled());
        for (int i = 0; i < FAMILIES.length; i++)
        {
            _families[i].setSelected(_options.isCipherFamilyEnabled(FAMILIES[i]));
            showName(_tokens[i], _options.getSelectedDevice(FAMILIES[i]));
            showName(_certs[i], _options.getSelectedCertificate(FAMILIES[i]));
        }
        _bLoading = false;
    }

    /** The options' settings were stored; the panel keeps none of its own. */
    public void setSaved()
    {
    }

    /** Makes the box editable and reports its text on every change the user makes. */
    void onEdit(JComboBox box, Consumer<String> report)
    {
        box.setEditable(true);
        JTextField field = (JTextField)box.getEditor().getEditorComponent();
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
            public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
            public void changedUpdate(DocumentEvent e) { if (!_bLoading) report.accept(field.getText()); }
        });
    }

    static void showName(JComboBox box, String strName)
    {
        if (strName == null || strName.length() == 0)
        {
            box.setSelectedItem(null);
            return;
        }
        if (((DefaultComboBoxModel)box.getModel()).getIndexOf(strName) < 0)
            box.addItem(strName);
        box.setSelectedItem(strName);
    }
}
