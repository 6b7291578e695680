/*
 * Starts client logging on a new SdkLoggingPlatform, attaches device, OS, time zone, screen,
 * version, engagement and ESN contexts, and logs the last crash when a report is found. A
 * performance-test session is started at most once per process, tracked in the static
 * pftSessionId, and only when both its scenario and run id are stored. Logger must be started
 * before contexts or events are added, so start() runs these steps in that order.
 */
package com.netflix.mediaclient.service.e;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Device;
import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.context.OsVersion;
import com.netflix.cl.model.context.ScreenResolution;
import com.netflix.cl.model.context.TimeZone;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.context.game.GameAppVersion;
import com.netflix.cl.model.context.game.GameSdkVersion;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.event.session.action.pft.RunTest;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.cl.model.pft.RunType;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.mediaclient.util.StringUtils;

import java.util.Date;

public final class LoggingSetup {
    /**
     * Null until a PFT session starts; once set, later calls to initPftSession start no new
     * session.
     */
    private static Long pftSessionId;

    /**
     * The method modifier and the inner block both lock LoggingSetup.class, so concurrent
     * calls run one at a time.
     */
    public static synchronized SdkLoggingPlatform start(Context context) {
        SdkLoggingPlatform crashEvent;
        synchronized (LoggingSetup.class) {
            crashEvent = new SdkLoggingPlatform();
            // Logger is started with the platform first, because the contexts and crash event
            // below go through it.
            Logger.INSTANCE.start(crashEvent);
            addContexts(context);
            com.netflix.mediaclient.service.user.JSONException lastAppCrash = LoggingHelper.getCrashReport(context);
            // The crash event is logged only when a report exists and its values() is non-null,
            // and it carries the report's toString().
            if (!(lastAppCrash == null || lastAppCrash.values() == null)) {
                Logger.INSTANCE.logEvent(new LastAppCrashed(lastAppCrash.toString()));
            }
        }
        return crashEvent;
    }

    public static void addContexts(Context context) {
        initPftSession(context);
        Logger.INSTANCE.addContext(new Device(com.netflix.mediaclient.service.configuration.esn.EsnProviderFactory.currentDeviceId()));
        Logger.INSTANCE.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
        // The offset is in milliseconds from UTC at the current instant and includes daylight
        // time; a zone at UTC+1 gives 3600000.
        Logger.INSTANCE.addContext(new TimeZone((long) java.util.TimeZone.getDefault().getOffset(new Date().getTime())));
        DisplayMetrics metrics = com.netflix.mediaclient.util.DeviceInfo.getDisplayMetrics(context);
        // The screen resolution context is skipped when no display metrics are returned.
        if (metrics != null) {
            Logger.INSTANCE.addContext(new ScreenResolution((long) metrics.widthPixels, (long) metrics.heightPixels));
        }
        Logger.INSTANCE.addContext(new GameAppVersion(com.netflix.mediaclient.util.AuthorizationCredentials.getVersionName(context)));
        Logger.INSTANCE.addContext(new GameSdkVersion(new StringBuilder("8.7.3.b83f33ce").toString()));
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
        // The default is null; Esn is added only when StringUtils.isNotBlank accepts the value.
        String esn = RenewUserAuthenticationData.getString(context, "nf_drm_esn", null);
        if (StringUtils.isNotBlank(esn)) {
            Logger.INSTANCE.addContext(new Esn(esn));
        }
    }

    private static void initPftSession(Context context) {
        String pftScenario = RenewUserAuthenticationData.getString(context, "pft_scenario", null);
        String pftRunId = RenewUserAuthenticationData.getString(context, "pft_id", null);
        StringBuilder sb = new StringBuilder("pftSession ");
        sb.append(pftSessionId);
        sb.append(" pftRunId ");
        sb.append(pftRunId);
        sb.append(" pftScenario: ");
        sb.append(pftScenario);
        // Both stored values must be present, and no session may already exist; the RunTest
        // carries the development type, run id and scenario, with its other fields null.
        if (pftSessionId == null && pftScenario != null && pftRunId != null) {
            RunTest runTest = new RunTest(null, null, RunType.development, pftRunId, pftScenario, null, null);
            pftSessionId = Logger.INSTANCE.startSession(runTest);
        }
    }
}
