/*
 * Stand-in for the page framework's toggled pane control; the pages only name its type.
 */
package com.belrovio.page;

public class TOGGLEPANEeditor extends PANEeditor
{
}
