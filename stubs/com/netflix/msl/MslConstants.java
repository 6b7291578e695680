// Stand-in for the MSL core library (com.netflix.msl): MslConstants.
package com.netflix.msl;

public final class MslConstants {
    private MslConstants() {
    }

    /** ResponseCode: the error codes of an MSL error header, with their wire values. */
    public enum ResponseCode {
        FAIL(1), TRANSIENT_FAILURE(2), ENTITY_REAUTH(3), USER_REAUTH(4), KEYX_REQUIRED(5),
        ENTITYDATA_REAUTH(6), USERDATA_REAUTH(7), EXPIRED(8), REPLAYED(9), SSOTOKEN_REJECTED(10);

        private final int code;

        ResponseCode(int code) {
            this.code = code;
        }

        public int AuthFailureError() {
            return code;
        }

        /** Unknown codes read as FAIL. */
        public static ResponseCode valueOf(int code) {
            for (ResponseCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return FAIL;
        }
    }
}
