package com.netflix.nfgsdk.internal.playeridentity

/**
 * Outcome of a handle availability check or a set-handle request, taken from the response's
 * typename or, on an error response, from its first error's errorType.
 */
enum class HandleStatus {
  Ok,
  UnavailableError,
  ModerationError,
  ValidationError,
  ServerInternalError,
  NetworkError,
  Unknown
}
