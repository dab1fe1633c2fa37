package com.belrovio.management.client.dnhieredit.util;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog with a content panel above a row of OK, Cancel and Help buttons. Closing the window
 * counts as Cancel.
 */
public abstract class AbstractDialog extends JDialog
{
    /** Button flags; they can be added up, e.g. OK + CANCEL */
    public static final int OK = 1;
    public static final int CANCEL = 2;
    public static final int HELP = 4;

    static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.util.utilres");

    private boolean _bCancel = true;
    private Component _focusComponent;
    private JPanel _buttonPanel;

    /**
     * @param iButtons the buttons to show, a sum of OK, CANCEL and HELP
     */
    public AbstractDialog(Frame owner, String strTitle, boolean bModal, int iButtons)
    {
        super(owner, strTitle, bModal);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                cancelInvoked();
            }
        });

        _buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if ((iButtons & OK) != 0)
            getRootPane().setDefaultButton(addButton("OK", new ActionListener() {
                public void actionPerformed(ActionEvent ev) { okInvoked(); }
            }));
        if ((iButtons & CANCEL) != 0)
            addButton("Cancel", new ActionListener() {
                public void actionPerformed(ActionEvent ev) { cancelInvoked(); }
            });
        if ((iButtons & HELP) != 0)
            addButton("Help", new ActionListener() {
                public void actionPerformed(ActionEvent ev) { helpInvoked(); }
            });
        getContentPane().add(_buttonPanel, BorderLayout.SOUTH);
    }

    private JButton addButton(String strKey, ActionListener listener)
    {
        JButton button = new JButton(_resource.getString("AbstractDialog", strKey));
        button.addActionListener(listener);
        _buttonPanel.add(button);
        return button;
    }

    /**
     * Sets the panel shown above the buttons.
     */
    public void setPanel(JPanel panel)
    {
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getContentPane().add(panel, BorderLayout.CENTER);
    }

    /**
     * Sets the component that gets the focus whenever the dialog is shown.
     */
    public void setFocusComponent(Component component)
    {
        _focusComponent = component;
    }

    /**
     * Each showing starts out cancelled until OK is invoked, and gives the focus component the
     * focus.
     */
    public void setVisible(boolean bVisible)
    {
        if (bVisible)
        {
            _bCancel = true;
            setLocationRelativeTo(getOwner());
            if (_focusComponent != null)
            {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() { _focusComponent.requestFocusInWindow(); }
                });
            }
        }
        super.setVisible(bVisible);
    }

    /**
     * Packs and shows the dialog.
     */
    public void showModal()
    {
        pack();
        setVisible(true);
    }

    public boolean isCancel()
    {
        return _bCancel;
    }

    /**
     * Closes the dialog as accepted; subclasses check and store their data first.
     */
    protected void okInvoked()
    {
        _bCancel = false;
        setVisible(false);
    }

    protected void cancelInvoked()
    {
        _bCancel = true;
        setVisible(false);
    }

    protected abstract void helpInvoked();
}
