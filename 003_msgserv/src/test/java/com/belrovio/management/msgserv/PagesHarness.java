/*
 * Before each test, starts the HTTP server on a free port and shows MsgServPages aimed at it on
 * the event thread; after each test, disposes every window and stops that server, so each test
 * gets fresh pages.
 */
package com.belrovio.management.msgserv;

import com.belrovio.management.client.dnhieredit.SwingDriver;

import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.MsgAdminServer;

/**
 * Opens the console example's pages against a fresh HTTP stand-in and drives their windows.
 */
public class PagesHarness extends SwingDriver
{
    MsgAdminServer _server;
    MsgServPages _pages;

    @BeforeEach
    void open() throws Exception
    {
        // Port 0 lets the system pick the port, which getPort reads back to build the pages' URL.
        _server = MsgAdminServer.start(0);
        _pages = onEdt(() -> {
            MsgServPages p = new MsgServPages("http://127.0.0.1:" + _server.getPort() + "/");
            p.setVisible(true);
            return p;
        });
    }

    @AfterEach
    void close() throws Exception
    {
        onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
        _server.stop();
    }
}
