/*
 * Single entry point a handler implements to react to one error.
 */
package com.netflix.msl.client.a;

public interface ErrorHandler {

  void handle();

}
