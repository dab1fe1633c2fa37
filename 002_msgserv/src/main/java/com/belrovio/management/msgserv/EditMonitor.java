package com.belrovio.management.msgserv;

/**
 * Watches the edit components a configuration panel registers.
 */
public interface EditMonitor
{
}
