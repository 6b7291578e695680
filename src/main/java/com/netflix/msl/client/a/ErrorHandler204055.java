/*
 * Handles MSL error 204055 by sending an entity auth rate limit message to the client context.
 * First it gathers local diagnostics: whether a master token is stored, whether a crypto context
 * exists for it, and the free bytes on the data partition.
 */
package com.netflix.msl.client.a;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ErrorHandler204055 extends BaseErrorHandler {

  final int errorCode() {
    return ErrorHandler204055.ERROR_CODE;
  }


  ErrorHandler204055(com.netflix.msl.d.ErrorHeader error, com.netflix.msl.client.JSONException callback) {
    super(error, callback);
  }

  public final void handle() {
    com.netflix.msl.i.MasterToken masterToken = callback.mslStore().NetworkError();
    boolean masterTokenExist = masterToken != null;
    // Short-circuit: the store is asked for a crypto context only when a master token exists.
    boolean cryptoContextExists = masterTokenExist && callback.mslStore().valueOf(masterToken) != null;
    File file = Environment.getDataDirectory();
    StatFs statFs = new StatFs(file.getAbsolutePath());
    // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
    // give 4096000.
    long availableFileSystem = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    // Diagnostics are collected but not reported
    Map<String, String> diagnostics = new HashMap<>();
    diagnostics.put("masterTokenExist", String.valueOf(masterTokenExist));
    diagnostics.put("cryptoContextExists", String.valueOf(cryptoContextExists));
    diagnostics.put("availableFileSystem", String.valueOf(availableFileSystem));
    callback.clientContext().AuthFailureError("MSL error 204055: Entity auth rate limit tripped.");
  }

  static int ERROR_CODE;

  static {

    ERROR_CODE = 204055;

  }

}
