// Stand-in for the reCAPTCHA client of Google Play services (not served here). It lets the sign-in code run:
// init always fails, so callers take their error path and no token is ever handed out.
package com.google.android.gms.recaptcha;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RecaptchaClient {
    RecaptchaClient() {}

    public Task<RecaptchaHandle> init(String siteKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "the reCAPTCHA service is not part of this build")));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "the reCAPTCHA service is not part of this build")));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        return Tasks.forResult(false);
    }
}
