package com.netflix.nfgsdk.internal;

import android.content.Intent;
import android.net.Uri;

import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.DeepLinkInput;
import com.netflix.cl.model.context.DeepLinkSharedContext;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.StringUtils;

import java.util.List;

/**
 * Static helpers for logging deep links and for building the SDK state from the current user.
 */
final class DeepLinkUtils {

  /**
   * Adds "source=<source>" only when StringUtils.isNotBlank accepts the source. The separator is "?"
   * when StringUtils.isBlank accepts the link's query, otherwise "&". With a null link no
   * separator is added, so the text starts with "source=".
   */
  private static void appendSource(final StringBuilder completeLink, final Uri deepLink, final String source) {
    if (StringUtils.isNotBlank(source)) {
      if (deepLink != null) {
        if (StringUtils.isBlank(deepLink.getQuery())) {
          completeLink.append("?");
        } else {
          completeLink.append("&");
        }
      }
      completeLink.append("source=").append(source);
    }
  }

  private static List<String> getSourceParameters(Uri deepLink) {
    if (deepLink == null) {
      return null;
    }
    // A failure here, such as getQueryParameters on a non-hierarchical URI, is treated as having
    // no source.
    try {
      return deepLink.getQueryParameters("source");
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Log Deep link related events
   *
   * @param deepLinkIntent intent that carries the deep link
   */
  static void logDeepLink(final Intent deepLinkIntent) {
    if (deepLinkIntent == null) {
      return;
    }

    final com.netflix.msl.io.DeepLinkSharedContext gameLink = com.netflix.msl.io.DeepLinkSharedContext.fromIntent(deepLinkIntent);
    final Uri deepLink = deepLinkIntent.getData();

    // With no data URI the builder starts empty, so only an appended source can make the logged
    // link non-empty.
    final StringBuilder completeLink = deepLink != null ? new StringBuilder(String.valueOf(deepLink)) : new StringBuilder();

    if (gameLink != null && StringUtils.isNotBlank(gameLink.source)) {
      appendSource(completeLink, deepLink, gameLink.source);
    } else {
      List<String> sources = getSourceParameters(deepLink);
      if (sources != null && sources.size() > 0) {
        appendSource(completeLink, deepLink, sources.get(0));
      }
    }

    final String externalLink = completeLink.toString();

    // If deep link is not empty, set it in context
    if (StringUtils.isNotBlank(externalLink)) {
      Logger.INSTANCE.addContext(
          new DeepLinkInput(externalLink, 1.0));
    }

    // Shared context is added whenever a game link was parsed, even when no input link was logged.
    if (gameLink != null) {
      Logger.INSTANCE.addContext(
          new DeepLinkSharedContext(gameLink.uuid));
    }
  }

  /**
   * Create a sdk state object with this current user and language preference.
   * If the language preference is chinese, we convert it to traditional or
   * simplified based on location.
   */
  static NetflixSdkState buildSdkState(final UserAgent userAgent, final NetflixSdkState newSdkState) {

    final UserProfile netflixUser = userAgent.getCurrentProfile();
    NetflixProfile nfgProfile = null;

    if (netflixUser != null) {
      nfgProfile = new NetflixProfile();
      nfgProfile.gamerProfileId = netflixUser.getGamerProfileId();
      nfgProfile.loggingId = netflixUser.getLoggingId();
      nfgProfile.netflixAccessToken = netflixUser.getGamerAccessToken();
      String appLanguage = userAgent.getCurrentAppLanguage();
      Locale locale = new Locale();
      if (appLanguage != null) {
        // Only one to three dash-separated parts are used, e.g. "zh-TW" gives language zh and
        // country TW. Four or more parts leave the locale empty.
        String[] lang = appLanguage.split("-");
        if (lang.length == 1) {
          locale.language = lang[0];
        } else if (lang.length == 2) {
          locale.language = lang[0];
          locale.country = lang[1];
        } else if (lang.length == 3) {
          locale.language = lang[0];
          locale.country = lang[1];
          locale.variant = lang[2];
        }
      }

      // Chinese languages get a script suffix: Hant for the countries listed
      // below, Hans for all others.
      if (locale.language != null
          && (locale.language.equalsIgnoreCase("zh")
          || locale.language.equalsIgnoreCase("yue"))) {
        // A missing country takes the default branch, so "zh" becomes "zh-Hans" and "yue-HK"
        // becomes "yue-Hant".
        String country = locale.country != null ? locale.country.toUpperCase() : "";
        switch (country) {
          case "BN":
          case "HK":
          case "MO":
          case "TW":
          case "ID":
          case "VN":
          case "US":
          case "AU":
            locale.language = locale.language + "-Hant";
            break;
          default:
            locale.language = locale.language + "-Hans";
            break;
        }
      }

      nfgProfile.locale = locale;
    }

    // Prepare the new sdk state
    return new NetflixSdkState(nfgProfile, newSdkState.currentProfile);
  }
}
