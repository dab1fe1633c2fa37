package com.belrovio.management.msgserv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.MsgAdminServer;

/**
 * Opens the console example's pages against a fresh HTTP stand-in and drives their windows.
 */
public class PagesHarness
{
    MsgAdminServer _server;
    MsgServPages _pages;

    @BeforeEach
    void open() throws Exception
    {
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

    static <T> T onEdt(Callable<T> c) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread())
            return c.call();
        Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try { result[0] = c.call(); } catch (Exception e) { result[1] = e; }
        });
        if (result[1] != null)
            throw (Exception)result[1];
        return (T)result[0];
    }

    /** Presses the button with that text without waiting for what it opens. */
    static void click(Container c, String text) throws Exception
    {
        AbstractButton b = onEdt(() -> find(c, AbstractButton.class, x -> text.equals(x.getText())));
        SwingUtilities.invokeLater(b::doClick);
    }

    static <T extends Component> List<T> findAll(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(findAll((Container)child, type));
        }
        return found;
    }

    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
    {
        return findAll(c, type).stream().filter(test).findFirst().orElse(null);
    }

    /** Waits up to 20 seconds for a showing window of the type. */
    static <T extends Window> T waitFor(Class<T> type, Predicate<T> test) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            T w = onEdt(() -> {
                for (Window x : Window.getWindows())
                    if (type.isInstance(x) && x.isShowing() && test.test(type.cast(x)))
                        return type.cast(x);
                return null;
            });
            if (w != null)
                return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits for a message box, closes it and returns its message. */
    static String closeMessage() throws Exception
    {
        JDialog dlg = waitFor(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
        String message = onEdt(() -> String.valueOf(find(dlg, JOptionPane.class, p -> true).getMessage()));
        click(dlg, "OK");
        return message;
    }
}
