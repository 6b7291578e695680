package com.netflix.mediaclient.service.msg;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "infos" list a push-consent mutation answers with.
 */
public final class PushDeviceInfoOutput {
    @SerializedName("success")
    public boolean success;
}
