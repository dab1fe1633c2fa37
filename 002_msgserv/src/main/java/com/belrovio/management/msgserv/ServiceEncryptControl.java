/*
 * Edits a messaging service's SSL settings on a console page and keeps them in step with both the
 * page model and the admin URL's SSLActivate configuration task. When the first model event
 * arrives, the control builds a MsgEncryptionPane. The pane's constructor runs that task and fills
 * the shared securitySettings table from its key=value reply. A page init then copies model
 * attributes into the pane, and a page save copies pane state back into the model. The pane's
 * applyChanges checks that enabled families have a token and certificate, then sends the whole
 * table back to the same task; the _safety flag, raised during init, keeps reloads from marking
 * anything dirty.
 */
package com.belrovio.management.msgserv;

import com.belrovio.management.client.console.ConsoleInfo;
import com.belrovio.management.client.security.CipherPreferenceDialog;
import com.belrovio.management.client.security.EncryptionOptions;
import com.belrovio.management.client.security.EncryptionPanel;
import com.belrovio.management.client.util.AdmTask;
import com.belrovio.management.client.util.GridBagUtil;
import com.belrovio.management.client.util.Help;
import com.belrovio.management.client.util.ResourceSet;
import com.belrovio.management.msgserv.util.Debug;
import com.belrovio.management.msgserv.util.MsgUtil;
import com.belrovio.page.AttrNotFoundException;
import com.belrovio.page.CtrlModifiedEvent;
import com.belrovio.page.ModelModifiedEvent;
import com.belrovio.page.PANEeditor;
import com.belrovio.page.PROXYeditor;
import com.belrovio.page.PageModel;
import com.belrovio.page.PageUI;
import com.belrovio.page.PageUtil;
import com.belrovio.page.PropDialog;
import com.belrovio.page.TOGGLEPANEeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Page control driven by init, model events and page actions. Between those events all SSL state
 * lives in securitySettings and the pane, and the model is written to only on a page save.
 */
public class ServiceEncryptControl extends MsgPageControl
{
    static final String[] CIPHER = { "rsa_rc4_40_md5", "rsa_rc2_40_md5", "rsa_null_md5", "rsa_des_sha", "rsa_rc4_128_md5", "rsa_3des_sha" };
    /**
     * Default ssl3 preference used by setSecurityIsDomestic: each suite carries a "-" or "+"
     * prefix, and only rsa_3des_sha has "+".
     */
    final String SSLV3 = "-rsa_null_md5,-rsa_rc4_40_md5,-rsa_rc2_40_md5,-rsa_rc4_128_md5,-rsa_des_sha,+rsa_3des_sha";

    /**
     * Latest model from modelModified; it stays null until the first event, and init skips the
     * reload while it is null.
     */
    PageModel  	 	_pModel;
    PANEeditor		_encryptContainer = null;
    PROXYeditor         _encryptProxy;
    PROXYeditor         _cipherProxy;
    TOGGLEPANEeditor[]  _cipherCtrls;
    /**
     * String table shared with the pane. It holds "security", "familyList", per-family
     * "-activated", "-token" and "-cert" entries, "ssl2", "ssl3" and their "-activated" flags,
     * plus whatever keys the SSLActivate reply returns; applyChanges sends all of it as task
     * arguments.
     */
    Hashtable           securitySettings = new Hashtable();
    MsgEncryptionPane   _encryptPane;
    PropDialog          _cipherPrefDialog;
    boolean             _useSSL;
    String              _ciphersS;
    CipherPreferenceDialog _cipherPrefs;
    /**
     * Set by every model event and cleared at the end of every init, so it forces at most one
     * reload per event.
     */
    boolean             _modelModified;
    /**
     * While true, setGlobalDirty does nothing and changeSecuritySetting leaves the pane's dirty
     * flag alone; init raises it around the reload.
     */
    boolean		_safety = false;
    /**
     * Marks the "dirty" proxy with the given flag and sets the page's unsaved state to true,
     * whatever the argument. It relies on init having fetched _encryptProxy first.
     */
    public void setGlobalDirty(boolean isDirty)	{
        if(!_safety) {
            _encryptProxy.setModified(isDirty);
            setUnsavedChanges(true);
        }
    }

