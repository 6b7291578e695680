/*
 * Receives the result of a gaming access request, either as a Status or as the server's response.
 */
package com.netflix.nfgsdk.internal.d;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

public interface GamingAccessListener {
  void onStatus(Status status);

  void onGamingAccessResponse(GamingAccessResponse gamingAccessResponse);
}
