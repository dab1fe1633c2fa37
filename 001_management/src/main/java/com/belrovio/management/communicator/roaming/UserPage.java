package com.belrovio.management.communicator.roaming;

import com.belrovio.management.client.ug.IResourceEditorPage;
import com.belrovio.management.client.ug.ResourceEditor;
import com.belrovio.management.client.ug.ResourcePageObservable;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

/**
 * User information panel
 */
public class UserPage extends JPanel
  implements IResourceEditorPage, Observer {

  /**
   * Constructor.
   */
  public UserPage() {
  }

  /**
   * Updates the resource page when the directory model gets updated.
   */
  public void update(Observable o, Object arg) {
  }

  /**
   * Initializes User Information Panel
   * @param model LDAP data model (parent container)
   * @see IResourceEditorPage
   */
  public void initialize(ResourcePageObservable model, ResourceEditor parent) {
    // The page holds a single empty panel inside a 55-pixel border on every side.
    setBorder(new EmptyBorder(55,55,55,55));
    setLayout(new BorderLayout());
    JPanel panel1 = new JPanel();
    add(panel1, BorderLayout.NORTH);
    return;
  }

  /**
   * Saves the resource page after the top directory page has saved.
   * @return true if save is successful, false otherwise
   */
  public boolean afterSave(ResourcePageObservable model) throws Exception {
    // Always reports success, while save() always reports failure.
    return true;
  }

  /**
   * Saves the resource page.
   * @return true if save is successful, false otherwise
   */
  public boolean save(ResourcePageObservable model) throws Exception {
    // Always returns false, whatever the model holds.
    return false;
  }

  /**
   * Gets the identifier of the resource page.
   */
  public String getID() {
    // By default this equals RoamingControl's ID, since tabLabel starts as
    // RoamingControl.displayName. The field is public and can be reassigned.
    return tabLabel;
  }


  /**
   * Clears the resource page (the resource page is deselected).
   */
  public void clear() {
  }

  /**
   * Restores the resource page to its default values.
   */
  public void reset() {
  }

  /**
   * Sets the default on the resource page.
   */
  public void setDefault() {
  }


  /**
   * Determines if the resource page has been  modified.
   */
  public boolean isModified() {
    // Always false, so the editor sees this page as unchanged.
    return false;
  }

  /**
   * Sets the resource page modified flag.
   */
  public void setModified(boolean modified) {
  }


  /**
   * Determines if the resource page is in the read-only mode.
   */
  public boolean isReadOnly() {
    return false;
  }

  /**
   * Sets the read-only mode on the resource page.
   */
  public void setReadOnly(boolean b) {
  }

  /**
   * Sets whether the resource page is enabled or not.
   */
  public void setEnable(boolean b) {
  }

  /**
   * Determines whether the user has modified all required fields on
   * the resource page.
   * This is called when the user selects OK or Apply.
   * Return true if all the required fields are completed.
   */
  public boolean isComplete() {
    return true;
  }

  /**
   * Gets the display name of the resource page.
   */
  public String getDisplayName() {
    return RoamingControl.displayName;
  }

  /**
   * Implements help for currently active page
   */
  public void help() {
    return;
  }

  // User panel tab identifier
  public String tabLabel = RoamingControl.displayName;
}
