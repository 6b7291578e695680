/*
 * Helpers for crash and event logging. They install a default uncaught-exception handler that
 * forwards each crash to a CrashHandler together with the previous handler. They read and clear a
 * stored crash report, log handled exceptions as events, and class status codes as network errors.
 * An instance built with a ConfigurationAgent decides per key whether to report an event. That
 * decision takes a per-session disable roll, cached per key, and then a per-event suppression
 * roll.
 */
package com.netflix.mediaclient.service.e;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.ConsolidatedLoggingSessionSpecification;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class LoggingHelper {
    /**
     * One Random per key, kept and reused for the per-event suppression rolls.
     */
    private Map<String, Random> randomByEvent;
    /**
     * Cached per-session outcome per key, stored only when the disable chance lies strictly
     * between 0 and 100.
     */
    private Map<String, Boolean> enabledByKey;
    private ConfigurationAgent configAgent;

    /**
     * The handler in place before this call is passed to onCrash with every crash, so the
     * CrashHandler can hand the crash on to it.
     */
    public static void initUncaughtExceptionHandler(com.netflix.mediaclient.service.e.a.CrashHandler crashHandler) {
        final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> crashHandler.onCrash(thread,throwable,originalHandler));
    }

    public static com.netflix.mediaclient.service.user.JSONException getCrashReport(Context context) throws IllegalArgumentException {
        com.netflix.mediaclient.service.user.JSONException result = null;
        try {
            // Reads the saved report under the key NF_CrashReport; when none is saved, the result
            // stays null.
            final String s = RenewUserAuthenticationData.getString(context,"NF_CrashReport",null);
            if(s != null) {
                result = new com.netflix.mediaclient.service.user.JSONException(s);
            }
        }
        catch(Throwable throwable) {}
        // The stored report is removed even when it could not be read, so a bad report is not read
        // again on the next call.
        RenewUserAuthenticationData.remove(context, "NF_CrashReport");
        return result;
    }

    public static void logHandledException(Throwable throwable) {
        try {
            // Any org.json.JSONException while building the error drops the event silently.
            String crashLog = ExtCLUtils.toError("handledException", throwable).toJSONObject().toString();
            Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, crashLog));
        }
        catch(org.json.JSONException exception) {
        }
    }

    /**
     * Package-private; both maps start empty, and a null config fails at once with
     * IllegalStateException.
     */
    LoggingHelper(ConfigurationAgent configAgent) {
        this.randomByEvent = new HashMap();
        this.enabledByKey = new HashMap();
        if(configAgent == null)  {
            throw new IllegalStateException("Config can not be null!");
        }
        this.configAgent = configAgent;
    }

    // The per-session roll is cached per key; the per-event suppression is rolled on every call.
    public final boolean shouldReport(String key) {
        boolean enabled;
        ConsolidatedLoggingSessionSpecification config = null;
        // A cached value exists only for keys whose disable chance was strictly between 0 and 100,
        // so the other cases read the config again on every call.
        Boolean val = this.enabledByKey.get(key);
        if(val != null) {
            enabled = val.booleanValue();
        }
        else {
            config = this.configAgent.valueOf(key);
            // No config, or a chance of 0 or less, always enables; 100 or more always disables;
            // neither result is cached.
            if(config == null || config.disableChancePercentagePerUserSession <= 0) {
                enabled = true;
            }
            else {
                if(config.disableChancePercentagePerUserSession >= 100) {
                    enabled = false;
                }
                else {
                    Integer.valueOf(config.disableChancePercentagePerUserSession);
                    // For example, with a 30 percent chance, rolls 0 to 29 disable the key for the
                    // session and rolls 30 to 99 enable it.
                    int randomPercentage = new Random().nextInt(100);
                    enabled = randomPercentage >= config.disableChancePercentagePerUserSession;
                    Integer.valueOf(randomPercentage);
                    Boolean.valueOf(enabled);
                    enabledByKey.put(key, enabled);
                }
            }
        }

        if(enabled) {
            // The config is fetched again here, so a change to the per-event setting applies from
            // the next call.
            ConsolidatedLoggingSessionSpecification config2 = configAgent.valueOf(key);
            boolean suppress = false;
            // A suppression chance of 0 or less never suppresses and 100 or more always
            // suppresses, in both cases with no roll.
            if(config2 != null && config2.suppressPercentagePerEvent > 0) {
                suppress = true;
                if(config2.suppressPercentagePerEvent < 100) {
                    Integer.valueOf(config2.suppressPercentagePerEvent);
                    Random random = randomByEvent.get(key);
                    if(random == null) {
                        random = new Random();
                        randomByEvent.put(key,random);
                    }
                    // For example, with 25, rolls 0 to 24 suppress this event and rolls 25 to 99
                    // let it report.
                    suppress = random.nextInt(100) < config2.suppressPercentagePerEvent;
                }
            }
            if(suppress == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * This constructor leaves the maps and config null, so shouldReport must not be called on an
     * instance built this way.
     */
    public LoggingHelper() {
    }
    public static boolean isNetworkError(StatusCode errorCode) {
        // Compares codes by valueOf, so a code with the same value as one of the seven listed
        // codes counts as a network error; a null code throws NullPointerException.
        return errorCode.valueOf() == StatusCode.NETWORK_ERROR.valueOf() ||
                errorCode.valueOf() == StatusCode.NET_GENERAL_NETWORK_ERROR.valueOf() ||
                errorCode.valueOf() == StatusCode.MSL_GENERIC_NETWORK_ERROR.valueOf() ||
                errorCode.valueOf() == StatusCode.NET_UNKNOWN_HOST_EXCEPTION.valueOf() ||
                errorCode.valueOf() == StatusCode.NET_CRONET_HOSTNAME_NOT_RESOLVED.valueOf() ||
                errorCode.valueOf() == StatusCode.NET_CRONET_INTERNET_DISCONNECTED.valueOf() ||
                errorCode.valueOf() == StatusCode.NO_CONNECTIVITY.valueOf();
    }
}
