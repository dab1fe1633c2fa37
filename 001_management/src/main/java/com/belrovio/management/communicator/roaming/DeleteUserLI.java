/*
 * Binds to an LDAP server and deletes the single entry at a given DN, reporting the outcome as a
 * boolean instead of throwing.
 */
package com.belrovio.management.communicator.roaming;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class DeleteUserLI {

  /**
   * Returns whether the user entry was deleted.
   */
  public boolean Delete(String Host,
                         int Port,
                         String dn,
                         String pwd,
                         String StartingPoint) {
  
    boolean bDeleted = false;

      try {
	LDAPConnection myLDC = new LDAPConnection();

	// A failed connect or bind skips the delete and lands in the outer catch, so the method
	// returns false.
	myLDC.connect(Host, Port, dn, pwd);
	    // Delete a user
	try
	{
	   // Only this entry is removed; the server refuses an entry that has children, and bDeleted
	   // then stays false.
	   myLDC.delete(StartingPoint);
	   bDeleted = true;
	} 
	catch(LDAPException eL)
	{
		System.out.println(eL);
	}	 

	  // Reached whether or not the delete succeeded.
	  myLDC.disconnect();
      }
      catch (Exception e) {
	  ByteArrayOutputStream ba = new ByteArrayOutputStream();
          PrintWriter pw = new PrintWriter(ba);


          pw.println("\tFailed! Something not good.");
          e.printStackTrace(pw);

          String errorString = new String(e.toString() + "; " + ba.toString());
 	  System.out.println(errorString);
     }
     return bDeleted;
  }
 }
