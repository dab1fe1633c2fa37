package com.belrovio.management.msgserv;

/**
 * Data model of a configuration panel.
 */
public interface IConfigDataModel
{
}
