package com.netflix.msl;

/** The ESN migration could not reach the server. */
public class EsnMigrationFailedNoNetworkException extends EsnMigrationFailedException {
}
