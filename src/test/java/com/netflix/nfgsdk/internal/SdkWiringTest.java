/*
 * Tests ParseError's direct calls, SdkEventNotifier's delivery and DeepLinkUtils' state building
 * and link logging. Logged events arrive in sent through the rig's logger. context() logs a fresh
 * AppHeartbeat and picks the named context out of that event's context array, so it reads whatever
 * context is in force at that moment. fake builds interface proxies from name/value pairs.
 * recorder builds handlers that compare by identity and write what they hear into one list.
 */
package com.netflix.nfgsdk.internal;

import static com.netflix.mediaclient.service.user.UserAgentRig.allocate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.service.user.UserAgentRig;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's NetflixSdk calls, event delivery to handlers, and the state and
 * deep-link rules of checkUserAuth. ParseError is allocated without its constructor:
 * building it stops at the hidden class-name lookup (README), and these calls use none of its
 * fields.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkWiringTest {
    /**
     * Filled by the logger; last() and context() read its newest entry.
     */
    private final List<JSONObject> sent = new ArrayList<>();

    @Before
    public void startLogger() {
        UserAgentRig.startLogger(sent);
    }

    @Test
    public void setLocaleJoinsThePartsGivenAndTheVersionIsFixed() throws Exception {
        ParseError sdk = allocate(ParseError.class);
        Locale locale = new Locale();
        locale.language = "en";
        locale.variant = "POSIX";
        sdk.setLocale(locale);
        // With no country set, language and variant are joined with "_", giving "en_POSIX".
        assertEquals("en_POSIX", context("GameTextLocale").getString("locale"));
        sdk.setLocale(null);
        // A null locale leaves the locale context as an empty string.
        assertEquals("", context("GameTextLocale").getString("locale"));
        assertEquals("ngp-8.7.3.b83f33ce", sdk.getSdkVersion());
    }

    @Test
    public void customEventKeepsItsTypeUnlessItsJsonIsBad() throws Exception {
        ParseError sdk = allocate(ParseError.class);
        // Valid JSON keeps the event type and merges its fields into the event, so "level" reads
        // back as 3.
        sdk.sendCLEvent("LevelDone", "{\"level\":3}");
        assertEquals("LevelDone", last().getString("type"));
        assertEquals(3, last().getInt("level"));
        sdk.sendCLEvent("LevelDone", "{level");
        // JSON that cannot be parsed turns into an ExceptionOccurred event whose message names the
        // intended type.
        assertEquals("ExceptionOccurred", last().getString("type"));
        assertTrue(last().toString().contains("Error parsing event json for type LevelDone. "));
    }

    @Test
    public void chineseGetsTheScriptOfItsCountryAndThePreviousProfileMovesBack() {
        NetflixProfile before = new NetflixProfile();
        // zh-TW gets the Hant script and country TW, plain zh gets Hans with no country, and
        // yue-HK gets Hant and HK.
        assertEquals("zh-Hant/TW", locale(DeepLinkUtils.buildSdkState(user("zh-TW"), new NetflixSdkState(before, null))));
        assertEquals("zh-Hans/null", locale(DeepLinkUtils.buildSdkState(user("zh"), new NetflixSdkState(null, null))));
        assertEquals("yue-Hant/HK", locale(DeepLinkUtils.buildSdkState(user("yue-HK"), new NetflixSdkState(null, null))));
        // "en-GB-oed" splits into language en, country GB and variant oed; the profile ids come
        // from the fake UserProfile.
        NetflixSdkState state = DeepLinkUtils.buildSdkState(user("en-GB-oed"), new NetflixSdkState(before, null));
        assertEquals("en/GB/oed/gp/log/tok", locale(state) + "/" + state.currentProfile.locale.variant + "/"
                + state.currentProfile.gamerProfileId + "/" + state.currentProfile.loggingId + "/" + state.currentProfile.netflixAccessToken);
        // The current profile of the old state becomes the previous profile of the new one.
        assertEquals(before, state.previousProfile);
        // An agent without a current profile yields a state whose current profile is null.
        assertNull(DeepLinkUtils.buildSdkState(fake(UserAgent.class, "getCurrentProfile", null), state).currentProfile);
    }

    @Test
    public void sharedLaunchAddsItsSourceAndUuid() throws Exception {
        Intent shared = new Intent().setData(Uri.parse("nflx://game/42"))
                .putExtra("source", "samurai").putExtra("sharedUuid", "u-1");
        DeepLinkUtils.logDeepLink(shared);
        // For the samurai source, the link is logged with "?source=samurai" appended and the
        // sharedUuid is logged in its own context.
        assertEquals("nflx://game/42?source=samurai", context("DeepLinkInput").getString("link"));
        assertEquals("u-1", context("DeepLinkSharedContext").getString("sharedUuid"));

        // Another source is no shared launch: neither its source nor its uuid is logged.
        DeepLinkUtils.logDeepLink(new Intent().setData(Uri.parse("nflx://game/7"))
                .putExtra("source", "mail").putExtra("sharedUuid", "u-2"));
        assertEquals("nflx://game/7", context("DeepLinkInput").getString("link"));
        // The shared context still holds u-1, because a launch from another source does not
        // replace it.
        assertEquals("u-1", context("DeepLinkSharedContext").getString("sharedUuid"));
    }

    @Test
    public void eachHandlerHearsEachEventOnce() {
        SdkEventNotifier notifier = new SdkEventNotifier(null);
        List<String> heard = new ArrayList<>();
        NetflixSdkEventHandler a = recorder("a", heard);
        // The same handler is registered twice, yet it hears each event only once.
        notifier.valueOf(a);
        notifier.valueOf(a);
        notifier.valueOf(recorder("b", heard));
        notifier.onUserStateChange(new NetflixSdkState(null, null));
        notifier.onNetflixUiHidden();
        // Sorted so the assert does not depend on which handler hears an event first.
        Collections.sort(heard);
        assertEquals(List.of("a:onNetflixUiHidden", "a:onUserStateChange", "b:onNetflixUiHidden", "b:onUserStateChange"), heard);
    }

    private static NetflixSdkEventHandler recorder(String name, List<String> heard) {
        return (NetflixSdkEventHandler) Proxy.newProxyInstance(NetflixSdkEventHandler.class.getClassLoader(),
                new Class<?>[] {NetflixSdkEventHandler.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        // equals and hashCode work by identity, so the notifier can recognise the
                        // same handler given twice.
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    heard.add(name + ":" + method.getName());
                    return null;
                });
    }

    private static String locale(NetflixSdkState state) {
        return state.currentProfile.locale.language + "/" + state.currentProfile.locale.country;
    }

    private static UserAgent user(String language) {
        UserProfile profile = fake(UserProfile.class, "getGamerProfileId", "gp", "getLoggingId", "log", "getGamerAccessToken", "tok");
        return fake(UserAgent.class, "getCurrentProfile", profile, "getCurrentAppLanguage", language);
    }

    /** An interface whose named methods answer the given values; every other method answers null. */
    static <T> T fake(Class<T> type, Object... answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // The answers are read as name/value pairs, and the first matching name wins.
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) {
                    return answers[i + 1];
                }
            }
            // Methods returning boolean answer FALSE, because a proxy cannot return null for a
            // primitive return type.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    private JSONObject last() {
        return sent.get(sent.size() - 1);
    }

    /** The context of that type on a fresh event. */
    private JSONObject context(String type) throws Exception {
        // A fresh event is logged so that its contexts show the state after the preceding calls.
        Logger.INSTANCE.logEvent(new AppHeartbeat());
        JSONArray contexts = last().getJSONArray("context");
        for (int i = 0; i < contexts.length(); i++) {
            if (type.equals(contexts.getJSONObject(i).getString("type"))) {
                return contexts.getJSONObject(i);
            }
        }
        // Fails the test with the whole event when no context of that type is present.
        throw new AssertionError("no " + type + " in " + last());
    }
}
