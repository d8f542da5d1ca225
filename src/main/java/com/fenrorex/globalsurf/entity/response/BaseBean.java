package com.fenrorex.globalsurf.entity.response;

import com.google.gson.JsonElement;

/**
 * Every reply: {"code": 8000, "body": ...}. 8000 is success; a null body means nothing is there.
 */
public class BaseBean {

    private int code;
    private JsonElement body;

    public int getCode() {
        return code;
    }

    /**
     * Gson reads a JSON null into a JsonNull, which counts as no body here.
     */
    public Object getBody() {
        return null == body || body.isJsonNull() ? null : body;
    }

    /**
     * The body as JSON text, numbers as the server sent them; null without a body.
     */
    public String getBodyContent() {
        return null == getBody() ? null : body.toString();
    }
}
