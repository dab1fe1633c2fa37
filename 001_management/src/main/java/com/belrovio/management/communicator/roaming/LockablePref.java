/*
 * A panel that pairs a lock toggle button with a checkbox to show one boolean preference. It
 * converts that preference to and from a statement of the form lockPref("name",value); or
 * defPref("name",value);. Every constructor first runs the no-argument one, which builds both
 * components. read() parses a statement into the lock state, the preference name and the checked
 * state. toString() writes those back in the same form. The lock and checked states are held only
 * by the selection of the two components, so the getters and setters read and write those
 * components directly.
 */
package com.belrovio.management.communicator.roaming;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import java.awt.Dimension;
import java.util.StringTokenizer;

/** Contains (preference -> checkbox) mappings */
public class LockablePref extends JPanel {

  /**
   * With a null layout, each component appears only where setBounds places it, so a new component
   * needs explicit bounds.
   */
  public LockablePref() {
    setLayout(null);
    // Initialize y coordinate of the first component
    _y = 0;
    // Add the lock icon and text
    _lockButton = new LockUnlockButton();
    _lockButton.setBounds(2, 2, 24, 23);
    add(_lockButton);
    // Add the prefs button - adjust y-coordinate to line up with lock
    // button
    _checkBox = new JCheckBox("Pref", false);
    _checkBox.setBounds(35, 2, 
			 120,
			 _checkBox.getPreferredSize().height);
    add(_checkBox);
  }

  /**
   * The result of read is ignored, so a statement with an unrecognized prefix leaves _pref null
   * and both components unselected.
   */
  public LockablePref(String prefString) {
    this();
    if (prefString == null) {
      throw new NullPointerException("prefString = null in LockablePref()");
    }
    read(prefString);     // Init from prefString
  }

  public LockablePref(String label, String pref, boolean checked, boolean locked) {
    this();
    if (pref == null) {
      throw new NullPointerException("pref = null in LockablePref()");
    }
    _pref = pref;
    _lockButton.setSelected(locked);
    _checkBox.setText(label);
    _checkBox.setSelected(checked);
  }

  public LockablePref(String label, String pref, boolean checked, boolean locked,
               int x, int y) {
    this(label, pref, checked, locked);
    _x = x;
    _y = y;
  }

  /**
   * Returns -1 when the prefix is not recognized or a quote, name or comma token is out of place,
   * and returns 1 otherwise. The lock state is set before the rest is parsed, so a failure further
   * on still leaves the lock changed. For example, defPref("x.y", false); unlocks the button, sets
   * _pref to "x.y", unchecks the box and returns 1.
   */
  public int read(String prefString) {
    prefString = prefString.trim();   // Get rid of tabs, spaces etc
    if (!(prefString.startsWith("lockPref(") ||
	  prefString.startsWith("defPref("))) {
      return -1;
    }
    if (prefString.startsWith("lockPref(")) {
      setLocked(true) ;
    }
    else {
      setLocked(false);
    }
    
    // Blanks and tabs are dropped, then delimiters are returned as tokens. For example,
    // lockPref("a.b", true); yields lockPref ( " a.b " , true ) ; so quotes and commas are checked
    // one token at a time.
    StringTokenizer st = new StringTokenizer(prefString.replaceAll("[ \t]", "")," \t()\";,",true);
    // The keyword and the "(" token are consumed without checks, because the prefix test above
    // already guarantees them.
    System.out.print("pref parsing: " + st.nextElement());
    System.out.print(st.nextElement()+"\"");
    // Because each check is guarded by hasMoreElements, a missing token passes and only a wrong
    // token fails.
    if(st.hasMoreElements() && !"\"".equals(st.nextElement()))
      return -1;
    String prefName = "";
    if (st.hasMoreElements()) {
      prefName = (String)st.nextElement();
      System.out.print("prefName:" + prefName);
      _pref = prefName;
    }
    else
      return -1;
    if(st.hasMoreElements() && !"\"".equals(st.nextElement()))
      return -1;
    if(st.hasMoreElements() && !",".equals(st.nextElement()))
      return -1;
    System.out.print("\",");
    // The value is matched case-insensitively, so TRUE is accepted. If no value token follows the
    // comma, the checked state is kept and 1 is still returned.
    if (st.hasMoreElements()) {
      String value = (String)st.nextElement();
      if (value.equalsIgnoreCase("true")) {
        setChecked(true);
        System.out.print(value);
      }
      else if (value.equalsIgnoreCase("false")) {
        System.out.print(value);
        setChecked(false);
      }
      else return -1;
    }

    return 1;
  }

  public String getPref() {
    return _pref;
  }

  public boolean isChecked() {
    return _checkBox.isSelected();
  }
	
  public void setChecked(boolean check) {
    _checkBox.setSelected(check);
  }

  public void setLocked(boolean lock) {
    _lockButton.setSelected(lock);
  }

  public boolean isLocked() {
    return _lockButton.isSelected();
  }

  /**
   * The size is fixed at 160x25 whatever the label text.
   */
  public Dimension getPreferredSize() {
    return new Dimension(_width, _height);
  }

  /**
   * The output contains no spaces, so read can parse it back: a locked, checked "a.b" gives
   * lockPref("a.b",true);
   */
  public String toString() {
    if (isLocked()) {
      return new String("lockPref(\"" + getPref() + "\"," + isChecked() + ");");
    }
    return new String("defPref(\"" + getPref() + "\"," + isChecked() + ");");
  }

  String _pref;

  JCheckBox _checkBox;
  LockUnlockButton _lockButton;

  int _x, _y;
  static final int _width = 160;
  static final int _height = 25;
}
