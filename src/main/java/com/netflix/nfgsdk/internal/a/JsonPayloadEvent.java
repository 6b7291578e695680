/*
 * Wraps an event type and its JSON payload as a DiscreteEvent whose serialized form merges in the
 * payload's top-level keys. The constructor parses the payload first, and the outcome, recorded in
 * parsedOk, decides which context type is added. On a parse failure the attributes become a
 * one-entry object holding the error text. toJSONObject copies each attribute into the base event
 * JSON, picking the ExtCLUtils helper by the value's kind.
 */
package com.netflix.nfgsdk.internal.a;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.View;

import com.e.d.values;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Discrete event built from an event type and its JSON payload. If the payload
 * is not valid JSON, the event becomes an "ExceptionOccurred" event that carries
 * the parse error.
 */
public final class JsonPayloadEvent extends DiscreteEvent {

  private boolean parsedOk = true;

  private final JSONObject attributes;

  public JsonPayloadEvent(final String eventType, final String eventJson) {

    // parseAttributes must run before the check because it is what sets parsedOk.
    attributes = parseAttributes(eventType, eventJson);
    if (parsedOk) {
      addContextType(eventType);
    } else {
      addContextType("ExceptionOccurred");
    }
  }

  @Override
  public final JSONObject toJSONObject() throws JSONException {

    JSONObject json = super.toJSONObject();
    final Iterator<String> keys = attributes.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = attributes.get(key);

      // Nested objects and arrays get dedicated helpers; every other value, including
      // JSONObject.NULL, goes through addObjectToJson.
      if (value instanceof JSONObject) {
        ExtCLUtils.addJsonToJson(json, key, (JSONObject) value);
        lastSlot = (sequence + 35) % 128;
      } else if (value instanceof JSONArray) {
        ExtCLUtils.addJsonArrayToJson(json, key, (JSONArray) value);
        lastSlot = (sequence + 101) % 128;
      } else {
        ExtCLUtils.addObjectToJson(json, key, value);
      }
    }
    return json;
  }

  private JSONObject parseAttributes(final String eventType, final String eventJson) {

    JSONObject attributes;
    try {
      attributes = new JSONObject(eventJson);
      parsedOk = true;
    } catch (JSONException e) {
      // A type "Purchase" gives "Error parsing event json for type Purchase. " followed by the
      // parser's message.
      final String format = String.format("Error parsing event json for type %s. ", eventType);
      Map<String, String> exceptionAttr = new HashMap<>();
      long uptime = SystemClock.uptimeMillis();
      float length = PointF.length(0.0F, 0.0F);
      // The key is produced by decodeString and the value is the prefix above plus the exception
      // message.
      exceptionAttr.put(decodeString((char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
          (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 5, View.resolveSizeAndState(0, 0, 0)).intern(), new StringBuilder()
          .append(format).append(e.getMessage()).toString());
      parsedOk = false;
      return new JSONObject(exceptionAttr);
    }
    int counter = sequence + 85;
    lastSlot = counter % 128;
    if (counter % 2 == 0) {
      int size = ((Object[]) null).length;
    }
    return attributes;
  }

  private static int sequence;

  private static int lastSlot = 1;

  private static char[] encodedChars = {'e', '\u1b22', '\u36d2', '\u519f', '\u6d32'};

  private static long decodeKey = 6418209509957507920L;

  /**
   * Each output character is the stored character at seedIndex plus i, XORed with the low int of i
   * times decodeKey and with firstChar. seedIndex plus countChars must not exceed the table's five
   * entries. The shared values.NetworkError counter serves as the loop index, so the lock on
   * values.JSONException keeps concurrent callers apart.
   */
  private static String decodeString(final char firstChar, final int countChars, final int seedIndex) {

    String result;
    synchronized (values.JSONException) {
      char[] decoded = new char[countChars];
      values.NetworkError = 0;
      while (values.NetworkError < countChars) {
        decoded[values.NetworkError] =
            (char) (int) (encodedChars[values.NetworkError + seedIndex] ^ (((int) (values.NetworkError * decodeKey)) ^ firstChar));
        values.NetworkError++;
      }
      result = new String(decoded);
    }

    return result;
  }
}
