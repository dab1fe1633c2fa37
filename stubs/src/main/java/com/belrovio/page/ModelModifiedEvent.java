/*
 * Stand-in for the page framework's model event: the page was given a (new) model.
 */
package com.belrovio.page;

import java.util.EventObject;

public class ModelModifiedEvent extends EventObject
{
    public ModelModifiedEvent(PageModel model)
    {
        super(model);
    }

    public PageModel getModel() { return (PageModel)getSource(); }
}
