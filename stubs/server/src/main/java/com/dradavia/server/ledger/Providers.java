// Stand-in for the wallet backend (server replacement): the buy, sell and exchange providers (MoonPay-, Simplex- and Changelly-shaped): lists, quotes, payments and their completion.
package com.dradavia.server.ledger;

import com.dradavia.server.HttpError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Prices buy, sell and exchange orders from per-provider settings in assets.providers (limits, fee
 * percent and network fee, all in USD), and tracks the resulting quotes and payments in memory by
 * random UUID. quote and exchangeQuote validate the amount, store a Quote valid for ten minutes,
 * and the JSON helpers render it. takeQuote later returns that quote only if it matches the
 * requested kind and has not expired. buy or deposit then adds a waiting Chain.Tx linked to a new
 * Payment. For sell and exchange, link matches the user's next send to the waiting pay-in and
 * settles it, and for exchanges it funds the target wallet. For buys, complete funds or cancels
 * the waiting payout, and status derives COMPLETED from the chain.
 */
public final class Providers {
    /** Share of the floating rate a fixed rate gives. */
    private static final double FIXED_RATE = 0.99;

    /** A coin or a token. */
    public record Asset(Assets.Coin coin, Assets.Token token) {
        String id() {
            return token != null ? token.id : coin.id;
        }

        String code() {
            return token != null ? token.code : coin.code;
        }

        int decimals() {
            return token != null ? token.decimals : coin.decimals;
        }
    }

    static final class Quote {
        final String id = UUID.randomUUID().toString(), provider, kind;
        final Asset asset, to;
        final String fiat;
        final BigDecimal fiatAmount, digitalAmount, fee, networkFee, fiatTotal, toAmount;
        final long validUntil = System.currentTimeMillis() + 10 * 60_000;

        Quote(String provider, String kind, Asset asset, Asset to, String fiat, BigDecimal fiatAmount, BigDecimal digitalAmount,
              BigDecimal fee, BigDecimal networkFee, BigDecimal fiatTotal, BigDecimal toAmount) {
            this.provider = provider;
            this.kind = kind;
            this.asset = asset;
            this.to = to;
            this.fiat = fiat;
            this.fiatAmount = fiatAmount;
            this.digitalAmount = digitalAmount;
            this.fee = fee;
            this.networkFee = networkFee;
            this.fiatTotal = fiatTotal;
            this.toAmount = toAmount;
        }
    }

    public static final class Payment {
        public final String id = UUID.randomUUID().toString(), orderId, provider, type;
        public final long createdAt = System.currentTimeMillis();
        public volatile String status = "WAITING_DEPOSIT";
        public long updatedAt = createdAt;
        final Quote quote;
        final Book.Wallet wallet, toWallet;
        Chain.Tx tx, payout;

        Payment(String orderId, String provider, String type, Quote quote, Book.Wallet wallet, Book.Wallet toWallet) {
            this.orderId = orderId;
            this.provider = provider;
            this.type = type;
            this.quote = quote;
            this.wallet = wallet;
            this.toWallet = toWallet;
        }
    }

    private final Assets assets;
    private final Chain chain;
    private final Book book;
    private final Map<String, Quote> quotes = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    private final AtomicLong orders = new AtomicLong(5000);
    String root = "";

    Providers(Assets assets, Chain chain, Book book) {
        this.assets = assets;
        this.chain = chain;
        this.book = book;
    }

    JsonObject cfg(String provider) {
        JsonObject c = assets.providers.getAsJsonObject(provider == null ? "" : provider.toUpperCase());
        if (c == null) throw new HttpError(404, "not_found", "Unknown provider " + provider);
        return c;
    }

    List<String> codes(String op) {
        List<String> r = new ArrayList<>();
        for (var e : assets.providers.entrySet()) if (e.getValue().getAsJsonObject().get(op).getAsBoolean()) r.add(e.getKey());
        return r;
    }

    public Asset asset(String s) {
        Assets.Coin c = assets.coin(s);
        if (c != null) return new Asset(c, null);
        Assets.Token t = s == null ? null : assets.tokenByIdOrCode(s);
        if (t == null) throw new HttpError(400, "currency_blocked", "Unknown currency " + s);
        return new Asset(Assets.platformCoin(assets.coins, t.platform), t);
    }

    List<Asset> tradable() {
        List<Asset> r = new ArrayList<>();
        for (Assets.Coin c : assets.coins.values()) if (c.family != Assets.Family.TRX) r.add(new Asset(c, null));
        for (Assets.Token t : assets.tokens) r.add(new Asset(Assets.platformCoin(assets.coins, t.platform), t));
        return r;
    }

