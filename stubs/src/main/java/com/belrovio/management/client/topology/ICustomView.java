/*
 * Stand-in for the management console SDK's custom topology view interface: the members the
 * console calls on a view it loads by class name.
 */
package com.belrovio.management.client.topology;

import javax.swing.tree.TreeModel;

import netscape.ldap.LDAPConnection;

public interface ICustomView
{
    public void initialize(LDAPConnection ldc, String strUser);
    public TreeModel getTreeModel();
    public String getDisplayName();
}
