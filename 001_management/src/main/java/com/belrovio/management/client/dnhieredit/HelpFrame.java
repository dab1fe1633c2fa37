/*
 * Opens a window showing a local help file in a read-only editor pane, loading it on a separate
 * thread and following clicked links. run serves two steps: on the worker thread it sets a loading
 * title and wait cursor and loads the file, and the finally block in loadHelpFile then queues run
 * on the event thread, where _bLoadDone makes it set the real title and normal cursor.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.ResourceSet;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URL;

public class HelpFrame extends JFrame implements Runnable, HyperlinkListener
{
	private String _strTitle;
	private String _strHelpFileName="";
	private JEditorPane _helpTextPane;
	private Thread runner;
	/**
	 * Chooses which step run takes; set only after loading finishes or fails.
	 */
	private boolean _bLoadDone = false;
	private ResourceSet _resource = new ResourceSet("com.belrovio.management.client.dnhieredit.dnhieredit");

	public HelpFrame(String title, String helpFile)
	{
		_strTitle = title;
		_strHelpFileName = helpFile;

		// Setup the JEditorPane
		_helpTextPane = new JEditorPane();
		_helpTextPane.setEditable( false );
		_helpTextPane.addHyperlinkListener(this);
		_helpTextPane.setPreferredSize(new Dimension(480, 560));
		getContentPane().add( new JScrollPane(_helpTextPane), BorderLayout.CENTER );
		setSize(_helpTextPane.getPreferredSize());
		setVisible( true );

		// setup the Thread
		runner = new Thread(this);
		runner.start();
	}

	public void run()
	{
	    if (_bLoadDone)
	    {
			setTitle(_strTitle);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
	    }

	    setTitle(_resource.getString("HelpFrame", "LoadingHelpFile"));
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		loadHelpFile();
	}

	private void loadHelpFile()
	{
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		_helpTextPane.setContentType("text/plain");

		try
		{
			// "file" protocol with no host, so helpFile is treated as a local path.
			URL url = new URL("file",null,_strHelpFileName);
			_helpTextPane.setPage(url);
			_helpTextPane.scrollRectToVisible(new Rectangle(0,0,10,10));
		} catch (Exception e){
			// Any failure shows a localized message followed by the exception text instead of the
			// file.
			_helpTextPane.setText(_resource.getString("HelpFrame", "ErrorLoadingFile") + "\n" + e);
		} finally {
            _bLoadDone = true;
            // Runs in finally so the title and cursor are reset even when loading fails.
            SwingUtilities.invokeLater(this);
        }
	}
	
	private void setWaitCursor()
	{
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	private void setNormalCursor()
	{
	    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		// Only a click follows the link; moving the mouse over or off it does not.
		if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
			return;
		URL url=event.getURL();
		try
		{
			_helpTextPane.setPage(url);
		}
		catch(Exception ex)
		{
			_helpTextPane.setText("Error loading page.\n" + ex);
		}
	}
}
