package com.belrovio.management.client.dnhieredit.util;

/**
 * The editor's GridBag helper: constrain() is the console's.
 */
public class GridBagUtil extends com.belrovio.management.client.util.GridBagUtil
{
}
