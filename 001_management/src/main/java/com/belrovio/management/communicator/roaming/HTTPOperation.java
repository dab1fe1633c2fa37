/*
 * Sends a raw HTTP request over a plain socket and hands the reply to HTTPResponse. send opens the
 * socket, writes the caller's header lines followed by two newlines, and keeps a reader on the
 * input. getHTTPResponse must come after send; it parses the reply within the timeout and then
 * closes the socket.
 */
package com.belrovio.management.communicator.roaming;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

public class HTTPOperation {

  /**
   * Default for the two-argument constructor; in milliseconds this is about 24.8 days.
   */
  private int _timeout = Integer.MAX_VALUE;
  private NSServer _svr;
  private String [] _headers;
  private Socket _socket;
  private BufferedReader _reader;

  public HTTPOperation(NSServer svr, String [] headers) {
    _svr = svr;
    _headers = headers;
  }

  public HTTPOperation(NSServer svr, String [] headers, int timeout) {
    this(svr, headers);
    _timeout = timeout;
  }

  public void send() throws UnknownHostException, IOException {
    _socket = new Socket(_svr.getHostname(), _svr.getPort());
    try {
    BufferedOutputStream bos = new BufferedOutputStream(_socket.getOutputStream());
    // Each header string must already end with its own newline; getBytes uses the platform default
    // charset.
    for (int i = 0, n = _headers.length; i<n; i++) {
      bos.write(_headers[i].getBytes());
    }
    // The two extra newlines end the header block.
    bos.write('\n');
    bos.write('\n');
    bos.flush();
    } catch (IOException e) {
      // Closes the socket before rethrowing so a failed write does not leave it open.
      _socket.close();
      throw e;
    }
    _reader = new BufferedReader(new InputStreamReader(_socket.getInputStream()));
  }

  public BufferedReader getBufferedInputStream() {
    return _reader;
  }

  /**
   * Reads the whole response, then closes the connection.
   */
  public HTTPResponse getHTTPResponse() throws HTTPTimeoutException, IOException {
    try {
      return new HTTPResponse(_reader, _timeout);
    } finally {
      // Runs whether parsing succeeds or throws, so each HTTPOperation serves a single request.
      _socket.close();
    }
  }
}
