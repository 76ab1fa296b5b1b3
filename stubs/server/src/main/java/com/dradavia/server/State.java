// Stand-in for the wallet backend (server replacement): in-memory users, tokens and settings.
package com.dradavia.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public static final class User {
        public final String id;
        public final String phone;
        public final long createdAt = System.currentTimeMillis();
        public volatile boolean blocked;
        public volatile String fiatCurrency = "USD";
        public volatile JsonObject profile;
        public volatile byte[] avatar;
        public volatile String avatarName;
        public volatile long avatarModified;
        public volatile String referralCode;
        public volatile String referredBy;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private static final class Token {
        final String userId;
        final long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private static final SecureRandom RND = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Token> access = new HashMap<>();
    private final Map<String, String> refresh = new HashMap<>();
    public volatile long accessTtlSeconds = 3600;
    public volatile String minVersion;
    public final List<String> fiatCurrencies = List.of("USD", "EUR", "GBP", "AUD", "CAD", "RUB");
    public final Map<String, String> globalCategories = new java.util.LinkedHashMap<>();
    public volatile java.util.function.ToIntBiFunction<String, String> categoryUsage = (userId, code) -> 0;

    public static String iso(long millis) {
        return java.time.Instant.ofEpochMilli(millis).toString();
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static int randomInt(int bound) {
        return RND.nextInt(bound);
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User byReferralCode(String code) {
        for (User u : users.values()) if (code.equals(u.referralCode)) return u;
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User createUser(String phone) {
        User u = new User(java.util.UUID.randomUUID().toString(), phone);
        users.put(u.id, u);
        return u;
    }

    public synchronized String[] issueTokens(String userId) {
        String a = randomHex(20), r = randomHex(20);
        access.put(a, new Token(userId, System.currentTimeMillis() + accessTtlSeconds * 1000));
        refresh.put(r, userId);
        return new String[]{a, r};
    }

    public synchronized String userForAccess(String token) {
        Token t = access.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) return null;
        User u = users.get(t.userId);
        return u == null || u.blocked ? null : u.id;
    }

    public synchronized String[] rotateRefresh(String token) {
        String id = refresh.get(token);
        if (id == null) throw new HttpError(400, "invalid_grant", "Invalid refresh token");
        if (users.get(id).blocked) throw new HttpError(401, "user_blocked", "User is blocked");
        refresh.remove(token);
        return issueTokens(id);
    }

    public synchronized void expireAccess(String userId) {
        access.values().removeIf(t -> t.userId.equals(userId));
    }
}
