/*
 * Reads an HTTP reply from a reader: it takes the status code from the first line, skips the
 * headers, keeps the remaining lines as the body, and throws HTTPTimeoutException once the
 * deadline passes.
 */
package com.belrovio.management.communicator.roaming;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class HTTPResponse {

  Vector _response = new Vector();
  /**
   * Stays 501 when the reply is empty or its first line has fewer than two tokens.
   */
  int _statusCode = 501;

  public static final int UNAUTHORIZED = 401;

  public static final int INTERNAL_SERVER_ERROR = 500;

  public HTTPResponse(BufferedReader brHTTP, int timeout) throws HTTPTimeoutException, IOException {

    // Deadline in milliseconds; a long holds now plus Integer.MAX_VALUE without overflow.
    long endTime = System.currentTimeMillis() + timeout;
    StringTokenizer st;

    String line = brHTTP.readLine();
    if (line != null) {

      st = new StringTokenizer(line);

      if (st.hasMoreElements()) {
        // Prints the protocol token to standard output ahead of the code.
        System.out.print("Response: ");
        System.out.print(st.nextElement());
        System.out.print(" ");
        if (st.hasMoreElements()) {
          // The second token of the status line, for example HTTP/1.0 401 Unauthorized gives 401;
          // a non-numeric token throws NumberFormatException to the caller.
          _statusCode = Integer.parseInt((String)st.nextElement());
        } else
          return;
      } else
        return;

      // skip the headers up to the first blank line
      while ((line = brHTTP.readLine()) != null) {
        // The deadline is compared only after a line has arrived, not while readLine is waiting.
        if (System.currentTimeMillis() >= endTime)
          throw new HTTPTimeoutException();
        st = new StringTokenizer(line);
        // A line with no tokens, blank or whitespace only, ends the header block.
        if (!st.hasMoreElements())
          break;
      }
      while ((line = brHTTP.readLine()) != null && !line.startsWith("\n")) {
        _response.addElement(line);
        if (System.currentTimeMillis() >= endTime)
          throw new HTTPTimeoutException();
      }
    }
  }

  public int getStatusCode() {
    return _statusCode;
  }

  public Vector getResponse() {
    return _response;
  }
}
