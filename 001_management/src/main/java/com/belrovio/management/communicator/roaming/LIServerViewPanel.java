/*
 * Shows one roaming access server's details in a fixed-position panel and lets the user delete it.
 * The constructor copies name, host, port, root path and type from the NSServer into a column of
 * values beside right-aligned captions. Delete removes the server's directory entry over the
 * connection held by the LIServersView, then asks that view to drop the matching tree node.
 */
package com.belrovio.management.communicator.roaming;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class LIServerViewPanel extends JPanel
                                    implements ActionListener {
                                        
    /**
     * The server shown, the view that owns the connection and tree, and the node this panel stands
     * for; set once here and used again on delete.
     */
    NSServer _svr;
    LIServersView _view;
    LIServerNode _node;

    JButton         _deleteButton = new JButton("Delete");
    JSeparator      _separator;

    JLabel          _headingLabel;
    JLabel          _nameLabel;
    JLabel          _hostLabel;
    JLabel          _portLabel;
    JLabel          _rootLabel;
    JLabel          _typeLabel;

    JLabel          _name;
    JLabel          _host;
    JLabel          _port;
    JLabel          _root;
    JLabel          _type;

    public
    LIServerViewPanel(NSServer svr, LIServersView view, LIServerNode node)
    {
        super();

        // With no layout manager every child needs explicit bounds, so each component below gets
        // setBounds before it is added.
        setLayout(null);

        _svr = svr;
        _view = view;
        _node = node;

        setBorder(BorderFactory.createEtchedBorder());

        // headline label
        _headingLabel = new JLabel(svr.getCN(), JLabel.LEFT);
        _headingLabel.setIcon(LIServersView._iconBallLarge);
        _headingLabel.setFont(UIManager.getFont("Title.font"));
        // Height follows the preferred size so the larger title font is not clipped; the width is
        // fixed at 300.
        _headingLabel.setBounds(10,10,300,_headingLabel.getPreferredSize().height);
        add(_headingLabel);

        // line separator
        _separator = new JSeparator();
        _separator.setBounds(10,40,390,2);
        add(_separator);

        // Captions sit in an 80-pixel column at x 10, one row every 20 pixels from y 68 (68, 88,
        // 108, 128, 148); the values use the same rows at x 100.
        _nameLabel = new JLabel("Name:", JLabel.RIGHT);
        _nameLabel.setBounds(10,68,80,20);
        _hostLabel = new JLabel("Host:", JLabel.RIGHT);
        _hostLabel.setBounds(10,88,80,20);
        _portLabel = new JLabel("Port:", JLabel.RIGHT);
        _portLabel.setBounds(10,108,80,20);
        _rootLabel = new JLabel("Root Path:", JLabel.RIGHT);
        _rootLabel.setBounds(10,128,80,20);
        _typeLabel = new JLabel("Type:", JLabel.RIGHT);
        _typeLabel.setBounds(10,148,80,20);

        _name = new JLabel(svr.getCN(), JLabel.LEFT);
        _name.setBounds(100,68,300,20);
        _host = new JLabel(svr.getHostname(), JLabel.LEFT);
        _host.setBounds(100,88,300,20);
        // The numeric port is turned into text for the label, e.g. 389 becomes "389".
        _port = new JLabel(Integer.toString(svr.getPort()), JLabel.LEFT);
        _port.setBounds(100,108,300,20);
        _root = new JLabel(svr.getRootPath(), JLabel.LEFT);
        _root.setBounds(100,128,300,20);
        // server type: 0 = LDAP, 1 = HTTP
        switch(svr.getType()) {
        case NSServer.LDAP:
          _type = new JLabel("LDAP", JLabel.LEFT); 
          break;
        case NSServer.HTTP:
          _type = new JLabel("HTTP", JLabel.LEFT); 
          break;
        }
        _type.setBounds(100,148,300,20);

        add(_nameLabel);
        add(_name);
        add(_hostLabel);
        add(_host);
        add(_portLabel);
        add(_port);
        add(_rootLabel);
        add(_root);
        add(_typeLabel);
        add(_type);


        _deleteButton.setBounds(100, 200, 94, 31);
        // actionPerformed compares against this command string, so the two must stay equal.
        _deleteButton.setActionCommand("Delete");
        _deleteButton.addActionListener(this);
        add(_deleteButton);


    }

    public void
    actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("Delete")) {
            LDAPConnection ldc = _view.getConnection();
            try {
                // Only the entry at the server's own DN is deleted, then the node goes. An
                // LDAPException is reported to the user in a dialog, and the node stays.
                ldc.delete(_svr.getDN());
                _view.delLIServerNode(_node);
            } catch (LDAPException e2) {
                errorDialog("Server could not be deleted.");
            }

        }
    }
    /**
     * Shows a modal error box centered on this panel under the module's title.
     */
    public void 
    errorDialog(String s)
    {
        // show error message
        JOptionPane.showMessageDialog(this,
                                      s,
                                      "Roaming Access Servers",
                                      JOptionPane.ERROR_MESSAGE);
    }
}
