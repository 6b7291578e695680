package com.netflix.mediaclient.service.configuration.esn;

/**
 * The ESN this device has under a crypto store's DRM type (e.g. the one to migrate to): the current
 * provider's ESN with that type's prefix.
 */
public final class DrmTypeEsn {
    private final com.netflix.mediaclient.service.configuration.a.NoConnectionError drmType;

    public DrmTypeEsn(String drmTypeName) {
        this.drmType = com.netflix.mediaclient.service.configuration.a.NoConnectionError.fromName(drmTypeName);
    }

    /** The ESN, or null when there is no provider yet or the type is not known. */
    public String value() {
        BaseEsnProvider provider = EsnProviderFactory.current();
        if (provider == null || this.drmType == null) {
            return null;
        }
        return BaseEsnProvider.prefix(provider.valueOf(), this.drmType) + provider.ParseError() + com.netflix.mediaclient.b.EsnFormat.getSeparator() + provider.ServerError();
    }
}
