/*
 * Minimal hierarchy-editor page: each new instance stores itself in last, so a test can reach the
 * one the editor built and read the vector it was handed through initialize. save replaces
 * description with a fixed value and reports success; the other methods return fixed values or do
 * nothing.
 */
package com.belrovio.management.client.dnhieredit;

import com.belrovio.management.client.dnhieredit.util.IDnHierarchyEditor;
import com.belrovio.management.client.ug.ResourceEditor;
import com.belrovio.management.client.ug.ResourcePageObservable;

import java.util.Vector;
import javax.swing.JPanel;

/**
 * A plugin page for the tests: it remembers the hierarchy it was given and saves one attribute.
 */
public class TestPlugin extends JPanel implements IDnHierarchyEditor
{
    /**
     * Overwritten by every construction, so it holds only the newest instance.
     */
    static TestPlugin last;
    Vector hierarchy;

    public TestPlugin() { last = this; }

    public void initialize(Vector v) { hierarchy = v; }
    public boolean save(ResourcePageObservable o) { o.replace("description", "saved by plugin"); return true; }
    public String getID() { return "Test"; }

    public void initialize(ResourcePageObservable o, ResourceEditor e) { }
    public String getDisplayName() { return "Test"; }
    public boolean afterSave(ResourcePageObservable o) { return true; }
    public void clear() { }
    public void reset() { }
    public void setDefault() { }
    public boolean isModified() { return false; }
    public void setModified(boolean b) { }
    public boolean isReadOnly() { return false; }
    public void setReadOnly(boolean b) { }
    public void setEnable(boolean b) { }
    public boolean isComplete() { return true; }
    public void help() { }
}