    /**
     * The "dirty" proxy looked up here must exist before setGlobalDirty or a save runs, since both
     * use _encryptProxy.
     */
    public final void init( PageUI v ) {
        super.init(v);
        Debug.println(" I am here trying to INIT");

        _encryptProxy = (PROXYeditor)v.getCtrlByName( "dirty");

    }
    /**
     * Records the model and flags it so the next page init reloads even if edits are pending. The
     * pane is built only on the first event, and later events reuse it and its table. The pane
     * replaces whatever the first child panel of "encryptcontainer" held, and BorderLayout makes
     * it fill that panel.
     */
    public final void modelModified( ModelModifiedEvent e ) {
        _pModel = e.getModel();
        MsgResource res;

        _modelModified = true;

        if (_encryptPane == null) {
            // The model's client data is cast to MsgResource; its console info gives the pane the
            // admin URL and credentials for the SSLActivate task.
            res = (MsgResource)_pModel.getClientData();

            if (_encryptContainer == null) {
		_encryptContainer = (PANEeditor)getPageUI().getCtrlByName("encryptcontainer");
	    }

            _encryptPane = new MsgEncryptionPane(this,res.getConsoleInfo());
            JPanel encryptContainerComp = (JPanel)_encryptContainer.getComponents()[0];
            encryptContainerComp.removeAll();
            encryptContainerComp.setLayout(new BorderLayout());
            encryptContainerComp.add(_encryptPane);

        }

    }

    public void ctrlModified(CtrlModifiedEvent e) {
        Debug.println(" I am here ");
    }

