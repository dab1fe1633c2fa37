/*
 * Stand-in for the management console SDK's user editor page interface: the members the
 * project's pages implement and their hosts call.
 */
package com.belrovio.management.client.ug;

public interface IResourceEditorPage
{
    public void initialize(ResourcePageObservable observable, ResourceEditor parent);
    public String getID();
    public String getDisplayName();
    public boolean save(ResourcePageObservable observable) throws Exception;
    public boolean afterSave(ResourcePageObservable observable) throws Exception;
    public void clear();
    public void reset();
    public void setDefault();
    public boolean isModified();
    public void setModified(boolean b);
    public boolean isReadOnly();
    public void setReadOnly(boolean b);
    public void setEnable(boolean b);
    public boolean isComplete();
    public void help();
}
