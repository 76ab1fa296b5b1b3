// Stand-in for the wallet backend (server replacement): an incoming request with parsing helpers.
package com.dradavia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class Request {
    private final HttpExchange ex;
    private final State state;
    private final byte[] body;
    private final Map<String, String> query;
    Matcher matcher;
    private Map<String, byte[]> parts;
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    Request(HttpExchange ex, State state) throws java.io.IOException {
        this.ex = ex;
        this.state = state;
        this.body = ex.getRequestBody().readAllBytes();
        this.query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
    }

    public String method() {
        return ex.getRequestMethod();
    }

    public String path() {
        return ex.getRequestURI().getPath();
    }

    public String group(int i) {
        return matcher.group(i);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public <T> T json(Class<T> c) {
        try {
            return Response.GSON.fromJson(bodyText(), c);
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad_request", "malformed JSON body");
        }
    }

    public JsonObject jsonObject() {
        try {
            return JsonParser.parseString(bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad_request", "malformed JSON body");
        }
    }

    public Map<String, String> form() {
        return parseUrlEncoded(bodyText());
    }

    public String fileName(String part) {
        multipart();
        return fileNames.get(part);
    }

    public Map<String, byte[]> multipart() {
        if (parts != null) return parts;
        parts = new LinkedHashMap<>();
        String ct = header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw new HttpError(400, "bad_request", "multipart body expected");
        String b = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                int end = next - 2;
                byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                parts.put(name, data);
                int fi = head.indexOf("filename=\"");
                if (fi >= 0) fileNames.put(name, head.substring(fi + 10, head.indexOf('"', fi + 10)));
            }
            pos = next;
        }
        return parts;
    }

    public String userId() {
        String a = header("Authorization");
        String id = a != null && a.regionMatches(true, 0, "Bearer ", 0, 7) ? state.userForAccess(a.substring(7).trim()) : null;
        if (id == null) throw new HttpError(401, "unauthorized", "Full authentication is required to access this resource");
        return id;
    }

    public String space() {
        String s = header("Client-Space-Id");
        return s == null ? "" : s;
    }

    public static String str(JsonObject o, String... names) {
        for (String n : names) {
            com.google.gson.JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
