/*
 * Manages the signed-in user: the stored user and profiles through userStore, cookie credentials
 * through cookieRegistry, the login configuration, login, profile selection and logout.
 * valueOf(AgentRegistry) must run before ParseError, because ParseError loads userStore and then
 * starts UserSettings with this object as its listener, and onResult from it may start the login
 * config request. Login, SSO login, profile switching and profile refresh are handed to task
 * objects that call back into this agent. Logouts pass through isLogoutBlocked, which shares the
 * logoutInProgress flag, and finish in clearUserData, which resets services and stores and
 * notifies userStatusListeners through PinCache last.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.event.discrete.game.SignedOut;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.mediaclient.util.ThreadUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements UserAgent, GameUserManager,
        com.netflix.mediaclient.service.user.b.ResultListener {
    /**
     * Stays null if constructing UserCookieStore throws in ParseError. clearAllCookies and
     * getUserCredentialRegistry check for null instead of failing.
     */
    private UserCookieStore cookieRegistry;
    private LoginConfigProvider ngpLoginConfigRequest;
    /**
     * Concurrent set, so listeners can be added from any thread while PinCache iterates it to notify
     * them.
     */
    private final Set<UserStatusListener> userStatusListeners = ConcurrentHashMap.newKeySet();
    /**
     * isLogoutBlocked sets it with getAndSet, so a second logout is refused while one runs. It is
     * reset only in loginUser and in the reply handler of performClientLogout.
     */
    private final AtomicBoolean logoutInProgress = new AtomicBoolean(false);
    private com.netflix.mediaclient.service.user.c.LogoutRequestFactory logoutRegistry;
    /**
     * One-shot flag, written by AuthFailureError(boolean) and read and cleared by
     * oneTimeDeleteUserData.
     */
    private boolean deleteUserDataPending;
    private UserStateDump stateDumper;
    private UserAgentStore userStore;

    public UserAgentImpl(PlatformClientContext platformClientContext, String[] strArr) {
        super(platformClientContext, strArr);
    }

    /**
     * Creates userStore and the login config provider. ParseError and most getters dereference
     * userStore, so this call must come first.
     */
    @Override
    public final void valueOf(com.netflix.mediaclient.service.AgentRegistry it) {
        super.valueOf(it);
        this.userStore = new UserAgentStore(JSONException(), this.NetworkError_3, it);
        this.ngpLoginConfigRequest = new LoginConfigProvider(this.values_3, AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class));
    }

    /**
     * UserSettings reports its startup status here, because ParseError registered this agent as
     * its listener. The status goes to AuthFailureError(Status). The login config request starts
     * only if the MSL agent's valueOf returns false for the current profile guid, which is null
     * when no profile is current.
     */
    @Override
    public final void onResult(Status startupStatus) {
        startupStatus.isSuccess();
        AuthFailureError(startupStatus);
        if (!AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class)
                .valueOf(getCurrentProfileGuid())) {
            this.ngpLoginConfigRequest.start();
        }
    }

    @Override
    public void ParseError() {
        Context context = this.values_3;
        this.logoutRegistry = new com.netflix.mediaclient.service.user.c.LogoutRequestFactory();
        this.stateDumper = new UserStateDump(this.values_3, AuthFailureError_3);
        // A failure here is logged and passed to AuthFailureError(Status) without stopping setup,
        // so stored users still load and UserSettings still starts. If only loadCookies throws,
        // cookieRegistry stays assigned.
        try {
            ConfigurationAgent configAgent = (ConfigurationAgent) AuthFailureError_3.JSONException("config");
            this.cookieRegistry = new UserCookieStore(context, configAgent.Request());
            this.cookieRegistry.loadCookies();
        } catch (Throwable throwable) {
            Status status = com.netflix.mediaclient.android.app.Statuses.SECURE_STORE_FAILED_TO_INIT;
            Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity,
                    new com.netflix.cl.model.game.Error(status.getStatusCode().name(),
                    String.valueOf(status.getStatusCode().valueOf()), null,
                    ExtCLUtils.toError(com.netflix.mediaclient.util.d.ErrorCategory.clientFailure.name(), null, throwable))));
            AuthFailureError(status);
        }
        this.userStore.loadFromStorage();
        com.netflix.mediaclient.service.user.b.UserSettings.startupCommand(AuthFailureError_3, this.userStore).setListener(this);
    }

    @Override
    public void onGamerAccessTokenRenewed(String accessToken) {
        UserProfile userProfile;
        // The token is dropped unless StringUtils.isNotBlank accepts it and a current profile exists.
        // The updated profile is then written back to userStore.
        if (StringUtils.isNotBlank(accessToken) && (userProfile = getCurrentProfile()) != null) {
            userProfile.setGamerAccessToken(accessToken);
            this.userStore.saveProfile(userProfile);
        }
    }

    /**
     * Stamps pref_ngp_logout_serviced_time with the current time and commits it, as loginUser
     * does. When the config agent's logDx() is true, the password UI is shown at once and
     * SsoLoginTask never starts.
     */
    @Override
    public void startSsoFlow() {
        Context context = this.values_3;
        com.netflix.mediaclient.util.RenewUserAuthenticationData.putLong(context, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
        com.netflix.mediaclient.util.RenewUserAuthenticationData.commitPreferences(context);
        if (AuthFailureError_3.NetworkError(ConfigurationAgent.class).logDx()) {
            JSONException().values().showLoginPasswordUi();
            return;
        }
        new SsoLoginTask(this.NetworkError_3, this, AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class), AuthFailureError_3.valueOf()).requestSsoLogin(new SsoLoginTask.SsoLoginCallback() {
            @Override
            public void onSsoLoginComplete(Status status) {
                com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent", "onSsoLoginComplete %s", status);
                // Success opens the profile gate. The three SSO token statuses fall back to
                // password login. Any other status opens the error screen for that status.
                if (status.isSuccess()) {
                    UserAgentImpl.this.JSONException().values().showProfileGate(ProfileGateReason.ssoTokenSignIn);
                } else if (status.getStatusCode() == StatusCode.SIGNIN_NO_SSO_TOKEN || status.getStatusCode() == StatusCode.CONSUME_SSO_TOKEN_FAILURE || status.getStatusCode() == StatusCode.CONSUME_SSO_TOKEN_INVALID) {
                    UserAgentImpl.this.JSONException().values().showLoginPasswordUi();
                } else {
                    UserAgentImpl.this.JSONException().values().launchErrorActivityForStatus(status);
                }
            }
        });
    }

    /**
     * When the config agent's logD() is true, the logout store is not read and the callback gets
     * false. The same switch makes requestSharedLogout do nothing.
     */
    @Override
    public void performSharedLogoutCheck(UserAgent.SharedLogoutCheckCallback callback) {
        if (AuthFailureError_3.NetworkError(ConfigurationAgent.class).logD()) {
            callback.onSharedLogoutCheckDone(false);
        } else {
            AuthFailureError_3.valueOf().readLogoutStore(new NgpStoreApi.values<NgpStoreApi.LogoutStoreBlob>() {
                @Override
                public void onNgpStoreReadDone(NgpStoreApi.LogoutStoreBlob logoutStoreBlob) {
                    boolean loggedOutElsewhere;
                    // EventSender.JSONException decides from the package context and the blob
                    // whether a logout happened elsewhere. The answer reaches the callback through
                    // EventSender.NetworkError together with the handler.
                    if (EventSender.JSONException(UserAgentImpl.this.a_(), logoutStoreBlob)) {
                        loggedOutElsewhere = true;
                    } else {
                        com.netflix.mediaclient.e.VolleyErrors.info("nf_userAgent", "%s onNgpStoreReadDone logoutStore is null", UserAgentImpl.this.a_().getPackageName());
                        loggedOutElsewhere = false;
                    }
                    EventSender.NetworkError(UserAgentImpl.this.NetworkError_3, loggedOutElsewhere, callback);
                }

                @Override
                public boolean isResponseValid(NgpStoreApi.LogoutStoreBlob logoutStoreBlob) {
                    // A blob is valid only if it exists and its writer differs from this package's
                    // name, so a blob this package wrote itself is rejected.
                    return logoutStoreBlob != null && !UserAgentImpl.this.a_().getPackageName().equals(logoutStoreBlob.writer);
                }
            });
        }
    }

    /**
     * Stamps the same preference as startSsoFlow and clears logoutInProgress, so a logout
     * requested after this login is not refused by isLogoutBlocked.
     */
    @Override
    public void loginUser(LoginParams params, UserAgentCallback callback) {
        Context context = this.values_3;
        com.netflix.mediaclient.util.RenewUserAuthenticationData.putLong(context, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
        com.netflix.mediaclient.util.RenewUserAuthenticationData.commitPreferences(context);
        this.logoutInProgress.set(false);
        PasswordLoginTask.PasswordLoginCallback loginCallback = new PasswordLoginTask.PasswordLoginCallback() {
            @Override
            public void onPasswordLoginComplete(Status status) {
                com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent", "onPasswordLoginComplete status=%s", status);
                // Every status, success or not, goes with the stored user to
                // EventSender.JSONException for the callback. Listeners are then told that the
                // user state changed.
                EventSender.JSONException(UserAgentImpl.this.NetworkError_3, status, UserAgentImpl.this.userStore.getUser(), callback);
                PinCache.notifyUserStateChanged(UserAgentImpl.this.NetworkError_3, UserAgentImpl.this.userStatusListeners);
            }
        };
        new PasswordLoginTask(this.NetworkError_3, this, AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class)).valueOf(params, loginCallback);
    }

    final void AuthFailureError(boolean z) {
        this.deleteUserDataPending = z;
    }

    @Override
    public void addListener(UserStatusListener listener) {
        this.userStatusListeners.add(listener);
    }

    /**
     * Read-once: after AuthFailureError(true), the first call returns true and clears the flag,
     * and later calls return false until the flag is set again.
     */
    @Override
    public boolean oneTimeDeleteUserData() {
        boolean z = this.deleteUserDataPending;
        if (z) {
            this.deleteUserDataPending = false;
        }
        return z;
    }

    /**
     * Calls saveCookies on the cookie store when one exists. A JSONException from it is dropped,
     * so callers never see a failure.
     */
    @Override
    public void clearAllCookies() {
        UserCookieStore registry = this.cookieRegistry;
        if (registry != null) {
            try {
                registry.saveCookies();
            } catch (org.json.JSONException ignored) {
            }
        }
    }

    @Override
    public void getNgpLoginConfiguration(UserAgent.NgpLoginConfigCallback ngpLoginConfigCallback) {
        this.ngpLoginConfigRequest.addCallback(ngpLoginConfigCallback);
    }

    @Override
    public String getCurrentAppLanguage() {
        UserProfile profile = this.userStore.getCurrentProfile();
        // The profile's primary language wins when a profile exists and StringUtils.isNotBlank accepts
        // the language. Otherwise the value from com.netflix.mediaclient.e.VolleyErrors is used.
        if (!(profile == null || !StringUtils.isNotBlank(profile.getPrimaryLanguage()))) {
            return profile.getPrimaryLanguage();
        }
        return com.netflix.mediaclient.e.VolleyErrors.getUserConfig(this.values_3).AuthFailureError().getLanguageTag();
    }

    @Override
    public MSLUserCredentialRegistry getMSLUserCredentialRegistry(String profileGuid) {
        // Returns null when StringUtils.isBlank rejects the guid or when the MSL agent's valueOf
        // does not accept it.
        if (StringUtils.isBlank(profileGuid)) {
            return null;
        }
        if (!AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class).valueOf(profileGuid)) {
            return null;
        }
        // The registry carries only the guid. Its JSONException() supplies no user authentication
        // data.
        return new MSLUserCredentialRegistry() {
            @Override
            public com.netflix.msl.f.UserAuthenticationData JSONException() {
                return null;
            }

            @Override
            public String valueOf() {
                return profileGuid;
            }
        };
    }

    @Override
    public UserProfile getCurrentProfile() {
        return this.userStore.getCurrentProfile();
    }

    @Override
    public String getCurrentProfileGuid() {
        // Returns null when there is no current profile. userStore.getCurrentProfile is read
        // twice: once for the check and once for the guid.
        if (this.userStore.getCurrentProfile() == null) {
            return null;
        }
        return this.userStore.getCurrentProfile().getProfileGuid();
    }

    /**
     * Returns null when there is no cookie store or the store has no cookies for the key. The
     * returned registry wraps that same credentials object, so an accepted update changes what
     * every later getter returns.
     */
    @Override
    public synchronized UserCredentialRegistry getUserCredentialRegistry(String key) {
        Context context = this.values_3;
        UserCookieStore registry = this.cookieRegistry;
        com.netflix.mediaclient.util.AuthorizationCredentials credentials = null;
        if (registry != null) {
            credentials = registry.getCookies(key);
        }
        if (credentials == null) {
            return null;
        }
        final com.netflix.mediaclient.util.AuthorizationCredentials cookies = credentials;
        return new UserCredentialRegistry() {
            // Takes a newer cookie pair of the same user.
            @Override
            public boolean JSONException(com.netflix.mediaclient.util.AuthorizationCredentials update) {
                // A null update, or one whose userId differs by a null-safe comparison, returns
                // false and leaves both ids unchanged. userId itself is never replaced.
                if (update == null || !StringUtils.equalsNullSafe(update.userId, cookies.userId)) {
                    return false;
                }
                cookies.netflixId = update.netflixId;
                cookies.secureNetflixId = update.secureNetflixId;
                return true;
            }

            // valueOf and AuthFailureError both return netflixId. b_ and NetworkError both return
            // secureNetflixId.
            @Override
            public String valueOf() {
                return cookies.netflixId;
            }

            @Override
            public String b_() {
                return cookies.secureNetflixId;
            }

            @Override
            public String AuthFailureError() {
                return cookies.netflixId;
            }

            @Override
            public String values() {
                return cookies.userId;
            }

            @Override
            public String NetworkError() {
                return cookies.secureNetflixId;
            }
        };
    }

    /**
     * The active profile from userStore serves as both the MSL registry here and the deprecated
     * registry below.
     */
    @Override
    public MSLUserCredentialRegistry getMSLUserCredentialRegistry() {
        return this.userStore.getActiveProfile();
    }

    @Override
    @Deprecated
    public UserCredentialRegistry getUserCredentialRegistry() {
        return this.userStore.getActiveProfile();
    }

    /**
     * Any state other than NotSignedIn counts as logged in.
     */
    @Override
    public boolean isUserLoggedIn() {
        return this.userStore.getUserState() != UserAgent.UserState.NotSignedIn;
    }

    @Override
    public boolean isCurrentProfileActivated() {
        return this.userStore.isCurrentProfileActivated();
    }

    @Override
    public UserAgent.UserState getUserState() {
        return this.userStore.getUserState();
    }

    /**
     * Returns null when userStore has no profile collection. Otherwise it returns a new array
     * built from that collection.
     */
    @Override
    public UserProfile[] getAllProfiles() {
        if (this.userStore.getProfiles() != null) {
            return (UserProfile[]) this.userStore.getProfiles().toArray(new UserProfile[0]);
        }
        return null;
    }

    /**
     * When ConnectivityUtils reports a network that is connected or connecting, ProfileSelector is
     * used. Otherwise SelectProfileTask gets the same handler, agents and arguments.
     */
    @Override
    public void selectProfile(String profileGuid, String profileData, UserAgentCallback callback) {
        Handler handler = this.NetworkError_3;
        com.netflix.mediaclient.service.msl.MslAgent mslAgent = AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class);
        com.netflix.mediaclient.service.e.RetryAgent serviceAgent = AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.e.RetryAgent.class);
        (com.netflix.mediaclient.util.ConnectivityUtils.isConnectedOrConnecting(this.values_3)
                ? new ProfileSelector(handler, this, mslAgent, serviceAgent)
                : new SelectProfileTask(handler, this, mslAgent, serviceAgent)).NetworkError(profileGuid, profileData, callback);
    }

    @Override
    public void refreshProfiles(UserAgentCallback callback) {
        new ProfileTask(this.NetworkError_3, this, AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class)).values(callback);
    }

    // Returns true, after notifying the callback, when a logout can't be started now.
    private synchronized boolean isLogoutBlocked(UserAgentCallback callback) {
        // The checks run in order. An agent that is not ready (ServerError() false) fails with
        // MSL_LOGOUT_USERAGENT_NOT_INITIALIZED. After that, not being logged in and a logout
        // already running both report Statuses.OK through onFailure. Because getAndSet comes last,
        // a call refused earlier never sets logoutInProgress, and a call that passes leaves it
        // true.
        if (!ServerError()) {
            Status init = com.netflix.mediaclient.android.app.Statuses.MSL_LOGOUT_USERAGENT_NOT_INITIALIZED;
            Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity,
                    new com.netflix.cl.model.game.Error(init.getStatusCode().name(), String.valueOf(init.getStatusCode().valueOf()),
                    null, null)));
            if (callback != null) {
                callback.onFailure(init, null);
            }
            return true;
        } else if (!isUserLoggedIn()) {
            com.netflix.mediaclient.android.app.ImmutableStatus serverError = com.netflix.mediaclient.android.app.Statuses.OK;
            if (callback != null) {
                callback.onFailure(serverError, null);
            }
            return true;
        } else if (this.logoutInProgress.getAndSet(true)) {
            com.netflix.mediaclient.android.app.ImmutableStatus serverError2 = com.netflix.mediaclient.android.app.Statuses.OK;
            if (callback != null) {
                callback.onFailure(serverError2, null);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dumps state, then sends the logout request with no reply handler and clears user data at
     * once without waiting for the backend. With a null callback, a blocked call notifies no one.
     */
    @Override
    public void requestMslLogout() {
        this.stateDumper.dump("requestMslLogout");
        if (!isLogoutBlocked((UserAgentCallback) null)) {
            com.netflix.mediaclient.service.DebugEvents.sendLogoutEvent(UserAgent.LogoutReason.MSL.getRequest());
            a_(com.netflix.mediaclient.service.user.c.LogoutRequestFactory.valueOf(JSONException.NetworkError(getMSLUserCredentialRegistry().valueOf(), null, this.userStore.getActiveProfile()), null));
            clearUserData(UserAgent.LogoutReason.MSL);
        }
    }

    @Override
    public synchronized void requestNgpAccessLogout(UserAgent.LogoutReason reason) {
        performClientLogout(reason, (UserAgentCallback) null);
    }

    /**
     * Does nothing when the config agent's logD() is true, matching performSharedLogoutCheck.
     */
    @Override
    public synchronized void requestSharedLogout() {
        if (!AuthFailureError_3.NetworkError(ConfigurationAgent.class).logD()) {
            performClientLogout(UserAgent.LogoutReason.SharedLogout, (UserAgentCallback) null);
        }
    }

    @Override
    public synchronized void logoutUser(UserAgentCallback callback) {
        performClientLogout(UserAgent.LogoutReason.UserInitiated, callback);
    }

    /**
     * The user-initiated, shared and NGP-access logouts all arrive here. The state dump is skipped
     * only for SharedLogout.
     */
    private synchronized void performClientLogout(UserAgent.LogoutReason logoutReason, UserAgentCallback callback) {
        if (logoutReason != UserAgent.LogoutReason.SharedLogout) {
            String logTag = JSONException_3;
            this.stateDumper.dump("performClientLogout");
        }
        if (!isLogoutBlocked(callback)) {
            com.netflix.mediaclient.service.DebugEvents.sendLogoutEvent(logoutReason.getRequest());
            // User data is cleared only when the backend replies. This happens on success and on
            // failure alike, and the callback always receives Statuses.OK.
            a_(com.netflix.mediaclient.service.user.c.LogoutRequestFactory.valueOf(JSONException.NetworkError(getMSLUserCredentialRegistry().valueOf(), null, this.userStore.getActiveProfile()), new com.netflix.mediaclient.service.user.c.LogoutRequest.NetworkError_2() {
                @Override
                public void onLogoutRequestDone(String str, Status status) {
                    // The flag is cleared as soon as the backend answers, before user data is
                    // cleared and before the callback runs.
                    UserAgentImpl.this.logoutInProgress.set(false);
                    if (status.isSuccess()) {
                        com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent", "Logout was user initiated and it was successfully registered with backend, clear user data...");
                    } else {
                        com.netflix.mediaclient.e.VolleyErrors.warn("nf_userAgent", "Logout was user initiated and it was NOT successfully registered with backend, clear user data...");
                    }
                    UserAgentImpl.this.clearUserData(logoutReason);
                    if (callback != null) {
                        callback.onFailure(com.netflix.mediaclient.android.app.Statuses.OK, null);
                    }
                }
            }));
        }
    }

    private void scheduleServiceStateClear() {
        // When ThreadUtils.isMainThread() is true, the service state is cleared inline and exceptions
        // propagate. Otherwise the clear is posted to the handler and any throwable is swallowed.
        if (ThreadUtils.isMainThread()) {
            AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.e.RetryAgent.class).onNoConnection();
            return;
        }
        this.NetworkError_3.post(new Runnable() {
            public final void run() {
                UserAgentImpl.this.clearServiceStateSafely();
            }
        });
    }

    /**
     * Posted variant: any Throwable from onNoConnection is swallowed, so the posted task never
     * throws on the handler's thread.
     */
    private void clearServiceStateSafely() {
        try {
            AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.e.RetryAgent.class).onNoConnection();
        } catch (Throwable unused) {
        }
    }

    /**
     * In order: the service state is cleared or scheduled, the user config is reset, the saved
     * environment goes back to the PROD value, and the menu is hidden. userStore then forgets the
     * user for the given reason, and the MSL agent's Request() runs. Listeners are notified last
     * through PinCache with the reason.
     */
    private void clearUserData(UserAgent.LogoutReason reason) {
        Logger.INSTANCE.logEvent(new SignedOut());
        scheduleServiceStateClear();
        com.netflix.mediaclient.e.VolleyErrors.getUserConfig(this.values_3).JSONException();
        com.netflix.mediaclient.util.e.EnvironmentStore.save(this.values_3, com.netflix.mediaclient.service.configuration.ServerEnvironment.PROD.AuthFailureError());
        JSONException().values().hideNetflixMenu();
        this.userStore.onLogout(reason);
        AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class).Request();
        com.netflix.nfgsdk.internal.d.AppStateListener internalAgent = AuthFailureError_3.NetworkError(com.netflix.nfgsdk.internal.d.AppStateListener.class);
        if (internalAgent != null) {
            internalAgent.getLogTag();
        }
        AuthFailureError_3.NetworkError(ConfigurationAgent.class);
        this.userStore.dumpState();
        SdkUiImpl.Companion.reset();
        PinCache.notifyLogout(this.NetworkError_3, this.userStatusListeners, reason);
    }

    @Override
    public String valueOf() {
        return "user";
    }

    public final com.netflix.mediaclient.service.user.c.LogoutRequestFactory NoConnectionError() {
        return this.logoutRegistry;
    }

    public final UserAgentStore Request$ResourceLocationType() {
        return this.userStore;
    }

    public final UserStateDump getStateDump() {
        return this.stateDumper;
    }

    /**
     * Returns the live listener set, not a copy, so holders see listeners added later.
     */
    public final Set<UserStatusListener> TimeoutError() {
        return this.userStatusListeners;
    }

    /**
     * Dumps the userStore state, as clearUserData does near its end.
     */
    public final void getLogTag() {
        AuthFailureError_3.NetworkError(ConfigurationAgent.class);
        this.userStore.dumpState();
    }
}
