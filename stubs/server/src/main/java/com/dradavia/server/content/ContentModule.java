// Stand-in for the wallet backend (server replacement): push-device registry, news with read state, referral rewards, spending categories and their icons.
package com.dradavia.server.content;

import com.dradavia.server.HttpError;
import com.dradavia.server.Module;
import com.dradavia.server.Request;
import com.dradavia.server.Response;
import com.dradavia.server.State;
import com.dradavia.server.StubServer;
import com.dradavia.server.ledger.Icons;
import com.dradavia.server.ledger.LedgerModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentModule implements Module {
    static final long REFERRAL_REWARD_SATS = 5_000;
    static final double BONUS_THRESHOLD_BTC = 0.0001;
    static final String[][] CATEGORIES = {
            {"FOOD", "Food & Drinks"}, {"SHOPPING", "Shopping"}, {"TRANSPORT", "Transport"}, {"BILLS", "Bills & Utilities"},
            {"ENTERTAINMENT", "Entertainment"}, {"HEALTH", "Health"}, {"TRAVEL", "Travel"}, {"TRANSFER", "Transfers"}, {"OTHER", "Other"}};
    static final String[][] NEWS = {
            {"1", "NORMAL", "Welcome to your wallet", "Keep your recovery phrase offline and never share it with anyone."},
            {"3", "HIGH", "Gas tanks for tokens", "Token transfers now pay their network fees from the gas tank of their platform."},
            {"10", "LOW", "Spending categories", "Assign a category to a transaction to see where your money goes."}};

    public static final class Device {
        public final String userId;
        public volatile String token, platform;
        public final String createdAt;

        Device(String userId, String token, String platform) {
            this.userId = userId;
            this.token = token;
            this.platform = platform;
            this.createdAt = State.iso(System.currentTimeMillis());
        }
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, Set<String>> readNews = new HashMap<>();
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        for (String[] c : CATEGORIES) s.state.globalCategories.put(c[0], c[1]);
        long start = System.currentTimeMillis();
        for (String[] n : NEWS) publish(n[2], n[3], n[1], start - Long.parseLong(n[0]) * 86_400_000L);

        s.route("POST", "/api/notification/device/([^/]+)/refresh", this::refreshDevice);
        s.route("GET", "/api/notification/device/([^/]+)", r -> deviceStatus(r.userId(), r.group(1)));
        s.route("POST", "/api/notification/device/([^/]+)", r -> {
            JsonObject o = r.jsonObject();
            String token = Request.str(o, "notification_token");
            if (token == null || token.isBlank()) throw new HttpError(400, "validation_error", "notification_token is required").field("notification_token", "NotBlank", "must not be blank");
            return registerDevice(r.userId(), r.group(1), token, Request.str(o, "notification_platform"));
        });

        s.route("GET", "/api/news/v1", this::newsPage);
        s.route("GET", "/api/news/v1/([^/]+)", r -> {
            String user = r.userId();
            synchronized (this) {
                JsonObject n = news.stream().filter(x -> x.get("reference").getAsString().equals(r.group(1))).findFirst()
                        .orElseThrow(() -> new HttpError(404, "not_found", "No news with reference " + r.group(1)));
                readNews.computeIfAbsent(user, k -> new HashSet<>()).add(r.group(1));
                return Response.ok(withReadState(n, user));
            }
        });
        s.route("GET", "/static/news/([^/]+)\\.html", r -> {
            JsonObject n;
            synchronized (this) {
                n = news.stream().filter(x -> x.get("reference").getAsString().equals(r.group(1))).findFirst()
                        .orElseThrow(() -> new HttpError(404, "not_found", "No news with reference " + r.group(1)));
            }
            String html = "<html><body><h2>" + escape(n.get("title").getAsString()) + "</h2><p>" + escape(n.get("description").getAsString()) + "</p></body></html>";
            return Response.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.route("POST", "/admin/news", r -> {
            JsonObject o = r.jsonObject();
            String title = Request.str(o, "title"), description = Request.str(o, "description"), priority = Request.str(o, "priority");
            if (title == null || description == null) throw new HttpError(400, "validation_error", "title and description are required");
            if (priority != null && !List.of("HOT", "HIGH", "NORMAL", "LOW").contains(priority)) throw new HttpError(400, "validation_error", "Unknown priority " + priority);
            return Response.ok(publish(title, description, priority == null ? "NORMAL" : priority, System.currentTimeMillis()));
        });

        s.route("POST", "/api/rewards/generate", r -> Response.ok(Map.of("code", referralCode(s.state.user(r.userId())))));
        s.route("GET", "/api/rewards/points", r -> Response.ok(points(r.userId())));

        s.route("GET", "/api/category/global/?", r -> {
            r.userId();
            JsonArray a = new JsonArray();
            s.state.globalCategories.forEach((code, name) -> {
                JsonObject c = new JsonObject();
                c.addProperty("system", true);
                c.addProperty("code", code);
                c.addProperty("name", name);
                a.add(c);
            });
            return Response.ok(a);
        });
        s.route("GET", "/api/category/global/info", r -> {
            String user = r.userId();
            JsonArray a = new JsonArray();
            for (String code : s.state.globalCategories.keySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("code", code);
                c.addProperty("transactions", s.state.categoryUsage.applyAsInt(user, code));
                a.add(c);
            }
            return Response.ok(a);
        });
        s.route("GET", "/static/categories/([^/.]+)(?:/(large_color|thumbnail_color|thumbnail_gray))?\\.png", r -> {
            if (!s.state.globalCategories.containsKey(r.group(1))) throw new HttpError(404, "not_found", "No category " + r.group(1));
            String type = r.group(2) == null ? "large_color" : r.group(2);
            return Response.bytes(200, "image/png", Icons.png(r.group(1).hashCode(), type.startsWith("large") ? 96 : 32, type.endsWith("gray")));
        });
    }

    public synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized Response registerDevice(String userId, String deviceId, String token, String platform) {
        Device d = new Device(userId, token, platform == null || platform.isBlank() ? "FCM" : platform);
        devices.put(deviceId, d);
        return status(d);
    }

    private synchronized Response deviceStatus(String userId, String deviceId) {
        Device d = devices.get(deviceId);
        return d != null && d.userId.equals(userId) ? status(d) : Response.ok(Map.of("token", "", "platform", "", "created_at", ""));
    }

    private synchronized Response refreshDevice(Request r) {
        String user = r.userId();
        String token = Request.str(r.jsonObject(), "notification_token");
        Device d = devices.get(r.group(1));
        if (d == null || !d.userId.equals(user)) throw new HttpError(404, "not_found", "Device " + r.group(1) + " is not registered");
        if (token == null || token.isBlank()) throw new HttpError(400, "validation_error", "notification_token is required").field("notification_token", "NotBlank", "must not be blank");
        d.token = token;
        return status(d);
    }

    private static Response status(Device d) {
        return Response.ok(Map.of("token", d.token, "platform", d.platform, "created_at", d.createdAt));
    }

    private synchronized JsonObject publish(String title, String description, String priority, long at) {
        String ref = "news-" + (news.size() + 1) + "-" + State.randomHex(3);
        JsonObject n = new JsonObject();
        n.addProperty("reference", ref);
        n.addProperty("published_at", State.iso(at));
        n.addProperty("priority", priority);
        n.addProperty("title", title);
        n.addProperty("description", description);
        n.addProperty("link", server.root() + "/static/news/" + ref + ".html");
        news.add(n);
        news.sort(Comparator.comparing((JsonObject x) -> x.get("published_at").getAsString()).reversed());
        return n;
    }

    private JsonObject withReadState(JsonObject n, String user) {
        JsonObject c = n.deepCopy();
        c.addProperty("unread", !readNews.getOrDefault(user, Set.of()).contains(n.get("reference").getAsString()));
        return c;
    }

    private synchronized Response newsPage(Request r) {
        String user = r.userId();
        int page = intParam(r, "page", 0), size = intParam(r, "size", 20);
        if (page < 0 || size < 1) throw new HttpError(400, "validation_error", "page must be >= 0 and size >= 1");
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(news.size(), (page + 1) * size); i++) content.add(withReadState(news.get(i), user));
        return Response.ok(LedgerModule.page(content, news.size(), page, size));
    }

    private static int intParam(Request r, String name, int def) {
        try {
            return r.query(name) == null ? def : Integer.parseInt(r.query(name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "validation_error", name + " must be a number");
        }
    }

    private String referralCode(State.User u) {
        synchronized (server.state) {
            if (u.referralCode == null) {
                String code;
                do code = State.randomHex(4).toUpperCase(); while (server.state.byReferralCode(code) != null);
                u.referralCode = code;
            }
            return u.referralCode;
        }
    }

    private JsonObject points(String userId) {
        List<Long> joined = new ArrayList<>();
        for (State.User u : server.state.users()) if (userId.equals(u.referredBy)) joined.add(u.createdAt);
        joined.sort(null);
        long threshold = Math.round(BONUS_THRESHOLD_BTC * 1e8), unpaid = 0;
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime boundary = null;
        for (long t : joined) {
            ZonedDateTime at = Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC);
            if (boundary != null && !at.isBefore(boundary) && unpaid >= threshold) unpaid = 0;
            boundary = nextPayout(at);
            unpaid += REFERRAL_REWARD_SATS;
        }
        if (boundary != null && !now.isBefore(boundary) && unpaid >= threshold) unpaid = 0;
        ZonedDateTime next = nextPayout(now);
        long hours = Duration.between(now, next).toHours();
        JsonObject o = new JsonObject();
        o.addProperty("bonus_threshold", BONUS_THRESHOLD_BTC);
        o.addProperty("sufficient_points", unpaid >= threshold);
        o.addProperty("next_rewards_date", next.toInstant().toString());
        o.addProperty("left_rewards_days", hours / 24);
        o.addProperty("left_rewards_hours", hours % 24);
        o.addProperty("points", unpaid);
        o.addProperty("total_points", joined.size() * REFERRAL_REWARD_SATS);
        o.addProperty("referrals", joined.size());
        o.addProperty("amount", unpaid / 1e8);
        return o;
    }

    private static ZonedDateTime nextPayout(ZonedDateTime t) {
        return t.withDayOfMonth(1).toLocalDate().atStartOfDay(ZoneOffset.UTC).plusMonths(1);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
