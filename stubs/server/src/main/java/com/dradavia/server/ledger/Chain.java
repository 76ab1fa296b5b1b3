// Stand-in for the wallet backend (server replacement): the simulated ledger per coin and address (UTXOs, balances, nonces, sequences) and the decoding and signature checks of signed transactions.
package com.dradavia.server.ledger;

import com.dradavia.server.HttpError;
import org.bitcoinj.base.Coin;
import org.bitcoinj.base.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.crypto.ECKey;
import org.bitcoinj.crypto.internal.CryptoUtils;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptChunk;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Chain {
    public static final class Utxo {
        public final String txid, script;
        public final int vout;
        public final long value;

        Utxo(String txid, int vout, long value, String script) {
            this.txid = txid;
            this.vout = vout;
            this.value = value;
            this.script = script;
        }
    }

    public static final class Tx {
        public final String number;
        public final Assets.Coin coin;
        public final Assets.Token token;
        public final long createdAt;
        public String txid, from, to, onlyWallet;
        public BigDecimal amount, fee = BigDecimal.ZERO;
        public long updatedAt, minedAt;
        public boolean cancelled, waiting;
        public Long destinationTag;
        public Providers.Payment payment;
        public String paymentTxType;
        Runnable undo;

        Tx(String number, Assets.Coin coin, Assets.Token token) {
            this.number = number;
            this.coin = coin;
            this.token = token;
            this.createdAt = this.updatedAt = System.currentTimeMillis();
        }
    }

    private static final HexFormat HEX = HexFormat.of();
    private final Assets assets;
    private final Map<String, BigInteger> balances = new HashMap<>();
    private final Map<String, Long> nonces = new HashMap<>();
    private final Map<String, Utxo> utxos = new LinkedHashMap<>();
    public final List<Tx> txs = new ArrayList<>();
    private final AtomicLong numbers = new AtomicLong(100000);
    /** Time per simulated block; a tx gains one confirmation per block after it is sent. */
    public volatile long blockMillis = 10_000;

    Chain(Assets assets) {
        this.assets = assets;
    }

    static BigInteger units(BigDecimal v, int decimals) {
        return v.movePointRight(decimals).toBigInteger();
    }

    static BigDecimal coins(BigInteger v, int decimals) {
        BigDecimal d = new BigDecimal(v, decimals).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0) : d;
    }

    private static String k(Assets.Coin c, String address) {
        return c.code + "|" + Addresses.key(c, address);
    }

    private static String tk(Assets.Token t, String address) {
        return t.platform + "|" + t.contract + "|" + address.toLowerCase(Locale.ROOT);
    }

    String newNumber() {
        return String.valueOf(numbers.incrementAndGet());
    }

    public synchronized BigDecimal balance(Assets.Coin c, String address) {
        if (c.family == Assets.Family.BTC) {
            String s = Addresses.key(c, address);
            long sum = 0;
            for (Utxo u : utxos(c, address)) sum += u.value;
            return coins(BigInteger.valueOf(sum), c.decimals);
        }
        return coins(balances.getOrDefault(k(c, address), BigInteger.ZERO), c.decimals);
    }

    public synchronized BigDecimal tokenBalance(Assets.Token t, String address) {
        return coins(balances.getOrDefault(tk(t, address), BigInteger.ZERO), t.decimals);
    }

    public synchronized List<Utxo> utxos(Assets.Coin c, String address) {
        String s = Addresses.key(c, address);
        List<Utxo> r = new ArrayList<>();
        for (var e : utxos.entrySet()) if (e.getKey().startsWith(c.code + "|") && e.getValue().script.equals(s)) r.add(e.getValue());
        return r;
    }

    /** EVM nonce, or XRP account sequence (starting at 1). */
    public synchronized long nonce(Assets.Coin c, String address) {
        // Unlike the XRP Ledger, where a newly funded account's sequence starts at the ledger
        // index in which it was created, this ledger starts every XRP account at 1.
        return nonces.getOrDefault(k(c, address), c.family == Assets.Family.XRP ? 1L : 0L);
    }

    public int required(Tx t) {
        return t.coin.family == Assets.Family.BTC ? 3 : t.coin.family == Assets.Family.EVM ? 12 : 1;
    }

    public int confirmations(Tx t) {
        if (t.cancelled || t.waiting) return 0;
        long now = System.currentTimeMillis();
        return now < t.minedAt ? 0 : (int) Math.min(required(t), 1 + (now - t.minedAt) / Math.max(1, blockMillis));
    }

    public String status(Tx t) {
        if (t.waiting) return "WAITING";
        if (t.cancelled) return "DECLINED";
        int c = confirmations(t);
        return c == 0 ? "PENDING" : c < required(t) ? "UNCONFIRMED" : "SUCCEED";
    }

    public synchronized void confirmAll() {
        for (Tx t : txs) if (!t.waiting && !t.cancelled) t.minedAt = Math.min(t.minedAt, System.currentTimeMillis() - 20 * blockMillis);
    }

    /** Credits an address out of nowhere (faucet, provider payouts); returns the recorded deposit. */
    public synchronized Tx fund(Assets.Coin c, Assets.Token t, String address, BigDecimal amount, String from, boolean confirmed) {
        Tx tx = new Tx(newNumber(), c, t);
        tx.from = from != null ? from : Addresses.random(c, address);
        tx.to = address;
        tx.amount = amount;
        tx.minedAt = confirmed ? tx.createdAt - 20 * blockMillis : tx.createdAt + blockMillis;
        credit(tx, c, t, address, amount);
        txs.add(tx);
        return tx;
    }

    private void credit(Tx tx, Assets.Coin c, Assets.Token t, String address, BigDecimal amount) {
        byte[] h = new byte[32];
        new java.security.SecureRandom().nextBytes(h);
        if (t != null) {
            balances.merge(tk(t, address), units(amount, t.decimals), BigInteger::add);
            tx.txid = Numeric.toHexString(h);
        } else if (c.family == Assets.Family.BTC) {
            tx.txid = HEX.formatHex(h);
            Utxo u = new Utxo(tx.txid, 0, units(amount, c.decimals).longValueExact(), Addresses.key(c, address));
            utxos.put(c.code + "|" + tx.txid + ":0", u);
        } else {
            balances.merge(k(c, address), units(amount, c.decimals), BigInteger::add);
            tx.txid = c.family == Assets.Family.EVM ? Numeric.toHexString(h) : HEX.formatHex(h).toUpperCase(Locale.ROOT);
        }
    }

    /** Decodes a signed transaction from an address, checks it against the ledger, applies and records it. */
    public synchronized Tx withdraw(Assets.Coin c, String sender, String hex) {
        byte[] raw;
        try {
            raw = HEX.parseHex(Numeric.cleanHexPrefix(hex.trim()).toLowerCase(Locale.ROOT));
        } catch (RuntimeException e) {
            throw bad("hex is not hexadecimal");
        }
        Tx tx = switch (c.family) {
            case BTC -> bitcoin(c, sender, raw);
            case EVM -> evm(c, sender, raw);
            case XRP -> xrp(c, sender, raw);
            default -> throw bad("sending " + c.code + " is not supported");
        };
        tx.minedAt = tx.createdAt + blockMillis;
        txs.add(tx);
        return tx;
    }

    public synchronized boolean cancel(Tx t) {
        if (t.waiting) {
            t.waiting = false;
            t.cancelled = true;
        } else {
            if (t.cancelled || confirmations(t) > 0 || t.undo == null) return false;
            t.undo.run();
            t.cancelled = true;
        }
        t.updatedAt = System.currentTimeMillis();
        return true;
    }

    private static HttpError bad(String m) {
        return new HttpError(400, "invalid_transaction", m);
    }

    private Tx bitcoin(Assets.Coin c, String sender, byte[] raw) {
        Transaction t;
        try {
            t = Transaction.read(ByteBuffer.wrap(raw));
        } catch (Exception e) {
            throw bad("not a " + c.code + " transaction: " + e.getMessage());
        }
        String own = Addresses.key(c, sender);
        List<String> spent = new ArrayList<>();
        long in = 0, out = 0, sent = 0;
        for (int n = 0; n < t.getInputs().size(); n++) {
            TransactionInput i = t.getInput(n);
            String key = c.code + "|" + i.getOutpoint().hash() + ":" + i.getOutpoint().index();
            Utxo u = utxos.get(key);
            if (u == null) throw bad("input " + key.substring(c.code.length() + 1) + " is not unspent");
            if (!u.script.equals(own)) throw bad("input " + u.txid + ":" + u.vout + " does not belong to " + sender);
            if (!signed(t, n, u)) throw bad("input " + u.txid + ":" + u.vout + " is not signed by the key of " + sender);
            if (spent.contains(key)) throw bad("input spent twice");
            spent.add(key);
            in += u.value;
        }
        String txid = t.getTxId().toString();
        if (utxos.keySet().stream().anyMatch(x -> x.startsWith(c.code + "|" + txid + ":"))) throw bad("transaction already known");
        String to = null;
        List<String> created = new ArrayList<>();
        List<Utxo> removed = new ArrayList<>();
        for (String key : spent) removed.add(utxos.get(key));
        for (int n = 0; n < t.getOutputs().size(); n++) {
            TransactionOutput o = t.getOutputs().get(n);
            long v = o.getValue().value;
            out += v;
            String script = HEX.formatHex(o.getScriptBytes());
            if (!script.equals(own)) {
                sent += v;
                if (to == null) to = Addresses.fromScript(c, o.getScriptBytes(), sender);
            }
        }
        // Any fee of zero or more passes here, while Bitcoin Core's default relay policy refuses
        // transactions that pay below its minimum relay fee.
        if (out > in) throw bad("outputs exceed inputs");
        for (String key : spent) utxos.remove(key);
        for (int n = 0; n < t.getOutputs().size(); n++) {
            TransactionOutput o = t.getOutputs().get(n);
            Utxo u = new Utxo(txid, n, o.getValue().value, HEX.formatHex(o.getScriptBytes()));
            String key = c.code + "|" + txid + ":" + n;
            utxos.put(key, u);
            created.add(key);
        }
        Tx tx = new Tx(newNumber(), c, null);
        tx.txid = txid;
        tx.from = sender;
        tx.to = to == null ? sender : to;
        tx.amount = coins(BigInteger.valueOf(to == null ? out : sent), c.decimals);
        tx.fee = coins(BigInteger.valueOf(in - out), c.decimals);
        tx.undo = () -> {
            for (String key : created) utxos.remove(key);
            for (int i = 0; i < spent.size(); i++) utxos.put(spent.get(i), removed.get(i));
        };
        return tx;
    }

    /** An input's signature and public key (witness or script sig) against the P2WPKH or P2PKH output it spends: BIP143 digest for segwit and FORKID, the legacy one otherwise. */
    private static boolean signed(Transaction t, int n, Utxo u) {
        try {
            TransactionInput i = t.getInput(n);
            byte[] script = HEX.parseHex(u.script);
            boolean witness = script.length == 22 && script[0] == 0 && script[1] == 0x14;
            List<ScriptChunk> c = witness ? null : i.getScriptSig().chunks();
            byte[] sig = witness ? i.getWitness().getPush(0) : c.get(0).data, key = witness ? i.getWitness().getPush(1) : c.get(1).data;
            byte[] hash = Arrays.copyOfRange(script, witness ? 2 : 3, witness ? 22 : 23);
            byte type = sig[sig.length - 1];
            Sha256Hash digest = witness || (type & 0x40) != 0
                    ? t.hashForWitnessSignature(n, ScriptBuilder.createP2PKHOutputScript(hash).program(), Coin.valueOf(u.value), type)
                    : t.hashForSignature(n, script, type);
            return Arrays.equals(CryptoUtils.sha256hash160(key), hash) && ECKey.verify(digest.getBytes(), Arrays.copyOf(sig, sig.length - 1), key);
        } catch (Exception e) {
            return false;
        }
    }

    private Tx evm(Assets.Coin c, String sender, byte[] raw) {
        RawTransaction r;
        String from;
        try {
            r = TransactionDecoder.decode(Numeric.toHexString(raw));
            if (!(r instanceof SignedRawTransaction s)) throw bad("transaction is not signed");
            from = s.getFrom();
        } catch (HttpError e) {
            throw e;
        } catch (Exception e) {
            throw bad("not an EVM transaction: " + e.getMessage());
        }
        // Only the recovered sender is compared with the wallet address. Unlike an Ethereum node,
        // this stub does not reject a signature made for another chain id.
        if (!from.equalsIgnoreCase(sender)) throw bad("signed by " + from + ", not by the wallet address " + sender);
        long nonce = nonce(c, sender);
        if (r.getNonce().longValue() != nonce) throw bad("nonce " + r.getNonce() + " does not match the expected " + nonce);
        String data = Numeric.cleanHexPrefix(r.getData() == null ? "" : r.getData());
        // A call or token transfer is charged its full gas limit, and a plain transfer is charged
        // 21000 capped by the limit. An Ethereum node charges only the gas a transaction actually
        // uses.
        BigInteger feeUnits = r.getGasPrice().multiply(data.isEmpty() ? BigInteger.valueOf(21000).min(r.getGasLimit()) : r.getGasLimit());
        BigInteger bal = balances.getOrDefault(k(c, sender), BigInteger.ZERO);
        if (bal.compareTo(r.getValue().add(feeUnits)) < 0) throw bad("insufficient funds for value and gas");
        Tx tx;
        String fromKey = k(c, sender);
        if (data.startsWith("a9059cbb") && data.length() >= 136) {
            Assets.Token t = assets.token(c.platform(), r.getTo());
            if (t == null) throw bad("unknown token contract " + r.getTo());
            String to = org.web3j.crypto.Keys.toChecksumAddress(data.substring(32, 72));
            BigInteger amount = new BigInteger(data.substring(72, 136), 16);
            String fk = tk(t, sender), tok = tk(t, to);
            if (balances.getOrDefault(fk, BigInteger.ZERO).compareTo(amount) < 0) throw bad("insufficient token balance");
            balances.merge(fk, amount.negate(), BigInteger::add);
            balances.merge(tok, amount, BigInteger::add);
            tx = new Tx(newNumber(), c, t);
            tx.to = to;
            tx.amount = coins(amount, t.decimals);
            tx.undo = () -> {
                balances.merge(fk, amount, BigInteger::add);
                balances.merge(tok, amount.negate(), BigInteger::add);
            };
        } else {
            String toKey = k(c, r.getTo());
            BigInteger v = r.getValue();
            balances.merge(toKey, v, BigInteger::add);
            tx = new Tx(newNumber(), c, null);
            tx.to = org.web3j.crypto.Keys.toChecksumAddress(r.getTo());
            tx.amount = coins(v, c.decimals);
            tx.undo = () -> balances.merge(toKey, v.negate(), BigInteger::add);
        }
        balances.merge(fromKey, r.getValue().add(feeUnits).negate(), BigInteger::add);
        nonces.put(fromKey, nonce + 1);
        Runnable inner = tx.undo;
        BigInteger back = r.getValue().add(feeUnits);
        tx.undo = () -> {
            inner.run();
            balances.merge(fromKey, back, BigInteger::add);
            nonces.put(fromKey, nonce);
        };
        tx.txid = Numeric.toHexString(Hash.sha3(raw));
        tx.from = sender;
        tx.fee = coins(feeUnits, c.decimals);
        return tx;
    }

    private Tx xrp(Assets.Coin c, String sender, byte[] raw) {
        Map<String, Object> f = new HashMap<>();
        try {
            ByteBuffer b = ByteBuffer.wrap(raw);
            xrpFields(b, f, 0);
        } catch (RuntimeException e) {
            throw bad("not an XRP transaction: " + e.getMessage());
        }
        if (!Integer.valueOf(0).equals(f.get("1.2"))) throw bad("only Payment transactions are supported");
        String account = Addresses.xrpEncode((byte[]) f.get("8.1")), dest = Addresses.xrpEncode((byte[]) f.get("8.3"));
        if (!account.equals(sender)) throw bad("account " + account + " is not the wallet address " + sender);
        if (!xrpSigned(raw, f)) throw bad("not signed by the key of " + account);
        long seq = ((Number) f.get("2.4")).longValue() & 0xffffffffL, expected = nonce(c, sender);
        if (seq != expected) throw bad("sequence " + seq + " does not match the expected " + expected);
        Object amt = f.get("6.1");
        if (!(amt instanceof Long)) throw bad("only XRP amounts are supported");
        BigInteger amount = BigInteger.valueOf((Long) amt), fee = BigInteger.valueOf((Long) f.get("6.8"));
        String fk = k(c, sender), tk = k(c, dest);
        // Only the amount plus the fee is checked against the balance. The XRP Ledger also holds
        // back a reserve on every account, which this check does not.
        if (balances.getOrDefault(fk, BigInteger.ZERO).compareTo(amount.add(fee)) < 0) throw bad("insufficient XRP balance");
        balances.merge(fk, amount.add(fee).negate(), BigInteger::add);
        balances.merge(tk, amount, BigInteger::add);
        nonces.put(fk, seq + 1);
        Tx tx = new Tx(newNumber(), c, null);
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-512");
            d.update(new byte[]{0x54, 0x58, 0x4e, 0});
            tx.txid = HEX.formatHex(Addresses.slice(d.digest(raw), 0, 32)).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        tx.from = sender;
        tx.to = dest;
        tx.amount = coins(amount, 6);
        tx.fee = coins(fee, 6);
        if (f.get("2.14") != null) tx.destinationTag = ((Number) f.get("2.14")).longValue() & 0xffffffffL;
        tx.undo = () -> {
            balances.merge(fk, amount.add(fee), BigInteger::add);
            balances.merge(tk, amount.negate(), BigInteger::add);
            nonces.put(fk, seq);
        };
        return tx;
    }

    /** The TxnSignature (secp256k1) over the signing prefix and the transaction without it, by the SigningPubKey of the Account. */
    private static boolean xrpSigned(byte[] raw, Map<String, Object> f) {
        try {
            byte[] key = (byte[]) f.get("7.3"), sig = (byte[]) f.get("7.4");
            int[] at = (int[]) f.get("7.4@");
            MessageDigest d = MessageDigest.getInstance("SHA-512");
            d.update(new byte[]{0x53, 0x54, 0x58, 0});
            d.update(raw, 0, at[0]);
            d.update(raw, at[1], raw.length - at[1]);
            return Arrays.equals(CryptoUtils.sha256hash160(key), (byte[]) f.get("8.1")) && ECKey.verify(Arrays.copyOf(d.digest(), 32), sig, key);
        } catch (Exception e) {
            return false;
        }
    }

    // XRPL binary format: field header (type, field code), then a value by type; objects end at 0xE1, arrays at 0xF1.
    private static void xrpFields(ByteBuffer b, Map<String, Object> f, int depth) {
        while (b.hasRemaining()) {
            int at = b.position(), h = b.get() & 0xff, type = h >> 4, field = h & 15;
            if (type == 0) type = b.get() & 0xff;
            if (field == 0) field = b.get() & 0xff;
            if ((type == 14 || type == 15) && field == 1) {
                if (depth > 0) return;
                continue;
            }
            Object v;
            switch (type) {
                case 1 -> v = (int) b.getShort() & 0xffff;
                case 2 -> v = b.getInt();
                case 3 -> v = b.getLong();
                case 4, 5, 17 -> {
                    byte[] x = new byte[type == 4 ? 16 : type == 5 ? 32 : 20];
                    b.get(x);
                    v = x;
                }
                case 6 -> {
                    long a = b.getLong();
                    if (a < 0) {
                        b.position(b.position() + 40);
                        v = "IOU";
                    } else v = a & 0x3fffffffffffffffL;
                }
                case 7, 8 -> {
                    int n = b.get() & 0xff;
                    if (n > 192 && n <= 240) n = 193 + (n - 193) * 256 + (b.get() & 0xff);
                    else if (n > 240) n = 12481 + (n - 241) * 65536 + (b.get() & 0xff) * 256 + (b.get() & 0xff);
                    byte[] x = new byte[n];
                    b.get(x);
                    v = x;
                }
                case 14, 15 -> {
                    xrpFields(b, new HashMap<>(), depth + 1);
                    v = null;
                }
                case 16 -> v = b.get() & 0xff;
                default -> throw new IllegalArgumentException("field type " + type);
            }
            if (depth == 0) {
                f.put(type + "." + field, v);
                f.put(type + "." + field + "@", new int[]{at, b.position()}); // where it lies: the signature is not part of what it signs
            }
        }
    }
}