    /**
     * Handles the page's init and save commands; every other command goes to the superclass.
     */
    public final void actionPerformed(ActionEvent e) {

        String cmd = e.getActionCommand();

        if (".page.init".equals(cmd)) {

            // Stored values are reloaded only when a model exists and either a new model event
            // has arrived or nothing is unsaved. This keeps a page init from overwriting pending
            // edits in the pane.
            if (_pModel != null && (_modelModified || !hasUnsavedChanges())) {
    		// Raised for the whole reload so each pane update below, which goes through
    		// changeSecuritySetting, neither marks the page dirty nor sets the pane's own dirty
    		// flag.
    		_safety = true;
                // Set nsServerSecurity
                try {
                    String value = (String)_pModel.getAttribute(".nsserversecurity.value");
                    // Any value other than "on" leaves security disabled in the pane; a missing
                    // attribute leaves the pane's current setting untouched.
                    boolean enabled = "on".equals(value);
                    _encryptPane.securityEnabledChanged(enabled);
                } catch (AttrNotFoundException e0) {}

                // iterate over ciphers
                StringTokenizer st = new StringTokenizer( (String)securitySettings.get("familyList"), ",");
                // The family list comes from the settings table that the pane's constructor
                // filled, not from the model. For a family such as "RSA", attributes are read
                // under the lowercased prefix "encryption.rsa", while pane keys keep the family's
                // original case.
                if (st.countTokens() == 0) {
                    // no cipher available
                }
                else
                // Set family info
                while (st.hasMoreTokens()) {
                    try {
                        String cf = st.nextToken();
                        String prefix = "encryption." + cf.toLowerCase();

                        // Set activation
                        String value = (String)_pModel.getAttribute(prefix + ".nssslactivation.value");
                        // Because the catch sits inside the loop, a missing attribute skips only
                        // the rest of that family's settings, and the loop moves on to the next
                        // family.
                        _encryptPane.cipherFamilyEnabledChanged(cf, "on".equals(value));

                        // Set selected device
                        value = (String)_pModel.getAttribute(prefix + ".nsssltoken.value");
                        _encryptPane.selectedDeviceChanged(cf, value);

                        // Set selected certificate
                        value = (String)_pModel.getAttribute(prefix + ".nssslpersonalityssl.value");
                        _encryptPane.selectedCertificateChanged(cf, value);

                    }catch (NoSuchElementException e1) {
                        Debug.println("ServiceEncryptControl: Unable to INIT  ");
                    } catch(AttrNotFoundException e2) {
                    }
                }


                // Set SSL3 ciphers
                try {
                    // A missing ssl3 attribute counts as empty. In both cases the table's current
                    // "ssl3" value is kept, for example the default placed by
                    // setSecurityIsDomestic.
                    _ciphersS = (String)_pModel.getAttribute("encryption.nsssl3ciphers.value");
                } catch(AttrNotFoundException e1) {
                    _ciphersS = "";
                }
                if (!PageUtil.emptyString(_ciphersS)) {
                    _encryptPane.setssl3Preference(_ciphersS);
                }


                // After the reload the pane matches the model, so nothing is left unsaved.
                setUnsavedChanges(false);
                
            }
            // This is cleared on every init, even when the reload was skipped. A later init then
            // reloads only for a further model event or once the edits are saved.
            _modelModified = false;
    	    _safety = false;
        }
        else if (".page.save".equals(cmd)) {

            // atLeastOne records whether any family is saved as enabled, and ciphers records
            // whether an ssl3 preference exists; both decide below whether security may stay on.
            boolean atLeastOne=false;
            boolean ciphers=false;
            // save ciphers info
            StringTokenizer st = new StringTokenizer( (String)securitySettings.get("familyList"), ",");
            if (st.countTokens() == 0) {
                // no cipher available
            }
            else {
                while (st.hasMoreTokens()) {
                    try {
                        String cf = st.nextToken();
                        String prefix = "encryption." + cf.toLowerCase();

                        // All three values come from the pane's settings table; an absent device
                        // or certificate comes back as null from those getters.
                        boolean cipherFamilyEnabled = _encryptPane.isCipherFamilyEnabled(cf);
                        String selectedDevice = _encryptPane.getSelectedDevice(cf);
                        String selectedCert = _encryptPane.getSelectedCertificate(cf);

                        if (PageUtil.emptyString(selectedDevice) || PageUtil.emptyString(selectedCert)) {


                            // An enabled family lacking a device or certificate is switched off in
                            // the pane and the model, and its token and certificate attributes are
                            // left as they were. That pane update runs with _safety down, so it
                            // marks the page dirty again. A disabled family with blanks falls
                            // through and is saved with them.
                            if (cipherFamilyEnabled) {

                                _encryptPane.cipherFamilyEnabledChanged(cf,false);
                                _pModel.setAttribute(prefix + ".nssslactivation.value", "off");
                                continue;

                            }
                        }


                        // Example: "RSA" enabled with device "internal" and certificate
                        // "server-cert" sets encryption.rsa.nssslactivation.value to "on", stores
                        // both names, and counts toward atLeastOne.
                        _pModel.setAttribute(prefix + ".nssslactivation.value",cipherFamilyEnabled ? "on":"off");
                        _pModel.setAttribute(prefix + ".nsssltoken.value", selectedDevice);
                        _pModel.setAttribute(prefix + ".nssslpersonalityssl.value", selectedCert);
                        if (cipherFamilyEnabled) atLeastOne=true;

                    }catch (NoSuchElementException e1) {
                        Debug.println("ServiceEncryptControl:Unable to INIT");
                    }

                }

            }

            // Set ssl3 ciphers
            boolean securityEnabled = _encryptPane.isSecurityEnabled();
            // The ssl3 preference is taken from the table as is, whether a page init, the
            // preference dialog or the domestic defaults set it, and it is written to the model
            // even when null.
            String ssl3Ciphers = (String)securitySettings.get("ssl3");


            if (ssl3Ciphers != null) {
                ciphers=true;

            }

            _pModel.setAttribute("encryption.nsssl3ciphers.value", ssl3Ciphers);

            // With security on, a save needs at least one enabled family and an ssl3 preference.
            // If either is missing, security is switched off in pane and model and an error is
            // shown. The method then returns before the unsaved state is cleared, so the page and
            // the "dirty" proxy both stay marked.
            if (securityEnabled) {

                if (!atLeastOne)
                {
                    _encryptPane.securityEnabledChanged(false);
                    _pModel.setAttribute(".nsserversecurity.value", "off");
                    JOptionPane.showMessageDialog(
                        PageUtil.getRootFrame(getPageUI()), MsgUtil.getString( "error", "nocipherfamily" ),
                        MsgUtil.getString( "error", "title" ),
                        JOptionPane.ERROR_MESSAGE);

                    return;
                }

                else if (!ciphers)
                {
                    _encryptPane.securityEnabledChanged(false);
                    _pModel.setAttribute(".nsserversecurity.value", "off");

                    JOptionPane.showMessageDialog(
                        PageUtil.getRootFrame(getPageUI()), MsgUtil.getString( "error", "nocipher" ),
                        MsgUtil.getString( "error", "title" ),
                        JOptionPane.ERROR_MESSAGE);

                    return;

                }

            }

            // Reached only when security is off or both checks passed.
            _pModel.setAttribute( ".nsserversecurity.value",
                                  securityEnabled ? "on" : "off" );


            // Clearing the unsaved state last undoes the dirty marking caused by families switched
            // off in the loop above.
            setUnsavedChanges(false);
            _encryptProxy.setModified(false);
        }
        else
            super.actionPerformed(e);
    }

