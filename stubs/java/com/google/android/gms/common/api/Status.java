// Stand-in for com.google.android.gms.common.api.Status (play-services-basement): the result of a
// Places autocomplete that failed.
package com.google.android.gms.common.api;

public final class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
