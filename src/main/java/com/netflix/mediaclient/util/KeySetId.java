package com.netflix.mediaclient.util;

/** The id of a DRM key set (CryptoSession.keySetId); the crypto stores name keys by it. */
public final class KeySetId {
}
