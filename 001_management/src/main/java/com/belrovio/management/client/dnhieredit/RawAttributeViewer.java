package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.PreferenceChangeListener;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;

/**
 * Read-only view of one entry's attributes as "name: value" lines. It redraws itself when the
 * attribute display preferences change.
 */
public class RawAttributeViewer extends JPanel implements PreferenceChangeListener
{
  // Class Attributes
  private static ResourceSet _resource =
    new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");
  private static String _strCurEntrysDN =
    _resource.getString( "DnHierEdit", "CurEntrysDN" );
  private static String _strAttribsFoundAtDN =
    _resource.getString( "DnHierEdit", "AttribsFoundAtDN" );

  // Instance Attributes
  private PreferenceManager _preferenceManager;
  private JTextArea _textArea;
  private ResourcePageObservable _observable;

  public RawAttributeViewer(PreferenceManager preferenceManager)
  {
    // Register for preference changes
    this._preferenceManager = preferenceManager;
    // Registering here means preference callbacks can arrive before any entry has been shown,
    // which is why preferenceChanged checks _observable.
    this._preferenceManager.addPreferenceChangeListener(this);

    // the text component itself
    this._textArea = new JTextArea();

    // The scroll pane that will wrap the text area
    JComponent sp = new JScrollPane(this._textArea);
    // Small preferred size; the BOTH fill with weight 1 below stretches it to the panel.
    sp.setPreferredSize(new java.awt.Dimension(80, 6));

    // Set up the text control
    this._textArea.setEditable(false);
    this._textArea.setMargin(new java.awt.Insets(5,5,5,5) );

    // Lay out the scroll pane
    this.setLayout(new java.awt.GridBagLayout());
    GridBagUtil.constrain(this, sp, 0,0, 1,1, 1,1,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.BOTH, 0,0,0,0);
  }

  public void preferenceChanged(String preferenceName, String newValue)
  {
    // Only the type and prefix preferences trigger a redraw. A change to "DisplayAttributes" takes
    // effect at the next update call.
    if (preferenceName.equals("DisplayAttributesType") ||
        preferenceName.equals("DisplayAttributesPrefix") )
    {
      // nothing to redisplay until an entry has been shown
      if (this._observable != null)
      {
        this.update(this._observable);
      }
    }
  }

  public void update(ResourcePageObservable observable)
  {
    // Kept even when attributes are hidden, so a later preference change can redraw the same
    // entry.
    this._observable = observable;

    // clear the text area
    this.clear();

    if (!this.getPrefShowAttributes())
    {
      return;
    }

    boolean showAllAttributes = this.getPrefShowAllAttributes();
    // Lower-cased, and compared with the lower-cased attribute name: LDAP attribute names
    // ignore case.
    String attribFilter = this._preferenceManager.
        getPreference("DisplayAttributesPrefix", "ns").toLowerCase();

    // include an intro string at the top
    StringBuffer buffer = new StringBuffer(String.valueOf(_strCurEntrysDN));
    buffer.append(" \"");
    // observable and its _entry must be non-null here.
    buffer.append(observable._entry.getDN());
    buffer.append("\"\n\n");
    this._textArea.append(buffer.toString());

    // if the filter has been turned off, add a slightly different message
    if (showAllAttributes)
    {
      buffer = new StringBuffer(String.valueOf(_strAttribsFoundAtDN));
    }
    else
    {
      // Produces a header such as "ns* " followed by the resource text.
      buffer = new StringBuffer(attribFilter);
      buffer.append("* ");
      buffer.append(_strAttribsFoundAtDN);
    }
    buffer.append("\n\n");
    this._textArea.append(buffer.toString());

    LDAPAttributeSet attrSet = observable._entry.getAttributeSet();
    for (Enumeration e = attrSet.getAttributes(); e.hasMoreElements(); )
    {
      LDAPAttribute attribute = (LDAPAttribute)e.nextElement();
      String attrName = attribute.getName();

      // skip the numsubordinates attribute
      if (attrName.equals("numsubordinates"))
      {
        // Exact, case-sensitive match, applied in both modes.
        continue;
      }

      if (showAllAttributes)
      {
        // show all attributes - grab every value of every attribute, no filter
        appendEntrysValuesToTextArea(attrName, attribute.getStringValues());
      }
      else
      {
        if (attrName.toLowerCase().startsWith(attribFilter))
        {
          appendEntrysValuesToTextArea(attrName, attribute.getStringValues());
        }
      }
    }

    // move the caret to the start and clear any selection
    this._textArea.select(0, 0);
  }

  public void clear()
  {
    this._textArea.setText("");
  }

  private boolean getPrefShowAttributes()
  {
    String showAttribsStr =
      this._preferenceManager.getPreference("DisplayAttributes", "true");
    return MsngrUtil.booleanStringToValue(showAttribsStr);
  }

  // a display type of 0 means all attributes are shown
  private boolean getPrefShowAllAttributes()
  {
    String showAllAttribsStr =
      this._preferenceManager.getPreference("DisplayAttributesType", "0");
    // Only 0 means show everything. Any other number turns on prefix filtering.
    return (MsngrUtil.stringToInt(showAllAttribsStr) == PreferenceManager.PREF_VAL_SHOW_ATTRIBUTES_ALL) ? true : false;
  }

  private String getPrefAttributeFilter()
  {
    return this._preferenceManager.getPreference("DisplayAttributesPrefix", "ns");
  }

  private void appendEntrysValuesToTextArea(String key, Enumeration values)
  {
    // One line per value, so a multi-valued attribute repeats its name, e.g. "  mail: a" then "
    // mail: b".
    while (values.hasMoreElements())
    {
      String value = (String)values.nextElement();
      StringBuffer buffer = new StringBuffer("  ");
      buffer.append(key);
      buffer.append(": ");
      buffer.append(value);
      buffer.append("\n");

      this._textArea.append(buffer.toString());
    }
  }


}
