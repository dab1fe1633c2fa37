/*
 * Builds a bordered panel that shows an LDAP server's host name in large type, then a horizontal
 * rule, then a two-row grid of port and login ID captions with their values. The constructor
 * stores the host, port and auth DN first, then calls createPanel, which adds the name label and
 * rule and calls createPortEtcPanel for the grid. The labels copy these values once while they are
 * built.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.GridBagUtil;
import com.belrovio.management.client.dnhieredit.util.HorizontalLine;
import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.Dimension;
import java.awt.Font;

import netscape.ldap.LDAPConnection;

public class ServerInfoPane extends JPanel
{
  // Instance Attributes
  private String _strHostName;
  private int _iPort;
  private String _strAuthDN;

  public ServerInfoPane()
  {
    // Uses an empty host name and login ID, with the LDAP library's default port for the port
    // label.
    this("", LDAPConnection.DEFAULT_PORT, "");
  }

  public ServerInfoPane(String strHostName, int iPort, String strAuthDN)
  {
    // These must be set before createPanel runs below, because createPanel and createPortEtcPanel
    // read them to fill the labels.
    this._strHostName = strHostName;
    this._iPort = iPort;
    this._strAuthDN = strAuthDN;

    this.setLayout(new java.awt.GridBagLayout());
    this.setBorder(new TitledBorder(new EtchedBorder(), ""));
    this.setPreferredSize( new Dimension(560, 400) );
    GridBagUtil.constrain(this, this.createPanel(), 0,0, 1,1,
      1,1, java.awt.GridBagConstraints.NORTH,
      java.awt.GridBagConstraints.BOTH, 10, 10, 10, 10);
  }

  private JPanel createPanel()
  {
    JPanel panel = new JPanel( new java.awt.BorderLayout() );
    JPanel rowPanel = new JPanel( new java.awt.GridBagLayout() );
    JLabel nameLbl = new JLabel (this._strHostName);
    // @todo - REMOVE HARDCODED FONT
    nameLbl.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 18));
    GridBagUtil.constrain(rowPanel, nameLbl, 0,0, 1,1, 1, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, 0,0,10,0);
    GridBagUtil.constrain(rowPanel, new HorizontalLine(), 0,1, 1,1, 1, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, 0,0,15,0);
    GridBagUtil.constrain(rowPanel, this.createPortEtcPanel(), 0,2, 1,1, 1, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, 0,0,10,0);

    // At NORTH of a BorderLayout the rows keep their preferred height at the top, and any extra
    // height of the 560x400 pane stays empty below them instead of stretching the rows.
    panel.add(rowPanel, java.awt.BorderLayout.NORTH);

    return panel;
  }

  private JPanel createPortEtcPanel()
  {
    // Captions come from the same bundle RawAttributeViewer uses, under the "ServerInfoPane"
    // section.
    ResourceSet resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");

    String portNumStr = resource.getString("ServerInfoPane", "PortNum");
    String loginIdStr = resource.getString("ServerInfoPane", "LoginID");

    JPanel panel = new JPanel(new java.awt.GridBagLayout());
    java.awt.Font boldFont = new java.awt.Font("SansSerif", Font.PLAIN, 12);
    java.awt.Font plainFont = new java.awt.Font("SansSerif", Font.PLAIN, 12);

    // @todo - REMOVE HARDCODED FONT
    JLabel tempLbl = new JLabel(portNumStr);
    tempLbl.setFont(boldFont);
    // The grid puts captions in column 0 and values in column 1, with the port in row 0 and the
    // login ID in row 1.
    GridBagUtil.constrain(panel, tempLbl, 0,0, 1,1, 0, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, 0,0,10,10);

    // @todo - REMOVE HARDCODED FONT
    tempLbl = new JLabel(Integer.toString(this._iPort));
    tempLbl.setFont(plainFont);
    GridBagUtil.constrain(panel, tempLbl, 1,0, 1,1, 1, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, 0,0,10,10);

    // @todo - REMOVE HARDCODED FONT
    tempLbl = new JLabel(loginIdStr);
    tempLbl.setFont(boldFont);
    GridBagUtil.constrain(panel, tempLbl, 0,1, 1,1, 0, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, 0,0,10,10);

    // @todo - REMOVE HARDCODED FONT
    tempLbl = new JLabel(this._strAuthDN);
    tempLbl.setFont(boldFont);
    GridBagUtil.constrain(panel, tempLbl, 1,1, 1,1, 1, 0,
      java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, 0,0,10,10);

    return panel;
  }

}
