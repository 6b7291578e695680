package com.netflix.mediaclient.service.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MslClientContext;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPackageManager;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * The user agent's surroundings in its jobs' tests: the config, network and logging agents as
 * stand-ins, the real MSL agent whose MSL client answers each request by its name from answers (no
 * answer: a network error), another app's shared store, and the SDK's screens as recorded calls.
 * Everything runs on the test thread.
 */
public final class UserAgentRig {
    public static final String OTHER_APP = "com.other.game";
    public final Application app = RuntimeEnvironment.getApplication();
    /** The SdkUiApi calls, e.g. "showProfileGate:ssoTokenSignIn". */
    public final List<String> screens = new CopyOnWriteArrayList<>();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Each request sent, "name" or "name as user", and its body. */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    /** The users the MSL client holds a user id token for. */
    public final Set<String> mslUsers = ConcurrentHashMap.newKeySet();
    /** The last user's MSL tokens the MSL client kept, for recovering that user. */
    public RenewUserAuthenticationData storedUser;
    public boolean disableSso;
    public boolean disableSharedLogout;
    public UserAgentImpl agent;
    public com.netflix.mediaclient.service.AgentRegistryImpl registry;

    public UserAgentRig() {
        SharedStore.blobs.clear();
        SharedStore.writes.clear();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName store = new ComponentName(OTHER_APP, SharedStore.class.getName());
        ProviderInfo info = packages.addProviderIfNotPresent(store);
        info.authority = OTHER_APP;
        packages.addIntentFilterForProvider(store, new IntentFilter("com.netflix.android.action.ngpdiscover"));
        sign("0a", app.getPackageName(), OTHER_APP);
        Robolectric.buildContentProvider(SharedStore.class).create(info);
    }

