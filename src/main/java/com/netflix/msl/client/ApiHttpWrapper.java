/*
 * Holds one HTTP response as its version string, header map, status code and body bytes, and gives
 * value-based equals and hashCode so two wrappers with equal contents compare equal. The
 * constructor keeps the caller's map and array references without copying them.
 */
package com.netflix.msl.client;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

public final class ApiHttpWrapper {
    private final String version;
    private final Map<String, String> headers;
    private final int status;
    private final byte[] data;

    public final int hashCode() {
        // Starts from 59 plus the status and multiplies by 59 before adding each field, with null
        // version or headers adding 43. For example, status 200 with every other field null gives
        // ((259*59+43)*59+43)*59 + 0 = 53345381.
        int $result = ((((59 + this.status) * 59) + (this.version == null ? 43 : this.version.hashCode())) * 59) + (this.headers != null ? this.headers.hashCode() : 43);
        return ($result * 59) + Arrays.hashCode(this.data);
    }

    public final String toString() {
        return "ApiHttpWrapper(version=" + this.version + ", headers=" + this.headers + ", status=" + this.status + ", data=" + Arrays.toString(this.data) + ")";
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiHttpWrapper)) {
            return false;
        }
        ApiHttpWrapper other = (ApiHttpWrapper) o;
        if (this.status != other.status) {
            return false;
        }
        if (this.version == null) {
            if (other.version != null) {
                return false;
            }
        } else if (!this.version.equals(other.version)) {
            return false;
        }
        if (this.headers == null) {
            if (other.headers != null) {
                return false;
            }
        } else if (!this.headers.equals(other.headers)) {
            return false;
        }
        // The body is compared by content, so two distinct arrays with the same bytes are equal,
        // and two null arrays are equal too.
        return Arrays.equals(this.data, other.data);
    }

    public final Map<String, String> NetworkError() {
        return this.headers;
    }

    public final int AuthFailureError() {
        return this.status;
    }

    public final byte[] JSONException() {
        return this.data;
    }

    public final String valueOf() {
        // Decodes the whole body as UTF-8, replacing malformed bytes. A null body throws
        // NullPointerException.
        return new String(this.data, Charset.forName("UTF-8"));
    }

    /**
     * Changes the caller later makes to the map or array show through this wrapper and change its
     * hashCode.
     */
    public ApiHttpWrapper(String version, Map<String, String> headers, int status, byte[] data) {
        this.version = version;
        this.headers = headers;
        this.status = status;
        this.data = data;
    }
}
