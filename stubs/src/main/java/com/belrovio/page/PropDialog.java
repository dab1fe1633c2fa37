/*
 * Stand-in for the page framework's property dialog: a modal dialog that shows a page on a
 * model. OK puts the page's values into the model and asks the model to save them; the dialog
 * closes when it accepts and shows its messages when it does not.
 */
package com.belrovio.page;

import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PropDialog extends JDialog
{
    PageUI _ui;
    PageModel _model;

    public PropDialog(Frame parent, PageUI ui, PageModel model)
    {
        super(parent, true);
        _ui = ui;
        _model = model;
        getContentPane().add(ui, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        ok.addActionListener(e -> ok());
        cancel.addActionListener(e -> dispose());
    }

    void ok()
    {
        _ui.storeAll();
        Object[] msgs = _model.saveAttributes();
        if (msgs == null)
        {
            dispose();
            return;
        }
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < msgs.length; i++)
        {
            if (msgs[i] instanceof Exception)
                text.append(((Exception)msgs[i]).getMessage()).append("\n");
            else
                text.append("Required: ").append(msgs[i]).append("\n");
        }
        JOptionPane.showMessageDialog(this, text.toString().trim(), getTitle(), JOptionPane.ERROR_MESSAGE);
    }
}
