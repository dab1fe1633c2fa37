package com.belrovio.management.communicator.roaming;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class DeleteUserLI {

  public void Delete(String Host,
                         int Port,
                         String dn,
                         String pwd,
                         String StartingPoint) {
  
    String root = Host;
    String doit = StartingPoint;
    String AuthUser = dn;
    String AuthPassword = pwd;

      try {
	LDAPConnection myLDC;
	myLDC = new LDAPConnection();

	myLDC.connect(root, Port, AuthUser, AuthPassword);
	    // Delete a user
	try
	{
	   myLDC.delete(doit);
	} 
	catch(LDAPException eL)
	{
		System.out.println(eL);
	}	 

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
  }
 }
