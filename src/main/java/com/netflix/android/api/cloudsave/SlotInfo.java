package com.netflix.android.api.cloudsave;

/** The data of one save slot; null when there is none. */
public class SlotInfo {
    public byte[] dataBytes;
}
