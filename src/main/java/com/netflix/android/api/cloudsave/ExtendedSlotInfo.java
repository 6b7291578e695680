package com.netflix.android.api.cloudsave;

import android.util.Base64;

/** A slot read back from storage, where its data is kept as base64; dataBytes holds it decoded. */
public final class ExtendedSlotInfo extends SlotInfo {
    public final String base64String;

    public ExtendedSlotInfo(String base64String) {
        this.base64String = base64String;
        this.dataBytes = base64String != null ? Base64.decode(base64String, Base64.DEFAULT) : null;
    }
}
