package com.belrovio.management.msgserv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrovio.management.client.security.CipherPreferenceDialog;
import com.belrovio.management.client.security.EncryptionPanel;
import com.belrovio.management.client.util.AdmTask;
import com.belrovio.management.msgserv.util.MsgUtil;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import stubs.MsgAdminServer;

public class ServiceEncryptControlTest extends PagesHarness
{
    /**
     * Expected saved SSL 3 list: the dialog's six ciphers in its order, with rsa_rc4_40_md5 off
     * through turnOff and rsa_null_md5 off although no test touches it.
     */
    static final String SSL3 = "+rsa_rc4_128_md5,+rsa_3des_sha,+rsa_des_sha,-rsa_rc4_40_md5,+rsa_rc2_40_md5,-rsa_null_md5";

    /**
     * The panel labels its security box "Enable SSL for this server" and its family boxes "RSA"
     * and "Fortezza", so an exact label picks one box.
     */
    JCheckBox box(String text) throws Exception
    {
        return onEdt(() -> find(_pages, JCheckBox.class, b -> text.equals(b.getText())));
    }

    /** Turns the cipher off in the RSA family's cipher dialog and confirms. */
    void turnOff(String cipher) throws Exception
    {
        click(_pages, "Cipher Settings...");
        // The dialog is modal, so it is waited for rather than read straight after the click; any
        // CipherPreferenceDialog matches.
        CipherPreferenceDialog dlg = waitFor(CipherPreferenceDialog.class, d -> true);
        // The dialog labels each cipher box with the bare name, its '+' or '-' stripped, so the
        // plain cipher name matches.
        onEdt(() -> { find(dlg, JCheckBox.class, b -> cipher.equals(b.getText())).doClick(); return null; });
        // OK clears the dialog's cancel flag before it closes; Cancel leaves isCancel true.
        click(dlg, "OK");
    }

    @Test
    void showsStoredSettingsAndSavesChoicesToTheModel() throws Exception
    {
        // Index 0 is taken as RSA's token box and 1 as its certificate box, the order in which the
        // panel adds them.
        EncryptionPanel panel = onEdt(() -> find(_pages, EncryptionPanel.class, p -> true));
        List<JComboBox> boxes = onEdt(() -> findAll(panel, JComboBox.class));
        // Before any change the panel shows the stored settings: security and RSA off, token
        // "internal (software)".
        assertFalse(box("Enable SSL for this server").isSelected());
        assertFalse(box("RSA").isSelected());
        assertEquals("internal (software)", boxes.get(0).getSelectedItem());

        onEdt(() -> {
            box("Enable SSL for this server").doClick();
            box("RSA").doClick();
            ((JTextField)boxes.get(1).getEditor().getEditorComponent()).setText("Server-Cert");
            return null;
        });
        turnOff("rsa_rc4_40_md5");
        // the dialog opens again with the choice kept
        click(_pages, "Cipher Settings...");
        // Opening the dialog again shows whether the page kept the turned-off cipher in its
        // preference.
        CipherPreferenceDialog dlg = waitFor(CipherPreferenceDialog.class, d -> true);
        assertFalse(onEdt(() -> find(dlg, JCheckBox.class, b -> "rsa_rc4_40_md5".equals(b.getText())).isSelected()));
        click(dlg, "Cancel");
        click(_pages, "Save");

        // After Save the model holds strings: "on" for both switches, the token shown at open, the
        // typed certificate and the SSL3 list.
        Hashtable model = onEdt(() -> _pages._pages[0].getPageModel().getAttributes());
        assertEquals("on", model.get(".nsserversecurity.value"));
        assertEquals("on", model.get("encryption.rsa.nssslactivation.value"));
        assertEquals("internal (software)", model.get("encryption.rsa.nsssltoken.value"));
        assertEquals("Server-Cert", model.get("encryption.rsa.nssslpersonalityssl.value"));
        assertEquals(SSL3, model.get("encryption.nsssl3ciphers.value"));
        // The trailing newline ties the line to the value exactly "on", not a longer value
        // starting with it.
        assertTrue(onEdt(() -> _pages._values.getText()).contains(".nsserversecurity.value=on\n"));
    }