    /**
     * Passed to EncryptionPanel as its EncryptionOptions; its change methods write into the owning
     * control's securitySettings table. Its own dirty flag, separate from the page's unsaved
     * state, decides whether applyChanges sends anything to the server.
     */
    static class MsgEncryptionPane  extends JPanel implements EncryptionOptions
    {
        ResourceSet _resource;
        EditMonitor _monitor;
        ConsoleInfo _consoleInfo;
        JPanel encryptionPanel;
        EncryptionPanel _adminEncryptionPanel;
        boolean _isDirty;
        boolean _domestic;
        Vector encryptionPaneListeners;
        String _i18nMsgNoSslPreferences;
        String _i18nMsgNoSslFamily;
        String _i18nMsgNoCertificate;
        /**
         * Owning control, whose table and _safety flag the pane reads and writes directly.
         */
        final ServiceEncryptControl control;

        public String getTitleText() {

            return "";
        }

        public void resetContent() throws Exception {

            _adminEncryptionPanel.reset();
        }

        public boolean isitDirty() {return _isDirty; }

        private void setDirty( boolean dirty ) {_isDirty = dirty; }

        /**
         * Common path for the change methods: it stores the value, asks the control to mark the
         * page dirty, and marks this pane dirty unless a page init is reloading. Hashtable throws
         * NullPointerException on a null value, and the catch here means a null token or
         * certificate name leaves the old entry and marks nothing dirty.
         */
        void changeSecuritySetting( String key, String value ) {
            try {
                control.securitySettings.put( key, value );
                control.setGlobalDirty(true);
                if (!control._safety) setDirty(true);
            } catch( Exception e ) {
                Debug.println("MsgEncryptionPane: unable to change security setting");
            }
        }

        public void securityEnabledChanged( boolean isEnabled ) {
            changeSecuritySetting( "security", (isEnabled ? "on" : "off") );
            Debug.println("Security enabled:" + (isEnabled ? "on" : "off" ));

        }

        /**
         * Adds the family to the comma-separated "familyList" the first time it is seen, which is
         * how init, save and validEntries know what to iterate. The check is a substring search,
         * so a name already contained in a listed one is not appended. Example: an empty table and
         * "RSA" give "RSA"; a later "Fortezza" gives "RSA,Fortezza".
         */
        public void cipherFamilyEnabledChanged( String cipherFamily,
                                                boolean isEnabled ) {
	    // we must keep trace of the enabled cipher families
	    Object o = control.securitySettings.get("familyList");
	    if ( o==null || o.toString().indexOf(cipherFamily) == -1) {
		// We now have one cipher family (at least)
		String s = (o == null) ? "" : o.toString();
		control.securitySettings.put("familyList",(
		    (s.length() > 0)? s + "," + cipherFamily : cipherFamily));
	    }

            changeSecuritySetting( cipherFamily+"-activated", (isEnabled ? "on" : "off"));
            Debug.println("Enable cipherFamily:" + cipherFamily + ":" + isEnabled );

        }
        public void selectedDeviceChanged( String cipherFamily, String tokenName )
        {

            changeSecuritySetting( cipherFamily+"-token", tokenName );
            Debug.println("Selected device:" + cipherFamily + ":" + tokenName );
        }
        public void selectedCertificateChanged( String cipherFamily, String certName )
        {

            changeSecuritySetting( cipherFamily+"-cert", certName );
            Debug.println("Selected cert" + cipherFamily + ":" + certName );
        }

