package com.telvalix.common.android.api.protocol;

/**
 * Result of an SMS code request: the serial the code must be sent back with.
 */
public class VerificationCodeVo {
    /**
     * Kept exactly as received, to be sent back with the entered code.
     */
    private String serialCode;

    public String getSerialCode() {
        return serialCode;
    }
}
