/*
 * Stand-in for the management console's cipher preference dialog: a modal dialog with a check
 * box for each offered SSL version and one for each of its ciphers. A preference is a comma list
 * of cipher names, each with '+' (on) or '-' (off) in front. The stand-in knows no TLS or
 * Fortezza ciphers.
 */
package com.belrovio.management.client.security;

import com.belrovio.management.client.util.GridBagUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CipherPreferenceDialog extends JDialog
{
    static final String[] SSL2 = { "rc4", "rc4export", "rc2", "rc2export", "des", "desede3" };
    static final String[] SSL3 = { "rsa_rc4_128_md5", "rsa_3des_sha", "rsa_des_sha",
                                   "rsa_rc4_40_md5", "rsa_rc2_40_md5", "rsa_null_md5" };
    static final String[] VERSIONS = { "V2", "V3", "TLS" };
    static final String[] LABELS = { "SSL 2.0", "SSL 3.0", "TLS" };

    /** the version's check box and its ciphers' check boxes, by version */
    Hashtable _hVersions = new Hashtable();
    Hashtable _hCiphers = new Hashtable();
    boolean _bCancel = true;

    /**
     * Offers the default ciphers of the SSL versions asked for: all of them for a domestic
     * server, else only the export ones.
     */
    public CipherPreferenceDialog(Frame parent, boolean bSSL2, boolean bSSL3, boolean bTLS,
                                  boolean bDomestic, boolean bFortezza)
    {
        this(parent, bSSL2 ? defaults(SSL2, bDomestic) : "", bSSL3 ? defaults(SSL3, bDomestic) : "", "");
    }

    /**
     * Offers the ciphers of the SSL 2, SSL 3 and TLS preferences given; an empty one is not
     * offered, a null one gets all the version's ciphers.
     */
    public CipherPreferenceDialog(Frame parent, String strSSL2, String strSSL3, String strTLS)
    {
        super(parent, "Cipher Preference", true);
        String[] prefs = { (strSSL2 == null) ? defaults(SSL2, true) : strSSL2,
                           (strSSL3 == null) ? defaults(SSL3, true) : strSSL3,
                           (strTLS == null) ? "" : strTLS };
        JPanel main = new JPanel(new GridBagLayout());
        int row = 0;
        for (int v = 0; v < VERSIONS.length; v++)
        {
            if (prefs[v].length() == 0)
                continue;
            String version = VERSIONS[v];
            JCheckBox on = new JCheckBox(LABELS[v], true);
            GridBagUtil.constrain(main, on, 0, row++, 1, 1, 1, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE, 4, 4, 0, 4);
            StringTokenizer st = new StringTokenizer(prefs[v], ",");
            JCheckBox[] boxes = new JCheckBox[st.countTokens()];
            for (int i = 0; i < boxes.length; i++)
            {
                String cipher = st.nextToken().trim();
                boolean bOn = !cipher.startsWith("-");
                if (cipher.startsWith("-") || cipher.startsWith("+"))
                    cipher = cipher.substring(1);
                JCheckBox box = boxes[i] = new JCheckBox(cipher, bOn);
                String name = cipher;
                box.addActionListener(e -> cipherStateChanged(version, name, box.isSelected()));
                GridBagUtil.constrain(main, box, 0, row++, 1, 1, 1, 0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 24, 0, 4);
            }
            _hVersions.put(version, on);
            _hCiphers.put(version, boxes);
        }
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        buttons.add(ok);
        buttons.add(cancel);
        ok.addActionListener(e -> { _bCancel = false; dispose(); });
        cancel.addActionListener(e -> dispose());
        getContentPane().add(main, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    /** Called when the user turns a cipher on or off. */
    public void cipherStateChanged(String sslVersion, String cipher, boolean state)
    {
    }

    public boolean isCancel() { return _bCancel; }

    public boolean isSSLVersionEnabled(String strVersion)
    {
        JCheckBox on = (JCheckBox)_hVersions.get(strVersion);
        return on != null && on.isSelected();
    }

    /** The version's preference; "" when it is not offered. */
    public String getCipherPreference(String strVersion)
    {
        StringBuffer pref = new StringBuffer();
        JCheckBox[] boxes = (JCheckBox[])_hCiphers.get(strVersion);
        for (int i = 0; boxes != null && i < boxes.length; i++)
            pref.append((i == 0) ? "" : ",").append(boxes[i].isSelected() ? "+" : "-").append(boxes[i].getText());
        return pref.toString();
    }

    /** Export ciphers are the 40-bit and "export" ones. */
    static String defaults(String[] ciphers, boolean bDomestic)
    {
        StringBuffer pref = new StringBuffer();
        for (int i = 0; i < ciphers.length; i++)
        {
            boolean bOn = bDomestic || ciphers[i].indexOf("export") >= 0 || ciphers[i].indexOf("_40_") >= 0;
            pref.append((i == 0) ? "" : ",").append(bOn ? "+" : "-").append(ciphers[i]);
        }
        return pref.toString();
    }
}