    private static BigDecimal bd(double d, int scale) {
        return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP);
    }

    private double usd(JsonObject cfg, String key) {
        return cfg.get(key).getAsDouble();
    }

    // ---- lists

    public JsonObject fiatLimits(String provider, String fiat) {
        double min = Double.MAX_VALUE, max = 0, rate = assets.fiatRate(fiat);
        for (String p : provider == null ? codes("buy") : List.of(provider.toUpperCase())) {
            JsonObject c = cfg(p);
            min = Math.min(min, usd(c, "min_usd"));
            max = Math.max(max, usd(c, "max_usd"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", fiat);
        o.addProperty("max_amount", bd(max * rate, 2));
        o.addProperty("min_amount", bd(min * rate, 2));
        o.addProperty("scale", 2);
        return o;
    }

    public JsonArray fiatList(String provider) {
        if (provider != null) cfg(provider);
        JsonArray a = new JsonArray();
        for (String f : assets.fiats.keySet()) a.add(fiatLimits(provider, f));
        return a;
    }

    public JsonArray coinsList(boolean withDetails) {
        JsonArray a = new JsonArray();
        for (Asset x : tradable()) {
            if (x.token != null) continue;
            JsonObject o = book.currency(x.coin, null);
            if (withDetails) {
                o.addProperty("status", "ACTIVE");
                o.addProperty("color", x.coin.color);
                o.addProperty("decimal_places", String.valueOf(Math.min(8, x.coin.decimals)));
            }
            a.add(o);
        }
        return a;
    }

    public JsonArray tokensList(String root, boolean bound, String user, String space) {
        JsonArray a = new JsonArray();
        for (Assets.Token t : assets.tokens) a.add(book.tokenDetails(t, bound ? book.bound(user, space) : null, root));
        return a;
    }

    /** Adds scale and limits in the asset's units (sell lists). */
    public JsonObject withLimits(JsonObject o, Asset x, String provider) {
        double p = assets.price(x.id(), "USD");
        JsonObject c = provider == null ? cfg(codes("sell").get(0)) : cfg(provider);
        o.addProperty("scale", Math.min(8, x.decimals()));
        o.addProperty("min_amount", BigDecimal.valueOf(usd(c, "min_usd") / p).setScale(8, RoundingMode.UP).stripTrailingZeros().toPlainString());
        o.addProperty("max_amount", BigDecimal.valueOf(usd(c, "max_usd") / p).setScale(8, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
        return o;
    }

    public JsonObject options(Asset x, Asset vs, boolean fixed) {
        JsonObject c = cfg(codes("exchange").get(0));
        double p = assets.price(x.id(), "USD"), pv = assets.price(vs.id(), "USD"), rate = pv / p * (fixed ? FIXED_RATE : 1);
        JsonObject o = new JsonObject();
        // limits of the amount sent, in the queried currency's units (the app checks the entered amount against them)
        o.addProperty("min_amount", BigDecimal.valueOf(usd(c, "min_usd") / pv).setScale(8, RoundingMode.UP).stripTrailingZeros().toPlainString());
        o.addProperty("max_amount", BigDecimal.valueOf(usd(c, "max_usd") / pv).setScale(8, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
        o.addProperty("rate", BigDecimal.valueOf(rate).setScale(10, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        return o;
    }

    // ---- quotes

    /** Buy (fiat amount in) or sell (digital amount in) quote; null provider error text when out of limits. */
    synchronized Quote quote(String provider, String kind, String fiat, String amount, String digital) {
        JsonObject c = cfg(provider);
        Asset x = asset(digital);
        double rate = assets.fiatRate(fiat);
        if (rate == 0) throw new HttpError(400, "bad_request", "Unknown fiat currency " + fiat);
        BigDecimal a;
        try {
            a = new BigDecimal(amount);
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad_request", "amount is not a number");
        }
        double price = assets.price(x.id(), fiat);
        BigDecimal fiatAmount = kind.equals("BUY") ? a : a.multiply(BigDecimal.valueOf(price)).setScale(2, RoundingMode.HALF_UP);
        if (fiatAmount.doubleValue() < usd(c, "min_usd") * rate || fiatAmount.doubleValue() > usd(c, "max_usd") * rate)
            throw new HttpError(400, "amount_out_of_limits", "Amount must be between " + bd(usd(c, "min_usd") * rate, 2) + " and " + bd(usd(c, "max_usd") * rate, 2) + " " + fiat);
        BigDecimal fee = fiatAmount.multiply(BigDecimal.valueOf(usd(c, "fee_percent") / 100)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal net = bd(usd(c, "network_fee_usd") * rate, 2);
        BigDecimal digitalAmount = kind.equals("BUY")
                ? fiatAmount.subtract(fee).subtract(net).divide(BigDecimal.valueOf(price), 8, RoundingMode.DOWN).max(BigDecimal.ZERO)
                : a;
        BigDecimal rest = fiatAmount.subtract(fee).subtract(net).max(BigDecimal.ZERO);
        Quote q = kind.equals("BUY") ? new Quote(provider.toUpperCase(), kind, x, null, fiat, rest, digitalAmount, fee, net, fiatAmount, null)
                : new Quote(provider.toUpperCase(), kind, x, null, fiat, fiatAmount, digitalAmount, fee, net, rest, null);
        quotes.put(q.id, q);
        return q;
    }

    public JsonObject quoteJson(Quote q) {
        JsonObject o = new JsonObject();
        o.addProperty("digital_amount", q.digitalAmount);
        o.add("digital_currency", book.currency(q.asset.coin, q.asset.token));
        o.addProperty("extra_fee_amount", 0);
        o.addProperty("fee_amount", q.fee);
        o.addProperty("fiat_amount", q.fiatAmount);
        o.addProperty("fiat_total", q.fiatTotal);
        o.addProperty("network_fee_amount", q.networkFee);
        o.addProperty("provider_fee_amount", q.fee);
        o.addProperty("total_fee_amount", q.fee.add(q.networkFee));
        o.addProperty("quote_id", q.id);
        o.addProperty("fiat_currency", q.fiat);
        o.addProperty("valid_until", Book.iso(q.validUntil));
        o.addProperty("fees_included", true);
        return o;
    }

    public JsonArray quotes(String kind, String fiat, String amount, String digital) {
        JsonArray a = new JsonArray();
        for (String p : codes(kind.equals("BUY") ? "buy" : "sell")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", p);
            try {
                o.add("quote", quoteJson(quote(p, kind, fiat, amount, digital)));
                o.addProperty("status", "NEW");
                o.add("error", JsonNull.INSTANCE);
            } catch (HttpError e) {
                o.add("quote", JsonNull.INSTANCE);
                o.addProperty("status", "REJECTED");
                o.addProperty("error", e.getMessage());
            }
            a.add(o);
        }
        return a;
    }

    synchronized Quote exchangeQuote(String provider, String from, String to, String amount, boolean fixed) {
        JsonObject c = cfg(provider);
        if (!c.get("exchange").getAsBoolean()) throw new HttpError(400, "not_available", provider + " does not exchange");
        Asset f = asset(from), t = asset(to);
        BigDecimal a;
        try {
            a = new BigDecimal(amount);
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad_request", "amount is not a number");
        }
        double pf = assets.price(f.id(), "USD"), pt = assets.price(t.id(), "USD");
        double usdAmount = a.doubleValue() * pf;
        if (usdAmount < usd(c, "min_usd") || usdAmount > usd(c, "max_usd"))
            throw new HttpError(400, "amount_out_of_limits", "Amount must be between " + BigDecimal.valueOf(usd(c, "min_usd") / pf).setScale(8, RoundingMode.UP).stripTrailingZeros().toPlainString()
                    + " and " + BigDecimal.valueOf(usd(c, "max_usd") / pf).setScale(8, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + " " + f.code());
        BigDecimal gross = BigDecimal.valueOf(usdAmount / pt * (fixed ? FIXED_RATE : 1)).setScale(8, RoundingMode.DOWN);
        BigDecimal fee = gross.multiply(BigDecimal.valueOf(usd(c, "fee_percent") / 100)).setScale(8, RoundingMode.UP);
        BigDecimal net = BigDecimal.valueOf(usd(c, "network_fee_usd") / pt).setScale(8, RoundingMode.UP);
        Quote q = new Quote(provider.toUpperCase(), fixed ? "FIXED" : "FLOATING", f, t, null, null, a, fee, net, null,
                gross.subtract(fee).subtract(net).max(BigDecimal.ZERO));
        quotes.put(q.id, q);
        return q;
    }

    public JsonObject exchangeJson(Quote q, boolean numbers) {
        JsonObject o = new JsonObject();
        BigDecimal gross = q.toAmount.add(q.fee).add(q.networkFee);
        o.add("from_currency", book.currency(q.asset.coin, q.asset.token));
        o.addProperty("from_amount", Book.plain(q.digitalAmount));
        o.add("to_currency", book.currency(q.to.coin, q.to.token));
        BigDecimal rate = gross.divide(q.digitalAmount.signum() == 0 ? BigDecimal.ONE : q.digitalAmount, 10, RoundingMode.HALF_UP);
        Object[][] kv = {{"to_amount", gross}, {"to_total_amount", q.toAmount}, {"fee", q.fee}, {"network_fee", q.networkFee}, {"rate", rate}};
        for (Object[] e : kv) {
            BigDecimal v = ((BigDecimal) e[1]).stripTrailingZeros();
            if (numbers) o.addProperty((String) e[0], v);
            else o.addProperty((String) e[0], v.toPlainString());
        }
        if (numbers) {
            o.addProperty("quote_id", q.id);
            o.addProperty("valid_until", Book.iso(q.validUntil));
        }
        return o;
    }

    public JsonArray exchangeQuotes(String from, String to, String amount, boolean fixed) {
        JsonArray a = new JsonArray();
        for (String p : codes("exchange")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", p);
            try {
                o.add("quote", exchangeJson(exchangeQuote(p, from, to, amount, fixed), fixed));
                o.addProperty("status", "OK");
                o.add("error", JsonNull.INSTANCE);
            } catch (HttpError e) {
                o.add("quote", JsonNull.INSTANCE);
                o.addProperty("status", "ERROR");
                o.addProperty("error", e.getMessage());
            }
            a.add(o);
        }
        return a;
    }

    // ---- payments

    synchronized Quote takeQuote(String id, String kind) {
        Quote q = quotes.get(id);
        if (q == null || !q.kind.equals(kind))
            throw new HttpError(400, "quote_not_found", "Quote " + id + " not found");
        if (q.validUntil < System.currentTimeMillis()) throw new HttpError(400, "quote_expired", "Quote " + id + " has expired");
        return q;
    }

    private Book.Wallet walletFor(Book.Wallet w, Asset x) {
        if (x.token == null) {
            if (w.coin != x.coin) throw new HttpError(400, "bad_request", "Wallet " + w.id + " holds " + w.coin.code + ", not " + x.code());
            return w;
        }
        Book.Wallet g = book.gasTank(w.user, w.space, x.token.platform);
        if (g == null) throw new HttpError(404, "not_found", "No " + x.token.platform + " gas tank wallet");
        return g;
    }

    /** Buy: the provider will pay the wallet; a WAITING deposit is recorded until completion. */
    public synchronized Payment buy(String provider, Quote q, Book.Wallet w) {
        Book.Wallet target = walletFor(w, q.asset);
        Payment p = new Payment("ORD-" + orders.incrementAndGet(), provider, "SELL_FIAT", q, target, null);
        Chain.Tx t = new Chain.Tx(chain.newNumber(), q.asset.coin, q.asset.token);
        t.waiting = true;
        t.from = Addresses.random(q.asset.coin, target.address);
        t.to = target.address;
        t.amount = q.digitalAmount;
        t.onlyWallet = target.id;
        t.payment = p;
        t.paymentTxType = "PAYOUT";
        p.tx = t;
        synchronized (chain) {
            chain.txs.add(t);
        }
        payments.put(p.id, p);
        return p;
    }

    /** Sell and exchange: the user has to send the digital amount to a fresh deposit address (WAITING withdrawal). */
    public synchronized Payment deposit(String provider, String type, Quote q, Book.Wallet from, Book.Wallet to) {
        Book.Wallet src = walletFor(from, q.asset);
        Payment p = new Payment("ORD-" + orders.incrementAndGet(), provider, type, q, src, to);
        Chain.Tx t = new Chain.Tx(chain.newNumber(), q.asset.coin, q.asset.token);
        t.waiting = true;
        t.from = src.address;
        t.to = Addresses.random(q.asset.coin, src.address);
        t.amount = q.digitalAmount;
        t.onlyWallet = src.id;
        t.payment = p;
        t.paymentTxType = "PAYIN";
        if (q.asset.coin.family == Assets.Family.XRP) t.destinationTag = (long) (orders.get() % 1_000_000_000L);
        p.tx = t;
        synchronized (chain) {
            chain.txs.add(t);
        }
        payments.put(p.id, p);
        return p;
    }

    /** Links a sent transaction to the WAITING payment deposit it pays, if any; returns the transaction to report. */
    public synchronized Chain.Tx link(Chain.Tx sent, Book.Wallet w) {
        for (Payment p : payments.values()) {
            Chain.Tx t = p.tx;
            if (!t.waiting || !"PAYIN".equals(t.paymentTxType) || !t.onlyWallet.equals(w.id) || !Addresses.key(t.coin, t.to).equals(Addresses.key(t.coin, sent.to))) continue;
            if ((t.token == null) != (sent.token == null)) continue;
            settle(t, sent);
            p.status = p.type.equals("EXCHANGE_CRYPTO") ? "EXCHANGING" : "CONFIRMING";
            p.updatedAt = System.currentTimeMillis();
            if (p.type.equals("EXCHANGE_CRYPTO")) {
                Book.Wallet dst = walletFor(p.toWallet, p.quote.to);
                p.payout = chain.fund(p.quote.to.coin, p.quote.to.token, dst.address, p.quote.toAmount, null, false);
                p.payout.payment = p;
                p.payout.paymentTxType = "PAYOUT";
                p.payout.onlyWallet = dst.id;
            }
            return t;
        }
        return sent;
    }

    private void settle(Chain.Tx waiting, Chain.Tx real) {
        synchronized (chain) {
            chain.txs.remove(real);
            waiting.txid = real.txid;
            waiting.from = real.from;
            waiting.amount = real.amount;
            waiting.fee = real.fee;
            waiting.minedAt = real.minedAt;
            waiting.undo = real.undo;
            waiting.waiting = false;
            waiting.updatedAt = System.currentTimeMillis();
        }
    }

    /** Completes (or fails) a buy: the provider sends the crypto to the wallet. */
    public synchronized Payment complete(Payment p, boolean success) {
        if (!p.type.equals("SELL_FIAT")) {
            if (!success && p.tx.waiting) {
                chain.cancel(p.tx);
                p.status = "REJECTED";
            }
            return p;
        }
        if (!p.tx.waiting) return p;
        if (success) {
            Chain.Tx real = chain.fund(p.quote.asset.coin, p.quote.asset.token, p.wallet.address, p.quote.digitalAmount, p.tx.from, false);
            settle(p.tx, real);
            p.status = "SENDING";
        } else {
            chain.cancel(p.tx);
            p.status = "REJECTED";
        }
        p.updatedAt = System.currentTimeMillis();
        return p;
    }

    public synchronized Payment payment(String ref) {
        for (Payment p : payments.values()) if (p.id.equals(ref) || p.orderId.equals(ref)) return p;
        throw new HttpError(404, "not_found", "Order " + ref + " not found");
    }

    String status(Payment p) {
        Chain.Tx last = p.payout != null ? p.payout : p.tx;
        if (p.tx.cancelled && !p.status.equals("REJECTED")) return "REJECTED";
        if (!last.waiting && !last.cancelled && chain.status(last).equals("SUCCEED") && !p.status.equals("REJECTED")) return "COMPLETED";
        return p.status;
    }

    public JsonObject json(Payment p) {
        JsonObject o = new JsonObject();
        o.addProperty("payment_id", p.id);
        o.addProperty("order_id", p.orderId);
        o.addProperty("created_at", Book.iso(p.createdAt));
        o.addProperty("updated_at", Book.iso(p.updatedAt));
        o.addProperty("provider", p.provider);
        o.addProperty("status", status(p));
        o.addProperty("type", p.type);
        o.addProperty("digital_amount", p.quote.digitalAmount);
        o.addProperty("track_url", root + "/widget/" + p.provider + "/" + p.id);
        o.addProperty("pay_till", Book.iso(p.createdAt + 3_600_000));
        Quote q = p.quote;
        if (p.type.equals("EXCHANGE_CRYPTO")) {
            o.add("from_token", q.asset.token == null ? JsonNull.INSTANCE : book.tokenRef(q.asset.token));
            o.add("to_token", q.to.token == null ? JsonNull.INSTANCE : book.tokenRef(q.to.token));
            o.add("from_currency", book.currency(q.asset.coin, q.asset.token));
            o.add("to_currency", book.currency(q.to.coin, q.to.token));
            o.add("from_wallet", ref(p.wallet));
            o.add("to_wallet", ref(p.toWallet));
            o.addProperty("digital_target_amount", q.toAmount);
            o.addProperty("digital_fee", q.fee);
            o.addProperty("digital_extra_fee", q.networkFee);
        } else {
            o.addProperty("fiat_amount", q.fiatAmount);
            o.addProperty("fiat_fee", q.fee.add(q.networkFee));
            o.addProperty("fiat_total", q.fiatTotal);
            o.addProperty("fiat_currency", q.fiat);
        }
        return o;
    }

    private static JsonElement ref(Book.Wallet w) {
        if (w == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("wallet_id", w.id);
        o.addProperty("name", w.name);
        return o;
    }
}
