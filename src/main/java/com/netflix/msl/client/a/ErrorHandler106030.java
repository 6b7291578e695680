/*
 * Handles MSL error 106030 by telling the callback to drop its MSL state; ErrorHandlers.create
 * returns this handler when the header's values() equals 106030.
 */
package com.netflix.msl.client.a;

final class ErrorHandler106030 extends BaseErrorHandler {

  final int errorCode() {
    return ErrorHandler106030.ERROR_CODE;
  }


  ErrorHandler106030(com.netflix.msl.d.ErrorHeader error, com.netflix.msl.client.JSONException callback) {
    super(error, callback);
  }

  /**
   * Handling this code only calls callback.dropMslState(); nothing else changes.
   */
  public final void handle() {
    callback.dropMslState();
  }

  static int ERROR_CODE;

  static {

    ERROR_CODE = 106030;

  }

}
