// Stand-in for the wallet backend (server replacement): the coin, token and fiat catalog and the price store with its history.
package com.dradavia.server.ledger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class Assets {
    public enum Family { BTC, EVM, XRP, TRX }

    public static final class Coin {
        public final String code, id, name, color;
        public final Family family;
        public final int decimals;

        Coin(String code, String id, String name, String color) {
            this.code = code;
            this.id = id;
            this.name = name;
            this.color = color;
            this.family = switch (code) {
                case "BTC", "LTC", "DASH", "BCH", "DOGE" -> Family.BTC;
                case "ETH", "ETC", "BNB", "MATIC" -> Family.EVM;
                case "XRP" -> Family.XRP;
                default -> Family.TRX;
            };
            this.decimals = family == Family.BTC ? 8 : family == Family.EVM ? 18 : 6;
        }

        public String platform() {
            return switch (code) {
                case "ETH" -> "ERC20";
                case "BNB" -> "BEP20";
                case "MATIC" -> "ERC20_MATIC";
                default -> null;
            };
        }
    }

    public static final class Token {
        public final String platform, code, id, name, contract;
        public final int decimals;

        Token(JsonObject o) {
            platform = o.get("platform").getAsString();
            code = o.get("code").getAsString();
            id = o.get("id").getAsString();
            name = o.get("name").getAsString();
            contract = o.get("contract").getAsString().toLowerCase(Locale.ROOT);
            decimals = o.get("decimals").getAsInt();
        }
    }

    static final long HOUR = 3_600_000L;
    public final Map<String, Coin> coins = new LinkedHashMap<>();
    public final List<Token> tokens = new ArrayList<>();
    public final Map<String, Double> fiats = new LinkedHashMap<>();
    public final JsonObject providers;
    private final Map<String, TreeMap<Long, Double>> history = new LinkedHashMap<>();
    private final Random rnd = new Random(7);

    Assets() {
        JsonObject root;
        try (var in = Assets.class.getResourceAsStream("/ledger/assets.json")) {
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("ledger/assets.json missing from the classpath", e);
        }
        root.getAsJsonObject("fiats").entrySet().forEach(e -> fiats.put(e.getKey(), e.getValue().getAsDouble()));
        long now = System.currentTimeMillis() / HOUR * HOUR;
        for (JsonElement e : root.getAsJsonArray("coins")) {
            JsonObject o = e.getAsJsonObject();
            Coin c = new Coin(o.get("code").getAsString(), o.get("id").getAsString(), o.get("name").getAsString(), o.get("color").getAsString());
            coins.put(c.code, c);
            seed(c.id, o.get("usd").getAsDouble(), now);
        }
        for (JsonElement e : root.getAsJsonArray("tokens")) {
            Token t = new Token(e.getAsJsonObject());
            tokens.add(t);
            if (!history.containsKey(t.id)) seed(t.id, e.getAsJsonObject().get("usd").getAsDouble(), now);
        }
        providers = root.getAsJsonObject("providers");
    }

    // A year and a week of hourly prices ending now, walked backwards from the file's price.
    private void seed(String id, double usd, long now) {
        TreeMap<Long, Double> h = new TreeMap<>();
        double p = usd;
        boolean stable = usd == 1.0;
        for (long t = now; t >= now - 372 * 24 * HOUR; t -= HOUR) {
            h.put(t, p);
            if (!stable) p = p / (1 + rnd.nextGaussian() * 0.004);
        }
        history.put(id, h);
    }

    private synchronized TreeMap<Long, Double> series(String id) {
        TreeMap<Long, Double> h = history.get(id);
        if (h == null) return null;
        long now = System.currentTimeMillis();
        while (h.lastKey() + HOUR <= now) {
            double p = h.lastEntry().getValue();
            h.put(h.lastKey() + HOUR, p == 1.0 ? p : p * (1 + rnd.nextGaussian() * 0.004));
        }
        return h;
    }

    /** Appends a price point now (admin hook); the history keeps extending from it. */
    public synchronized void setPrice(String id, double usd) {
        TreeMap<Long, Double> h = series(id);
        if (h == null) throw new com.dradavia.server.HttpError(404, "not_found", "Unknown coin " + id);
        h.put(System.currentTimeMillis(), usd);
    }

    public Coin coin(String codeOrId) {
        if (codeOrId == null) return null;
        Coin c = coins.get(codeOrId.toUpperCase(Locale.ROOT));
        if (c != null) return c;
        for (Coin x : coins.values()) if (x.id.equalsIgnoreCase(codeOrId)) return x;
        return null;
    }

    public Token token(String platform, String contract) {
        for (Token t : tokens)
            if (t.platform.equals(platform) && t.contract.equalsIgnoreCase(contract)) return t;
        return null;
    }

    public Token tokenByIdOrCode(String s) {
        for (Token t : tokens)
            if (t.id.equalsIgnoreCase(s) || t.code.equalsIgnoreCase(s) || t.contract.equalsIgnoreCase(s)) return t;
        return null;
    }

    public static Coin platformCoin(Map<String, Coin> coins, String platform) {
        for (Coin c : coins.values()) if (platform.equals(c.platform())) return c;
        return null;
    }

    public double fiatRate(String fiat) {
        return fiats.getOrDefault(fiat == null ? "USD" : fiat.toUpperCase(Locale.ROOT), 0.0);
    }

    /** USD price of a coingecko id at a time (the latest point at or before it). */
    public synchronized double usdAt(String id, long t) {
        TreeMap<Long, Double> h = series(id);
        if (h == null) return 0;
        Map.Entry<Long, Double> e = h.floorEntry(t);
        return e == null ? h.firstEntry().getValue() : e.getValue();
    }

    public double price(String id, String fiat) {
        return usdAt(id, System.currentTimeMillis()) * fiatRate(fiat);
    }

    public double priceAt(String id, String fiat, long t) {
        return usdAt(id, t) * fiatRate(fiat);
    }

    public BigDecimal fiat(BigDecimal amount, String id, String fiat) {
        return amount.multiply(BigDecimal.valueOf(price(id, fiat))).setScale(2, RoundingMode.HALF_UP);
    }

    /** [ms, value] points of a coingecko id between from and to: the stored hourly points, or ~60 interpolated ones for short ranges. */
    public synchronized List<double[]> chart(String id, String fiat, long from, long to, int maxPoints) {
        TreeMap<Long, Double> h = series(id);
        List<double[]> out = new ArrayList<>();
        if (h == null) return out;
        double rate = fiatRate(fiat);
        long end = Math.min(to, System.currentTimeMillis());
        var sub = h.subMap(from, true, end, true);
        if (sub.size() < 24) {
            long step = Math.max(60_000L, (end - from) / 60);
            for (long t = from; t <= end; t += step) out.add(new double[]{t, interpolated(h, t) * rate});
            return out;
        }
        int step = Math.max(1, sub.size() / Math.max(1, maxPoints));
        int i = 0;
        for (var e : sub.entrySet()) if (i++ % step == 0) out.add(new double[]{e.getKey(), e.getValue() * rate});
        if (end > out.get(out.size() - 1)[0]) out.add(new double[]{end, interpolated(h, end) * rate});
        return out;
    }

    private static double interpolated(TreeMap<Long, Double> h, long t) {
        Map.Entry<Long, Double> a = h.floorEntry(t), b = h.ceilingEntry(t);
        if (a == null) return b.getValue();
        if (b == null || b.getKey().equals(a.getKey())) return a.getValue();
        return a.getValue() + (b.getValue() - a.getValue()) * (t - a.getKey()) / (b.getKey() - a.getKey());
    }

    public double changePercent(String id, long back) {
        long now = System.currentTimeMillis();
        double then = usdAt(id, now - back), p = usdAt(id, now);
        return then == 0 ? 0 : (p - then) / then * 100;
    }
}
