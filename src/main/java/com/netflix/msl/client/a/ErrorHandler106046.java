package com.netflix.msl.client.a;

final class ErrorHandler106046 extends BaseErrorHandler {

  final int errorCode() {
    return ErrorHandler106046.ERROR_CODE;
  }


  ErrorHandler106046(com.netflix.msl.d.ErrorHeader error, com.netflix.msl.client.JSONException callback) {
    super(error, callback);
  }

  /**
   * Handling this code only tells the client context that an ESN migration is asked for.
   */
  public final void handle() {
    callback.clientContext().NetworkError();
  }

  static int ERROR_CODE;

  static {

    ERROR_CODE = 106046;

  }

}
