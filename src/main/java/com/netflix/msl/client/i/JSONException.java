/*
 * Builds and parses the JSON used to describe a request: one method turns a path, method, headers,
 * query and body into a two-element JSON array string, and another turns a JSONObject into plain
 * Java maps and lists. The helpers test for blank strings, join strings with ";" and close an
 * exchange's sender. The two static counters are read and rewritten by almost every method, so
 * calls from different threads share them. The lock on logVx.JSONException in xorTransform covers
 * only logVx's shared fields.
 */
package com.netflix.msl.client.i;

import android.view.KeyEvent;

import com.e.d.logVx;
import org.json.JSONArray;
import org.json.JSONObject;
import com.netflix.msl.io.EncoderFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JSONException {
    /**
     * Shared counters that nearly every method updates. Each write takes a value modulo 128, so
     * they stay in 0..127, and no returned value is built from them.
     */
    private static int stateCounter = 1;
    /**
     * Mixed into every character that xorTransform produces.
     */
    private static long xorKey = -3749993412793894591L;
    private static int tick;

    /**
     * Always returns EncoderFormat.MSL.
     */
    public static EncoderFormat valueOf() {
        int i = tick + 17;
        stateCounter = i % 128;
        int i2 = i % 2;
        EncoderFormat volleyError = EncoderFormat.MSL;
        int i3 = tick + 45;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return volleyError;
    }

    /**
     * Closes the sender held by the given exchange. A null exchange or a null sender raises
     * IllegalStateException before anything is closed.
     */
    public static void NetworkError(com.netflix.msl.client.JSONException.Exchange exchange) {
        boolean z = true;
        int i = tick + 55;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            z = false;
        }
        if (z) {
            try {
                int i2 = 34 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        if (exchange == null) {
            throw new IllegalStateException("MSL channel and URL not known! This should NOT happen!");
        } else if (exchange.sender == null) {
            throw new IllegalStateException("MSL URL not known! This should NOT happen!");
        } else {
            exchange.sender.close();
            int i3 = stateCounter + 29;
            tick = i3 % 128;
            int i4 = i3 % 2;
        }
    }

    /**
     * Copies every key of the object into a new HashMap, converting each value through
     * toJsonValue. This recurses together with toList, so nested objects become Maps and nested
     * arrays become Lists. Exceptions from JSONObject.get propagate unchanged.
     */
    public static Map<String, Object> valueOf(JSONObject authFailureError) throws org.json.JSONException {
        boolean z;
        HashMap hashMap = new HashMap();
        Iterator iterator = authFailureError.keys();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            int i = stateCounter + 35;
            tick = i % 128;
            if (i % 2 != 0) {
                z = false;
            } else {
                z = true;
            }
            String str = (String) iterator.next();
            hashMap.put(str, toJsonValue(authFailureError.get(str)));
            if (!z) {
                try {
                    int i2 = 60 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            int i3 = tick + 57;
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        return hashMap;
    }

    /**
     * Maps one JSON value to its plain Java form. Other values, such as strings, numbers and
     * booleans, are returned as they are.
     */
    private static Object toJsonValue(Object obj) throws org.json.JSONException {
        int i = stateCounter + 61;
        tick = i % 128;
        int i1 = i % 2;
        // JSONObject.NULL is turned into a real Java null, so the resulting maps can hold null
        // values.
        if (obj == JSONObject.NULL) {
            return null;
        }
        if (obj instanceof JSONObject) {
            int i2 = stateCounter + 107;
            tick = i2 % 128;
            if (i2 % 2 != 0) {
                Map map = valueOf((JSONObject) obj);
                try {
                    Object obj4 = null;
                    obj4.hashCode();
                    return map;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                obj = valueOf((JSONObject) obj);
            }
        } else if (obj instanceof JSONArray) {
            int i3 = tick + 73;
            stateCounter = i3 % 128;
            if (i3 % 2 == 0) {
                obj = toList((JSONArray) obj);
                try {
                    Object obj5 = null;
                    obj5.hashCode();
                } catch (Throwable th2) {
                    throw th2;
                }
            } else {
                obj = toList((JSONArray) obj);
            }
        }
        return obj;
    }

    /**
     * Builds a List in array order, converting each element with toJsonValue. For example
     * [1,{"a":null}] becomes [1,{a=null}]. An empty array gives an empty list.
     */
    private static List toList(JSONArray array) throws org.json.JSONException {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (true) {
            int i2 = 11;
            if (i < array.length()) {
                i2 = 7;
            }
            if (i2 == 7) {
                arrayList.add(toJsonValue(array.get(i)));
                i++;
                int i3 = tick + 89;
                stateCounter = i3 % 128;
                int i4 = i3 % 2;
            } else {
                int i5 = tick + 43;
                stateCounter = i5 % 128;
                int i6 = i5 % 2;
                return arrayList;
            }
        }
    }

    /**
     * Produces the request as a JSON array string. The first element is always an empty object,
     * and the second holds path, query and headers. Payload and method are added only when their
     * strings are not blank. For example, path "/x" with no map, no query, no method and no body
     * gives [{},{"path":"/x","query":{},"headers":{}}].
     */
    public static String JSONException(String str, String str2, Map<String, String> map, String str3, String str4) throws org.json.JSONException {
        int i;
        Object query = str3;
        JSONObject authFailureError = new JSONObject();
        JSONObject authFailureError2 = new JSONObject();
        authFailureError2.put("path", str);
        JSONObject authFailureError3 = new JSONObject();
        // A null header map still yields an empty "headers" object.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                authFailureError3.put(entry.getKey(), entry.getValue());
                int i2 = tick + 13;
                stateCounter = i2 % 128;
                int i3 = i2 % 2;
            }
        }
        // A non-null query string is stored as a JSON string value, not parsed into an object.
        if (str3 != null) {
            int i6 = stateCounter + 1;
            tick = i6 % 128;
            int i7 = i6 % 2;
            i = tick + 103;
        } else {
            // Without a query an empty JSON object is sent instead
            query = new JSONObject();
            i = tick + 47;
        }
        stateCounter = i % 128;
        int i9 = i % 2;
        authFailureError2.put("query", query);
        authFailureError2.put("headers", authFailureError3);
        // The body is wrapped in its own object under "payload". Its key comes from xorTransform
        // and is interned.
        if (hasContent(str4)) {
            JSONObject authFailureError5 = new JSONObject();
            authFailureError2.put("payload", authFailureError5);
            authFailureError5.put(xorTransform("", KeyEvent.normalizeMetaState(0) + 23993).intern(), str4);
        }
        // A null, empty or whitespace-only method is left out of the request entirely.
        if (hasContent(str2)) {
            authFailureError2.put("method", str2);
        }
        // Insertion order fixes the layout: the empty object comes first and the request details
        // second.
        JSONArray requestArray = new JSONArray();
        requestArray.put(authFailureError);
        requestArray.put(authFailureError2);
        return requestArray.toString();
    }

    /**
     * Returns the negation of AuthFailureError, so "a" gives true, while null, "" and "  " give
     * false.
     */
    private static boolean hasContent(String str) {
        boolean z;
        int i = stateCounter + 25;
        tick = i % 128;
        boolean z2 = true;
        if (i % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        boolean isEmpty = AuthFailureError(str);
        if (z) {
            if (!isEmpty) {
                z2 = false;
            }
            if (!z2) {
                int i2 = stateCounter + 59;
                tick = i2 % 128;
                int i3 = i2 % 2;
                return true;
            }
        } else {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
            if (!isEmpty) {
                z2 = false;
            }
            if (!z2) {
                int i4 = stateCounter + 59;
                tick = i4 % 128;
                int i5 = i4 % 2;
                return true;
            }
        }
        int i6 = tick + 65;
        stateCounter = i6 % 128;
        int i7 = i6 % 2;
        return false;
    }

    /**
     * Reports whether a string is null, empty or only whitespace after trim(). For example, null
     * gives true, "   " gives true and " x " gives false.
     */
    public static boolean AuthFailureError(String str) {
        boolean z;
        int i = stateCounter + 21;
        tick = i % 128;
        boolean z2 = true;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            try {
                int i1 = 9 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        if (str == null) {
            z2 = false;
        }
        // z2 is false for null, which short-circuits this test before trim() could be called on
        // null.
        if (z2 && !"".equals(str.trim())) {
            return false;
        }
        int i2 = tick + 3;
        stateCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return true;
    }

    /**
     * Joins the list with ";" and no trailing separator, so ["a","b","c"] gives "a;b;c". An empty
     * list gives "".
     */
    public static String JSONException(List<String> list) {
        StringBuilder sb = new StringBuilder();
        boolean z = true;
        for (int i = 0; i < list.size(); i++) {
            int i2 = stateCounter + 39;
            tick = i2 % 128;
            int i3 = i2 % 2;
            // The separator is written before every element except the first, which the flag z
            // marks.
            if (!z) {
                sb.append(";");
            } else {
                z = false;
            }
            sb.append(list.get(i));
        }
        String sb2 = sb.toString();
        int i4 = stateCounter + 29;
        tick = i4 % 128;
        int i5 = i4 % 2;
        return sb2;
    }

    // Decodes an obfuscated string with a position-dependent XOR
    private static String xorTransform(String str, int i) {
        char charAt;
        // A null input yields a null array, and charArray.length below then throws
        // NullPointerException.
        char[] charArray = str != null ? str.toCharArray() : null;
        // logVx.valueOf and logVx.values serve as the seed and the loop index, so the lock keeps
        // concurrent calls from mixing them.
        synchronized (logVx.JSONException) {
            logVx.valueOf = i;
            char[] cArr = new char[charArray.length];
            logVx.values = 0;
            while (logVx.values < charArray.length) {
                // Each output character is the input character XORed with (index × seed) XOR
                // xorKey, narrowed to 16 bits. Index 0 therefore uses xorKey alone.
                charAt = (char) ((int) ((long) (((long) charArray[logVx.values]) ^ (((long) (logVx.values * logVx.valueOf)) ^ xorKey))));
                cArr[logVx.values] = (char) charAt;
                logVx.values++;
            }
            String str2 = new String(cArr);
            return str2;
        }
    }
}
