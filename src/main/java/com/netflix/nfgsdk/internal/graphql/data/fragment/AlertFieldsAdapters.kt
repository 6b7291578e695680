/*
 * Reads and writes the AlertFields fragment and its nested parts. AlertFieldsAdapter maps five
 * keys in a fixed list to title, message, errorCode, dismissAction and secondaryAction, passing
 * each object to a nested adapter. The title, message and both label adapters each scan for
 * __typename, rewind, and let ErrorInfoAdapter read the same object, so every use here wraps them
 * in obj(true). The two action adapters only wrap a label and need no buffering. The second key
 * name is produced at runtime by decode, whose loop state lives in shared logV fields guarded by a
 * lock.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import android.graphics.Color
import android.os.Process
import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.e.d.logV

public object AlertFieldsAdapters {
  public object ServerErrorAdapter : Adapter<AlertFields.Title> {
    /**
     * This is the only key scanned for. selectName skips other keys and returns -1 at the end of
     * the object.
     */
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields.Title {
      var __typename: String? = null
      // Scans to the end of the object so that __typename is found wherever it sits among the
      // fragment's keys.
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A title object without __typename is rejected. A JSON null title never reaches this point,
      // because the caller wraps this adapter in nullable().
      if(__typename == null) {
          throw IllegalStateException("__typename was not found".toString())
      }
      // rewind needs the buffered reader that obj(true) supplies. ErrorInfoAdapter then reads the
      // LocalizedStringFields keys starting from the first field.
      reader.rewind()
      return AlertFields.Title(
          __typename,
          LocalizedStringFieldsAdapters.ErrorInfoAdapter.fromJson(reader, customScalarAdapters)
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Title
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's keys are written into the same object after __typename, mirroring the read
      // side.
      LocalizedStringFieldsAdapters.ErrorInfoAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  public object AuthFailureErrorAdapter : Adapter<AlertFields.Message> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields.Message {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same requirement as for the title: the message object must carry __typename.
      if(__typename == null) {
          throw IllegalStateException("__typename was not found".toString())
      }
      // Rewinds the buffered message object so that ErrorInfoAdapter sees all of its fields.
      reader.rewind()
      return AlertFields.Message(
          __typename,
          LocalizedStringFieldsAdapters.ErrorInfoAdapter.fromJson(reader, customScalarAdapters)
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Message
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      LocalizedStringFieldsAdapters.ErrorInfoAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  public object NetworkErrorAdapter : Adapter<AlertFields.DismissAction> {
    /**
     * Only label is read, with no __typename scan, so this adapter neither rewinds nor needs
     * buffering.
     */
    private val names = listOf("label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields.DismissAction {
      var label: AlertFields.Label? = null
      while (true) {
        when (reader.selectName(names)) {
          // obj(true) buffers the label because ValuesAdapter rewinds after its __typename scan.
          0 -> label = ValuesAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AlertFields.DismissAction(
          label
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.DismissAction
    ) {
      writer.name("label")
      // An absent label is written as JSON null, so the label key is always present in the output.
      ValuesAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.label)
    }
  }

  public object ValuesAdapter : Adapter<AlertFields.Label> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields.Label {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A label object that lacks __typename makes the whole alert parse fail with
      // IllegalStateException.
      if(__typename == null) {
          throw IllegalStateException("__typename was not found".toString())
      }
      reader.rewind()
      return AlertFields.Label(
          __typename,
          LocalizedStringFieldsAdapters.ErrorInfoAdapter.fromJson(reader, customScalarAdapters)
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Label
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      LocalizedStringFieldsAdapters.ErrorInfoAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  public object ValueOfAdapter : Adapter<AlertFields.SecondaryAction> {
    private val names = listOf("label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields.SecondaryAction {
      var label: AlertFields.Label1? = null
      while (true) {
        when (reader.selectName(names)) {
          // Works like the dismiss action, but its label goes through JSONExceptionAdapter and
          // becomes Label1.
          0 -> label = JSONExceptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AlertFields.SecondaryAction(
          label
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.SecondaryAction
    ) {
      writer.name("label")
      JSONExceptionAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.label)
    }
  }

  public object JSONExceptionAdapter : Adapter<AlertFields.Label1> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields.Label1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if(__typename == null) {
          throw IllegalStateException("__typename was not found".toString())
      }
      // Uses the same scan, check and rewind as the other label adapter; only the result class
      // differs.
      reader.rewind()
      return AlertFields.Label1(
          __typename,
          LocalizedStringFieldsAdapters.ErrorInfoAdapter.fromJson(reader, customScalarAdapters)
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Label1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      LocalizedStringFieldsAdapters.ErrorInfoAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  public object AlertFieldsAdapter : Adapter<AlertFields> {
    // Key material for decode(); must be set before the field names are built.
    private val keyInt: Int = 0
    private val keyChar: Char = '\u0000'
    /**
     * Only the low 16 bits of this key reach the output, because decode narrows its xor result
     * with toInt().toChar().
     */
    private val keyLong: Long = 4212130112124018045L

    /**
     * The entry order fixes the indices used in fromJson: 0 title, 1 the decoded key, 2 errorCode,
     * 3 dismissAction, 4 secondaryAction. The decode call runs once, while the object is
     * initialized.
     */
    private val names = listOf("title",
        decode("", Color.alpha(0).toChar(), "",
            ExpandableListView.getPackedPositionChild(0L) + 520773894, "").intern(),
        "errorCode", "dismissAction", "secondaryAction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AlertFields {
      var title: AlertFields.Title? = null
      // title0 holds the Message read under index 1 and is passed as AlertFields' second
      // constructor argument.
      var title0: AlertFields.Message? = null
      var errorCode: String? = null
      var dismissAction: AlertFields.DismissAction? = null
      var secondaryAction: AlertFields.SecondaryAction? = null
      while (true) {
        when (reader.selectName(names)) {
          // Title and message are buffered with obj(true) because their adapters rewind; the
          // action adapters below use a plain obj().
          0 -> title = ServerErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> title0 = AuthFailureErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // errorCode is a nullable string. Keys that never appear leave their variable null.
          2 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> dismissAction = NetworkErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> secondaryAction = ValueOfAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every member may be null, so an empty alert object yields AlertFields with five nulls.
      return AlertFields(
          title,
          title0,
          errorCode,
          dismissAction,
          secondaryAction
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AlertFields
    ) {
      writer.name("title")
      ServerErrorAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.title)
      // The key is recomputed by decode on each write rather than taken from names. Color.green(0)
      // is 0, and Process.myPid() shr 22 is 0 for any pid below 2^22. This gives mask 0 and offset
      // 520773893, the same as the read side, where Color.alpha(0) is 0 and
      // getPackedPositionChild(0L) is -1.
      writer.name(decode("", Color.green(0).toChar(), "",
          520773893 - (Process.myPid() shr 22), "").intern())
      AuthFailureErrorAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.message)
      writer.name("errorCode")
      // errorCode is written even when null, as JSON null.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)
      writer.name("dismissAction")
      NetworkErrorAdapter.obj().nullable().toJson(writer,
          customScalarAdapters, value.dismissAction)
      writer.name("secondaryAction")
      ValueOfAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.secondaryAction)
    }

    // Decodes an obfuscated string literal; the shared index and state live in logV.
    private fun decode(
      seed: String,
      seedMask: Char,
      carry: String,
      carryOffset: Int,
      encoded: String
    ): String {
      // decode requires seed and carry of at least four chars, because state and carryState are
      // indexed modulo 4 and at index 2. Given that, an empty encoded input yields an empty
      // string.
      val input = encoded.toCharArray()
      val carrySource = carry.toCharArray()
      val seedSource = seed.toCharArray()
      // The lock serializes decode calls because the loop counter logV.NetworkError and the
      // temporary logV.JSONException are shared fields, not locals. Without the lock, concurrent
      // calls would advance each other's index.
      return synchronized(logV.valueOf) {
        val state = seedSource.clone()
        val carryState = carrySource.clone()
        // Only the first state char is mixed with seedMask, and a mask of 0 leaves it unchanged.
        state[0] = (seedMask.code xor state[0].code).toChar()
        // toChar() cuts carryOffset to its low 16 bits before the addition, and the sum wraps to
        // 16 bits again. For example, an offset of 65537 adds 1.
        carryState[2] = (carryState[2].code + carryOffset.toChar().code).toChar()
        val length = input.size
        val output = CharArray(length)
        logV.NetworkError = 0
        while (logV.NetworkError < length) {
          // For index i, next is (i+2)%4 and target is (i+3)%4. For example, i = 5 gives next 3
          // and target 0, so the four slots are used in turn.
          val next = (logV.NetworkError + 2) % 4
          val target = (logV.NetworkError + 3) % 4
          // The new state value is (state[i%4]*32718 + carryState[next]) mod 65535. It is held in
          // logV.JSONException until state[target] is overwritten.
          logV.JSONException =
              ((state[logV.NetworkError % 4].code * 32718 + carryState[next].code) % 65535).toChar()
          // The carry is computed from the old state[target] before the next line overwrites it.
          // Swapping the two lines would change every char that follows.
          carryState[target] = ((state[target].code * 32718 + carryState[next].code) / 65535).toChar()
          state[target] = logV.JSONException
          val index = logV.NetworkError
          val encodedChar = input[logV.NetworkError]
          // The xor is done in 64 bits and then narrowed by toInt().toChar(), so only the low 16
          // bits of every key operand affect the char written.
          output[index] = (state[target].code.toLong() xor encodedChar.code.toLong() xor keyLong xor
              keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
          // The shared counter is the loop index, so it equals length when the lock is released.
          logV.NetworkError++
        }
        String(output)
      }
    }
  }
}
