// Stand-in for the reCAPTCHA action of Google Play services (not served here): the name of the guarded action.
package com.google.android.gms.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }
}