        /**
         * Stores directly, bypassing changeSecuritySetting, so loading a preference never marks
         * the page or pane dirty.
         */
        public void setssl3Preference(String prefs) {
            control.securitySettings.put("ssl3", prefs);
        }

        /**
         * For the "fortezza" family, in any case, the dialog gets an empty SSL2 preference; other
         * families get the stored "ssl2". The anonymous subclass marks the page dirty on each
         * reported cipher change. The results are copied only after setVisible returns and only if
         * the dialog was not cancelled. These copies bypass changeSecuritySetting, so the pane's
         * own flag stays unchanged.
         */
        public void showCipherPreferenceDialog( String cipherFamily ) {

            Debug.println("Show cipher preference dialog:"+cipherFamily);
            CipherPreferenceDialog dlg ;
            if(cipherFamily.toLowerCase().equals("fortezza")) {

                 dlg = new CipherPreferenceDialog(null, "",
                                                 (String)control.securitySettings.get("ssl3"), "")
                 {
                     public void cipherStateChanged(String sslVersion, String cipher, boolean state) {
                         control.setGlobalDirty(true);
                     }
                     };



            }
            else {

                 dlg = new CipherPreferenceDialog(null,(String)control.securitySettings.get("ssl2"),
                                             (String)control.securitySettings.get("ssl3"),"")
                 {
                     public void cipherStateChanged(String sslVersion, String cipher, boolean state) {
                         control.setGlobalDirty(true);
                     }
                     };

            }

            dlg.setVisible(true);

            if (!dlg.isCancel()) {
                    control.securitySettings.put("ssl2", dlg.getCipherPreference("V2"));
                    control.securitySettings.put("ssl3", dlg.getCipherPreference("V3"));
                    control.securitySettings.put("ssl2-activated",((dlg.isSSLVersionEnabled("V2")) ? "on" : "off"));
                    control.securitySettings.put("ssl3-activated",((dlg.isSSLVersionEnabled("V3")) ? "on" : "off"));
            }

        }

        /**
         * Fills only entries that are missing, empty or "blank": ssl2 from a new dialog's V2
         * preference built with the given domestic flag, ssl3 from SSLV3, and both version
         * activations with "on". Values already present are kept.
         */
        public void setSecurityIsDomestic( boolean domestic ) {

            _domestic = domestic;
            Object ssl2 = control.securitySettings.get("ssl2");
            Object ssl3 = control.securitySettings.get("ssl3");

            CipherPreferenceDialog dlg =
            new CipherPreferenceDialog(null,true,true,true,domestic,false);

            if (ssl2 == null || ssl2.toString().length() == 0 || ssl2.toString().equals("blank"))
                control.securitySettings.put("ssl2", dlg.getCipherPreference("V2"));
            if (ssl3 == null || ssl3.toString().length() == 0 || ssl3.toString().equals("blank")) {

                control.securitySettings.put("ssl3",control.SSLV3);
            }

            Object ssl3Activated = control.securitySettings.get("ssl3-activated");
            Object ssl2Activated = control.securitySettings.get("ssl2-activated");
            if (ssl2Activated == null || ssl2Activated.toString().equals("blank") || ssl2Activated.toString().length() == 0)control.securitySettings.put("ssl2-activated","on");
            if (ssl3Activated == null || ssl3Activated.toString().equals("blank") || ssl3Activated.toString().length() == 0)control.securitySettings.put("ssl3-activated","on");
        }

        /**
         * An absent "security" entry makes get return null, and the catch turns the resulting
         * NullPointerException into false.
         */
        public boolean isSecurityEnabled() {
            boolean result = false;
            try {
                result = control.securitySettings.get("security").equals("on");
            } catch (Exception e) {
                Debug.println("MsgEncryptionPane: no security setting");
            }
            return result;
        }

