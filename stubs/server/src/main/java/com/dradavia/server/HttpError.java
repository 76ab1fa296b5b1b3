// Stand-in for the wallet backend (server replacement): an error answered as {error, error_description, args[, fields]}.
package com.dradavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HttpError extends RuntimeException {
    public final int status;
    public final String error;
    JsonArray fields;

    public HttpError(int status, String error, String description) {
        super(description);
        this.status = status;
        this.error = error;
    }

    public HttpError field(String field, String code, String message) {
        if (fields == null) fields = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("field", field);
        f.addProperty("code", code);
        f.addProperty("message", message);
        f.addProperty("key", field);
        fields.add(f);
        return this;
    }
}
