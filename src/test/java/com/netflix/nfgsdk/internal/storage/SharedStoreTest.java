/*
 * Exercises NgpStoreApi against fake content providers that Robolectric registers in four
 * packages, each answering the discovery action and holding its value under the key "ngpssostore".
 * The store is built from three proxies: a PlatformClientContext that answers NetworkError with
 * the application and AuthFailureError with a Gson, an AgentRegistry that yields the
 * ConfigurationAgent, and that agent, which names the revoked package. Read results arrive through
 * a callback into a one-slot queue. The test checks an empty read, then how a write spreads, then
 * a read over seeded blobs.
 */
package com.netflix.nfgsdk.internal.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.UserAgentRig;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A write reaches the shared store of every app that declares the discovery action and is signed
 * like this app, except the packages the configuration revokes; a read hands over the newest blob the
 * caller accepts (here: not one this app wrote), or nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedStoreTest {
    /** The shared store another app exposes: one value per store name. */
    public static final class Provider extends ContentProvider {
        /**
         * Keyed by ContentValues key on update and by projection column on query; the test also
         * reads and seeds it directly.
         */
        final Map<String, String> stores = new HashMap<>();

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        /**
         * Stores every key of values as a string and reports one row changed; the uri and
         * selection are ignored.
         */
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
            for (String key : values.keySet()) {
                stores.put(key, values.getAsString(key));
            }
            return 1;
        }

        /**
         * Expects a one-column projection, because addRow gets exactly one value and MatrixCursor
         * rejects a row whose length differs from its column count; an unknown key gives a row
         * holding null, not an empty cursor.
         */
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {stores.get(projection[0])});
            return cursor;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The provider's authority is pkg itself. The cert string is what separates com.other.key
     * ("0b") from the packages that share this app's "0a".
     */
    private Provider provider(String pkg, String cert) {
        ComponentName name = new ComponentName(pkg, pkg + ".Store");
        shadowOf(app.getPackageManager()).addProviderIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(name, new IntentFilter("com.netflix.android.action.ngpdiscover"));
        UserAgentRig.sign(cert, pkg);
        return Robolectric.setupContentProvider(Provider.class, pkg);
    }

    /**
     * Only token, writer and creation time are set; every other field keeps its default.
     */
    private static NgpStoreApi.NgpSsoStoreBlob blob(String token, String writer, long time) {
        NgpStoreApi.NgpSsoStoreBlob blob = new NgpStoreApi.NgpSsoStoreBlob();
        blob.ssoToken = token;
        blob.writer = writer;
        blob.creationTimeInMs = time;
        return blob;
    }

    @Test
    public void writesReachEveryAppButTheRevokedAndReadsGiveTheNewestAccepted() throws Exception {
        // This app's certificate is set first, as the value the other packages' certificates are
        // compared with.
        UserAgentRig.sign("0a", app.getPackageName());
        // Three packages share this app's certificate and one does not; com.game.revoked is later
        // listed by getExcludedPackages.
        Provider a = provider("com.game.a", "0a");
        Provider b = provider("com.game.b", "0a");
        Provider revoked = provider("com.game.revoked", "0a");
        Provider otherKey = provider("com.other.key", "0b");
        Gson gson = new Gson();
        PlatformClientContext context = (PlatformClientContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PlatformClientContext.class},
                (p, m, args) -> m.getName().equals("NetworkError") ? app : m.getName().equals("AuthFailureError") ? gson : null);
        ConfigurationAgent config = (ConfigurationAgent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConfigurationAgent.class},
                (p, m, args) -> m.getName().equals("getExcludedPackages") ? List.of("com.game.revoked") : null);
        // The registry proxy returns config only when its first argument is
        // ConfigurationAgent.class, and null for any other call.
        NgpStoreApi store = NgpStoreApi.createNgpStoreApi(context, (com.netflix.mediaclient.service.AgentRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.netflix.mediaclient.service.AgentRegistry.class}, (p, m, args) -> args != null && args[0] == ConfigurationAgent.class ? config : null));
        // Capacity one: each read must be polled before the next result arrives, since add throws
        // IllegalStateException on a full queue.
        BlockingQueue<Object> read = new ArrayBlockingQueue<>(1);
        // A null blob is reported as "none". isResponseValid rejects any blob whose writer is this
        // app's package.
        NgpStoreApi.values<NgpStoreApi.NgpSsoStoreBlob> notOwn = new NgpStoreApi.values<NgpStoreApi.NgpSsoStoreBlob>() {
            public void onNgpStoreReadDone(NgpStoreApi.NgpSsoStoreBlob blob) { read.add(blob == null ? "none" : blob.ssoToken); }
            public boolean isResponseValid(NgpStoreApi.NgpSsoStoreBlob blob) { return !app.getPackageName().equals(blob.writer); }
        };

        // With nothing stored anywhere, the callback gets null. poll returns null after five
        // seconds without a result, which fails the equality.
        store.readSsoStore(notOwn);
        assertEquals("none", read.poll(5, TimeUnit.SECONDS));

        // The write may land after writeSsoStore returns, so the loop waits up to 300 × 10 ms = 3
        // s for both a and b to hold the key.
        store.writeSsoStore(blob("old", "com.game.a", 100));
        for (int i = 0; i < 300 && (!a.stores.containsKey("ngpssostore") || !b.stores.containsKey("ngpssostore")); i++) {
            Thread.sleep(10);
        }
        // The stored value is the Gson JSON of the blob, so the token shows up as
        // "ssoToken":"old".
        assertTrue(a.stores.get("ngpssostore").contains("\"ssoToken\":\"old\""));
        // After a and b have the key, the revoked package (excluded by configuration) and
        // com.other.key (different certificate) must still have none.
        assertNull(revoked.stores.get("ngpssostore"));
        assertNull(otherKey.stores.get("ngpssostore"));

        // Seeded times are b 200, own 300, revoked 400 and other key 500. Own is refused by
        // isResponseValid, and the revoked and other-key blobs must be skipped. The newest
        // accepted is therefore b's "new" at 200, although 400 and 500 are later.
        b.stores.put("ngpssostore", gson.toJson(blob("new", "com.game.b", 200)));
        revoked.stores.put("ngpssostore", gson.toJson(blob("revoked", "com.game.revoked", 400)));
        otherKey.stores.put("ngpssostore", gson.toJson(blob("other key", "com.other.key", 500)));
        a.stores.put("ngpssostore", gson.toJson(blob("mine", app.getPackageName(), 300)));
        store.readSsoStore(notOwn);
        assertEquals("new", read.poll(5, TimeUnit.SECONDS));
    }
}
