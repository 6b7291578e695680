/*
 * Mirrors the device's active network onto the logger's connection contexts. updateConnectivity
 * reads the active network through ConnectivityManager, adds the wired, Wi-Fi or mobile context
 * when that network is connected or connecting, and removes the other two. With no manager or no
 * active network, all three contexts are removed.
 */
package com.netflix.mediaclient.service.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.model.context.WifiConnection;
import com.netflix.cl.model.context.WiredConnection;

final class ConnectivityContextUpdater {
    public void updateConnectivity(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and getSystemService can
        // return null, which the branch below handles.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if(connectivityManager == null) {
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }
        else {
            // getActiveNetworkInfo returns null when no network is the default, for example in
            // airplane mode, and that case clears every connection context just as a missing
            // manager does.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo == null) {
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                return;
            }

            // Connecting counts as connected, so a network that is still being set up already adds
            // its context.
            boolean isConnectedOrConnecting = networkInfo.isConnectedOrConnecting();
            // Each branch adds or removes the context for its own type and always removes the
            // other two; any other network type, such as Bluetooth, matches no case and leaves
            // every context as it was.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                // WiMAX is logged as a mobile connection.
                case ConnectivityManager.TYPE_WIMAX:
                    if (isConnectedOrConnecting) {
                        Logger.INSTANCE.addContext(new MobileConnection());
                    } else {
                        // For example, a mobile network that is disconnecting removes the mobile
                        // context too, leaving none of the three contexts.
                        Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                    }
                    Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                    Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    if (isConnectedOrConnecting) {
                        Logger.INSTANCE.addContext(new WifiConnection());
                    } else {
                        Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                    }
                    Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                    Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    if (isConnectedOrConnecting) {
                        Logger.INSTANCE.addContext(new WiredConnection());
                    } else {
                        Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                    }
                    Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                    Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                    break;
            }
        }
    }
}
