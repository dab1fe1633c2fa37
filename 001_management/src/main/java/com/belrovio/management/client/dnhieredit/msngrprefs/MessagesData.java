/*
 * Holds message-composing preferences: each setting has a value, a lock flag and a tooltip string.
 * The int settings take the constants below. The full constructor stores its arguments in order
 * and leaves every tooltip null, and the no-argument constructor supplies the defaults.
 */
package com.belrovio.management.client.dnhieredit.msngrprefs;

public class MessagesData
{
    /**
     * Choices for _iForwardMsgsAs.
     */
    static final int FWD_MSGS_AS_INLINE = 0;
    static final int FWD_MSGS_AS_QUOTED_TEXT = 1;
    static final int FWD_MSGS_AS_ATTACHMENT = 2;

    /**
     * Choices for _iReplyLocation.
     */
    static final int ADD_REPLY_ABOVE = 0;
    static final int ADD_REPLY_BELOW = 1;
    static final int ADD_REPLY_SELECT = 2;

    /**
     * Choices for _iSendMsgType.
     */
    static final int SND_MSG_AS_IS = 0;
    static final int SND_MSG_QUOTED_PRINTABLE = 1;

    /**
     * Default for _iWrapOutgoingPlainTextMsgWidth, used by the no-argument constructor.
     */
    static final int DEFAULT_OUTGOING_PLAINTEXT_MSG_WIDTH = 72;

    public int     _iForwardMsgsAs;
    public boolean _bForwardMsgsAsLocked;
    public String  _toolTipForwardMsgsAs;

    public boolean _bQuoteOriginalMsgOnReply;
    public boolean _bQuoteOriginalMsgOnReplyLocked;
    public String  _toolTipQuoteOriginalMsgOnReply;

    public int     _iReplyLocation;
    public boolean _bReplyLocationLocked;
    public String  _toolTipReplyLocation;

    public boolean _bSpellCheckBeforeSend;
    public boolean _bSpellCheckBeforeSendLocked;
    public String  _toolTipSpellCheckBeforeSend;

    public boolean _bWrapIncomingPlainTextMsgsToWindowWidth;
    public boolean _bWrapIncomingPlainTextMsgsToWindowWidthLocked;
    public String  _toolTipWrapIncomingPlainTextMsgsToWindowWidth;

    public int     _iWrapOutgoingPlainTextMsgWidth;
    public boolean _bWrapOutgoingPlainTextMsgWidthLocked;
    public String  _toolTipWrapOutgoingPlainTextMsgWidth;

    public int     _iSendMsgType;
    public boolean _bSendMsgTypeLocked;
    public String  _toolTipSendMsgType;

    public MessagesData()
    {
        // Arguments are matched by position: forward as attachment, quote the original on reply,
        // reply above, spell check off, incoming wrapping off, outgoing width 72, send as is, and
        // every lock false. Many boolean parameters sit next to each other, so reordering the
        // constructor's parameters would still compile while mixing up settings.
        this(FWD_MSGS_AS_ATTACHMENT,
             false,
             true,
             false,
             ADD_REPLY_ABOVE,
             false,
             false,
             false,
             false,
             false,
             DEFAULT_OUTGOING_PLAINTEXT_MSG_WIDTH,
             false,
             SND_MSG_AS_IS,
             false);
    }

    public MessagesData(int     iForwardMsgsAs,
                        boolean bForwardMsgsAsLocked,
                        boolean bQuoteOriginalMsgOnReply,
                        boolean bQuoteOriginalMsgOnReplyLocked,
                        int     iReplyLocation,
                        boolean bReplyLocationLocked,
                        boolean bSpellCheckBeforeSend,
                        boolean bSpellCheckBeforeSendLocked,
                        boolean bWrapIncomingPlainTextMsgsToWindowWidth,
                        boolean bWrapIncomingPlainTextMsgsToWindowWidthLocked,
                        int     iWrapOutgoingPlainTextMsgWidth,
                        boolean bWrapOutgoingPlainTextMsgWidthLocked,
                        int     iSendMsgType,
                        boolean bSendMsgTypeLocked)
    {
        _iForwardMsgsAs = iForwardMsgsAs;
        _bForwardMsgsAsLocked = bForwardMsgsAsLocked;
        // Tooltips never come from arguments; each starts as null after construction.
        _toolTipForwardMsgsAs = null;

        _bQuoteOriginalMsgOnReply = bQuoteOriginalMsgOnReply;
        _bQuoteOriginalMsgOnReplyLocked = bQuoteOriginalMsgOnReplyLocked;
        _toolTipQuoteOriginalMsgOnReply = null;

        _iReplyLocation = iReplyLocation;
        _bReplyLocationLocked = bReplyLocationLocked;
        _toolTipReplyLocation = null;

        _bSpellCheckBeforeSend = bSpellCheckBeforeSend;
        _bSpellCheckBeforeSendLocked = bSpellCheckBeforeSendLocked;
        _toolTipSpellCheckBeforeSend = null;

        _bWrapIncomingPlainTextMsgsToWindowWidth = bWrapIncomingPlainTextMsgsToWindowWidth;
        _bWrapIncomingPlainTextMsgsToWindowWidthLocked = bWrapIncomingPlainTextMsgsToWindowWidthLocked;
        _toolTipWrapIncomingPlainTextMsgsToWindowWidth = null;

        _iWrapOutgoingPlainTextMsgWidth = iWrapOutgoingPlainTextMsgWidth;
        _bWrapOutgoingPlainTextMsgWidthLocked = bWrapOutgoingPlainTextMsgWidthLocked;
        _toolTipWrapOutgoingPlainTextMsgWidth = null;

        _iSendMsgType = iSendMsgType;
        _bSendMsgTypeLocked = bSendMsgTypeLocked;
        _toolTipSendMsgType = null;
    }
}
