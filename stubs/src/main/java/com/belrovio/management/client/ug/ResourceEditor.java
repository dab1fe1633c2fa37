/*
 * Stand-in for the management console's user editor window; the pages only receive it.
 */
package com.belrovio.management.client.ug;

import javax.swing.JFrame;

public class ResourceEditor extends JFrame
{
}
