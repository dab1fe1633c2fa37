/*
 * Stand-in for the page framework's missing-attribute exception: thrown by PageModel.getAttribute.
 */
package com.belrovio.page;

public class AttrNotFoundException extends Exception
{
    public AttrNotFoundException(String strAttr)
    {
        super(strAttr);
    }
}
