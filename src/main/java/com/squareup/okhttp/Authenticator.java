package com.squareup.okhttp;

import java.io.IOException;
import java.net.Proxy;

/**
 * Responds to authentication challenges from a web server or proxy server.
 */
public interface Authenticator {
  /**
   * Returns a request that answers the server's authentication challenge in
   * {@code response}.
   */
  Request authenticate(Proxy proxy, Response response) throws IOException;

  /**
   * Returns a request that answers the proxy's authentication challenge in
   * {@code response}.
   */
  Request authenticateProxy(Proxy proxy, Response response) throws IOException;
}
