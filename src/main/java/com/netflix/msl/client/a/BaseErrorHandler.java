/*
 * Base for handlers tied to one MSL error code: the constructor rejects an ErrorHeader whose
 * values() differs from the subclass's errorCode(), then keeps the callback that handle() acts on.
 */
package com.netflix.msl.client.a;

abstract class BaseErrorHandler implements ErrorHandler {

  BaseErrorHandler(com.netflix.msl.d.ErrorHeader error, com.netflix.msl.client.JSONException callback) {
    if (error.values() != errorCode()) {
      throw new IllegalArgumentException(new StringBuilder("This class handle error code ").append(errorCode())
          .append(" and not ").append(error.values()).toString());
    }
    error.values();
    error.Request();
    error.valueOf();
    error.valueOf().AuthFailureError();
    this.callback = callback;
  }
  abstract int errorCode();

  protected com.netflix.msl.client.JSONException callback;
}
