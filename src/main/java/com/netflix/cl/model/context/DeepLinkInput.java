package com.netflix.cl.model.context;

/**
 * Context: the deep link the app was started with, and how sure the link is.
 */
public final class DeepLinkInput extends CLContext {
    public DeepLinkInput(String link, double confidence) {
        put("link", link);
        put("confidence", confidence);
    }
}
