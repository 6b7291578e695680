/*
 * Adds no behavior: it forwards the scheme UUID to MediaDrmWrapper and adds the NetworkError
 * interface to the type.
 */
package com.netflix.mediaclient.e;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

public class CoreDrm extends MediaDrmWrapper implements com.netflix.mediaclient.e.a.NetworkError {

    CoreDrm(UUID uuid) throws UnsupportedSchemeException {
        super(uuid);

    }

}
