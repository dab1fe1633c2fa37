/*
 * Shows a small undecorated window with the editor's title, taken from the Frame/Title resource,
 * above a status line that callers update with setStatusText while the editor logs in and starts
 * up. Constructing it registers it as _instance; showWindow then sizes it and centers it on the
 * screen.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.ModalDialogUtil;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

/**
 * Window shown while the editor logs in and starts up: the product title above a status line.
 * The one showing is kept in _instance.
 */
public class SplashScreen extends JWindow
{
    /**
     * Set by the constructor, so it holds the most recently built splash window.
     */
    public static SplashScreen _instance;

    private JLabel _lblStatus;

    public SplashScreen(Frame owner)
    {
        super(owner);
        ResourceSet resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");

        JPanel panel = new JPanel(new BorderLayout(0, 20));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                                           BorderFactory.createEmptyBorder(30, 40, 20, 40)));
        JLabel lblTitle = new JLabel(resource.getString("Frame", "Title"));
        lblTitle.setFont(new Font("SansSerif", Font.PLAIN, 18));
        panel.add(lblTitle, BorderLayout.CENTER);
        // A single space rather than empty text gives the label a line's height, so pack()
        // reserves the status row before any status is set.
        _lblStatus = new JLabel(" ");
        panel.add(_lblStatus, BorderLayout.SOUTH);
        getContentPane().add(panel);
        _instance = this;
    }

    /**
     * Shows the window centered on the screen.
     */
    public void showWindow()
    {
        // pack() comes first because the centered location is computed from the packed size.
        pack();
        setLocation(ModalDialogUtil.calcWindowLocation(getSize()));
        setVisible(true);
    }

    public void setStatusText(String strText)
    {
        _lblStatus.setText(strText);
    }
}
