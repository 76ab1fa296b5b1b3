// Stand-in for the wallet backend (server replacement): wallets per user and space, bound tokens, per-wallet transaction views and their JSON.
package com.dradavia.server.ledger;

import com.dradavia.server.HttpError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Book {
    public static final class Wallet {
        public final String id = UUID.randomUUID().toString(), user, space, address, path, platform;
        public final Assets.Coin coin;
        public final long createdAt = System.currentTimeMillis();
        public volatile String name;
        public volatile boolean deleted;

        Wallet(String user, String space, Assets.Coin coin, String name, String address, String path, String platform) {
            this.user = user;
            this.space = space;
            this.coin = coin;
            this.name = name;
            this.address = address;
            this.path = path;
            this.platform = platform;
        }
    }

    /** A transaction as seen from one wallet. */
    public record View(Chain.Tx tx, Wallet wallet) {
    }

    final Assets assets;
    final Chain chain;
    public final List<Wallet> wallets = new ArrayList<>();
    private final Map<String, Set<String>> bound = new HashMap<>();
    private final Map<String, JsonObject> notes = new HashMap<>();
    Map<String, String> categoryNames = Map.of();

    Book(Assets assets, Chain chain) {
        this.assets = assets;
        this.chain = chain;
    }

    // ---- wallets

    public synchronized Wallet create(String user, String space, String currency, String name, String address, String path, boolean gasTank) {
        Assets.Coin c = assets.coin(currency);
        if (c == null) throw new HttpError(400, "currency_blocked", "Unknown currency " + currency);
        if (address == null || address.isBlank()) throw new HttpError(400, "bad_request", "address is required");
        Addresses.key(c, address);
        String platform = gasTank ? c.platform() : null;
        if (gasTank && platform == null) throw new HttpError(400, "bad_request", c.code + " has no token platform");
        for (Wallet w : wallets(user, space, false))
            if (w.coin == c && (gasTank ? platform.equals(w.platform) : w.platform == null && w.address.equals(address)))
                return w;
        Wallet w = new Wallet(user, space, c, name == null || name.isBlank() ? c.code + " Wallet" : name, address, path, platform);
        wallets.add(w);
        return w;
    }

    public synchronized List<Wallet> wallets(String user, String space, boolean includeDeleted) {
        List<Wallet> r = new ArrayList<>();
        for (Wallet w : wallets) if (w.user.equals(user) && w.space.equals(space) && (includeDeleted || !w.deleted)) r.add(w);
        return r;
    }

    public synchronized Wallet wallet(String user, String space, String id) {
        String gas = id == null ? null : id.split(":")[0]; // a bound token's wallet id: its gas tank's id and the contract
        for (Wallet w : wallets(user, space, false)) if (w.id.equals(gas)) return w;
        throw new HttpError(404, "not_found", "Wallet " + id + " not found");
    }

    public synchronized Wallet gasTank(String user, String space, String platform) {
        for (Wallet w : wallets(user, space, false)) if (platform.equals(w.platform)) return w;
        return null;
    }

    /** "m/purpose'/coin'/0'/0/next", next = one past the highest index ever used in this space for the currency. */
    public synchronized String nextPath(String user, String space, String currency) {
        Assets.Coin c = assets.coin(currency);
        if (c == null) throw new HttpError(400, "currency_blocked", "Unknown currency " + currency);
        int next = 0;
        for (Wallet w : wallets(user, space, true)) {
            if (w.coin != c || w.path == null) continue;
            try {
                next = Math.max(next, Integer.parseInt(w.path.substring(w.path.lastIndexOf('/') + 1)) + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        int purpose = c.code.equals("BTC") || c.code.equals("LTC") ? 84 : 44;
        int slip = switch (c.code) {
            case "BTC" -> 0;
            case "LTC" -> 2;
            case "DOGE" -> 3;
            case "DASH" -> 5;
            case "ETC" -> 61;
            case "XRP" -> 144;
            case "BCH" -> 145;
            case "TRX" -> 195;
            default -> 60;
        };
        return "m/" + purpose + "'/" + slip + "'/0'/0/" + next;
    }

    public synchronized Set<String> bound(String user, String space) {
        return bound.computeIfAbsent(user + "|" + space, k -> new LinkedHashSet<>());
    }

    // ---- transactions

    boolean sees(Wallet w, Chain.Tx t) {
        if (t.coin != w.coin) return false;
        if (t.onlyWallet != null) return t.onlyWallet.equals(w.id);
        if (t.token != null && w.platform == null) return false;
        String k = Addresses.key(w.coin, w.address);
        return k.equals(key(t.coin, t.to)) || k.equals(key(t.coin, t.from));
    }

    private static String key(Assets.Coin c, String a) {
        try {
            return Addresses.key(c, a);
        } catch (RuntimeException e) {
            return a;
        }
    }

    public synchronized List<View> views(List<Wallet> ws) {
        List<View> r = new ArrayList<>();
        synchronized (chain) {
            for (Chain.Tx t : chain.txs) for (Wallet w : ws) if (sees(w, t)) r.add(new View(t, w));
        }
        return r;
    }

    public synchronized View view(String user, String space, String walletId, String number) {
        List<Wallet> ws = walletId == null ? wallets(user, space, true) : List.of(wallet(user, space, walletId));
        for (View v : views(ws)) if (v.tx.number.equals(number)) return v;
        throw new HttpError(404, "not_found", "Transaction " + number + " not found");
    }

    public synchronized JsonObject notes(View v) {
        return notes.computeIfAbsent(v.wallet.id + "|" + v.tx.number, k -> new JsonObject());
    }

    String direction(View v) {
        String k = Addresses.key(v.wallet.coin, v.wallet.address);
        if (v.tx.onlyWallet != null) return "PAYOUT".equals(v.tx.paymentTxType) ? "DEPOSIT" : "WITHDRAWAL";
        return k.equals(key(v.tx.coin, v.tx.to)) && !k.equals(key(v.tx.coin, v.tx.from)) ? "DEPOSIT" : "WITHDRAWAL";
    }

    // ---- JSON

    static String iso(long ms) {
        return Instant.ofEpochMilli(ms).toString();
    }

    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    JsonObject currency(Assets.Coin c, Assets.Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("coingecko_id", t != null ? t.id : c.id);
        o.addProperty("code", t != null ? t.code : c.code);
        return o;
    }

    JsonObject tokenRef(Assets.Token t) {
        JsonObject o = new JsonObject();
        o.add("currency", currency(Assets.platformCoin(assets.coins, t.platform), null));
        o.addProperty("coingecko_id", t.id);
        o.addProperty("code", t.code);
        o.addProperty("contract", t.contract);
        o.addProperty("platform", t.platform);
        return o;
    }

    public JsonObject tokenDetails(Assets.Token t, Set<String> boundSet, String root) {
        JsonObject o = tokenRef(t);
        o.addProperty("bound", boundSet != null && boundSet.contains(t.platform + "|" + t.contract));
        o.addProperty("decimal_places", t.decimals);
        o.addProperty("name", t.name);
        o.addProperty("status", "ACTIVE");
        for (String s : new String[]{"large", "small", "thumb"})
            o.addProperty("image_" + s, root + "/static/ledger/token/" + t.platform + "/" + t.contract + ".png");
        return o;
    }

    public synchronized JsonObject wallet(Wallet w, String fiat) {
        BigDecimal bal = chain.balance(w.coin, w.address);
        String fb = plain(assets.fiat(bal, w.coin.id, fiat));
        JsonObject o = new JsonObject();
        o.addProperty("wallet_id", w.id);
        o.addProperty("name", w.name);
        o.add("currency", currency(w.coin, null));
        o.addProperty("type", w.platform != null ? "GAS_TANK" : "STANDARD");
        o.addProperty("balance", plain(bal));
        o.addProperty("fiat_balance", fb);
        o.addProperty("fiat_currency", fiat);
        JsonObject a = new JsonObject();
        a.addProperty("address", w.address);
        a.addProperty("derivation_path", w.path);
        a.addProperty("balance", plain(bal));
        a.addProperty("fiat_balance", fb);
        a.addProperty("fiat_currency", fiat);
        o.add("primary_address", a);
        List<View> vs = views(List.of(w));
        vs.removeIf(v -> v.tx.token != null);
        o.add("last_transaction", vs.isEmpty() ? JsonNull.INSTANCE : reference(vs.get(vs.size() - 1), fiat));
        boolean first = true;
        for (Wallet x : wallets(w.user, w.space, false))
            if (x.coin == w.coin && x.platform == null && w.platform == null) {
                first = x == w;
                break;
            }
        o.addProperty("default", w.platform == null && first);
        return o;
    }

    private JsonElement category(View v) {
        JsonObject n = notes(v);
        if (!n.has("category_id") || n.get("category_id").isJsonNull()) return JsonNull.INSTANCE;
        JsonObject c = new JsonObject();
        c.add("id", n.get("category_id"));
        c.addProperty("name", "Category " + n.get("category_id").getAsString());
        return c;
    }

    private JsonElement globalCategory(View v) {
        JsonObject n = notes(v);
        if (!n.has("global_category_code") || n.get("global_category_code").isJsonNull()) return JsonNull.INSTANCE;
        String code = n.get("global_category_code").getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("system", true);
        c.addProperty("code", code);
        c.addProperty("name", categoryName(code));
        return c;
    }

    String categoryName(String code) {
        String n = categoryNames.get(code);
        if (n != null) return n;
        n = code.replace('_', ' ').toLowerCase(Locale.ROOT);
        return n.isEmpty() ? code : Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    /** Transactions of a user (all spaces) assigned to a global category. */
    public synchronized int categoryUsage(String user, String code) {
        int n = 0;
        List<Wallet> ws = new ArrayList<>();
        for (Wallet w : wallets) if (w.user.equals(user) && !w.deleted) ws.add(w);
        for (View v : views(ws)) {
            JsonObject o = notes.get(v.wallet.id + "|" + v.tx.number);
            if (o != null && o.has("global_category_code") && !o.get("global_category_code").isJsonNull() && code.equals(o.get("global_category_code").getAsString())) n++;
        }
        return n;
    }

    private String priceId(Chain.Tx t) {
        return t.token != null ? t.token.id : t.coin.id;
    }

    JsonObject reference(View v, String fiat) {
        Chain.Tx t = v.tx;
        double price = assets.priceAt(priceId(t), fiat, t.createdAt), feePrice = assets.priceAt(t.coin.id, fiat, t.createdAt);
        JsonObject o = new JsonObject();
        o.addProperty("amount", t.amount);
        o.add("category", category(v));
        o.addProperty("created_at", iso(t.createdAt));
        o.addProperty("direction", direction(v));
        o.addProperty("fee", t.fee);
        o.addProperty("fiat_amount", t.amount.multiply(BigDecimal.valueOf(price)).setScale(2, RoundingMode.HALF_UP));
        o.addProperty("fiat_currency", fiat);
        o.addProperty("fiat_fee", t.fee.multiply(BigDecimal.valueOf(feePrice)).setScale(2, RoundingMode.HALF_UP));
        o.add("global_category", globalCategory(v));
        JsonObject n = notes(v);
        o.add("notes", n.has("notes") ? n.get("notes") : JsonNull.INSTANCE);
        o.addProperty("status", chain.status(t));
        o.addProperty("transaction_number", t.number);
        o.addProperty("updated_at", iso(t.updatedAt));
        return o;
    }

    public synchronized JsonObject transaction(View v, String fiat, Providers providers) {
        Chain.Tx t = v.tx;
        JsonObject r = reference(v, fiat);
        JsonObject o = new JsonObject();
        o.addProperty("txid", t.txid);
        o.addProperty("status", chain.status(t));
        JsonObject w = new JsonObject();
        w.addProperty("wallet_id", v.wallet.id);
        w.addProperty("name", v.wallet.name);
        o.add("wallet", w);
        o.add("token", t.token == null ? JsonNull.INSTANCE : tokenRef(t.token));
        o.add("currency", currency(t.coin, t.token));
        o.addProperty("transaction_number", t.number);
        o.add("payment", t.payment == null ? JsonNull.INSTANCE : providers.json(t.payment));
        o.add("created_at", r.get("created_at"));
        o.add("updated_at", r.get("updated_at"));
        o.add("direction", r.get("direction"));
        o.addProperty("provider", t.payment == null ? "" : t.payment.provider);
        o.addProperty("amount", plain(t.amount));
        o.addProperty("fiat_amount", plain(r.get("fiat_amount").getAsBigDecimal()));
        JsonObject rate = new JsonObject();
        double price = assets.priceAt(priceId(t), fiat, t.createdAt);
        rate.addProperty("rate", plain(BigDecimal.valueOf(price)));
        rate.addProperty("price", plain(BigDecimal.valueOf(price)));
        o.add("rate", rate);
        o.addProperty("fiat_currency", fiat);
        o.add("category", r.get("category"));
        o.add("global_category", r.get("global_category"));
        JsonObject n = notes(v);
        o.add("notes", r.get("notes"));
        o.add("phone_number", n.has("phone_number") ? n.get("phone_number") : JsonNull.INSTANCE);
        o.add("from", addresses(t.from));
        o.add("to", addresses(t.to));
        o.addProperty("fee", plain(t.fee));
        o.addProperty("fiat_fee", plain(r.get("fiat_fee").getAsBigDecimal()));
        o.addProperty("confirmations", chain.confirmations(t));
        o.addProperty("confirmations_required", chain.required(t));
        if (t.destinationTag != null) o.addProperty("destination_tag", t.destinationTag);
        else o.add("destination_tag", JsonNull.INSTANCE);
        o.add("decline_code", t.cancelled ? new com.google.gson.JsonPrimitive("CANCELLED") : JsonNull.INSTANCE);
        o.add("decline_message", t.cancelled ? new com.google.gson.JsonPrimitive("Cancelled") : JsonNull.INSTANCE);
        o.add("payment_transaction_type", t.paymentTxType == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(t.paymentTxType));
        o.add("payment_type", t.payment == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(t.payment.type));
        return o;
    }

    private static JsonArray addresses(String a) {
        JsonArray arr = new JsonArray();
        if (a != null) {
            JsonObject o = new JsonObject();
            o.addProperty("address", a);
            arr.add(o);
        }
        return arr;
    }
}
