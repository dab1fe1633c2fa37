/*
 * Stand-in for the management console SDK's globals: small working replacement written for
 * this project, with only the members its callers use.
 */
package com.belrovio.management.client.util;

import java.awt.Frame;
import javax.swing.JFrame;

public class UtilConsoleGlobals
{
    private static JFrame _rootTopologyFrame;

    /**
     * The console's main window, which shows the topology.
     */
    public static JFrame getRootTopologyFrame() { return _rootTopologyFrame; }
    public static void setRootTopologyFrame(JFrame frame) { _rootTopologyFrame = frame; }

    /**
     * The frame that has the focus, else the first showing one, else null.
     */
    public static JFrame getActivatedFrame()
    {
        JFrame showing = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            if (!(frames[i] instanceof JFrame) || !frames[i].isShowing())
                continue;
            if (frames[i].isActive())
                return (JFrame)frames[i];
            if (showing == null)
                showing = (JFrame)frames[i];
        }
        return showing;
    }
}
