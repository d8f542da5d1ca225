/*
 * Request for customer service details, carrying only the wanted language inside body.
 */
package com.fenrorex.globalsurf.entity.request;

/**
 * customer service info
 */
public class ServiceInfoReq extends CommonReq {

    public ServiceInfoParam body;

    public ServiceInfoReq(ServiceInfoParam body) {
        this.body = body;
    }

    public static class ServiceInfoParam {

        public String language; // 语言

        public ServiceInfoParam(String language) {
            this.language = language;
        }
    }
}
