// Stand-in for the reCAPTCHA handle of Google Play services (not served here); the stand-in client never makes one.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    private RecaptchaHandle() {}
}
