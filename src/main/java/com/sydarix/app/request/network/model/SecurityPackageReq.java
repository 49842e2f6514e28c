package com.sydarix.app.request.network.model;

/**
 * Filled through its setters from the form; fields left empty stay null and are not sent.
 * Times are epoch milliseconds.
 */
public class SecurityPackageReq {
    private String address_line_1;
    private String address_line_2;
    private String landmark;
    private Long start_time;
    private Long end_time;
    private String notes;

    public void setAddress_line_1(String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
