/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): an error code and message. */
package com.sigmob.windad;

public class WindAdError {
    public static final int NO_AD = 600100;
    public static final int NOT_STARTED = 600101;
    public static final int NO_CONTAINER = 600102;
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
