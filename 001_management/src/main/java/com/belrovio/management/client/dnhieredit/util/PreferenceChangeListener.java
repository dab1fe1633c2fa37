package com.belrovio.management.client.dnhieredit.util;

import java.util.EventListener;

/**
 * Listener notified when a preference value changes.
 */

public interface PreferenceChangeListener extends EventListener {
    /**
     * Called with the changed property's name and its new string value.
     */
    public void preferenceChanged( String propertyName, String newPropValue );
}
