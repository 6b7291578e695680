package com.netflix.msl;

/** The device's MSL state could not be moved to its new ESN. */
public class EsnMigrationFailedException extends MslException {
    public EsnMigrationFailedException() {
        super(null, "ESN migration failed");
    }
}