        /**
         * As with security, an absent "-activated" entry yields false through the caught
         * NullPointerException.
         */
        public boolean isCipherFamilyEnabled( String cipherFamily ) {
            boolean result = false;
            try {

                result = control.securitySettings.get( cipherFamily+"-activated" ).equals("on");
            } catch (Exception e) {
                Debug.println("MsgEncryptionPane: no security setting");
            }
            Debug.println("Cipher family enabled:"+ (result ? "true" : "false") );
            return result;
        }
        /**
         * The "" start value survives only if the lookup throws; an absent entry makes get return
         * null, so null is what callers see.
         */
        public String getSelectedCertificate( String cipherFamily ) {
            String result = "";
            try {
                result = (String)control.securitySettings.get( cipherFamily+"-cert" );
            } catch (Exception e) {
                Debug.println("MsgEncryptionPane: no security setting");
            }
            Debug.println("Get selected cert:" + result);
            return result;
        }
        /**
         * Same lookup pattern as the certificate: an absent "-token" entry returns null, not "".
         */
        public String getSelectedDevice( String cipherFamily ) {

            String result = "";
            try {
                result = (String)control.securitySettings.get( cipherFamily+"-token" );
            } catch (Exception e) {
                Debug.println("MsgEncryptionPane: no security setting");
            }
            Debug.println("Get selected device:" + result);
            return result;
        }

        public JPanel getPanel() { return this; }
        /**
         * Builds the panel once and returns the same one afterwards. The EncryptionPanel sits in
         * row 0, stretched across with no vertical weight, while vertical glue in row 1 takes all
         * spare height and keeps the panel at the top. The combo-box pass runs right after the
         * EncryptionPanel is created, before it is added.
         */
        public JPanel getMainPanel()
        {Debug.println("MsgEncryptionPane:getPanel()");
            if( encryptionPanel == null ) {
                encryptionPanel = new JPanel();
                encryptionPanel.setLayout( new GridBagLayout() );

                // The console's "SIE" entry passed here is also sent as "trustdb" by applyChanges.
                _adminEncryptionPanel = new EncryptionPanel(_consoleInfo,
                                                            (String)_consoleInfo.get( "SIE" ),
                                                            this );
                hackToSelectCertificate();

                GridBagUtil.constrain(encryptionPanel, _adminEncryptionPanel, 0, 0, 1, 1, 1, 0,
                                      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                      0, 0, 0, 0);

                GridBagUtil.constrain(encryptionPanel, Box.createVerticalGlue(), 0, 1, 1, 1, 1, 1,
                                      GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                      0, 0, 0, 0);
            }
            return encryptionPanel;
        }
        public IConfigDataModel getDataModel() { return null; }

        public void addEncryptionPaneListener(EncryptionOptions listener)
        {
            encryptionPaneListeners.addElement(listener);
        }

