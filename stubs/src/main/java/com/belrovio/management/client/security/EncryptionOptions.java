/*
 * Stand-in for the management console SDK's encryption options: what the encryption panel asks
 * of and reports to the page that holds the settings.
 */
package com.belrovio.management.client.security;

public interface EncryptionOptions
{
    /** The panel tells whether the server may use domestic (strong) ciphers. */
    public void setSecurityIsDomestic(boolean domestic);

    public boolean isSecurityEnabled();
    public boolean isCipherFamilyEnabled(String cipherFamily);
    public String getSelectedDevice(String cipherFamily);
    public String getSelectedCertificate(String cipherFamily);

    public void securityEnabledChanged(boolean isEnabled);
    public void cipherFamilyEnabledChanged(String cipherFamily, boolean isEnabled);
    public void selectedDeviceChanged(String cipherFamily, String tokenName);
    public void selectedCertificateChanged(String cipherFamily, String certName);
    public void showCipherPreferenceDialog(String cipherFamily);
}
