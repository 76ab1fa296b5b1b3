// Stand-in for the wallet backend (server replacement): an HTTP answer (status, headers, body).
package com.dradavia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(int status, Object body) {
        return new Response(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Response ok(Object body) {
        return json(200, body);
    }

    public static Response error(int status, String error, String description) {
        return error(status, error, description, null);
    }

    static Response error(int status, String error, String description, JsonArray fields) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.add("args", new JsonObject());
        if (fields != null) o.add("fields", fields);
        return json(status, o);
    }

    public static Response bytes(int status, String contentType, byte[] b) {
        return new Response(status, contentType, b);
    }

    public Response header(String k, String v) {
        headers.put(k, v);
        return this;
    }
}