        public void setDataModel( IConfigDataModel model ) throws Exception {}
        public void initialize() throws Exception {}
        public void registerEditComponents( EditMonitor monitor ) {_monitor = monitor; }
        public void applyChanges() throws Exception {
            // Nothing is sent unless the pane is dirty. If validEntries throws, the catch below
            // logs the exception and passes it on, no task runs and the dirty flag stays set.
            if( isitDirty() )
            try {
                // validEntries either returns true or throws, so failed checks surface as
                // exceptions with a short message rather than as a false result.
                if (validEntries()) {
                    String url = _consoleInfo.getAdminURL() +
                                 "admin-serv/tasks/configuration/" + "SSLActivate";
                    AdmTask aTask = new AdmTask( new URL( url ),
                                                _consoleInfo.getAuthenticationDN(),
                                                _consoleInfo.getAuthenticationPassword() );
                    // The whole table, now including "trustdb", becomes the task's arguments, so
                    // every key loaded from the server or set by the pane is sent back.
                    control.securitySettings.put( "trustdb", (String)_consoleInfo.get( "SIE" ));
                    aTask.setArguments( control.securitySettings );

                    aTask.exec();
                    Debug.println(aTask.getResultString().toString());

                    StringTokenizer st = new StringTokenizer( aTask.getResultString().toString(), "\n", false );

                    // A reply with a description counts as success and marks the admin panel
                    // saved. Otherwise an error type, its info and any detail are shown. The dirty
                    // flag is cleared after either outcome, and also when the reply carries
                    // neither key.
                    if (aTask.getResult().get("NMC_Description") != null) {
                        _adminEncryptionPanel.setSaved();
                        JOptionPane.showMessageDialog(this, aTask.getResult().get("NMC_Description"));
                    }
                    else if (aTask.getResult().get("NMC_ErrType") != null)
                    {
                        JOptionPane.showMessageDialog(this, aTask.getResult().get("NMC_ErrType")+"\n\n"+
                        aTask.getResult().get("NMC_ErrInfo") + (aTask.getResult().get("NMC_ErrDetail") != null? "\n"+aTask.getResult().get("NMC_ErrDetail") : ("")));
                    }
                    setDirty(false);
                }
            } catch(Exception e) {
                Debug.println("MsgEncryptionPane.applyChanges: ERROR - " + e.toString());
                throw e;
            }
        }

        /**
         * Checks run only when "security" is "on"; an absent entry makes equals throw
         * NullPointerException out to the caller. Counts enabled families (i), those with no token
         * entry (j) and those with no certificate entry (k); only absent entries count, not empty
         * strings. Example: "RSA,Fortezza" with RSA on and holding both, Fortezza off, gives i=1,
         * j=0, k=0 and passes.
         */
        private boolean validEntries() throws Exception {
            // This function validates the info collected so far. It  ensures that
            // there are ssl ciphers, certicates and devices selected.

            String enabled = null;
            boolean valid = true;
            int i=0, j=0, k=0;

            if(control.securitySettings.get("security").equals("on")) {

            // iterate over ciphers
            StringTokenizer st = new StringTokenizer( (String)control.securitySettings.get("familyList"), ",");
            if (st.countTokens() == 0) {
                Debug.println("MsgEncryptionPane.validateEntries: no family ciphers");
            }
            else {

            while (st.hasMoreTokens()) {

                try {

                String cipherfamily = st.nextToken();

                enabled = (String)control.securitySettings.get(cipherfamily + "-activated");

                if (enabled != null && enabled.equals("on")) {

                    i++;

                    String token = (String)control.securitySettings.get(cipherfamily+"-token");

                    if (token == null)
                    {

                        j++;
                    }

                    String cert = (String)control.securitySettings.get(cipherfamily+"-cert");

                    if (cert == null)
                    {

                        k++;
                    }
                    }

                } catch (NoSuchElementException e) {
                    Debug.println("MsgEncryptionPane.validateEntries: Unable to read family cipher token");
                }

                }

            }

            // Order matters: no enabled family is reported before a missing token, and a missing
            // token before a missing certificate.
            if (i == 0) {


                throw new Exception("No SSL Family");
            }
            else {

                    if (j >= 1)// an enabled family has no token
                    {
                        throw new Exception("No SslPreferences");
                    }
                    if (k >= 1)// an enabled family has no certificate
                    {
                        throw new Exception("NoCertificate");
                    }
            }
        } else Debug.println("MsgEncryptionPane.validateEntries: SSL is off");



        // Always true when reached; every failure is signalled by an exception instead.
        return valid;
    }

    /**
     * Opens the "TurnOnSSL" context help topic from the pane's resource set.
     */
    public void showHelp() {
            Help help = new Help( _resource );
            help.contextHelp( "TurnOnSSL", "help" );
        }

            /**
             * Visits each direct JPanel child of the admin panel. A NullPointerException from any
             * child, such as one with fewer than two combo boxes, ends the walk, so later children
             * are skipped.
             */
            private void hackToSelectCertificate() {
                try {
                    Component[] comps = _adminEncryptionPanel.getComponents();
                    for( int ii = 0; ii < comps.length; ii++ ) {
                        if( comps[ii] instanceof JPanel ) {
                            JPanel panel = (JPanel)comps[ii];
                            hackPane(panel);
                        }
                    }
                } catch( NullPointerException e1 ) {
                    return;
                }
            }

