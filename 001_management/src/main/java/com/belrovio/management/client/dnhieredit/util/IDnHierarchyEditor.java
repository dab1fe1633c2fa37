package com.belrovio.management.client.dnhieredit.util;

import com.belrovio.management.client.ug.IResourceEditorPage;

import java.util.Vector;

/**
 * A plugin page of the DN hierarchy editor: a console page that is also handed the whole DN
 * hierarchy of the selected entry.
 */
public interface IDnHierarchyEditor extends IResourceEditorPage
{
    /**
     * @param vCurSelRules observables from the topmost naming context down to the selected entry
     */
    public void initialize(Vector vCurSelRules);
}
