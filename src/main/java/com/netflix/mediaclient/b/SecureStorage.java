/*
 * Persistent string map kept as one JSON object whose serialized text is encrypted as a whole and
 * stored under pref_secure_store through RenewUserAuthenticationData. Construction runs init,
 * which creates a Crypto by reflection from the ESN provider, then load decrypts and parses the
 * stored text or starts an empty object. put Base64-encodes each value and writes the whole object
 * back when it changes; get reverses the Base64. Public access and persistence methods are
 * synchronized on the instance.
 */
package com.netflix.mediaclient.b;

import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.mediaclient.util.StringUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONObject;

public final class SecureStorage extends AbstractStorage {
    private JSONObject data;
    private Crypto cipher;

    SecureStorage(Context context, com.netflix.mediaclient.service.configuration.esn.values esnProvider) throws org.json.JSONException {
        super(context, esnProvider);
    }

    protected final void init() throws org.json.JSONException {
        String json;

        try {
            com.netflix.mediaclient.service.configuration.esn.values provider = this.esnProvider;
            Crypto crypto;

            try {
                Object[] args = new Object[]{provider};
                // Addition binds before the shift, so this is (p + 20) >> 6; for thread priorities
                // in -20..19 the sum is 0..39, which shifts to 0.
                int priority = android.os.Process.getThreadPriority(0) + 20 >> 6;
                int offset = TextUtils.indexOf("", "", 0) + 38;
                // maxVolume's sign minus one becomes the char argument: a positive volume gives 0,
                // while zero gives -1, which the char cast turns into 0xFFFF.
                float maxVolume = AudioTrack.getMaxVolume();

                // The cipher implementation class is resolved at runtime and created via reflection
                Class result = (Class) NoConnectionError.AuthFailureError(priority, offset,
                        (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1));
                // The resolved class must declare a constructor taking exactly the ESN provider
                // type, otherwise getDeclaredConstructor throws NoSuchMethodException into the
                // catch below.
                crypto = (Crypto) result.getDeclaredConstructor(com.netflix.mediaclient.service.configuration.esn.values.class).newInstance(args);

            } catch(Throwable throwable) {
                // Reflection wraps constructor failures in InvocationTargetException, so the cause
                // is rethrown to expose the real error; a throwable with no cause is rethrown as
                // is.
                Throwable throwable1 = throwable.getCause();

                if(throwable1 != null) {
                    throw throwable1;
                }

                throw throwable;
            }

            // cipher must be set before load runs: load calls cipher.decrypt, and with a null
            // cipher its catch would delete the stored entry and return null.
            this.cipher = crypto;

            json = this.load(this.context);
            if(StringUtils.isNotBlank(json)) {
                // A non-blank load result must parse as a JSON object; otherwise the JSONException
                // propagates and construction fails.
                this.data = new JSONObject(json);
            } else {
                this.data = new JSONObject();
            }

        } catch(Throwable e) {
            // rethrow lets any Throwable, including checked ones such as NoSuchMethodException,
            // leave the constructor unchanged instead of wrapped.
            throw rethrow(e);
        }

    }

    /**
     * Null keys or values are ignored. When the encoded value equals the stored one, save is
     * skipped, so repeating a put costs no write. Any failure is swallowed; if save fails after
     * data.put, memory holds the new value while the stored copy does not.
     */
    public final synchronized void put(String key, String value) {
        if(key != null && value != null) {

            try {
                String encryptedValue = com.netflix.mediaclient.util.Base64Utils.encode(value.getBytes());
                String currentValue = (String) this.data.opt(key);
                if(StringUtils.equalsNullSafe(encryptedValue, currentValue)) {
                    return;
                }

                this.data.put(key, encryptedValue);
                this.save();
            } catch(Throwable throwable) {
                ;
            }

        }
    }

    /**
     * Returns null for a null key, an absent key, or a value whose decoding fails; otherwise the
     * stored Base64 is decoded and the bytes are read as UTF-8.
     */
    public final synchronized String get(String key) {
        if(key == null) {
            return null;
        } else {
            String value = (String) this.data.opt(key);
            if(value == null) {
                return null;
            } else {

                try {
                    byte[] encryptedValue = com.netflix.mediaclient.util.Base64Utils.decode(value);

                    return new String(encryptedValue, "UTF-8");
                } catch(Throwable throwable) {
                    ;
                }

                return null;
            }
        }
    }

    /**
     * Returns null when nothing is stored. If decoding or decrypting fails, the entry is removed
     * so the next init sees a blank value and starts from an empty object, and null is returned.
     */
    protected final synchronized String load(Context context) {
        String dataEncrypted = RenewUserAuthenticationData.getString(context, "pref_secure_store", (String) null);
        if(StringUtils.isBlank(dataEncrypted)) {
            return null;
        } else {
            String data = null;

            try {
                byte[] e = com.netflix.mediaclient.util.Base64Utils.decode(dataEncrypted);
                byte[] temp = this.cipher.decrypt(e);

                data = new String(temp, "UTF8");
            } catch(Throwable t) {
                RenewUserAuthenticationData.remove(context, "pref_secure_store");
            }

            return data;
        }
    }

    /**
     * Rewrites the whole map each time: serialize, encrypt, Base64-encode, then store under the
     * same key load reads.
     */
    protected final synchronized void save() throws org.json.JSONException, IOException, GeneralSecurityException {
        byte[] data = this.data.toString().getBytes();
        byte[] encryptedData = this.cipher.encrypt(data);
        String dataEncrypted = com.netflix.mediaclient.util.Base64Utils.encode(encryptedData);
        RenewUserAuthenticationData.putString(this.context, "pref_secure_store", dataEncrypted);
    }

    /**
     * The cast to T is unchecked, so with T inferred as RuntimeException at the call site any
     * Throwable is thrown unchanged; the return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable toThrow) throws T {
        throw (T) toThrow;
    }
}
