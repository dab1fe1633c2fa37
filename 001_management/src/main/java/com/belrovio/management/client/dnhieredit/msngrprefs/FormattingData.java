/*
 * Holds the message formatting settings (which editor to use and what to do for non-HTML
 * recipients), each paired with a lock flag and a tooltip string, as public fields set by the
 * constructors.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

public class FormattingData 
{

        /**
         * Values stored in _iEditorType.
         */
        static final int USE_PLAIN_TEXT_EDITOR = 0;
        static final int USE_HTML_EDITOR = 1;

        
        /**
         * Values stored in _iNonHTMLRecepientAction, from 0 to 3.
         */
        static final int NON_HTML_RECIPIENT_ASK_ME = 0;
        static final int NON_HTML_RECIPIENT_CNVRT_TO_PLAIN_TEXT = 1;
        static final int NON_HTML_RECIPIENT_SEND_HTML_ANYWAY = 2;
        static final int NON_HTML_RECIPIENT_SEND_BOTH = 3;
        
        //Type of editor
	public int _iEditorType;
	public boolean _bEditorTypeLocked;
        public String _toolTipEditorType;

        //Action to take for non-HTML recipients
	public int _iNonHTMLRecepientAction;
	public boolean _bNonHTMLRecepientActionLocked;
        public String _toolTipNonHTMLRecepientAction;
	   	
	/**
	 * Defaults to the HTML editor and to asking the user for non-HTML recipients, with both
	 * settings unlocked.
	 */
	public FormattingData()
	{
		this(FormattingData.USE_HTML_EDITOR, 
                     false, 
                     FormattingData.NON_HTML_RECIPIENT_ASK_ME,
                     false);
                
	}

	public FormattingData(int iEditorType, 
                              boolean bEditorTypeLocked,
                              int iNonHTMLRecepientAction,
                              boolean bNonHTMLRecepientActionLocked)
	{
		//Type of editor
	        _iEditorType = iEditorType;
		_bEditorTypeLocked = bEditorTypeLocked;
                // Both tooltips start null; neither constructor takes a tooltip argument.
                _toolTipEditorType = null;

                //Action to take for non-HTML recipients
                _iNonHTMLRecepientAction = iNonHTMLRecepientAction;
                _bNonHTMLRecepientActionLocked = bNonHTMLRecepientActionLocked;
                _toolTipNonHTMLRecepientAction = null;
	   	
	}
}
