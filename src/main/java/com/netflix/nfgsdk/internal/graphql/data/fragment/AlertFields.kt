/*
 * Holds the data of an alert read as a GraphQL fragment: an optional title, message, error code
 * and two optional actions. Each text part wraps LocalizedStringFields together with its
 * __typename. Values are immutable and set once through constructors. They nest as AlertFields,
 * then DismissAction or SecondaryAction, then Label or Label1, then LocalizedStringFields. Every
 * class defines equality, hashing and toString by value over all of its properties, so two
 * separately built trees with equal contents compare equal and hash alike whenever
 * LocalizedStringFields does the same.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class AlertFields(
  val title: Title?,
  val message: Message?,
  val errorCode: String?,
  val dismissAction: DismissAction?,
  val secondaryAction: SecondaryAction?
) : Fragment.Data {
  /**
   * Compares property by property with ==, so two null properties match while null against
   * non-null does not; the identity check returns early for the same instance.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlertFields) return false
    if (title != other.title) return false
    if (message != other.message) return false
    if (errorCode != other.errorCode) return false
    if (dismissAction != other.dismissAction) return false
    if (secondaryAction != other.secondaryAction) return false
    return true
  }

  /**
   * Folds each property's hash in declaration order with a multiplier of 31, a null property
   * adding 0; for example, with only errorCode set to a string whose hash is h, the steps give 0,
   * 0, h, 31h, then 961h. Int arithmetic wraps on overflow, which hashing tolerates.
   */
  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    result = 31 * result + (dismissAction?.hashCode() ?: 0)
    result = 31 * result + (secondaryAction?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "AlertFields(title=$title, message=$message, errorCode=$errorCode, dismissAction=$dismissAction, secondaryAction=$secondaryAction)"

  /**
   * Pairs the title text with its GraphQL __typename; both are non-null, so equality and hashing
   * here need no null handling.
   */
  class Title(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Title(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  class Message(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Message) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Message(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  class DismissAction(
    val label: Label?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DismissAction) return false
      if (label != other.label) return false
      return true
    }

    /**
     * A missing label hashes to 0, matching the null branch used in AlertFields.hashCode.
     */
    override fun hashCode(): Int = label?.hashCode() ?: 0

    override fun toString(): String = "DismissAction(label=$label)"
  }

  /**
   * SecondaryAction takes Label1 rather than Label; the two label classes have the same shape, but
   * the is-checks in their equals methods mean a Label never equals a Label1 with the same
   * contents.
   */
  class SecondaryAction(
    val label: Label1?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SecondaryAction) return false
      if (label != other.label) return false
      return true
    }

    override fun hashCode(): Int = label?.hashCode() ?: 0

    override fun toString(): String = "SecondaryAction(label=$label)"
  }

  /**
   * Used by DismissAction; __typename takes part in equality, so the same text under different
   * type names compares unequal.
   */
  class Label(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Label) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Label(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  class Label1(
    val __typename: String,
    val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Label1) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Label1(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }
}
