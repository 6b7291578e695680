/*
 * Receives the Status of a user operation on success, failure or completion, with up to two extra
 * strings.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;

public interface UserAgentCallback  {
  void onSuccess(Status Status, String extraString1, String extraString2);
  void onFailure(Status Status, String failString1);
  void onFailure(Status Status, String failString1, String failString2);
  void onComplete(Status Status);
}