    /** Signs the installed packages with the certificate [hex]. */
    public static void sign(String hex, String... packageNames) {
        for (String name : packageNames) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).signatures =
                    new Signature[] {new Signature(hex)};
        }
    }

    public void pref(String key, String value) {
        RenewUserAuthenticationData.putString(app, key, value);
    }

    /** Builds the agents as the platform does and starts the user agent. */
    public UserAgentImpl start() throws Exception {
        PlatformClientContext context = fake(PlatformClientContext.class, (name, a) -> name.equals("NetworkError") ? app
                : name.equals("AuthFailureError") ? new Gson()
                : name.equals("values") ? fake(SdkUiApi.class, (call, args) -> screens.add(args.length == 0 ? call
                        : call + ":" + (args[0] instanceof Status ? ((Status) args[0]).getStatusCode() : args[0])))
                : null);
        com.netflix.mediaclient.service.webclient.Endpoints endpoints = fake(com.netflix.mediaclient.service.webclient.Endpoints.class,
                (name, a) -> name.equals("valueOf") ? new URL("http://localhost" + a[0]) : null);
        ConfigurationAgent config = fake(ConfigurationAgent.class, (name, a) -> name.equals("valueOf") && a.length == 0 ? "config"
                : name.equals("logDx") ? disableSso : name.equals("logD") ? disableSharedLogout
                : name.equals("getExcludedPackages") ? List.of() : name.equals("Request$ResourceLocationType") ? endpoints : null);
        com.netflix.mediaclient.service.msl.MslAgentImpl msl = mslAgent(context, config, mslUsers, () -> storedUser, (request, user, body) -> {
            sent.add(user == null ? request : request + " as " + user);
            bodies.add(body);
            return answers.get(request);
        });
        set(msl, "sender", new InlineExecutorService());
        Agent network = fake(com.netflix.mediaclient.service.b.NetworkAgent.class, (name, a) -> name.equals("valueOf") && a.length == 0 ? "network"
                : name.equals("send") && a.length == 1 ? msl.JSONException((com.netflix.mediaclient.a.NetworkRequest) a[0]) : null);
        Agent logging = fake(com.netflix.mediaclient.service.e.RetryAgent.class, (name, a) -> name.equals("valueOf") && a.length == 0 ? "log" : null);
        agent = new UserAgentImpl(context, new String[] {"msl"});
        registry = new com.netflix.mediaclient.service.AgentRegistryImpl(context, new Agent[] {config, network, logging, msl, agent});
        set(registry.valueOf(), "executor", new InlineExecutorService());
        msl.valueOf(registry);
        agent.valueOf(registry);
        init(agent, registry);
        idle();
        return agent;
    }

    /** Points the endpoints' base-URL setting (the application meta-data) at url. */
    public static void baseUrl(String url) {
        Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle meta = new android.os.Bundle();
        meta.putString(com.netflix.mediaclient.service.webclient.EndpointRegistry.BASE_URL_KEY, url);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    /** Starts the CL logger on a platform that keeps each event it is sent in sent (time 1 ms). */
    public static void startLogger(List<JSONObject> sent) {
        com.netflix.cl.Logger.INSTANCE.start(new com.netflix.cl.Platform() {
            public ErrorReporter getErrorReporter() { return null; }
            public long getCurrentTimeInMs() { return 1L; }
            public void send(JSONObject event) { sent.add(event); }
            public void flush() { }
        });
    }

    /** The last event of the given type among the sent ones. */
    public static JSONObject last(List<JSONObject> sent, String type) throws Exception {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getString("type").equals(type)) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Makes the platform hand this user agent to the screens. */
    public void installPlatform() throws Exception {
        installPlatform(registry);
    }

    /** Makes the platform (its constructor skipped: it schedules a hidden lookup) hand out the agents of this registry. */
    public static NetflixPlatform installPlatform(com.netflix.mediaclient.service.AgentRegistry registry) throws Exception {
        Object platform = allocate(Class.forName("com.netflix.mediaclient.service.NetflixPlatformImpl"));
        set(platform, "registry", registry);
        set(NetflixPlatformProvider.INSTANCE, "platform", platform);
        return (NetflixPlatform) platform;
    }

    public static void removePlatform() throws Exception {
        set(NetflixPlatformProvider.INSTANCE, "platform", null);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the user agent's init. It stops where the cookie store opens the secure store (the hidden
     * class lookup, then the CL Error reporting it, whose strings are hidden); past that stop alone
     * the init's last two statements run here. Anything else is rethrown.
     */
    public static void init(UserAgentImpl agent, com.netflix.mediaclient.service.AgentRegistry registry) {
        try {
            agent.ParseError();
        } catch (RuntimeException stop) {
            StackTraceElement[] at = stop.getStackTrace();
            String where = at.length == 0 ? "" : at[0].getClassName() + "." + at[0].getMethodName();
            if (!where.equals(com.netflix.cl.model.Error.class.getName() + ".decode")
                    && !where.equals(com.netflix.mediaclient.b.NoConnectionError.class.getName() + ".AuthFailureError")) {
                throw stop;
            }
            agent.Request$ResourceLocationType().loadFromStorage();
            com.netflix.mediaclient.service.user.b.UserSettings.startupCommand(registry, agent.Request$ResourceLocationType()).setListener(agent);
        }
    }

    /** The server behind the MSL client: the answer to a request (its name) sent as user with body; null: no answer. */
    public interface Server {
        String answer(String request, String user, String body) throws Exception;
    }

    /**
     * The MSL agent, its client made by the rig (the agent's own start stops at the hidden MSL client
     * lookup): it holds a user id token for each of users, the last user's MSL tokens from stored, and
     * asks server for each request's answer (none: a network error).
     */
    public static com.netflix.mediaclient.service.msl.MslAgentImpl mslAgent(PlatformClientContext context, ConfigurationAgent config,
            Set<String> users, Supplier<RenewUserAuthenticationData> stored, Server server) throws Exception {
        com.netflix.mediaclient.service.msl.MslAgentImpl msl = new com.netflix.mediaclient.service.msl.MslAgentImpl(context, null, new String[] {"config"});
        set(msl, "mslClient", fake(com.netflix.msl.client.Request$ResourceLocationType.class, (name, a) -> {
            switch (name + a.length) {
                case "JSONException1":
                    return users.contains(a[0]) ? allocate(com.netflix.msl.i.UserIdToken.class) : null;
                case "values2":
                    if (users.remove(a[0])) {
                        users.add((String) a[1]);
                    }
                    return null;
                case "valueOf2":
                    return a[0] instanceof String && users.contains(a[0]) ? (Object) (users.add((String) a[1]) || true) : null;
                case "ServerError0":
                    return stored.get();
                case "Request$ResourceLocationType0":
                    users.clear();
                    return null;
                case "values5":
                    return a[4];
                case "AuthFailureError10":
                    String request = String.valueOf(a[6]);
                    String answer = server.answer(request, (String) a[3], new String((byte[]) a[1], StandardCharsets.UTF_8));
                    if (answer == null) {
                        throw new IOException("no answer to " + request);
                    }
                    if (a[3] != null) {
                        users.add((String) a[3]);
                    }
                    return new com.netflix.mediaclient.util.l10n.MslResponse(answer.getBytes(StandardCharsets.UTF_8), new HashMap<>());
                case "NetworkError1":
                    return new com.netflix.msl.client.ApiHttpWrapper("1", new HashMap<>(), 200, (byte[]) a[0]);
                default:
                    return null;
            }
        }));
        MslClientContext mslContext = allocate(MslClientContext.class);
        Constructor<?> mslEndpoints = Class.forName("com.netflix.mediaclient.service.msl.ConfigurationMslEndpoints")
                .getDeclaredConstructor(ConfigurationAgent.class, com.netflix.mediaclient.net.HttpClient.class);
        mslEndpoints.setAccessible(true);
        set(mslContext, "serverRequest", mslEndpoints.newInstance(config, null));
        set(msl, "clientContext", mslContext);
        return msl;
    }

    /** Another app's shared store: the blob of each store name, and what was written. */
    public static final class SharedStore extends ContentProvider {
        public static final Map<String, String> blobs = new ConcurrentHashMap<>();
        public static final List<ContentValues> writes = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String blob = blobs.get(projection[0]);
            if (blob == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {blob});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            writes.add(values);
            return 1;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    static <T> T fake(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object[] a = args == null ? new Object[0] : args;
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            Object result = answer.answer(method.getName(), a);
            Class<?> returns = method.getReturnType();
            if (returns == void.class) {
                return null;
            }
            return result != null || !returns.isPrimitive() ? result : returns == boolean.class ? (Object) false : returns == long.class ? (Object) 0L : (Object) 0;
        }));
    }

    public static <T> T allocate(Class<T> type) throws Exception {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        return type.cast(unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), type));
    }

    public static void set(Object target, String name, Object value) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException next) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
