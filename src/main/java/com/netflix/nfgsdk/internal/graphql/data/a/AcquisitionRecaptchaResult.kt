/*
 * Holds the three optional fields of a recaptcha result input. Each field defaults to
 * Optional.Absent. Two instances are equal only when token, error and durationMs are pairwise
 * equal.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.Optional

/**
 * Input for recaptcha result
 */
class AcquisitionRecaptchaResult(
  val token: Optional<String> = Optional.Absent,
  val error: Optional<String> = Optional.Absent,
  val durationMs: Optional<Int> = Optional.Absent
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Instances of any other class, including subclasses of nothing else, never compare equal.
    if (other !is AcquisitionRecaptchaResult) return false
    if (this.token != other.token) return false
    if (this.error != other.error) return false
    if (this.durationMs != other.durationMs) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the three field hashes with multiplier 31, in the same order equals checks them, so
    // equal instances hash alike.
    var result = token.hashCode()
    result = 31 * result + error.hashCode()
    result = 31 * result + durationMs.hashCode()
    return result
  }

  override fun toString(): String {
    return "AcquisitionRecaptchaResult(token=$token, error=$error, durationMs=$durationMs)"
  }
}
