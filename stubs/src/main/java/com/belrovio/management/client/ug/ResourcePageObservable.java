/*
 * Stand-in for the management console SDK's entry model: small working replacement written for
 * this project, with only the members its callers use. It holds one LDAP entry, stages changes
 * to it and writes them back through the console's LDAP connection.
 */
package com.belrovio.management.client.ug;

import com.belrovio.management.client.console.ConsoleInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;

public class ResourcePageObservable extends Observable
{
    /** the entry as last read from the directory (or, for a new user, as it will be added) */
    public LDAPEntry _entry;
    /** true while the entry is not in the directory yet */
    public boolean _fNewUser;

    private ConsoleInfo _consoleInfo;
    /** staged values by lower-cased attribute name; an empty Vector stages a delete */
    private Hashtable _hStaged = new Hashtable();
    /** attribute names as the callers spelled them, by lower-cased name */
    private Hashtable _hNames = new Hashtable();

    public ResourcePageObservable(ConsoleInfo consoleInfo, LDAPEntry entry, boolean fNewUser)
    {
        _consoleInfo = consoleInfo;
        _entry = entry;
        _fNewUser = fNewUser;
    }

    public ConsoleInfo getConsoleInfo() { return _consoleInfo; }
    public boolean isNewUser() { return _fNewUser; }
    public String getDN() { return _entry.getDN(); }

    /**
     * Reads another entry through the console's connection; null when it cannot be read.
     */
    public LDAPEntry getLDAPEntry(String strDN)
    {
        try
        {
            return _consoleInfo.getLDAPConnection().read(strDN);
        }
        catch (LDAPException e)
        {
            System.out.println(e.toString());
            return null;
        }
    }

    /**
     * A copy of the attribute's values, staged ones first; empty when it has none.
     */
    public Vector get(String strAttr)
    {
        Vector v = (Vector)_hStaged.get(strAttr.toLowerCase());
        if (v != null)
            return (Vector)v.clone();
        return get((_entry == null) ? null : _entry.getAttribute(strAttr));
    }

    /**
     * The value at the index, or "" when there is none.
     */
    public String get(String strAttr, int index)
    {
        Vector v = get(strAttr);
        return (index < v.size()) ? (String)v.elementAt(index) : "";
    }

    public void replace(String strAttr, String strValue)
    {
        Vector v = new Vector();
        v.addElement(strValue);
        replace(strAttr, v);
    }

    public void replace(String strAttr, Vector vValues)
    {
        _hStaged.put(strAttr.toLowerCase(), vValues.clone());
        _hNames.put(strAttr.toLowerCase(), strAttr);
    }

    public void delete(String strAttr)
    {
        replace(strAttr, new Vector());
    }

    /**
     * Writes the staged values that differ from the entry (the whole entry for a new user),
     * then reads the entry back and drops the staged values.
     */
    public void save() throws LDAPException
    {
        LDAPConnection ldc = _consoleInfo.getLDAPConnection();
        String strDN = getDN();
        if (_fNewUser)
        {
            LDAPAttributeSet set = new LDAPAttributeSet();
            for (Enumeration e = _entry.getAttributeSet().getAttributes(); e.hasMoreElements(); )
            {
                LDAPAttribute attr = (LDAPAttribute)e.nextElement();
                if (!_hStaged.containsKey(attr.getName().toLowerCase()))
                    set.add(attr);
            }
            for (Enumeration e = _hStaged.keys(); e.hasMoreElements(); )
            {
                String strKey = (String)e.nextElement();
                Vector v = (Vector)_hStaged.get(strKey);
                if (v.size() > 0)
                    set.add(toAttribute((String)_hNames.get(strKey), v));
            }
            ldc.add(new LDAPEntry(strDN, set));
            _fNewUser = false;
        }
        else
        {
            LDAPModificationSet mods = new LDAPModificationSet();
            for (Enumeration e = _hStaged.keys(); e.hasMoreElements(); )
            {
                String strKey = (String)e.nextElement();
                Vector v = (Vector)_hStaged.get(strKey);
                LDAPAttribute attr = _entry.getAttribute(strKey);
                if (v.equals(get(attr)))
                    continue;
                if (v.size() == 0)
                    mods.add(LDAPModification.DELETE, new LDAPAttribute(attr.getName()));
                else
                    mods.add(LDAPModification.REPLACE, toAttribute((String)_hNames.get(strKey), v));
            }
            if (mods.size() > 0)
                ldc.modify(strDN, mods);
        }
        _hStaged.clear();
        _hNames.clear();
        _entry = ldc.read(strDN);
        setChanged();
        notifyObservers();
    }

    private static Vector get(LDAPAttribute attr)
    {
        Vector v = new Vector();
        if (attr != null)
        {
            for (Enumeration e = attr.getStringValues(); e.hasMoreElements(); )
                v.addElement(e.nextElement());
        }
        return v;
    }

    private static LDAPAttribute toAttribute(String strName, Vector v)
    {
        String[] values = new String[v.size()];
        v.copyInto(values);
        return new LDAPAttribute(strName, values);
    }
}
