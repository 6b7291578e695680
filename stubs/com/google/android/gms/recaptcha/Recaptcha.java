// Stand-in for Google Play services' reCAPTCHA entry point (com.google.android.gms:play-services-recaptcha),
// which is not served here. The anti-abuse sign-in service is not reachable from this build, so no token is
// ever produced: see RecaptchaClient.
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {
    private Recaptcha() {}

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient();
    }
}
