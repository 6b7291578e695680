/*
 * Intermediate subclass that only forwards the scheme UUID up through CoreDrm to MediaDrmWrapper.
 */
package com.netflix.mediaclient.e;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

public class ExtendedDrm extends CoreDrm {

	ExtendedDrm(UUID uuid) throws UnsupportedSchemeException {
		super(uuid);

	}

}
