// Stand-in for the wallet backend (server replacement): phone sign-up with SMS codes, client credentials, tokens, version gate.
package com.dradavia.server.auth;

import com.dradavia.server.HttpError;
import com.dradavia.server.Module;
import com.dradavia.server.Request;
import com.dradavia.server.Response;
import com.dradavia.server.State;
import com.dradavia.server.StubServer;
import com.dradavia.server.content.ContentModule;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class AuthModule implements Module {
    static final String CLIENT_CREDENTIALS = "CLIENT_ID:CLIENT_SECRET";
    static final long CODE_TTL_MS = 5 * 60_000, TOKEN_TTL_MS = 15 * 60_000;
    static final int MAX_TRIES = 3;

    private static final class Session {
        final String phone;
        final boolean duplicated;
        final String referenceCode;
        String code;
        long codeExpiry, tokenExpiry;
        int triesLeft;
        boolean confirmed;

        Session(String phone, boolean duplicated, String referenceCode) {
            this.phone = phone;
            this.duplicated = duplicated;
            this.referenceCode = referenceCode;
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        s.route("POST", "/api/registration/start", this::start);
        s.route("POST", "/api/registration/confirm_phone", this::confirm);
        s.route("POST", "/api/registration/resend", this::resend);
        s.route("POST", "/api/registration/complete", this::complete);
        s.route("POST", "/api/oauth/token", this::refresh);
        s.route("GET", "/admin/sms", r -> {
            String code = lastCode(r.query("phone"));
            if (code == null) throw new HttpError(404, "not_found", "No SMS sent to this phone");
            return Response.ok(Map.of("phone", r.query("phone"), "code", code));
        });
        s.route("GET", "/admin/users", r -> {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            for (State.User u : s.state.users()) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", u.id);
                o.addProperty("phone", u.phone);
                o.addProperty("blocked", u.blocked);
                o.addProperty("referral_code", u.referralCode);
                o.addProperty("referred_by", u.referredBy);
                a.add(o);
            }
            return Response.ok(a);
        });
        s.route("POST", "/admin/min_version", r -> {
            s.state.minVersion = r.body().length == 0 ? r.query("version") : Request.str(r.jsonObject(), "version");
            return Response.ok(java.util.Collections.singletonMap("min_version", s.state.minVersion));
        });
        s.route("POST", "/admin/block", r -> {
            JsonObject o = r.jsonObject();
            State.User u = s.state.byPhone(phoneOf(Request.str(o, "phone")));
            if (u == null) throw new HttpError(404, "not_found", "No user with this phone");
            u.blocked = !o.has("blocked") || o.get("blocked").getAsBoolean();
            return Response.ok(Map.of("user_id", u.id, "blocked", u.blocked));
        });
        s.route("POST", "/admin/expire_access", r -> {
            State.User u = s.state.byPhone(phoneOf(Request.str(r.jsonObject(), "phone")));
            if (u == null) throw new HttpError(404, "not_found", "No user with this phone");
            s.state.expireAccess(u.id);
            return Response.ok(Map.of("user_id", u.id));
        });
    }

    public synchronized String lastCode(String phone) {
        return phone == null ? null : lastCodes.get(digits(phone));
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }

    private static String phoneOf(String raw) {
        return raw == null ? null : "+" + digits(raw);
    }

    private static void checkClient(Request r) {
        String a = r.header("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString(CLIENT_CREDENTIALS.getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(a)) throw new HttpError(401, "unauthorized", "Bad client credentials");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private String rotate(Session s, String oldToken) {
        if (oldToken != null) sessions.remove(oldToken);
        String t = State.randomHex(24);
        s.tokenExpiry = System.currentTimeMillis() + TOKEN_TTL_MS;
        sessions.put(t, s);
        return t;
    }

    private void sendCode(Session s) {
        s.code = String.format("%06d", State.randomInt(1_000_000));
        s.codeExpiry = System.currentTimeMillis() + CODE_TTL_MS;
        s.triesLeft = MAX_TRIES;
        lastCodes.put(digits(s.phone), s.code);
        System.out.println("[sms] to " + s.phone + ": your confirmation code is " + s.code);
    }

    private Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.tokenExpiry < System.currentTimeMillis()) {
            if (s != null) sessions.remove(token);
            throw new HttpError(400, "invalid_token", "Registration token is invalid or expired").field("token", "Invalid", "invalid or expired");
        }
        return s;
    }

    private static Response answer(Session s, String status, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("code_expiry_at", State.iso(s.codeExpiry));
        o.addProperty("status", status);
        o.addProperty("token", token);
        o.addProperty("tries_left", s.triesLeft);
        o.addProperty("token_expiry_at", State.iso(s.tokenExpiry));
        o.addProperty("phone", s.phone);
        return Response.ok(o);
    }

    private static String okStatus(Session s) {
        return s.duplicated ? "DUPLICATED" : "PHONE_CONFIRMATION";
    }

    private synchronized Response start(Request r) {
        checkClient(r);
        String min = server.state.minVersion, version = r.header("X-Client-Version");
        if (min != null && !min.isBlank() && (version == null || compareVersions(version, min) < 0))
            throw new HttpError(400, "constraint_violation", "Application version " + version + " is below the minimum " + min)
                    .field("X-Client-Version", "Min", "must be at least " + min);
        JsonObject o = r.jsonObject();
        String raw = Request.str(o, "phone");
        if (raw == null || !raw.trim().matches("\\+?[0-9 ()-]{7,20}") || digits(raw).length() < 7 || digits(raw).length() > 15)
            throw new HttpError(400, "validation_error", "Phone number is invalid").field("phone", "Pattern", "must be a phone number in international form");
        String phone = phoneOf(raw);
        Session s = new Session(phone, server.state.byPhone(phone) != null, Request.str(o, "reference_code"));
        sendCode(s);
        return answer(s, okStatus(s), rotate(s, null));
    }

    private synchronized Response confirm(Request r) {
        checkClient(r);
        JsonObject o = r.jsonObject();
        String token = Request.str(o, "token");
        Session s = session(token);
        if (s.confirmed) return answer(s, okStatus(s), token);
        if (s.codeExpiry < System.currentTimeMillis())
            throw new HttpError(400, "code_expired", "The confirmation code has expired, request a new one").field("code", "Expired", "expired");
        if (s.code.equals(Request.str(o, "code"))) {
            s.confirmed = true;
            return answer(s, okStatus(s), rotate(s, token));
        }
        if (--s.triesLeft <= 0) {
            sessions.remove(token);
            throw new HttpError(400, "too_many_attempts", "Too many wrong codes, start the registration again").field("code", "Attempts", "no tries left");
        }
        return answer(s, "PHONE_CONFIRMATION_ERROR", rotate(s, token));
    }

    private synchronized Response resend(Request r) {
        checkClient(r);
        String token = Request.str(r.jsonObject(), "token");
        Session s = session(token);
        if (s.confirmed) throw new HttpError(400, "already_confirmed", "The phone is already confirmed");
        sendCode(s);
        if (s.duplicated) {
            s.tokenExpiry = System.currentTimeMillis() + TOKEN_TTL_MS;
            return answer(s, "DUPLICATED", token);
        }
        return answer(s, "PHONE_CONFIRMATION", rotate(s, token));
    }

    private Response complete(Request r) {
        checkClient(r);
        JsonObject o = r.jsonObject();
        String token = Request.str(o, "token");
        Session s;
        synchronized (this) {
            s = session(token);
            if (!s.confirmed) throw new HttpError(400, "phone_not_confirmed", "The phone is not confirmed yet");
            sessions.remove(token);
        }
        State st = server.state;
        State.User u;
        synchronized (st) {
            u = st.byPhone(s.phone);
            if (u == null) {
                u = st.createUser(s.phone);
                State.User referrer = s.referenceCode == null ? null : st.byReferralCode(s.referenceCode);
                if (referrer != null) u.referredBy = referrer.id;
            }
        }
        if (u.blocked) throw new HttpError(401, "user_blocked", "User is blocked");
        String device = Request.str(o, "device_id");
        if (o.has("notification") && o.get("notification").isJsonObject() && device != null && !device.isBlank()) {
            JsonObject n = o.getAsJsonObject("notification");
            String nt = Request.str(n, "notification_token");
            if (nt != null && !nt.isBlank())
                server.module(ContentModule.class).registerDevice(u.id, device, nt, Request.str(n, "notification_platform"));
        }
        return tokens(st.issueTokens(u.id));
    }

    private Response refresh(Request r) {
        checkClient(r);
        Map<String, String> f = r.form();
        if (!"refresh_token".equals(f.get("grant_type")))
            throw new HttpError(400, "unsupported_grant_type", "Unsupported grant type: " + f.get("grant_type"));
        return tokens(server.state.rotateRefresh(f.getOrDefault("refresh_token", "")));
    }

    private Response tokens(String[] pair) {
        long ttl = server.state.accessTtlSeconds;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", pair[0]);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", pair[1]);
        o.addProperty("expires_in", ttl);
        o.addProperty("scope", "read write");
        o.addProperty("expired", false);
        o.addProperty("expiration", State.iso(System.currentTimeMillis() + ttl * 1000));
        o.add("additional_information", new JsonObject());
        o.addProperty("value", pair[0]);
        return Response.ok(o);
    }
}
