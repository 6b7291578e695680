/*
 * Thin adapter over one android.media.MediaDrm created for a scheme UUID, exposing session, key,
 * provisioning, property and crypto-session calls through the interfaces in package e.a. Sessions
 * are opened with valueOf and closed with JSONException(byte[]); key requests go out through
 * AuthFailureError and responses come back through values(byte[], byte[]). Provisioning uses the
 * no-argument JSONException for the request and values(byte[]) for the response. Platform objects
 * are wrapped so callers see only the interface types, and every call shares the one drm field.
 */
package com.netflix.mediaclient.e;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.UUID;

public class MediaDrmWrapper implements com.netflix.mediaclient.e.a.JSONException {

    protected final MediaDrm drm;

    MediaDrmWrapper(UUID uuid) throws UnsupportedSchemeException {
        // A null UUID is reported as IllegalStateException before MediaDrm is built; an
        // unsupported scheme surfaces as UnsupportedSchemeException from the MediaDrm constructor.
        if (uuid == null) {
            throw new IllegalStateException("UUID can not be null");
        }
        drm = new MediaDrm(uuid);
    }



    /**
     * The platform callback is forwarded with this wrapper in place of the raw MediaDrm, plus
     * session id, event type, extra value and data; a later call replaces the listener.
     */
    public final void JSONException(final com.netflix.mediaclient.e.a.JSONException.valueOf handler) {
        drm.setOnEventListener(new MediaDrm.OnEventListener() {
            public final void onEvent(final MediaDrm mediaDrm, final byte[] array, final int n, final int n2, final byte[] array2) {
                handler.valueOf(MediaDrmWrapper.this, array, n, n2, array2);
            }

        });
    }
    /**
     * Throws NotProvisionedException when the device must be provisioned first; the returned id is
     * the session argument the other methods take.
     */
    public final byte[] valueOf() throws NotProvisionedException, ResourceBusyException{
        byte sessionId[] = drm.openSession();
        return sessionId;
    }
    /**
     * IllegalStateException from the platform is ignored, so closing never fails for that reason.
     */
    public final void JSONException(final byte[] sessionId) {
            try {
                drm.closeSession(sessionId);
            } catch (IllegalStateException ex) {
            }
        
    }
	public final com.netflix.mediaclient.e.a.JSONException.KeyRequest AuthFailureError(final byte[] array, final byte[] array2, final String s, final HashMap<String, String> hashMap) throws NotProvisionedException {
            // The literal 2 is MediaDrm.KEY_TYPE_OFFLINE, so every request asks for keys that can
            // be kept and later restored through restoreKeys.
            final MediaDrm.KeyRequest keyRequest = drm.getKeyRequest(array, array2, s, 2, hashMap);
        return new KeyRequestWrapper(keyRequest);
    }
    /**
     * For offline keys the platform returns a key set id, which JSONException(byte[], byte[])
     * later hands to restoreKeys.
     */
    public final byte[] values(final byte[] array, final byte[] array2) throws NotProvisionedException, DeniedByServerException {
            return drm.provideKeyResponse(array, array2);
    }
    public final com.netflix.mediaclient.e.a.JSONException.NetworkError JSONException() {
        // The returned view reads data and default URL from this single provision request; the
        // server's answer goes to values(byte[]).
        final MediaDrm.ProvisionRequest provisionRequest = drm.getProvisionRequest();
        return new com.netflix.mediaclient.e.a.JSONException.NetworkError() {
            public final byte[] values() {
                return provisionRequest.getData();
            }

            public final String NetworkError() {
                return provisionRequest.getDefaultUrl();
            }
        };
    }
    public final void values(final byte[] response) throws DeniedByServerException {
            drm.provideProvisionResponse(response);
        
    }
    /**
     * Releases the platform object; the drm field stays set, so later calls reach a released
     * MediaDrm.
     */
    public void AuthFailureError() {
        drm.release();
    }

	public final void JSONException(final byte[] sessionId, final byte[] keySetId) {
        drm.restoreKeys(sessionId, keySetId);
    }
    /**
     * Base answer is -1; SecureDrm overrides it with the platform's maximum security level.
     */
    public int NetworkError() {
        return -1;
    }

    /**
     * Property reads and writes pass the name straight to MediaDrm, which decides how unknown
     * names are handled.
     */
    public final String AuthFailureError(final String s) {
        return this.drm.getPropertyString(s);
    }

    public final byte[] NetworkError(final String s) {
        return this.drm.getPropertyByteArray(s);
    }

    public final void values(final String s, final String s2) {
        this.drm.setPropertyString(s, s2);
    }
	public final com.netflix.mediaclient.e.a.JSONException.AuthFailureError JSONException(final byte[] array, final String s, final String s2) {
        // The two strings are passed as the cipher and MAC algorithm names of the platform crypto
        // session for the given session id.
        final MediaDrm.CryptoSession cryptoSession = this.drm.getCryptoSession(array, s, s2);
        return new CryptoSessionWrapper(cryptoSession);
    }

    public final void NetworkError(final byte[] sessionId) {
        drm.removeKeys(sessionId);
    }

    /**
     * Forwards each call to one MediaDrm.CryptoSession; the first byte array of every method goes
     * to the platform's key id parameter.
     */
    public final class CryptoSessionWrapper implements com.netflix.mediaclient.e.a.JSONException.AuthFailureError {
        protected MediaDrm.CryptoSession session;

        CryptoSessionWrapper(MediaDrm.CryptoSession cryptoSession) {
            this.session = cryptoSession;
        }

		public final byte[] NetworkError(byte[] sessionId, byte[] input, byte[] iv) {
            byte result[] = null;
            
                result = this.session.encrypt(sessionId, input, iv);
            
            return result;
        }

		public final byte[] AuthFailureError(byte[] sessionId, byte[] input, byte[] iv) {
            byte result[] = null;
            
                result = this.session.decrypt(sessionId, input, iv);
            
            return result;
        }

        public final byte[] JSONException(byte[] sessionId, byte[] message) {
            byte result[] = null;
            
                result = this.session.sign(sessionId, message);
            
            return result;
        }

		/**
		 * Returns true only when the platform verifies the signature over the message with the
		 * given key id.
		 */
		public final boolean values(byte[] keyid, byte[] message, byte[] signature) {
            boolean result = false;
            
                result = this.session.verify(keyid, message, signature);
            

            return result;
        }
    }

    /**
     * Exposes only the request data; the platform request's other fields are not passed on.
     */
    public static final class KeyRequestWrapper implements com.netflix.mediaclient.e.a.JSONException.KeyRequest {
        private MediaDrm.KeyRequest request;

        KeyRequestWrapper(MediaDrm.KeyRequest request) {
            this.request = request;
        }

        public final byte[] NetworkError() {
            return this.request.getData();
        }
    }

}
