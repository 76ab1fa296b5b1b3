// Stand-in for the wallet backend (server replacement): routes for wallets, the simulated ledger, sends, history, tokens, prices, analytics and providers.
package com.dradavia.server.ledger;

import com.dradavia.server.HttpError;
import com.dradavia.server.Module;
import com.dradavia.server.Request;
import com.dradavia.server.Response;
import com.dradavia.server.State;
import com.dradavia.server.StubServer;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LedgerModule implements Module {
    public final Assets assets = new Assets();
    public final Chain chain = new Chain(assets);
    public final Book book = new Book(assets, chain);
    public final Providers providers = new Providers(assets, chain, book);
    private StubServer server;
    private static final String W = "/api/wallet", T = "/api/transaction", TK = "/api/token", P = "/api/payment", CG = "/coingecko/api/v3";
    private static final String PLATFORM = "(ERC20|BEP20|ERC20_MATIC)";

    /** Funds an address for in-process tests (coin code or coingecko id; contract for a token of the coin's platform). */
    public Chain.Tx fund(String coin, String contract, String address, BigDecimal amount) {
        Assets.Coin c = assets.coin(coin);
        if (c == null) throw new HttpError(400, "bad_request", "Unknown coin " + coin);
        Assets.Token t = null;
        if (contract != null && !contract.isBlank()) {
            t = c.platform() == null ? null : assets.token(c.platform(), contract);
            if (t == null) throw new HttpError(400, "bad_request", "Unknown token " + contract + " on " + c.code);
        }
        Addresses.key(c, address);
        return chain.fund(c, t, address, amount, null, true);
    }

    @Override
    public void register(StubServer s) {
        server = s;
        providers.root = s.root();
        book.categoryNames = s.state.globalCategories;
        s.state.categoryUsage = book::categoryUsage;
        wallets(s);
        chainRoutes(s);
        transactions(s);
        tokens(s);
        prices(s);
        analytics(s);
        payments(s);
        pages(s);
        admin(s);
    }

    private String fiat(Request r, String uid) {
        String f = r.query("fiat_currency");
        if (f != null && !f.isBlank()) return f.toUpperCase(Locale.ROOT);
        State.User u = server.state.user(uid);
        return u == null || u.fiatCurrency == null ? "USD" : u.fiatCurrency;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Response okBody() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        return Response.ok(o);
    }

    // ---- wallets

    private void wallets(StubServer s) {
        s.route("POST", W + "/?", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Book.Wallet w = book.create(uid, r.space(), str(b, "currency"), str(b, "name"), str(b, "address"), str(b, "derivation_path"), false);
            return Response.ok(book.wallet(w, fiat(r, uid)));
        });
        s.route("PUT", W + "/?", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Book.Wallet w = book.wallet(uid, r.space(), str(b, "wallet_id"));
            String n = str(b, "name");
            if (n == null || n.isBlank()) throw new HttpError(400, "bad_request", "name is required");
            w.name = n;
            return Response.ok(book.wallet(w, fiat(r, uid)));
        });
        s.route("POST", W + "/gas_tank", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Book.Wallet w = book.create(uid, r.space(), str(b, "currency"), str(b, "name"), str(b, "address"), str(b, "derivation_path"), true);
            return Response.ok(book.wallet(w, fiat(r, uid)));
        });
        s.route("GET", W + "/" + PLATFORM + "/gas_tank", r -> {
            String uid = r.userId();
            Book.Wallet w = book.gasTank(uid, r.space(), r.group(1));
            if (w == null) throw new HttpError(404, "not_found", "No " + r.group(1) + " gas tank wallet");
            return Response.ok(book.wallet(w, fiat(r, uid)));
        });
        s.route("GET", W + "/all", r -> {
            String uid = r.userId(), f = fiat(r, uid), cur = r.query("currency");
            boolean gas = "true".equalsIgnoreCase(r.query("include_gas_tank"));
            JsonArray a = new JsonArray();
            for (Book.Wallet w : book.wallets(uid, r.space(), false)) {
                if (w.platform != null && !gas) continue;
                if (cur != null && !cur.isBlank() && !cur.equalsIgnoreCase(w.coin.id) && !cur.equalsIgnoreCase(w.coin.code)) continue;
                a.add(book.wallet(w, f));
            }
            return Response.ok(a);
        });
        s.route("GET", W + "/info", r -> {
            String uid = r.userId();
            return Response.ok(info(uid, r.space(), fiat(r, uid)));
        });
        s.route("GET", W + "/spaces", r -> {
            String uid = r.userId(), f = fiat(r, uid);
            Map<String, Object> spaces = new LinkedHashMap<>();
            for (Book.Wallet w : new ArrayList<>(book.wallets)) {
                if (!w.user.equals(uid) || w.deleted || spaces.containsKey(w.space)) continue;
                JsonObject i = info(uid, w.space, f), m = new JsonObject();
                int tokens = book.bound(uid, w.space).size(), n = book.wallets(uid, w.space, false).size();
                m.addProperty("tokens", tokens);
                m.addProperty("wallets", n);
                m.addProperty("fiat_balance", new BigDecimal(i.get("total_fiat_balance").getAsString()));
                m.addProperty("fiat_currency", f);
                spaces.put(w.space, m);
            }
            return Response.ok(spaces);
        });
        s.route("GET", W + "/(?!fiat_currencies$)([^/]+)", r -> {
            String uid = r.userId();
            return Response.ok(book.wallet(book.wallet(uid, r.space(), r.group(1)), fiat(r, uid)));
        });
        s.route("DELETE", W + "/(?!fiat_currencies$)([^/]+)", r -> {
            Book.Wallet w = book.wallet(r.userId(), r.space(), r.group(1));
            w.deleted = true;
            return okBody();
        });
    }

    private JsonObject info(String uid, String space, String fiat) {
        List<Book.Wallet> ws = book.wallets(uid, space, false);
        Map<Assets.Coin, BigDecimal[]> per = new LinkedHashMap<>();
        Map<Assets.Coin, Integer> counts = new LinkedHashMap<>();
        JsonObject tokenInfo = new JsonObject();
        BigDecimal coinsFiat = BigDecimal.ZERO, tokensFiat = BigDecimal.ZERO, gasCrypto = BigDecimal.ZERO;
        Set<String> seen = new java.util.HashSet<>();
        for (Book.Wallet w : ws) { // a gas tank counts as a wallet of its coin too, as the app counts it
            counts.merge(w.coin, 1, Integer::sum);
            if (!seen.add(w.coin.code + Addresses.key(w.coin, w.address))) continue;
            BigDecimal b = chain.balance(w.coin, w.address);
            per.computeIfAbsent(w.coin, k -> new BigDecimal[]{BigDecimal.ZERO})[0] = per.get(w.coin)[0].add(b);
        }
        JsonArray currencies = new JsonArray();
        for (var e : counts.entrySet()) {
            Assets.Coin c = e.getKey();
            BigDecimal b = per.getOrDefault(c, new BigDecimal[]{BigDecimal.ZERO})[0], f = assets.fiat(b, c.id, fiat);
            coinsFiat = coinsFiat.add(f);
            JsonObject o = book.currency(c, null);
            o.add("operations", operations());
            o.addProperty("wallets", e.getValue());
            o.addProperty("balance", Book.plain(b));
            o.addProperty("fiat_balance", Book.plain(f));
            currencies.add(o);
        }
        Set<String> bound = book.bound(uid, space);
        for (Book.Wallet g : ws) {
            if (g.platform == null) continue;
            BigDecimal gb = chain.balance(g.coin, g.address), pf = BigDecimal.ZERO;
            if (g.platform.equals("ERC20")) gasCrypto = gasCrypto.add(gb);
            JsonArray tokens = new JsonArray();
            for (Assets.Token t : assets.tokens) {
                if (!t.platform.equals(g.platform) || !bound.contains(t.platform + "|" + t.contract)) continue;
                BigDecimal tb = chain.tokenBalance(t, g.address), tf = assets.fiat(tb, t.id, fiat);
                pf = pf.add(tf);
                JsonObject o = book.currency(null, t);
                o.add("currency", book.currency(g.coin, null));
                o.add("operations", operations());
                o.addProperty("contract", t.contract);
                o.addProperty("balance", Book.plain(tb));
                o.addProperty("crypto_balance", Book.plain(tb));
                o.addProperty("fiat_balance", Book.plain(tf));
                o.addProperty("platform", t.platform);
                tokens.add(o);
            }
            tokensFiat = tokensFiat.add(pf);
            JsonObject ti = new JsonObject();
            ti.addProperty("crypto_balance", Book.plain(gb));
            ti.addProperty("fiat_balance", Book.plain(pf));
            ti.add("tokens", tokens);
            tokenInfo.add(g.platform, ti);
        }
        JsonObject o = new JsonObject();
        o.addProperty("fiat_currency", fiat);
        o.addProperty("total_fiat_balance", Book.plain(coinsFiat.add(tokensFiat)));
        o.addProperty("currencies_fiat_balance", Book.plain(coinsFiat));
        o.addProperty("tokens_eth_balance", Book.plain(gasCrypto));
        o.addProperty("tokens_fiat_balance", Book.plain(tokensFiat));
        o.add("currencies", currencies);
        o.add("token_info", tokenInfo);
        return o;
    }

    private static JsonObject operations() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"buy", "exchange", "sell", "withdraw"}) o.addProperty(k, true);
        return o;
    }

    // ---- chain data for signing

    private static final Map<String, String[]> FEE_RATES = Map.of(
            "BTC", new String[]{"0.0001", "0.00005", "0.0002"},
            "LTC", new String[]{"0.0001", "0.00005", "0.0002"},
            "BCH", new String[]{"0.00001", "0.00001", "0.00002"},
            "DASH", new String[]{"0.00001", "0.00001", "0.00002"},
            "DOGE", new String[]{"0.01", "0.01", "0.02"});
    private static final Map<String, String> GAS_PRICE = Map.of("ETH", "0.00000002", "ETC", "0.000000001", "BNB", "0.000000005", "MATIC", "0.00000003");

    private JsonObject feeRate(Assets.Coin c) {
        String[] f = FEE_RATES.get(c.code);
        if (f == null) throw new HttpError(400, "bad_request", c.code + " has no fee rate");
        JsonObject o = new JsonObject();
        o.addProperty("default_rate", f[0]);
        o.addProperty("min_rate", f[1]);
        o.addProperty("max_rate", f[2]);
        return o;
    }

    private long xrpLedgerIndex() {
        return 80_000_000L + System.currentTimeMillis() / 4000 % 10_000_000L;
    }

    private void chainRoutes(StubServer s) {
        s.route("GET", "/api/currency/([^/]+)/next_derivation_path", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("next_derivation_path", book.nextPath(r.userId(), r.space(), r.group(1)));
            return Response.ok(o);
        });
        s.route("GET", "/api/currency/([^/]+)/feerate", r -> {
            r.userId();
            Assets.Coin c = assets.coin(r.group(1));
            if (c == null) throw new HttpError(404, "not_found", "Unknown currency " + r.group(1));
            return Response.ok(feeRate(c));
        });
        s.route("GET", "/api/currency/XRP/info", r -> {
            r.userId();
            JsonObject o = new JsonObject();
            o.addProperty("sequence", xrpLedgerIndex());
            o.addProperty("fee", "0.000012");
            return Response.ok(o);
        });
        s.route("GET", "/api/btc/([^/]+)/utxos", r -> {
            Book.Wallet w = book.wallet(r.userId(), r.space(), r.group(1));
            if (w.coin.family != Assets.Family.BTC) throw new HttpError(400, "bad_request", w.coin.code + " has no UTXOs");
            JsonArray a = new JsonArray();
            for (Chain.Utxo u : chain.utxos(w.coin, w.address)) {
                JsonObject o = new JsonObject();
                o.addProperty("txid", u.txid);
                o.addProperty("vout", u.vout);
                o.addProperty("amount", Book.plain(Chain.coins(java.math.BigInteger.valueOf(u.value), 8)));
                o.addProperty("scriptPubKey", u.script);
                o.addProperty("script_pub_key", u.script);
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("utxos", a);
            o.add("feerate", feeRate(w.coin));
            return Response.ok(o);
        });
        s.route("PUT", "/api/eth/([^/]+)/estimate", r -> {
            Book.Wallet w = book.wallet(r.userId(), r.space(), r.group(1));
            if (w.coin.family != Assets.Family.EVM) throw new HttpError(400, "bad_request", w.coin.code + " is not an EVM coin");
            JsonObject b = r.jsonObject();
            String data = str(b, "input_data");
            boolean call = data != null && data.replace("0x", "").length() > 0;
            BigDecimal gp = new BigDecimal(GAS_PRICE.get(w.coin.code));
            JsonObject o = new JsonObject();
            o.addProperty("estimated_gas_limit", call ? "65000" : "21000");
            o.addProperty("default_gas_limit", "21000");
            o.addProperty("min_gas_price", Book.plain(gp.divide(BigDecimal.valueOf(2))));
            o.addProperty("estimated_gas_price", Book.plain(gp));
            o.addProperty("max_gas_price", Book.plain(gp.multiply(BigDecimal.valueOf(2))));
            o.addProperty("estimated_nonce", String.valueOf(chain.nonce(w.coin, w.address)));
            return Response.ok(o);
        });
        s.route("GET", "/api/xrp/address/([^/]+)/currency/XRP", r -> {
            r.userId();
            Assets.Coin c = assets.coin("XRP");
            JsonObject o = new JsonObject();
            o.addProperty("sequence", chain.nonce(c, r.group(1)));
            o.addProperty("address", r.group(1));
            o.addProperty("balance", Book.plain(chain.balance(c, r.group(1))));
            return Response.ok(o);
        });
    }

    // ---- transactions

    private static long parseDate(String s, boolean end) {
        try {
            return Instant.parse(s).toEpochMilli();
        } catch (Exception e) {
            try {
                LocalDate d = LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
                return (end ? d.plusDays(1) : d).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() - (end ? 1 : 0);
            } catch (Exception e2) {
                throw new HttpError(400, "bad_request", "Unparseable date " + s);
            }
        }
    }

    private void transactions(StubServer s) {
        s.route("GET", T + "/?", r -> {
            String uid = r.userId(), f = fiat(r, uid), wid = r.query("wallet_id"), cur = r.query("currency"), st = r.query("status");
            List<Book.Wallet> ws = wid != null && !wid.isBlank() ? List.of(book.wallet(uid, r.space(), wid)) : book.wallets(uid, r.space(), false);
            boolean gas = !"false".equalsIgnoreCase(r.query("gas_tank_include"));
            long from = r.query("date_from") == null ? Long.MIN_VALUE : parseDate(r.query("date_from"), false);
            long to = r.query("date_to") == null ? Long.MAX_VALUE : parseDate(r.query("date_to"), true);
            List<Book.View> vs = book.views(ws);
            vs.removeIf(v -> (!gas && v.wallet().platform != null && v.tx().token == null)
                    || cur != null && !cur.isBlank() && !cur.equalsIgnoreCase(v.tx().token != null ? v.tx().token.id : v.tx().coin.id)
                    || v.tx().createdAt < from || v.tx().createdAt > to
                    || st != null && !st.isBlank() && !List.of(st.toUpperCase(Locale.ROOT).split(",")).contains(chain.status(v.tx())));
            Comparator<Book.View> cmp = "amount".equalsIgnoreCase(r.query("sort_column"))
                    ? Comparator.comparing(v -> v.tx().amount) : Comparator.comparingLong(v -> v.tx().createdAt);
            cmp = cmp.thenComparing(v -> Long.parseLong(v.tx().number));
            vs.sort("ASC".equalsIgnoreCase(r.query("sort_direction")) ? cmp : cmp.reversed());
            int page = r.query("page") == null ? 0 : Integer.parseInt(r.query("page"));
            int size = r.query("size") == null ? 20 : Math.max(1, Integer.parseInt(r.query("size")));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(vs.size(), (page + 1) * size); i++) content.add(book.transaction(vs.get(i), f, providers));
            return Response.ok(page(content, vs.size(), page, size));
        });
        s.route("POST", T + "/withdraw", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Book.Wallet w = book.wallet(uid, r.space(), str(b, "wallet_id"));
            String hex = str(b, "hex");
            if (hex == null || hex.isBlank()) throw new HttpError(400, "bad_request", "hex is required");
            Chain.Tx tx = providers.link(chain.withdraw(w.coin, w.address, hex), w);
            Book.View v = new Book.View(tx, w);
            JsonObject n = book.notes(v);
            for (String k : new String[]{"category_id", "global_category_code", "notes", "phone_number"})
                if (b.has(k) && !b.get(k).isJsonNull()) n.add(k, b.get(k));
            return Response.ok(book.transaction(v, fiat(r, uid), providers));
        });
        s.route("POST", T + "/([^/]+)/cancel", r -> {
            String uid = r.userId();
            Book.View v = book.view(uid, r.space(), null, r.group(1));
            if (!chain.cancel(v.tx())) throw new HttpError(400, "cannot_cancel", "Transaction " + r.group(1) + " is " + chain.status(v.tx()));
            if (v.tx().payment != null) v.tx().payment.status = "REJECTED";
            return Response.ok(book.transaction(v, fiat(r, uid), providers));
        });
        s.route("PUT", T + "/([^/]+)/([^/]+)/global_category", r -> {
            String uid = r.userId();
            Book.View v = book.view(uid, r.space(), r.group(1), r.group(2));
            book.notes(v).add("global_category_code", r.jsonObject().get("code"));
            return Response.ok(book.transaction(v, fiat(r, uid), providers));
        });
        s.route("GET", T + "/([^/]+)/([^/]+)", r -> {
            String uid = r.userId();
            return Response.ok(book.transaction(book.view(uid, r.space(), r.group(1), r.group(2)), fiat(r, uid), providers));
        });
        s.route("PUT", T + "/([^/]+)/([^/]+)", r -> {
            String uid = r.userId();
            Book.View v = book.view(uid, r.space(), r.group(1), r.group(2));
            JsonObject b = r.jsonObject(), n = book.notes(v);
            for (String k : new String[]{"category_id", "global_category_code", "notes", "phone_number"}) if (b.has(k)) n.add(k, b.get(k));
            return Response.ok(book.transaction(v, fiat(r, uid), providers));
        });
    }

    public static JsonObject page(JsonArray content, int total, int page, int size) {
        int pages = (total + size - 1) / size;
        JsonObject o = new JsonObject();
        o.addProperty("total_pages", pages);
        o.addProperty("total_elements", total);
        o.addProperty("number", page);
        o.addProperty("size", size);
        o.addProperty("first", page == 0);
        o.addProperty("last", page >= pages - 1);
        o.addProperty("has_next", page < pages - 1);
        o.addProperty("has_previous", page > 0);
        o.add("content", content);
        return o;
    }

    // ---- tokens

    private Assets.Token token(String platform, String contract) {
        Assets.Token t = assets.token(platform, contract);
        if (t == null) throw new HttpError(404, "not_found", "Token " + contract + " not found on " + platform);
        return t;
    }

    private JsonObject boundJson(String uid, String space, Assets.Token t, String fiat) {
        Book.Wallet g = book.gasTank(uid, space, t.platform);
        BigDecimal b = g == null ? BigDecimal.ZERO : chain.tokenBalance(t, g.address);
        JsonObject o = new JsonObject();
        o.addProperty("balance", Book.plain(b));
        o.addProperty("fiat_balance", Book.plain(assets.fiat(b, t.id, fiat)));
        o.addProperty("fiat_currency", fiat);
        JsonElement last = JsonNull.INSTANCE;
        if (g != null) for (Book.View v : book.views(List.of(g))) if (v.tx().token == t) last = book.reference(v, fiat);
        o.add("last_transaction", last);
        o.addProperty("name", t.name);
        JsonObject d = book.tokenDetails(t, book.bound(uid, space), server.root());
        Assets.Coin pc = Assets.platformCoin(assets.coins, t.platform);
        Providers.Asset self = new Providers.Asset(pc, t);
        d.add("fixed", providers.options(self, self, true));
        d.add("floating", providers.options(self, self, false));
        o.add("token", d);
        o.addProperty("type", "TOKEN");
        o.addProperty("wallet_id", g == null ? null : g.id + ":" + t.contract); // a bound token's own wallet id (the app keys its wallet rows by it), on the gas tank
        return o;
    }

    private void tokens(StubServer s) {
        s.route("GET", TK + "/all", r -> {
            String uid = r.userId(), q = r.query("search_term");
            int page = r.query("page") == null ? 0 : Integer.parseInt(r.query("page"));
            int size = r.query("size") == null ? 20 : Math.max(1, Integer.parseInt(r.query("size")));
            List<Assets.Token> ts = new ArrayList<>();
            for (Assets.Token t : assets.tokens)
                if (q == null || q.isBlank() || (t.code + " " + t.name + " " + t.contract + " " + t.id).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                    ts.add(t);
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(ts.size(), (page + 1) * size); i++)
                content.add(book.tokenDetails(ts.get(i), book.bound(uid, r.space()), server.root()));
            return Response.ok(page(content, ts.size(), page, size));
        });
        s.route("GET", TK + "/bound", r -> {
            String uid = r.userId(), f = fiat(r, uid), pf = r.query("platform");
            JsonArray a = new JsonArray();
            for (String k : new ArrayList<>(book.bound(uid, r.space()))) {
                String[] pc = k.split("\\|");
                if (pf == null || pf.equals(pc[0])) a.add(boundJson(uid, r.space(), token(pc[0], pc[1]), f));
            }
            return Response.ok(a);
        });
        s.route("GET", TK + "/bound/" + PLATFORM + "/([^/]+)", r -> {
            String uid = r.userId();
            Assets.Token t = token(r.group(1), r.group(2));
            if (!book.bound(uid, r.space()).contains(t.platform + "|" + t.contract)) throw new HttpError(404, "not_found", "Token is not bound");
            return Response.ok(boundJson(uid, r.space(), t, fiat(r, uid)));
        });
        s.route("DELETE", TK + "/bound/" + PLATFORM + "/([^/]+)", r -> {
            Assets.Token t = token(r.group(1), r.group(2));
            book.bound(r.userId(), r.space()).remove(t.platform + "|" + t.contract);
            return okBody();
        });
        s.route("POST", TK + "/" + PLATFORM + "/([^/]+)/bind", r -> {
            String uid = r.userId();
            Assets.Token t = token(r.group(1), r.group(2));
            book.bound(uid, r.space()).add(t.platform + "|" + t.contract);
            return Response.ok(boundJson(uid, r.space(), t, fiat(r, uid)));
        });
        s.route("GET", TK + "/" + PLATFORM + "/([^/]+)", r -> {
            String uid = r.userId();
            Assets.Token t = token(r.group(1), r.group(2));
            JsonObject d = book.tokenDetails(t, book.bound(uid, r.space()), server.root());
            Providers.Asset self = new Providers.Asset(Assets.platformCoin(assets.coins, t.platform), t);
            d.add("fixed", providers.options(self, self, true));
            d.add("floating", providers.options(self, self, false));
            return Response.ok(d);
        });
    }

    // ---- prices (CoinGecko v3 shaped)

    private static List<String> csv(String s) {
        List<String> r = new ArrayList<>();
        if (s != null) for (String x : s.split(",")) if (!x.isBlank()) r.add(x.trim());
        return r;
    }

    private boolean known(String id) {
        return assets.coin(id) != null && assets.coin(id).id.equals(id) || assets.tokenByIdOrCode(id) != null && assets.tokenByIdOrCode(id).id.equals(id);
    }

    private String vs(String v) {
        String f = v == null ? "USD" : v.toUpperCase(Locale.ROOT);
        if (assets.fiatRate(f) == 0) throw new HttpError(400, "bad_request", "Unsupported vs_currency " + v);
        return f;
    }

    private JsonObject chart(String id, String fiat, long from, long to) {
        if (!known(id)) throw new HttpError(404, "not_found", "coin not found");
        int max = to - from <= 2 * 86_400_000L ? 300 : 400;
        JsonArray p = new JsonArray(), caps = new JsonArray(), vol = new JsonArray();
        for (double[] pt : assets.chart(id, fiat, from, to, max)) {
            p.add(pair(pt[0], pt[1]));
            // Market caps and volumes are fixed multiples of the price at each point, unlike
            // CoinGecko, which returns reported market figures.
            caps.add(pair(pt[0], pt[1] * 19_000_000));
            vol.add(pair(pt[0], pt[1] * 350_000));
        }
        JsonObject o = new JsonObject();
        o.add("prices", p);
        o.add("market_caps", caps);
        o.add("total_volumes", vol);
        return o;
    }

    private static JsonArray pair(double t, double v) {
        JsonArray a = new JsonArray();
        a.add((long) t);
        a.add(v);
        return a;
    }

    private void prices(StubServer s) {
        s.route("GET", CG + "/coins/markets", r -> {
            // A missing vs_currency falls back to USD here, whereas CoinGecko requires the
            // parameter for this endpoint.
            String f = vs(r.query("vs_currency"));
            // CoinGecko also accepts 14d and 200d for price_change_percentage; those are silently
            // dropped here.
            Map<String, Long> back = Map.of("1h", 3_600_000L, "24h", 86_400_000L, "7d", 7 * 86_400_000L, "30d", 30 * 86_400_000L, "1y", 365 * 86_400_000L);
            JsonArray a = new JsonArray();
            List<String> ids = csv(r.query("ids"));
            // Without ids this lists only the stub's coins, not its tokens, and it ignores page
            // and per_page. CoinGecko pages through its whole market instead.
            if (ids.isEmpty()) for (Assets.Coin c : assets.coins.values()) ids.add(c.id); // no ids: the whole market, as the price API answers
            for (String id : ids) {
                if (!known(id)) continue;
                Assets.Coin c = assets.coin(id);
                Assets.Token t = c == null ? assets.tokenByIdOrCode(id) : null;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("symbol", (c != null ? c.code : t.code).toLowerCase(Locale.ROOT));
                o.addProperty("name", c != null ? c.name : t.name);
                o.addProperty("current_price", assets.price(id, f));
                for (String p : csv(r.query("price_change_percentage")))
                    if (back.containsKey(p)) o.addProperty("price_change_percentage_" + p + "_in_currency", assets.changePercent(id, back.get(p)));
                // This is the time of the request, not the time the price was last set.
                o.addProperty("last_updated", Instant.now().toString());
                a.add(o);
            }
            return Response.ok(a);
        });
        s.route("GET", CG + "/simple/price", r -> {
            JsonObject o = new JsonObject();
            for (String id : csv(r.query("ids"))) {
                if (!known(id)) continue;
                JsonObject m = new JsonObject();
                for (String v : csv(r.query("vs_currencies"))) if (assets.fiatRate(v) > 0) m.addProperty(v.toLowerCase(Locale.ROOT), assets.price(id, v));
                o.add(id, m);
            }
            return Response.ok(o);
        });
        s.route("GET", CG + "/coins/([^/]+)/market_chart", r -> {
            String d = r.query("days");
            long now = System.currentTimeMillis();
            // days=max gives one year here, while CoinGecko returns the coin's whole history.
            double days = d == null || d.equals("max") ? 365 : Double.parseDouble(d);
            return Response.ok(chart(r.group(1), vs(r.query("vs_currency")), now - (long) (days * 86_400_000L), now));
        });
        s.route("GET", CG + "/coins/([^/]+)/market_chart/range", r -> {
            long from = (long) Double.parseDouble(r.query("from")), to = (long) Double.parseDouble(r.query("to"));
            // CoinGecko takes from and to as UNIX seconds. The stub also accepts milliseconds and
            // tells the two apart by the size of to.
            if (to < 100_000_000_000L) {
                from *= 1000;
                to *= 1000;
            }
            return Response.ok(chart(r.group(1), vs(r.query("vs_currency")), from, to));
        });
    }

    // ---- analytics

    private static long[] periodSpan(String period) {
        String p = period.toUpperCase(Locale.ROOT);
        long h = 3_600_000L, d = 24 * h;
        if (p.contains("HOUR")) return new long[]{h, 5 * 60_000L};
        if (p.contains("WEEK")) return new long[]{7 * d, 6 * h};
        if (p.contains("MONTH")) return new long[]{30 * d, d};
        if (p.contains("YEAR")) return new long[]{365 * d, 7 * d};
        return new long[]{d, h};
    }

    private record Holding(Book.Wallet wallet, Assets.Token token) {
        String id() {
            return token != null ? token.id : wallet.coin.id;
        }
    }

    private void analytics(StubServer s) {
        s.route("GET", "/api/analytics/balance/client/([^/]+)", r -> {
            String uid = r.userId(), f = fiat(r, uid), cur = r.query("currency");
            String platform = r.query("platform") != null ? r.query("platform") : r.query("aggregate_platform");
            List<Holding> hs = new ArrayList<>();
            Set<String> seen = new java.util.HashSet<>();
            Set<String> bound = book.bound(uid, r.space());
            for (Book.Wallet w : book.wallets(uid, r.space(), false)) {
                boolean coinOk = (cur == null || cur.equalsIgnoreCase(w.coin.id)) && (platform == null || platform.equals(w.platform));
                if (coinOk && seen.add(w.coin.code + Addresses.key(w.coin, w.address))) hs.add(new Holding(w, null));
                if (w.platform != null) for (Assets.Token t : assets.tokens)
                    if (t.platform.equals(w.platform) && bound.contains(t.platform + "|" + t.contract)
                            && (cur == null || cur.equalsIgnoreCase(t.id)) && (platform == null || platform.equals(t.platform)))
                        hs.add(new Holding(w, t));
            }
            long[] span = periodSpan(r.group(1));
            long now = System.currentTimeMillis(), from = now - span[0];
            List<Book.View> vs = book.views(book.wallets(uid, r.space(), false));
            JsonArray points = new JsonArray();
            double firstFiat = 0, lastFiat = 0;
            BigDecimal firstBal = BigDecimal.ZERO, lastBal = BigDecimal.ZERO;
            long n = span[0] / span[1];
            for (long i = 0; i <= n; i++) {
                long at = i == n ? now : from + i * span[1];
                BigDecimal bal = BigDecimal.ZERO;
                double fb = 0;
                for (Holding h : hs) {
                    BigDecimal b = balanceAt(h, vs, at);
                    bal = bal.add(b);
                    fb += b.doubleValue() * assets.priceAt(h.id(), f, at);
                }
                JsonObject p = new JsonObject();
                p.addProperty("date", Book.iso(at));
                p.addProperty("balance", Book.plain(bal));
                p.addProperty("fiat_balance", Book.plain(BigDecimal.valueOf(fb).setScale(2, RoundingMode.HALF_UP)));
                points.add(p);
                if (i == 0) {
                    firstFiat = fb;
                    firstBal = bal;
                }
                lastFiat = fb;
                lastBal = bal;
            }
            JsonObject o = new JsonObject();
            o.addProperty("period", r.group(1));
            o.addProperty("from", Book.iso(from));
            o.addProperty("to", Book.iso(now));
            o.addProperty("fiat_currency", f);
            o.addProperty("percent_change", pct(lastBal.doubleValue(), firstBal.doubleValue()));
            o.addProperty("fiat_change", Book.plain(BigDecimal.valueOf(lastFiat - firstFiat).setScale(2, RoundingMode.HALF_UP)));
            o.addProperty("fiat_percent_change", pct(lastFiat, firstFiat));
            o.add("points", points);
            return Response.ok(o);
        });
        s.route("GET", "/api/analytics/debit/([^/]+)", r -> {
            String uid = r.userId(), f = fiat(r, uid);
            long from = System.currentTimeMillis() - periodSpan(r.group(1))[0];
            Map<String, Map<String, double[]>> groups = new LinkedHashMap<>();
            double total = 0;
            int count = 0;
            for (Book.View v : book.views(book.wallets(uid, r.space(), false))) {
                Chain.Tx t = v.tx();
                if (t.createdAt < from || t.waiting || t.cancelled || !book.direction(v).equals("WITHDRAWAL")) continue;
                JsonObject n = book.notes(v);
                String g = n.has("global_category_code") && !n.get("global_category_code").isJsonNull() ? n.get("global_category_code").getAsString() : "OTHER";
                String c = n.has("category_id") && !n.get("category_id").isJsonNull() ? n.get("category_id").getAsString() : "";
                double amt = t.amount.doubleValue() * assets.priceAt(t.token != null ? t.token.id : t.coin.id, f, t.createdAt);
                double[] acc = groups.computeIfAbsent(g, k -> new LinkedHashMap<>()).computeIfAbsent(c, k -> new double[2]);
                acc[0] += amt;
                acc[1]++;
                total += amt;
                count++;
            }
            JsonArray gs = new JsonArray();
            for (var g : groups.entrySet()) {
                double ga = 0, gc = 0;
                JsonArray cs = new JsonArray();
                for (var c : g.getValue().entrySet()) {
                    ga += c.getValue()[0];
                    gc += c.getValue()[1];
                    if (c.getKey().isEmpty()) continue;
                    JsonObject co = new JsonObject();
                    co.addProperty("amount", round2(c.getValue()[0]));
                    co.addProperty("client_category_id", Integer.parseInt(c.getKey()));
                    co.addProperty("percent", round2(total == 0 ? 0 : c.getValue()[0] / total * 100));
                    co.addProperty("transaction_count", (int) c.getValue()[1]);
                    co.addProperty("client_category_name", "Category " + c.getKey());
                    cs.add(co);
                }
                JsonObject go = new JsonObject();
                go.addProperty("amount", round2(ga));
                go.addProperty("percent", round2(total == 0 ? 0 : ga / total * 100));
                go.addProperty("transaction_count", (int) gc);
                go.addProperty("global_category_code", g.getKey());
                go.addProperty("global_category_name", book.categoryName(g.getKey()));
                go.add("client_categories", cs);
                gs.add(go);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total_amount", Book.plain(BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP)));
            o.addProperty("total_transaction_count", count);
            o.add("global_categories", gs);
            return Response.ok(o);
        });
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String pct(double now, double then) {
        return Book.plain(BigDecimal.valueOf(then == 0 ? 0 : (now - then) / then * 100).setScale(2, RoundingMode.HALF_UP));
    }

    private BigDecimal balanceAt(Holding h, List<Book.View> vs, long at) {
        BigDecimal b = BigDecimal.ZERO;
        for (Book.View v : vs) {
            Chain.Tx t = v.tx();
            if (v.wallet() != h.wallet || t.token != h.token || t.waiting || t.cancelled || t.createdAt > at) continue;
            boolean in = book.direction(v).equals("DEPOSIT");
            b = in ? b.add(t.amount) : b.subtract(t.amount).subtract(h.token == null ? t.fee : BigDecimal.ZERO);
        }
        if (h.token == null) for (Book.View v : vs) {
            Chain.Tx t = v.tx();
            if (v.wallet() == h.wallet && t.token != null && !t.waiting && !t.cancelled && t.createdAt <= at && book.direction(v).equals("WITHDRAWAL"))
                b = b.subtract(t.fee);
        }
        return b.max(BigDecimal.ZERO);
    }

    // ---- providers

    private void payments(StubServer s) {
        s.route("GET", P + "/sell_fiat/fiat_currencies", r -> {
            r.userId();
            return Response.ok(providers.fiatList(null));
        });
        s.route("GET", P + "/([A-Z]+)/sell_fiat/fiat_currencies", r -> {
            r.userId();
            return Response.ok(providers.fiatList(r.group(1)));
        });
        s.route("GET", P + "/([A-Z]+)/sell_fiat/fiat_currencies/([^/]+)", r -> {
            r.userId();
            providers.cfg(r.group(1));
            if (assets.fiatRate(r.group(2)) == 0) throw new HttpError(404, "not_found", "Unknown fiat " + r.group(2));
            return Response.ok(providers.fiatLimits(r.group(1), r.group(2).toUpperCase(Locale.ROOT)));
        });
        s.route("GET", P + "/(?:[A-Z]+/)?sell_fiat/digital_currencies", r -> {
            r.userId();
            return Response.ok(providers.coinsList(false));
        });
        s.route("GET", P + "/(?:[A-Z]+/)?sell_fiat/digital_tokens", r -> Response.ok(providers.tokensList(server.root(), true, r.userId(), r.space())));
        s.route("POST", P + "/sell_fiat/quote", r -> {
            r.userId();
            JsonObject b = r.jsonObject();
            return Response.ok(providers.quotes("BUY", str(b, "fiat_currency"), str(b, "amount"), str(b, "digital_currency")));
        });
        s.route("POST", P + "/([A-Z]+)/sell_fiat/quote", r -> {
            r.userId();
            JsonObject b = r.jsonObject();
            return Response.ok(providers.quoteJson(providers.quote(r.group(1), "BUY", str(b, "fiat_currency"), str(b, "amount"), str(b, "digital_currency"))));
        });
        s.route("POST", P + "/(MOONPAY|SIMPLEX)/sell_fiat/pay", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Providers.Quote q = providers.takeQuote(str(b, "quote_id"), "BUY");
            Providers.Payment p = providers.buy(r.group(1), q, book.wallet(uid, r.space(), str(b, "wallet_id")));
            if (r.group(1).equals("SIMPLEX")) {
                JsonObject o = new JsonObject();
                o.addProperty("payment_id", p.id);
                o.addProperty("partner_name", providers.cfg("SIMPLEX").get("partner").getAsString());
                o.addProperty("order_id", p.orderId);
                return Response.ok(o);
            }
            return Response.ok(widget(p));
        });
        s.route("GET", P + "/sell_digital/digital_currencies", r -> {
            r.userId();
            JsonArray a = new JsonArray();
            for (JsonElement e : providers.coinsList(true))
                a.add(providers.withLimits(e.getAsJsonObject(), providers.asset(e.getAsJsonObject().get("coingecko_id").getAsString()), null));
            return Response.ok(a);
        });
        s.route("GET", P + "/sell_digital/digital_tokens", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : providers.tokensList(server.root(), true, r.userId(), r.space())) {
                JsonObject o = e.getAsJsonObject();
                Assets.Token t = assets.token(o.get("platform").getAsString(), o.get("contract").getAsString());
                a.add(providers.withLimits(o, new Providers.Asset(Assets.platformCoin(assets.coins, t.platform), t), null));
            }
            return Response.ok(a);
        });
        s.route("GET", P + "/sell_digital/fiat_currencies", r -> {
            r.userId();
            return Response.ok(new ArrayList<>(assets.fiats.keySet()));
        });
        s.route("POST", P + "/sell_digital/quote", r -> {
            r.userId();
            JsonObject b = r.jsonObject();
            // "error": null written out on the good quotes: the app's quote DTO defaults a missing error to "" and keeps only null ones
            return Response.bytes(200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().create()
                    .toJson(providers.quotes("SELL", str(b, "fiat_currency"), str(b, "amount"), str(b, "digital_currency"))).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.route("POST", P + "/([A-Z]+)/sell_digital/quote", r -> {
            r.userId();
            JsonObject b = r.jsonObject();
            return Response.ok(providers.quoteJson(providers.quote(r.group(1), "SELL", str(b, "fiat_currency"), str(b, "amount"), str(b, "digital_currency"))));
        });
        s.route("POST", P + "/(MOONPAY|SIMPLEX)/sell_digital/pay", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Providers.Quote q = providers.takeQuote(str(b, "quote_id"), "SELL");
            return Response.ok(widget(providers.deposit(r.group(1), "SELL_CRYPTO", q, book.wallet(uid, r.space(), str(b, "wallet_id")), null)));
        });
        s.route("GET", P + "/exchange/currencies_(from|to)", r -> {
            r.userId();
            return Response.ok(providers.coinsList(true));
        });
        s.route("GET", P + "/exchange/tokens_(from|to)", r -> Response.ok(providers.tokensList(server.root(), true, r.userId(), r.space())));
        s.route("GET", P + "/exchange/currencies_for", r -> {
            r.userId();
            Providers.Asset vs = providers.asset(r.query("currency"));
            JsonArray a = new JsonArray();
            for (Providers.Asset x : providers.tradable()) {
                if (x.token() != null || x.equals(vs)) continue;
                JsonObject o = book.currency(x.coin(), null);
                o.add("fixed", providers.options(x, vs, true));
                o.add("floating", providers.options(x, vs, false));
                a.add(o);
            }
            return Response.ok(a);
        });
        s.route("GET", P + "/exchange/tokens_for", r -> {
            String uid = r.userId();
            Providers.Asset vs = providers.asset(r.query("currency"));
            JsonArray a = new JsonArray();
            for (Providers.Asset x : providers.tradable()) {
                if (x.token() == null || x.equals(vs)) continue;
                JsonObject o = book.tokenDetails(x.token(), book.bound(uid, r.space()), server.root());
                o.add("fixed", providers.options(x, vs, true));
                o.add("floating", providers.options(x, vs, false));
                a.add(o);
            }
            return Response.ok(a);
        });
        s.route("POST", P + "/exchange/quote(/fixed)?", r -> {
            r.userId();
            JsonObject b = r.jsonObject();
            return Response.ok(providers.exchangeQuotes(str(b, "from_currency"), str(b, "to_currency"), str(b, "amount"), r.group(1) != null));
        });
        s.route("POST", P + "/([A-Z]+)/exchange/quote(/fixed)?", r -> {
            r.userId();
            JsonObject b = r.jsonObject();
            boolean fixed = r.group(2) != null;
            return Response.ok(providers.exchangeJson(providers.exchangeQuote(r.group(1), str(b, "from_currency"), str(b, "to_currency"), str(b, "amount"), fixed), fixed));
        });
        s.route("POST", P + "/([A-Z]+)/exchange/pay(/fixed)?", r -> {
            String uid = r.userId();
            JsonObject b = r.jsonObject();
            Book.Wallet from = book.wallet(uid, r.space(), str(b, "from_wallet_id")), to = book.wallet(uid, r.space(), str(b, "to_wallet_id"));
            Providers.Quote q = r.group(2) != null ? providers.takeQuote(str(b, "quote_id"), "FIXED")
                    : providers.exchangeQuote(r.group(1), from.coin.id, to.coin.id, str(b, "amount"), false);
            Providers.Payment p = providers.deposit(r.group(1), "EXCHANGE_CRYPTO", q, from, to);
            return Response.ok(book.transaction(new Book.View(p.tx, p.wallet), fiat(r, uid), providers));
        });
        s.route("GET", P + "/([^/]+)/transaction", r -> {
            String uid = r.userId();
            Providers.Payment p = providers.payment(r.group(1));
            if (!p.wallet.user.equals(uid)) throw new HttpError(404, "not_found", "Order " + r.group(1) + " not found");
            return Response.ok(book.transaction(new Book.View(p.tx, p.wallet), fiat(r, uid), providers));
        });
    }

    private JsonObject widget(Providers.Payment p) {
        JsonObject o = new JsonObject();
        o.addProperty("widget_url", server.root() + "/widget/" + p.provider + "/" + p.id);
        o.add("payment", providers.json(p));
        return o;
    }

    // ---- pages for the app's WebView (provider widget, Simplex checkout and callbacks) and token icons

    private static Response html(String title, String body) {
        String page = "<!doctype html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width'><title>" + title
                + "</title></head><body style='font-family:sans-serif;padding:16px'><h2>" + title + "</h2>" + body + "</body></html>";
        return Response.bytes(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private String summary(Providers.Payment p) {
        Providers.Quote q = p.quote;
        return "<p>Order " + p.orderId + " (" + p.type + ")</p><p>" + Book.plain(q.digitalAmount) + " " + q.asset.code()
                + (q.fiatAmount != null ? " for " + q.fiatAmount + " " + q.fiat : "") + "</p><p>Status: " + providers.status(p) + "</p>"
                + (p.tx.waiting && "PAYIN".equals(p.tx.paymentTxType) ? "<p>Send to: <b>" + esc(p.tx.to) + "</b></p>" : "");
    }

    private void pages(StubServer s) {
        s.route("GET", "/widget/([A-Z]+)/([^/]+)", r -> {
            Providers.Payment p = providers.payment(r.group(2));
            String buttons = p.type.equals("SELL_FIAT") && p.tx.waiting
                    ? "<form method=post action='/widget/" + p.provider + "/" + p.id + "/complete'><button>Pay</button></form>"
                    + "<form method=post action='/widget/" + p.provider + "/" + p.id + "/cancel'><button>Cancel</button></form>" : "";
            return html(p.provider + " checkout", summary(p) + buttons);
        });
        s.route("POST", "/widget/([A-Z]+)/([^/]+)/(complete|cancel)", r -> {
            Providers.Payment p = providers.complete(providers.payment(r.group(2)), r.group(3).equals("complete"));
            return html(p.provider + " checkout", summary(p));
        });
        s.route("POST", "/simplex/payments/new", r -> {
            Map<String, String> f = r.form();
            Providers.Payment p = providers.payment(f.getOrDefault("payment_id", ""));
            StringBuilder b = new StringBuilder(summary(p));
            for (String[] a : new String[][]{{"pay", "return_url_success", "Pay"}, {"cancel", "return_url_fail", "Cancel"}})
                b.append("<form method=post action='/simplex/payments/").append(p.id).append('/').append(a[0]).append("'><input type=hidden name=return_url value='")
                        .append(esc(f.get(a[1]))).append("'><button>").append(a[2]).append("</button></form>");
            return html("Simplex checkout", b.toString());
        });
        s.route("POST", "/simplex/payments/([^/]+)/(pay|cancel)", r -> {
            Providers.Payment p = providers.complete(providers.payment(r.group(1)), r.group(2).equals("pay"));
            String back = r.form().get("return_url");
            if (back != null && !back.isBlank()) return Response.bytes(302, "text/plain", new byte[0]).header("Location", back);
            return html("Simplex checkout", summary(p));
        });
        for (String m : new String[]{"GET", "POST"})
            s.route(m, "/callback/wallet/simplex/([^/]+)/(succeed_payment|failed_payment)", r -> {
                Providers.Payment p = providers.complete(providers.payment(r.group(1)), r.group(2).startsWith("succeed"));
                return html("Payment " + providers.status(p), summary(p));
            });
        s.route("GET", "/static/ledger/token/" + PLATFORM + "/([^/]+)\\.png", r -> {
            Assets.Token t = token(r.group(1), r.group(2));
            return Response.bytes(200, "image/png", Icons.png(t.contract.hashCode(), 64, false)).header("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
        });
    }

    // ---- admin and test hooks

    private void admin(StubServer s) {
        s.route("POST", "/admin/fund", r -> {
            JsonObject b = r.jsonObject();
            Chain.Tx t = fund(str(b, "coin"), str(b, "contract"), str(b, "address"), new BigDecimal(str(b, "amount")));
            JsonObject o = new JsonObject();
            o.addProperty("txid", t.txid);
            o.addProperty("transaction_number", t.number);
            o.addProperty("balance", Book.plain(t.token != null ? chain.tokenBalance(t.token, t.to) : chain.balance(t.coin, t.to)));
            return Response.ok(o);
        });
        s.route("GET", "/admin/balance", r -> {
            Assets.Coin c = assets.coin(r.query("coin"));
            if (c == null) throw new HttpError(400, "bad_request", "Unknown coin");
            String a = r.query("address"), contract = r.query("contract");
            JsonObject o = new JsonObject();
            o.addProperty("balance", Book.plain(contract != null ? chain.tokenBalance(token(c.platform(), contract), a) : chain.balance(c, a)));
            o.addProperty("nonce", chain.nonce(c, a));
            return Response.ok(o);
        });
        s.route("POST", "/admin/confirm", r -> {
            chain.confirmAll();
            return okBody();
        });
        s.route("POST", "/admin/ledger", r -> {
            JsonObject b = r.jsonObject();
            if (b.has("block_millis")) chain.blockMillis = b.get("block_millis").getAsLong();
            return okBody();
        });
        s.route("POST", "/admin/payment/([^/]+)/(complete|fail)", r ->
                Response.ok(providers.json(providers.complete(providers.payment(r.group(1)), r.group(2).equals("complete")))));
        s.route("POST", "/admin/price", r -> {
            JsonObject b = r.jsonObject();
            assets.setPrice(str(b, "id"), b.get("usd").getAsDouble());
            return okBody();
        });
    }
}