            /**
             * Takes the first two combo boxes found depth-first. When the first is disabled and
             * the second is empty, the current selections are set again; in Swing this fires an
             * action event to the box's listeners even though the selection is unchanged.
             */
            private void hackPane( JPanel panel ) {
                Component[] comps = panel.getComponents();
                JComboBox[] box = new JComboBox[2];
                getComboBoxes(comps, box);
                if( !box[0].isEnabled() && box[1].getItemCount() == 0 ) {
                    box[0].setSelectedItem(box[0].getSelectedItem());
                    if (box[1].getSelectedItem()!=null) box[1].setSelectedItem(box[1].getSelectedItem());
                }
            }

            /**
             * Depth-first search that fills box[0] and then box[1], ending each level's loop once
             * both are set. Nested containers are searched in place, so a box inside an earlier
             * subpanel counts before later siblings. A JComboBox matches the first branch, so it
             * is never descended into.
             */
            private void getComboBoxes( Component comp[], JComboBox[] box ) {
                for( int ii = 0; ii < comp.length && (box[0] == null || box[1] == null); ii++ ) {
                    if( comp[ii] instanceof JComboBox ) {
                        if( box[0] == null )
                            box[0] = (JComboBox)comp[ii];
                        else
                            box[1] = (JComboBox)comp[ii];
                    }
                    else if( comp[ii] instanceof Container ) {
                        getComboBoxes(((Container)comp[ii]).getComponents(), box);
                    }
                }
            }

        /**
         * Builds the UI, then runs SSLActivate with the console's credentials and merges the reply
         * into the shared table. Each line is split at its first "=", and lines without one are
         * skipped. A new key stores its value, with a literal "null" in any case stored as "". A
         * repeated key appends ",value" unless the value is "null", so "familyList=RSA" then
         * "familyList=Fortezza" give "RSA,Fortezza".
         */
        public MsgEncryptionPane( ServiceEncryptControl control, ConsoleInfo consoleInfo )
        {
            this.control = control;
            _monitor = null;
            encryptionPanel = null;
            _isDirty = false;
            _domestic = false;
            encryptionPaneListeners = new Vector();
            _i18nMsgNoSslPreferences = "MsgNoSslPreferences";
            _i18nMsgNoSslFamily = "MsgNoSslFamily";
            _i18nMsgNoCertificate = "MsgNoCertificate";

            // Must be set before getMainPanel, which hands it to the EncryptionPanel and reads its
            // "SIE" entry.
            _consoleInfo = consoleInfo;
            setLayout( new BorderLayout() );
            add( "Center", getMainPanel() );

            Debug.println("MsgEncryptionPane.MsgEncryptionPane()");

            try {
            AdmTask aTask = new AdmTask( new URL( consoleInfo.getAdminURL() +
                                                     "admin-serv/tasks/configuration/" +
                                                     "SSLActivate" ),
                                        consoleInfo.getAuthenticationDN(),
                                        consoleInfo.getAuthenticationPassword());
            aTask.exec();
            Debug.println(aTask.getResultString().toString());

            Debug.println("BUMMER");
            Object o;


            StringTokenizer st = new StringTokenizer( aTask.getResultString().toString(), "\n", false );
            while (st.hasMoreTokens()) {
            String key;
            String line =  st.nextToken();
            int idx = line.indexOf("=");

            if (idx != -1)
            {
                key = line.substring(0, idx);
                o = control.securitySettings.get(key);
                String value = line.substring(idx+1, line.length());
                if (o == null) {
                control.securitySettings.put(key, value.toLowerCase().equals("null") ? "" :  value );
                }
                else if (!value.toString().toLowerCase().equals("null"))
                    control.securitySettings.put(key, o + "," + value);
            }



            }
            }
            catch (Exception e) {
                // Any failure shows the exception text in an error dialog with no parent window
                // and leaves the table as filled so far.
                Debug.println(e.toString());
                JOptionPane.showMessageDialog(null, e.toString(), MsgUtil.getString( "error", "title" ),
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
