/*
 * Shows eight named LockablePref components in a fixed grid and keeps them, plus any unknown
 * preferences read from a profile, in a table keyed by preference name. readFromLIProfile loads
 * each nsLIPrefs value of a profile entry into that table. afterSave writes the whole table back
 * to the entry as a replacement nsLIPrefs attribute, while save itself writes nothing.
 */
package com.belrovio.management.communicator.roaming;

import javax.swing.JPanel;

import java.util.Enumeration;
import java.util.Hashtable;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;

public class FileTransferPanel extends JPanel {

  /**
   * Keyed by getPref(); holds the eight displayed prefs and any extra ones found in a profile, and
   * is the only source writePrefsToProfile uses.
   */
  Hashtable _prefsList;
  LockablePref _bookmarks;
  LockablePref _prefs;
  LockablePref _cookies;
  LockablePref _mailFilters;
  LockablePref _addressBook;
  LockablePref _javaSecurity;
  LockablePref _history;
  LockablePref _certs;

  public FileTransferPanel() {

    // The second argument becomes the table key, for example li.client.bookmarks.
    _bookmarks = new LockablePref("Bookmarks", "li.client.bookmarks", true, false);
    _cookies = new LockablePref("Cookies", "li.client.cookies", true, false);
    _prefs = new LockablePref("User Preferences", "li.client.liprefs", true, false);
    _mailFilters = new LockablePref("Mail Filters", "li.client.filters", true, false);
    _history = new LockablePref("History", "li.client.globalhistory", false, false);
    _addressBook = new LockablePref("Address Book", "li.client.addressbook", true, false);
    _javaSecurity = new LockablePref("Java Security", "li.client.javasecurity", false, false);
    _certs = new LockablePref("Certificates", "li.client.security", false, false);

    _prefsList = new Hashtable(16);

    // Absolute layout: two columns at x=40 and x=250, with rows 36 pixels apart starting at y=60.
    setLayout(null);

    _bookmarks.setBounds(40, 60, 126, 25);
    _prefs.setBounds(40, 96, 160, 25);
    _cookies.setBounds(40, 132, 126, 25);
    _mailFilters.setBounds(40, 168, 126, 25);
    _addressBook.setBounds(250, 60, 126, 25);
    _history.setBounds(250, 96, 126, 25);
    _javaSecurity.setBounds(250, 132, 126, 25);
    _certs.setBounds(250, 168, 126, 25);

    add(_bookmarks);
    add(_prefs);
    add(_cookies);
    add(_mailFilters);
    add(_addressBook);
    add(_history);
    add(_javaSecurity);
    add(_certs);

    // Only what is registered in this table is written back by writePrefsToProfile.
    _prefsList.put(_bookmarks.getPref(), _bookmarks);
    _prefsList.put(_cookies.getPref(), _cookies);
    _prefsList.put(_prefs.getPref(), _prefs);
    _prefsList.put(_mailFilters.getPref(), _mailFilters);
    _prefsList.put(_history.getPref(), _history);
    _prefsList.put(_addressBook.getPref(), _addressBook);
    _prefsList.put(_javaSecurity.getPref(), _javaSecurity);
    _prefsList.put(_certs.getPref(), _certs);
  }

  /**
   * return true if saving needs to be done
   */
  public boolean save(LDAPConnection ld, LDAPEntry profile) throws LDAPException {
    // Nothing is written at this stage; afterSave stores the prefs.
    return true;
  }
  /**
   * return true if saving needs to be done
   */
  public boolean afterSave(LDAPConnection ld, LDAPEntry profile) throws LDAPException {
    // Modifies the existing entry's nsLIPrefs, so the entry must already exist and ld must be
    // connected.
    writePrefsToProfile(ld, profile);
    return true;
  }

  public void readFromLIProfile(LDAPEntry profileEntry) {

    // A null entry, or an absent or empty nsLIPrefs attribute, leaves the table as the constructor
    // built it.
    if (profileEntry == null) {
      // no entry found for this user
      return;
    }

    String tempPref;
    LockablePref tempPrefClass;
    String prefKey;
    
    LDAPAttribute profileAttr = profileEntry.getAttribute("nsLIPrefs");

    if (profileAttr == null || profileAttr.size() < 1)
      return;
    Enumeration prefs = profileAttr.getStringValues();
    if (prefs == null)
      return;
    while (prefs.hasMoreElements()) {
      // Each value is trimmed and parsed by LockablePref's string constructor, and getPref() of
      // the result is the key to match.
      tempPref = ((String) prefs.nextElement()).trim();
      tempPrefClass = new LockablePref(tempPref);
      prefKey = tempPrefClass.getPref();

      boolean alreadySet = false;
      // A pref already in the table takes over only the locked and checked state, so its label and
      // position stay unchanged.
      for (Enumeration currentPrefs = _prefsList.elements(); currentPrefs.hasMoreElements() && !alreadySet; ) {
	LockablePref currentPref = (LockablePref)currentPrefs.nextElement();
	if (currentPref.getPref().equals(prefKey)) {
	  currentPref.setLocked(tempPrefClass.isLocked());
	  currentPref.setChecked(tempPrefClass.isChecked());
	  alreadySet = true;
	}
      }
      
      // Unknown names are added to the table without being shown, so writePrefsToProfile still
      // writes them back.
      if (!alreadySet)
	_prefsList.put(prefKey, tempPrefClass);
    }
  }

  /**
   * Builds one nsLIPrefs value per table entry from its toString(), in Hashtable enumeration
   * order, and replaces the whole attribute, so values not in the table are removed from the
   * entry; LDAP errors are rethrown to the caller.
   */
  void writePrefsToProfile(LDAPConnection ld, LDAPEntry profileEntry) throws LDAPException {
    
    LDAPAttribute prefs = new LDAPAttribute("nsLIPrefs");

    for (Enumeration currentPrefs = _prefsList.elements(); currentPrefs.hasMoreElements(); ) {
      LockablePref currentPref = (LockablePref)currentPrefs.nextElement();
      prefs.addValue(currentPref.toString());
    }

    LDAPModification modPrefs = new LDAPModification(LDAPModification.REPLACE, prefs);

    try {
      ld.modify(profileEntry.getDN(), modPrefs);
    } catch (LDAPException e) {
      throw e;
    }
  }
}
