/*
 * Wraps an NSServer as a ResourceObject named by the server's getCN() value and supplies a
 * LIServerViewPanel, built once in the constructor, as its custom panel.
 */
package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.ResourceObject;

import java.awt.Component;

class LIServerNode extends ResourceObject {
    
    LIServerViewPanel _panel;

    public LIServerNode(NSServer server, LIServersView view) {
        super(server.getCN()); 
        _panel = new LIServerViewPanel(server, view, this);
    }
    
	public Component getCustomPanel() {
	    return _panel;
	}
}
