// Stand-in for the ad mediation SDK's error; the stand-in ads never fail.
package com.adControler.model;

public class DDError {
    private final int code;
    private final String message;

    public DDError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return message;
    }

    public String getWaterfall() {
        return "";
    }
}
