/*
 * Checked exception that HTTPResponse throws when reading a reply runs past its deadline.
 */
package com.belrovio.management.communicator.roaming;

public class HTTPTimeoutException extends Exception {
}
