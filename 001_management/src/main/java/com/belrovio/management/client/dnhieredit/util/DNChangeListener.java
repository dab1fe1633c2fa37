package com.belrovio.management.client.dnhieredit.util;

import com.belrovio.management.client.ug.ResourcePageObservable;

import java.util.EventListener;
import java.util.Vector;

/**
 * Listener notified when the selected DN of the directory tree changes.
 */
public interface DNChangeListener extends EventListener
{
    /**
     * @param vCurSelEditorRules observables from the topmost naming context down to the selection
     * @param resourcePageObservable data object of the selected entry
     * @param bClear true when the host:port root is selected
     */
    public void dnChanged(Vector vCurSelEditorRules, ResourcePageObservable resourcePageObservable, boolean bClear);
}
