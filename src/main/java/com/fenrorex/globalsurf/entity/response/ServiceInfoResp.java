package com.fenrorex.globalsurf.entity.response;

/**
 * customer service text, e.g. its phone number
 */
public class ServiceInfoResp {

    private String details;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
