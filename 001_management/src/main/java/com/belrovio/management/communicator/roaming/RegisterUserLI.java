/*
 * Register accepts user, password, email and profile details; its body is empty.
 */
package com.belrovio.management.communicator.roaming;

public class RegisterUserLI
{
    public void Register( String cn, String uid, String userPW, String userEmail, int profileID, String startOnStateStr, String startOnElementStr )
    {
    }
}
