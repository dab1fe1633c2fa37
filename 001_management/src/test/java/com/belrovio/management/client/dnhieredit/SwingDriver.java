/*
 * Test helpers that run work on the Swing event thread, search component trees and open windows,
 * and press buttons. onEdt is the base: findAll and find are plain recursive searches that callers
 * wrap in onEdt, and waitFor polls Window.getWindows through it. closeMessage combines waitFor,
 * find and click to read and dismiss a JOptionPane dialog. Clicks are queued with invokeLater, so
 * a modal dialog that a click opens never blocks the calling test thread.
 */
package com.belrovio.management.client.dnhieredit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives Swing windows for the tests: runs code on the event thread, finds components and
 * windows, presses buttons and closes message boxes.
 */
public class SwingDriver
{
    /**
     * Calls directly when already on the event thread, because invokeAndWait throws an Error
     * there; otherwise runs the callable there and rethrows its exception in the caller.
     */
    public static <T> T onEdt(Callable<T> c) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread())
            return c.call();
        // One-element arrays carry the result and the failure out of the Runnable, which can only
        // capture effectively final locals.
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { result[0] = c.call(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null)
            throw failure[0];
        return (T)result[0];
    }

    /** Presses the window's button with that text, without waiting for what it opens. */
    public static void click(Container c, String text) throws Exception
    {
        AbstractButton b = onEdt(() -> find(c, AbstractButton.class, x -> text.equals(x.getText())));
        // Queued rather than run inside onEdt: if the button opens a modal dialog, doClick would
        // not return until it closed, and onEdt would hang.
        SwingUtilities.invokeLater(b::doClick);
    }

    /**
     * Depth-first and pre-order, covering only descendants of c and never c itself; a matching
     * container comes before the matches inside it.
     */
    public static <T extends Component> List<T> findAll(Container c, Class<T> type)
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

    /**
     * Returns the first match in findAll order, or null when none passes.
     */
    public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
    {
        for (T t : findAll(c, type))
            if (test.test(t))
                return t;
        return null;
    }

    public static <T extends Window> T waitFor(Class<T> type) throws Exception
    {
        return waitFor(type, w -> true);
    }

    /** Waits up to 20 seconds for a showing window of the type that passes the test. */
    public static <T extends Window> T waitFor(Class<T> type, Predicate<T> test) throws Exception
    {
        // 200 tries with 100 ms sleeps give the 20 seconds; the sleep stays off the event thread
        // so the window can appear meanwhile.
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

    /** Waits for a message box, closes it with its first button and returns its title and message. */
    public static String closeMessage() throws Exception
    {
        // Any showing JDialog holding a JOptionPane qualifies; with two open, the first in
        // Window.getWindows order is taken.
        JDialog dlg = waitFor(JDialog.class, d -> find(d.getContentPane(), JOptionPane.class, p -> true) != null);
        JOptionPane pane = onEdt(() -> find(dlg.getContentPane(), JOptionPane.class, p -> true));
        String text = dlg.getTitle() + ": " + textOf(pane.getMessage());
        // The first button's text is read on the event thread, then click presses the first button
        // in the pane with that text.
        click(pane, onEdt(() -> findAll(pane, AbstractButton.class).get(0).getText()));
        // Waits up to 5 seconds (100 × 50 ms) for the dialog to close, and returns the text either
        // way.
        for (int i = 0; i < 100 && dlg.isShowing(); i++)
            Thread.sleep(50);
        return text;
    }

    private static String textOf(Object message)
    {
        // An array message yields each Container element's JLabel texts, each followed by a
        // newline, and other elements as text; {"A", panel with labels "x","y"} gives "Ax\ny\n".
        if (!(message instanceof Object[]))
            return String.valueOf(message);
        StringBuilder b = new StringBuilder();
        for (Object o : (Object[])message)
            b.append(o instanceof Container ? findAll((Container)o, JLabel.class).stream()
                     .map(JLabel::getText).reduce("", (x, y) -> x + y + "\n") : o);
        return b.toString();
    }
}
