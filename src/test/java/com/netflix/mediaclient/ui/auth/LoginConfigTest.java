package com.netflix.mediaclient.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netflix.mediaclient.service.user.UserAgentRig;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sign-in screen's country list comes from the login configuration, which the user agent
 * serves from memory, then from storage, then from the server, and keeps when a later fetch fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginConfigTest {
    private static final String CONFIG = "{\"data\":{\"ngpLoginConfiguration\":{\"flowKey\":\"f\",\"recaptchaConfiguration\":"
            + "{\"siteKey\":\"k\",\"timeoutMs\":2000}},\"countries\":[{\"phoneCodePrefix\":\"44\",\"code\":\"GB\",\"name\":"
            + "{\"value\":\"United Kingdom\"}},{\"phoneCodePrefix\":\"+1\",\"code\":\"US\",\"name\":{\"value\":\"United States\"}}]}}";

    @After
    public void removePlatform() throws Exception {
        UserAgentRig.removePlatform();
    }

    @Test
    public void theCountriesComeFromMemoryThenStorageThenTheServer() throws Exception {
        UserAgentRig rig = new UserAgentRig();
        rig.start();
        rig.installPlatform();
        assertNull(screen(rig).getCountries().getValue());

        rig.answers.put("ngpLoginConfiguration", CONFIG);
        assertEquals(List.of("GB", "US"), countries(rig));
        // Later screens get the copy in memory; only the first of them refreshes it, and the
        // refresh's answer without countries changes nothing.
        rig.answers.put("ngpLoginConfiguration", "{\"data\":{\"ngpLoginConfiguration\":{\"flowKey\":\"g\"}}}");
        assertEquals(List.of("GB", "US"), countries(rig));
        assertEquals(List.of("GB", "US"), countries(rig));
        assertEquals(Collections.nCopies(4, "ngpLoginConfiguration"), rig.sent);

        // Restarted with the server out of reach: the stored copy.
        rig.answers.clear();
        rig.start();
        rig.installPlatform();
        assertEquals(List.of("GB", "US"), countries(rig));
    }

    private static SdkAuthViewModel screen(UserAgentRig rig) {
        SdkAuthViewModel model = new SdkAuthViewModelFactory().create(SdkAuthViewModel.class);
        rig.idle();
        return model;
    }

    private static List<String> countries(UserAgentRig rig) {
        List<String> codes = new ArrayList<>();
        for (NgpLoginConfigurationResponse.Countries country : screen(rig).getCountries().getValue()) {
            codes.add(country.code);
        }
        return codes;
    }
}
