/*
 * Final subclass that reports the device's maximum security level instead of -1 and ends the drm
 * by closing rather than releasing it.
 */
package com.netflix.mediaclient.e;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

public final class SecureDrm extends ExtendedDrm implements com.netflix.mediaclient.e.a.AuthFailureError {

	SecureDrm(UUID schemeUuid) throws UnsupportedSchemeException {
		super(schemeUuid);
	}

	public final void AuthFailureError() {
		// MediaDrm.close frees the same resources as release and exists from API level 28.
		drm.close();
	}

	public final int NetworkError() {
		return MediaDrm.getMaxSecurityLevel();
	}
}