    /** An enabled family without a certificate is turned off and does not count. */
    @Test
    void refusesSecurityWithoutAUsableCipherFamily() throws Exception
    {
        // RSA is turned on but no certificate is typed, so the family has no certificate.
        onEdt(() -> { box("Enable SSL for this server").doClick(); box("RSA").doClick(); return null; });
        click(_pages, "Save");
        // Only the end of the message is checked, the text after its ": " prefix.
        assertTrue(closeMessage().endsWith(": " + MsgUtil.getString("error", "nocipherfamily")));

        Hashtable model = onEdt(() -> _pages._pages[0].getPageModel().getAttributes());
        // The refused save still writes the switches to the model, both "off", and stores no token
        // at all (null, not an empty string).
        assertEquals("off", model.get(".nsserversecurity.value"));
        assertEquals("off", model.get("encryption.rsa.nssslactivation.value"));
        assertNull(model.get("encryption.rsa.nsssltoken.value"));
    }

    /** With no SSL 3 cipher list from the server, security with a usable family is refused. */
    @Test
    void refusesSecurityWithoutCiphers() throws Exception
    {
        Hashtable settings = new Hashtable(_server.getSettings());
        settings.remove("ssl3");
        AdmTask task = new AdmTask(new URL("http://127.0.0.1:" + _server.getPort() + MsgAdminServer.SSL_ACTIVATE), "admin", "admin");
        task.setArguments(settings);
        task.exec();
        // The old window is disposed and a new one built so the pages load the changed settings
        // from the server.
        onEdt(() -> {
            _pages.dispose();
            _pages = new MsgServPages("http://127.0.0.1:" + _server.getPort() + "/");
            _pages.setVisible(true);
            return null;
        });

        EncryptionPanel panel = onEdt(() -> find(_pages, EncryptionPanel.class, p -> true));
        onEdt(() -> {
            box("Enable SSL for this server").doClick();
            box("RSA").doClick();
            ((JTextField)findAll(panel, JComboBox.class).get(1).getEditor().getEditorComponent()).setText("Server-Cert");
            return null;
        });
        click(_pages, "Save");
        // RSA has a certificate here, so the family check passes and the refusal comes from the
        // missing cipher list.
        assertTrue(closeMessage().endsWith(": " + MsgUtil.getString("error", "nocipher")));
        assertEquals("off", onEdt(() -> _pages._pages[0].getPageModel().getAttributes()).get(".nsserversecurity.value"));
    }

    /** The model's values, read on ".page.init", go over the server's. */
    @Test
    void showsTheModelsValuesWhenThePageOpensAgain() throws Exception
    {
        // Values go straight into the model while tab 1 is selected, hiding the encryption panel.
        onEdt(() -> {
            com.belrovio.page.PageModel model = _pages._pages[0].getPageModel();
            model.setAttribute(".nsserversecurity.value", "on");
            model.setAttribute("encryption.rsa.nssslactivation.value", "on");
            model.setAttribute("encryption.rsa.nsssltoken.value", "internal (software)");
            model.setAttribute("encryption.rsa.nssslpersonalityssl.value", "Model-Cert");
            _pages._tabs.setSelectedIndex(1);
            return null;
        });
        // Showing the panel again makes its hierarchy listener queue reset with invokeLater.
        onEdt(() -> { _pages._tabs.setSelectedIndex(0); return null; });
        // This empty task runs after the queued reset, so the assertions below see what reset
        // showed.
        onEdt(() -> null);
        assertTrue(box("Enable SSL for this server").isSelected());
        assertTrue(box("RSA").isSelected());
        // "Model-Cert" was never in the box; showName adds a missing name before selecting it.
        assertEquals("Model-Cert", onEdt(() -> findAll(_pages, JComboBox.class).get(1).getSelectedItem()));
    }
}
