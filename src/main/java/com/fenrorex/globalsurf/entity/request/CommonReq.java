package com.fenrorex.globalsurf.entity.request;

/**
 * Base of every request entity. HttpApi sends each one as JSON of the form {"body": ...}.
 */
public class CommonReq {
}
