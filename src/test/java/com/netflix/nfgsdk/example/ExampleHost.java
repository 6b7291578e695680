/*
 * Runs the game's side of the SDK under Robolectric, with no assertions. It builds a resumed
 * activity and creates the components from that activity's application context. It then registers
 * a handler that prints each user-state and UI event, and drives the SDK through its version,
 * checkUserAuth and showNetflixMenu before printing the other components. A RuntimeException
 * anywhere on that path is caught and printed with one stack frame, so the run ends with a line of
 * output rather than an error.
 */
package com.netflix.nfgsdk.example;

import android.app.Activity;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.nfgsdk.internal.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: a game's part and no more, under Robolectric (the Android host here). It is an
 * example, not a test, and asserts nothing; the build leaves it out of `mvn test`. Start it with
 * `mvn -B test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /** The game's own screen. */
    public static class GameActivity extends Activity {
    }

    @Test
    public void play() {
        // setup() takes the activity through its lifecycle up to resumed, so the SDK calls below
        // get an activity that is already running.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        try {
            // The components get only the application context; the activity is passed separately
            // to each call that needs one.
            NetflixSdkComponents components = new ServerError(game.getApplicationContext());
            // The handler is registered before any SDK call, so it can already hear any state
            // change that checkUserAuth sets off.
            components.registerEventReceiver(new NetflixSdkEventHandler() {
                @Override
                public void onUserStateChange(NetflixSdkState state) {
                    // A state whose current profile is null prints "no profile" instead of reading
                    // a field of null.
                    System.out.println("host: user state " + (state.currentProfile == null ? "no profile" : state.currentProfile.gamerProfileId));
                }

                @Override
                public void onNetflixUiVisible() {
                    System.out.println("host: SDK screen shown");
                }

                @Override
                public void onNetflixUiHidden() {
                    System.out.println("host: SDK screen hidden");
                }
            });
            NetflixSdk sdk = components.getNetflixSdk();
            System.out.println("host: SDK " + sdk.getSdkVersion());
            sdk.checkUserAuth(game);
            sdk.showNetflixMenu(game, 2);
            CloudSave cloudSave = components.getCloudSave();
            System.out.println("host: cloud save " + cloudSave);
            System.out.println("host: player identity " + components.getNetflixPlayerIdentity());
            System.out.println("host: messaging " + components.getNetflixMessaging());
        } catch (RuntimeException e) {
            // Index 1 is the frame one step below where the exception was created, which is
            // usually the code that called the throwing method.
            System.out.println("host: the start stopped: " + e + " at " + e.getStackTrace()[1]);
        }
    }
}
