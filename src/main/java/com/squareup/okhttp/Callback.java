package com.squareup.okhttp;

import java.io.IOException;

/**
 * Receives the outcome of a request.
 */
public interface Callback {
  /**
   * Called when the request could not be executed.
   */
  void onFailure(Request request, IOException e);

  /**
   * Called when a response was returned.
   */
  void onResponse(Response response) throws IOException;
}
