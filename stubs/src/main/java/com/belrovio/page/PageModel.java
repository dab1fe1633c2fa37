/*
 * Stand-in for the page framework's page model: the page's attributes by name, the client data
 * the console hands the page (the server node), and the page's other UIs (dialogs) by name.
 */
package com.belrovio.page;

import java.util.Hashtable;

public class PageModel
{
    Hashtable _hAttrs;
    Object _clientData;
    Hashtable _hUIs = new Hashtable();

    public PageModel()
    {
        this(new Hashtable());
    }

    public PageModel(Hashtable hAttrs)
    {
        _hAttrs = hAttrs;
    }

    public Object getAttribute(String strName) throws AttrNotFoundException
    {
        Object value = _hAttrs.get(strName);
        if (value == null)
            throw new AttrNotFoundException(strName);
        return value;
    }

    /** A null value removes the attribute. */
    public void setAttribute(String strName, Object value)
    {
        if (value == null)
            _hAttrs.remove(strName);
        else
            _hAttrs.put(strName, value);
    }

    public Hashtable getAttributes() { return _hAttrs; }
    public void setAttributes(Hashtable hAttrs) { _hAttrs = hAttrs; }

    public Object getClientData() { return _clientData; }
    public void setClientData(Object clientData) { _clientData = clientData; }

    public Hashtable getUITable() { return _hUIs; }

    /**
     * Called when a dialog on the model is confirmed; null accepts, else the messages to show
     * (names of missing fields or exceptions).
     */
    public Object[] saveAttributes()
    {
        return null;
    }
}
