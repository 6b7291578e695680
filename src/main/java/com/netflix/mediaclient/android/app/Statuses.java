/*
 * Shared ImmutableStatus constants, each one instance for the StatusCode of the same name.
 * Interface fields are implicitly public, static and final, built once when Statuses is first
 * initialized. Each gives a null message and is never temporary; its error, retry and success
 * answers all come from the wrapped StatusCode.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public interface Statuses {
    /**
     * The seven DRM_FAILURE constants from here wrap codes with that prefix; nothing here marks
     * them as errors, which is left to StatusCode.
     */
    ImmutableStatus DRM_FAILURE_CDM_FAILED_TO_PROVIDE_PROVISION_RESPONSE = new ImmutableStatus(StatusCode.DRM_FAILURE_CDM_FAILED_TO_PROVIDE_PROVISION_RESPONSE);
    ImmutableStatus DRM_FAILURE_CDM_GENERIC_ERROR = new ImmutableStatus(StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR);
    ImmutableStatus DRM_FAILURE_CDM_PROVISIONING = new ImmutableStatus(StatusCode.DRM_FAILURE_CDM_PROVISIONING);
    ImmutableStatus DRM_FAILURE_CDM_PROVISIONING_EMPTY = new ImmutableStatus(StatusCode.DRM_FAILURE_CDM_PROVISIONING_EMPTY);
    ImmutableStatus DRM_FAILURE_GOOGLE_CDM_PROVISIONING_DENIED = new ImmutableStatus(StatusCode.DRM_FAILURE_GOOGLE_CDM_PROVISIONING_DENIED);
    ImmutableStatus DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING = new ImmutableStatus(StatusCode.DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING);
    ImmutableStatus DRM_FAILURE_MEDIADRM_STATE_EXCEPTION = new ImmutableStatus(StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION);
    /**
     * Wraps ESN_MIGRATION_NO_CONNECTIVITY, a code separate from the plain NO_CONNECTIVITY declared
     * further down.
     */
    ImmutableStatus ESN_MIGRATION_NO_CONNECTIVITY = new ImmutableStatus(StatusCode.ESN_MIGRATION_NO_CONNECTIVITY);
    /**
     * The two FATAL_CONFIG constants sit together here; declaration order has no effect, since no
     * initializer reads another constant of this interface.
     */
    ImmutableStatus FATAL_CONFIG_BLACKLISTED = new ImmutableStatus(StatusCode.FATAL_CONFIG_BLACKLISTED);
    ImmutableStatus FATAL_CONFIG_DOWNLOAD_FAILED = new ImmutableStatus(StatusCode.FATAL_CONFIG_DOWNLOAD_FAILED);
    /**
     * INIT_SERVICE_TIMEOUT and INTERNAL_ERROR wrap single codes; INTERNAL_ERROR is a different
     * constant from UNEXPECTED_INTERNAL_FAILURE below, each with its own StatusCode.
     */
    ImmutableStatus INIT_SERVICE_TIMEOUT = new ImmutableStatus(StatusCode.INIT_SERVICE_TIMEOUT);
    ImmutableStatus INTERNAL_ERROR = new ImmutableStatus(StatusCode.INTERNAL_ERROR);
    /**
     * The eleven MSL constants from here through MSL_SWITCH_PROFILE_FAILED wrap codes with that
     * prefix.
     */
    ImmutableStatus MSL_APPBOOT_RETRY_MAX_REACHED = new ImmutableStatus(StatusCode.MSL_APPBOOT_RETRY_MAX_REACHED);
    ImmutableStatus MSL_BAD_CHALLENGE = new ImmutableStatus(StatusCode.MSL_BAD_CHALLENGE);
    ImmutableStatus MSL_BLACKLISTED_DEVICE_FATAL = new ImmutableStatus(StatusCode.MSL_BLACKLISTED_DEVICE_FATAL);
    ImmutableStatus MSL_FAILED_TO_CREATE_CLIENT = new ImmutableStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT);
    ImmutableStatus MSL_FAILED_TO_CREATE_CLIENT_NOT_SUPPORTED_CRYPTO = new ImmutableStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT_NOT_SUPPORTED_CRYPTO);
    ImmutableStatus MSL_FAILED_TO_CREATE_CLIENT_ON_APPBOOT = new ImmutableStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT_ON_APPBOOT);
    ImmutableStatus MSL_LEGACY_CRYPTO = new ImmutableStatus(StatusCode.MSL_LEGACY_CRYPTO);
    ImmutableStatus MSL_LEGACY_CRYPTO_BUT_USED_WIDEVINE_BEFORE = new ImmutableStatus(StatusCode.MSL_LEGACY_CRYPTO_BUT_USED_WIDEVINE_BEFORE);
    ImmutableStatus MSL_LOGOUT_FAILED = new ImmutableStatus(StatusCode.MSL_LOGOUT_FAILED);
    ImmutableStatus MSL_LOGOUT_USERAGENT_NOT_INITIALIZED = new ImmutableStatus(StatusCode.MSL_LOGOUT_USERAGENT_NOT_INITIALIZED);
    ImmutableStatus MSL_SWITCH_PROFILE_FAILED = new ImmutableStatus(StatusCode.MSL_SWITCH_PROFILE_FAILED);
    /**
     * The six NGP constants run through NGP_PLATFORM_NOT_CREATED.
     */
    ImmutableStatus NGP_ACCESS_APP_UPDATE_REQUIRED = new ImmutableStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED);
    ImmutableStatus NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA = new ImmutableStatus(StatusCode.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA);
    ImmutableStatus NGP_LOGIN_INCORRECT_PHONE_NUMBER = new ImmutableStatus(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER);
    ImmutableStatus NGP_LOGIN_UNKNOWN_ERROR = new ImmutableStatus(StatusCode.NGP_LOGIN_UNKNOWN_ERROR);
    ImmutableStatus NGP_OFFLINE_TOKEN_EXPIRED = new ImmutableStatus(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED);
    ImmutableStatus NGP_PLATFORM_NOT_CREATED = new ImmutableStatus(StatusCode.NGP_PLATFORM_NOT_CREATED);
    ImmutableStatus NO_CONNECTIVITY = new ImmutableStatus(StatusCode.NO_CONNECTIVITY);
    /**
     * The only constant wrapping StatusCode.OK. Like the others, its isSuccess result comes from
     * StatusCode.isSuccess applied to the code's valueOf, not from this interface.
     */
    ImmutableStatus OK = new ImmutableStatus(StatusCode.OK);
    /**
     * Like every constant here it carries no message; a NetflixStatus built on the same StatusCode
     * can carry one through setMessage.
     */
    ImmutableStatus PRIMARY_PROFILE_NOT_FOUND = new ImmutableStatus(StatusCode.PRIMARY_PROFILE_NOT_FOUND);
    ImmutableStatus PROFILE_ACCESS_PIN_INCORRECT = new ImmutableStatus(StatusCode.PROFILE_ACCESS_PIN_INCORRECT);
    /**
     * The two PUSH constants wrap the register and revoke token codes.
     */
    ImmutableStatus PUSH_FAILED_TO_REGISTER_TOKEN = new ImmutableStatus(StatusCode.PUSH_FAILED_TO_REGISTER_TOKEN);
    ImmutableStatus PUSH_FAILED_TO_REVOKE_TOKEN = new ImmutableStatus(StatusCode.PUSH_FAILED_TO_REVOKE_TOKEN);
    ImmutableStatus SECURE_STORE_FAILED_TO_INIT = new ImmutableStatus(StatusCode.SECURE_STORE_FAILED_TO_INIT);
    /**
     * Three SWITCH_PROFILE constants follow; each wraps a distinct code.
     */
    ImmutableStatus SWITCH_PROFILE_OFFLINE_IDS_MISSING = new ImmutableStatus(StatusCode.SWITCH_PROFILE_OFFLINE_IDS_MISSING);
    ImmutableStatus SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING = new ImmutableStatus(StatusCode.SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING);
    ImmutableStatus SWITCH_PROFILE_UNKNOWN_ID = new ImmutableStatus(StatusCode.SWITCH_PROFILE_UNKNOWN_ID);
    /**
     * UNKNOWN wraps StatusCode.UNKNOWN; nothing here selects it as a fallback.
     */
    ImmutableStatus UNEXPECTED_INTERNAL_FAILURE = new ImmutableStatus(StatusCode.UNEXPECTED_INTERNAL_FAILURE);
    ImmutableStatus UNKNOWN = new ImmutableStatus(StatusCode.UNKNOWN);
    /**
     * The six USER_SIGNIN constants run through USER_SIGNIN_THROTTLED.
     */
    ImmutableStatus USER_SIGNIN_FAILURE_DEFAULT = new ImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_DEFAULT);
    ImmutableStatus USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION = new ImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION);
    ImmutableStatus USER_SIGNIN_FAILURE_INCORRECT_PASSWORD = new ImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD);
    ImmutableStatus USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID = new ImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID);
    ImmutableStatus USER_SIGNIN_FAILURE_INELIGIBLE = new ImmutableStatus(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE);
    ImmutableStatus USER_SIGNIN_THROTTLED = new ImmutableStatus(StatusCode.USER_SIGNIN_THROTTLED);
    /**
     * The two WIDEVINE constants wrap codes with that prefix.
     */
    ImmutableStatus WIDEVINE_L1_ALL_ZEROS_SIGNATURE_CHALLENGE = new ImmutableStatus(StatusCode.WIDEVINE_L1_ALL_ZEROS_SIGNATURE_CHALLENGE);
    ImmutableStatus WIDEVINE_PLUGIN_IN_BAD_STATE = new ImmutableStatus(StatusCode.WIDEVINE_PLUGIN_IN_BAD_STATE);
    /**
     * The four SSO token constants come last, out of the alphabetical order above; since each
     * initializer only reads StatusCode, the order changes nothing.
     */
    ImmutableStatus CREATE_SSO_TOKEN_FAILURE = new ImmutableStatus(StatusCode.CREATE_SSO_TOKEN_FAILURE);
    ImmutableStatus RENEW_SSO_TOKEN_FAILURE = new ImmutableStatus(StatusCode.RENEW_SSO_TOKEN_FAILURE);
    ImmutableStatus SIGNIN_NO_SSO_TOKEN = new ImmutableStatus(StatusCode.SIGNIN_NO_SSO_TOKEN);
    ImmutableStatus CONSUME_SSO_TOKEN_FAILURE = new ImmutableStatus(StatusCode.CONSUME_SSO_TOKEN_FAILURE);
}
