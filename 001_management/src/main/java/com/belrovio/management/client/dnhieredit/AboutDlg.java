package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.MsngrUtil;
import com.belrovio.management.client.dnhieredit.util.RemoteImage;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class AboutDlg {
    /**
     * Each string below is looked up by section name and key.
     */
    static ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");
    static String _title        = _resource.getString("AboutDlg", "Title");
    static String _prodName     = _resource.getString("AboutDlg", "ProdName");
    static String _copyDates    = _resource.getString("AboutDlg", "CopyDates");
    static String _companyName  = _resource.getString("AboutDlg", "CompanyName");
    static String _reserveRights = _resource.getString("AboutDlg", "ReserveRights");
    static String _okButton     = _resource.getString("AboutDlg", "OkButton");

    public AboutDlg(Component parent)
    {
        RemoteImage logoImage = new RemoteImage("com/belrovio/management/client/dnhieredit/images/nscplogo.gif");
        // JOptionPane draws each element of a message array in order, so the spacer string appears
        // above the label panel.
        Object  msg[] = new Object[2];
        msg[0] = "  ";
        msg[1] = createCopyRightPanel();

        // A non-null options array replaces the buttons that OK_CANCEL_OPTION would give, so the
        // dialog shows only the one localized button.
        Object choices[] = new Object[1];
        choices[0] = _okButton;

        // Blocks until the user closes the dialog, so the constructor returns only then; the
        // returned index is discarded since there is a single choice.
        JOptionPane.showOptionDialog(MsngrUtil.getActiveFrame(),
                                     msg,
                                     _title,
                                     JOptionPane.OK_CANCEL_OPTION,
                                     JOptionPane.PLAIN_MESSAGE,
                                     logoImage,
                                     choices,  
                                     choices[0]); 
    }

    private JPanel createCopyRightPanel()
    {
        // Builds a single column of five rows (0 to 4), each with an x weight of 1.0 so the column
        // takes any spare width.
        JPanel copyRightPanel = new JPanel(new GridBagLayout());

        // Product name
        JLabel  comp = new JLabel(_prodName);
        // Only the product name uses 18 points and is anchored west; the rows below use 14 points
        // and are centered.
        Font    f = new Font("SansSerif", Font.PLAIN, 18);  
        comp.setFont(f);
        GridBagUtil.constrain(copyRightPanel, comp, 
                              0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                              0, 0, 10, 0);

        // Blank label in row 1 serves only as vertical space.
        comp = new JLabel(" ");
        GridBagUtil.constrain(copyRightPanel, comp, 
                              0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                              0, 0, 10, 0);

        // Copyright dates
        f = new Font("SansSerif", Font.PLAIN, 14);  
        comp = new JLabel(_copyDates);
        comp.setFont(f);
        GridBagUtil.constrain(copyRightPanel, comp, 
                              0, 2, 1, 1, 1.0, 0.0,  
                              GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                              0, 0, 10, 0); 

        // Company name
        comp = new JLabel(_companyName);
        comp.setFont(f);
        GridBagUtil.constrain(copyRightPanel, comp, 
                              0, 3, 1, 1, 1.0, 0.0, 
                              GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                              0, 0, 10, 0); 

        comp = new JLabel(_reserveRights);
        comp.setFont(f);
        GridBagUtil.constrain(copyRightPanel, comp,
                              0, 4, 1, 1, 1.0, 0.0, 
                              GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                              0, 0, 10, 0); 

        return copyRightPanel;
    }
}
