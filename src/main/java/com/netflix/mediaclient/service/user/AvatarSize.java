package com.netflix.mediaclient.service.user;

/**
 * The avatar image size asked of the server with the profiles; NetworkError() is its GraphQL name.
 */
public enum AvatarSize {
    SIZE_320("AVATAR_SIZE_320");

    private final String dimension;

    AvatarSize(String dimension) {
        this.dimension = dimension;
    }

    public String NetworkError() {
        return dimension;
    }
}
