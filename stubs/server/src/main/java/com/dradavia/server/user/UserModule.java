// Stand-in for the wallet backend (server replacement): user profile, avatar, default fiat currency, identity documents,
// the support chat's token.
package com.dradavia.server.user;

import com.dradavia.server.HttpError;
import com.dradavia.server.Module;
import com.dradavia.server.Request;
import com.dradavia.server.Response;
import com.dradavia.server.State;
import com.dradavia.server.StubServer;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class UserModule implements Module {
    static final Map<String, Integer> DOCUMENT_VALIDITY_YEARS = Map.of(
            "PASSPORT", 10, "DRIVER_LICENSE", 10, "ID_CARD", 10, "RESIDENCE_PERMIT", 5, "WORK_PERMIT", 1);
    static final Set<String> NO_NATIONAL_ID_CARD = Set.of("US", "GB", "CA", "AU", "NZ", "IE", "DK");
    private static final Set<String> COUNTRIES = Set.of(Locale.getISOCountries());

    public static final class Document {
        public final JsonObject dto;
        public final byte[] front, back;

        Document(JsonObject dto, byte[] front, byte[] back) {
            this.dto = dto;
            this.front = front;
            this.back = back;
        }
    }

    private final Map<String, List<Document>> documents = new HashMap<>();
    private final byte[] chatKey = State.randomHex(32).getBytes(StandardCharsets.UTF_8);
    private State state;

    @Override
    public void register(StubServer s) {
        state = s.state;
        s.route("GET", "/api/user/profile", r -> Response.ok(profile(user(r))));
        s.route("POST", "/api/user/profile", r -> saveProfile(r, true));
        s.route("PUT", "/api/user/profile", r -> saveProfile(r, false));
        s.route("PUT", "/api/user/avatar", this::saveAvatar);
        s.route("GET", "/api/user/avatar", this::avatar);
        s.route("HEAD", "/api/user/avatar", this::avatar);
        for (String base : new String[]{"/api/user/properties", "/api/wallet"}) {
            s.route("GET", base + "/fiat_currencies", r -> fiat(user(r)));
            s.route("PUT", base + "/fiat_currencies", this::setFiat);
        }
        s.route("GET", "/api/verification/document/document_types", r -> {
            r.userId();
            return Response.ok(documentTypes(country(r.query("country_code"))));
        });
        s.route("GET", "/api/verification/document", r -> {
            Document d = latestDocument(r.userId());
            if (d == null) throw new HttpError(404, "not_found", "No identity document uploaded");
            return Response.ok(d.dto);
        });
        s.route("POST", "/api/verification/document", this::uploadDocument);
        s.route("GET", "/api/zendesk/chat-jwt", r -> Response.ok(chatJwt(user(r))));
    }

    /** The support chat's token for the user (HS256 over the chat's visitor claims), signed with this server's key. */
    private String chatJwt(State.User u) throws Exception {
        JsonObject claims = new JsonObject();
        claims.addProperty("name", u.phone);
        claims.addProperty("external_id", u.id);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        claims.addProperty("jti", State.randomHex(16));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(chatKey, "HmacSHA256"));
        return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized Document latestDocument(String userId) {
        List<Document> l = documents.get(userId);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private State.User user(Request r) {
        return state.user(r.userId());
    }

    private static JsonObject profile(State.User u) {
        if (u.profile == null) throw new HttpError(404, "not_found", "Profile not found");
        return u.profile;
    }

    private synchronized Response saveProfile(Request r, boolean create) {
        State.User u = user(r);
        if (create && u.profile != null) throw new HttpError(409, "conflict", "Profile already exists");
        JsonObject in = r.jsonObject();
        String email = Request.str(in, "email", "emailAddress");
        if (email != null && !email.isBlank() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new HttpError(400, "validation_error", "Email is invalid").field("email", "Email", "must be a well-formed email address");
        JsonObject p = create ? new JsonObject() : profile(u).deepCopy();
        String oldEmail = create ? null : Request.str(p, "email");
        p.addProperty("first_name", Request.str(in, "first_name", "firstName"));
        p.addProperty("last_name", Request.str(in, "last_name", "lastName"));
        p.addProperty("email", email);
        if (email == null || email.isBlank()) p.add("email_status", null);
        else if (!email.equalsIgnoreCase(oldEmail)) p.addProperty("email_status", "NOT_CONFIRMED");
        if (create) {
            p.add("address", null);
            p.addProperty("phone_number", u.phone);
            p.addProperty("reward_enable", true);
            p.addProperty("logging_enabled", false);
        }
        u.profile = p;
        return Response.ok(p);
    }

    private Response saveAvatar(Request r) {
        State.User u = user(r);
        byte[] img = r.multipart().get("avatar");
        if (img == null || img.length == 0) throw new HttpError(400, "validation_error", "Part 'avatar' is required").field("avatar", "NotEmpty", "must not be empty");
        synchronized (u) {
            u.avatar = img;
            String name = r.fileName("avatar");
            u.avatarName = name == null || name.isBlank() ? "avatar.png" : name;
            u.avatarModified = System.currentTimeMillis() / 1000 * 1000;
        }
        return Response.ok(Map.of("filename", u.avatarName, "last_modified", State.iso(u.avatarModified)));
    }

    private Response avatar(Request r) {
        State.User u = user(r);
        byte[] img;
        long modified;
        String name;
        synchronized (u) {
            img = u.avatar;
            modified = u.avatarModified;
            name = u.avatarName;
        }
        if (img == null) throw new HttpError(404, "not_found", "No avatar");
        String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(modified), ZoneOffset.UTC));
        String since = r.header("If-Modified-Since");
        if (since != null && !since.isBlank()) {
            try {
                if (modified <= ZonedDateTime.parse(since.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli())
                    return Response.bytes(304, null, new byte[0]).header("Last-Modified", lastModified);
            } catch (java.time.DateTimeException ignored) {
            }
        }
        String type = name.toLowerCase(Locale.ROOT).matches(".*\\.jpe?g") ? "image/jpeg" : "image/png";
        return Response.bytes(200, type, img).header("Last-Modified", lastModified).header("Filename", name);
    }

    private Response fiat(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("default_fiat_currency", u.fiatCurrency);
        o.add("fiat_currencies", Response.GSON.toJsonTree(state.fiatCurrencies));
        return Response.ok(o);
    }

    private Response setFiat(Request r) {
        State.User u = user(r);
        String c = Request.str(r.jsonObject(), "default_fiat_currency");
        String code = c == null ? null : c.trim().toUpperCase(Locale.ROOT);
        if (code == null || !state.fiatCurrencies.contains(code))
            throw new HttpError(400, "validation_error", "Unsupported fiat currency: " + c).field("default_fiat_currency", "Supported", "must be one of " + state.fiatCurrencies);
        u.fiatCurrency = code;
        return fiat(u);
    }

    private static String country(String code) {
        String c = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        if (!COUNTRIES.contains(c)) throw new HttpError(400, "validation_error", "Unknown country code: " + code).field("country_code", "Country", "must be an ISO 3166 alpha-2 code");
        return c;
    }

    private static List<String> documentTypes(String country) {
        List<String> types = new ArrayList<>(Arrays.asList("PASSPORT", "DRIVER_LICENSE", "ID_CARD", "RESIDENCE_PERMIT", "WORK_PERMIT"));
        if (NO_NATIONAL_ID_CARD.contains(country)) types.remove("ID_CARD");
        return types;
    }

    private Response uploadDocument(Request r) {
        State.User u = user(r);
        Map<String, byte[]> parts = r.multipart();
        byte[] json = parts.get("json"), front = parts.get("front_document"), back = parts.get("back_document");
        if (json == null) throw new HttpError(400, "validation_error", "Part 'json' is required").field("json", "NotNull", "must not be null");
        if (front == null || front.length == 0) throw new HttpError(400, "validation_error", "Part 'front_document' is required").field("front_document", "NotEmpty", "must not be empty");
        JsonObject in;
        try {
            in = com.google.gson.JsonParser.parseString(new String(json, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad_request", "Part 'json' is not a JSON object");
        }
        String country = country(Request.str(in, "country_code"));
        String type = Request.str(in, "type");
        if (!documentTypes(country).contains(type))
            throw new HttpError(400, "validation_error", "Document type " + type + " is not accepted for " + country).field("type", "Supported", "must be one of " + documentTypes(country));
        long now = System.currentTimeMillis();
        LocalDate issued = date(Request.str(in, "issue_date"), LocalDate.ofInstant(Instant.ofEpochMilli(now), ZoneOffset.UTC));
        JsonObject p = u.profile;
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("country_code", country);
        d.addProperty("number", orElse(Request.str(in, "number"), ""));
        d.addProperty("first_name", orElse(Request.str(in, "first_name"), p == null ? null : Request.str(p, "first_name")));
        d.addProperty("last_name", orElse(Request.str(in, "last_name"), p == null ? null : Request.str(p, "last_name")));
        d.addProperty("nationality", orElse(Request.str(in, "nationality"), country));
        d.addProperty("birth_date", Request.str(in, "birth_date"));
        d.addProperty("issue_date", issued.toString());
        d.addProperty("expiration_date", date(Request.str(in, "expiration_date"), issued.plusYears(DOCUMENT_VALIDITY_YEARS.get(type))).toString());
        d.addProperty("created_at", State.iso(now));
        synchronized (this) {
            documents.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Document(d, front, back));
        }
        return Response.ok(d);
    }

    private static String orElse(String a, String b) {
        return a == null || a.isBlank() ? b : a;
    }

    private static LocalDate date(String s, LocalDate fallback) {
        try {
            return s == null || s.isBlank() ? fallback : LocalDate.parse(s);
        } catch (java.time.format.DateTimeParseException e) {
            throw new HttpError(400, "validation_error", "Invalid date: " + s);
        }
    }
}
