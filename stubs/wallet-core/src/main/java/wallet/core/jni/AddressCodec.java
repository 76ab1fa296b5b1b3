// Stand-in for the wallet-core library: address formats (Base58Check, Bech32, CashAddr, EIP-55, XRP) and Bitcoin lock scripts.
package wallet.core.jni;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import org.bitcoinj.base.Base58;
import org.bitcoinj.base.Bech32;
import org.bitcoinj.base.Sha256Hash;
import org.bitcoinj.base.internal.ByteUtils;
import org.bitcoinj.crypto.ECKey;
import org.bouncycastle.crypto.digests.KeccakDigest;

public final class AddressCodec {
    private static final String BTC_ALPHABET = new String(Base58.ALPHABET);
    private static final String XRP_ALPHABET = "rpshnaf39wBUDNEGHJKLM4PQRST7VWXYZ2bcdeCg65jkm8oFqi1tuvAxyz";
    private static final String CASH_CHARS = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
    private static final CoinType[] UTXO_COINS = {CoinType.BITCOIN, CoinType.LITECOIN, CoinType.DOGECOIN, CoinType.DASH};

    private AddressCodec() {
    }

    public static byte[] keccak256(byte[] data) {
        KeccakDigest digest = new KeccakDigest(256);
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    static byte[] ethereumHash(ECKey key) {
        byte[] pub = key.decompress().getPubKey();
        return Arrays.copyOfRange(keccak256(Arrays.copyOfRange(pub, 1, pub.length)), 12, 32);
    }

    static String eip55(byte[] address) {
        String hex = ByteUtils.formatHex(address);
        byte[] hash = keccak256(hex.getBytes(StandardCharsets.US_ASCII));
        StringBuilder sb = new StringBuilder("0x");
        for (int i = 0; i < hex.length(); i++) {
            int nibble = (hash[i / 2] >> (i % 2 == 0 ? 4 : 0)) & 0xf;
            sb.append(nibble >= 8 ? Character.toUpperCase(hex.charAt(i)) : hex.charAt(i));
        }
        return sb.toString();
    }

    static boolean isEthereum(String address) {
        if (!address.matches("0x[0-9a-fA-F]{40}")) return false;
        String body = address.substring(2);
        return body.equals(body.toLowerCase(Locale.ROOT)) || body.equals(body.toUpperCase(Locale.ROOT))
            || address.equals(eip55(ByteUtils.parseHex(body.toLowerCase(Locale.ROOT))));
    }

    private static byte[] prefix(int version) {
        return version > 0xff ? new byte[]{(byte) (version >> 8), (byte) version} : new byte[]{(byte) version};
    }

    static String base58(int version, byte[] hash) {
        byte[] payload = concat(prefix(version), hash);
        return Base58.encode(concat(payload, Arrays.copyOf(Sha256Hash.hashTwice(payload), 4)));
    }

    /** The 20-byte hash of a Base58Check address with this version prefix, or null. */
    static byte[] fromBase58(String address, int version) {
        byte[] data;
        try {
            data = Base58.decodeChecked(address);
        } catch (RuntimeException e) {
            return null;
        }
        byte[] prefix = prefix(version);
        if (data.length != prefix.length + 20 || !Arrays.equals(prefix, Arrays.copyOf(data, prefix.length))) return null;
        return Arrays.copyOfRange(data, prefix.length, data.length);
    }

    private static String translate(String s, String from, String to) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            int i = from.indexOf(c);
            if (i < 0) return null;
            sb.append(to.charAt(i));
        }
        return sb.toString();
    }

    static String xrp(byte[] accountId) {
        return translate(base58(0, accountId), BTC_ALPHABET, XRP_ALPHABET);
    }

    /** The 20-byte account id of an XRP r-address, or null. */
    public static byte[] xrpAccountId(String address) {
        String s = translate(address, XRP_ALPHABET, BTC_ALPHABET);
        return s == null ? null : fromBase58(s, 0);
    }

    private static byte[] convertBits(byte[] in, int offset, int from, int to, boolean pad) {
        int acc = 0, bits = 0, max = (1 << to) - 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = offset; i < in.length; i++) {
            int v = in[i] & 0xff;
            if (v >> from != 0) return null;
            acc = (acc << from) | v;
            bits += from;
            while (bits >= to) {
                bits -= to;
                out.write((acc >> bits) & max);
            }
        }
        if (pad) {
            if (bits > 0) out.write((acc << (to - bits)) & max);
        } else if (bits >= from || ((acc << (to - bits)) & max) != 0) {
            return null;
        }
        return out.toByteArray();
    }

    static String segwit(String hrp, int version, byte[] program) {
        byte[] data = concat(new byte[]{(byte) version}, convertBits(program, 0, 8, 5, true));
        Bech32.Encoding encoding = version == 0 ? Bech32.Encoding.BECH32 : Bech32.Encoding.BECH32M;
        return Bech32.encode(encoding, hrp, new Bech32.Bech32Bytes(data) {});
    }

    /** The witness version followed by the program of a segwit address with this hrp (any hrp if null), or null. */
    static byte[] fromSegwit(String address, String hrp) {
        Bech32.Bech32Data data;
        try {
            data = Bech32.decode(address);
        } catch (RuntimeException e) {
            return null;
        }
        byte[] five = data.bytes();
        if (hrp != null && !hrp.equals(data.hrp) || five.length == 0 || five[0] > 16) return null;
        if ((five[0] == 0) != (data.encoding == Bech32.Encoding.BECH32)) return null;
        byte[] program = convertBits(five, 1, 5, 8, false);
        if (program == null || program.length < 2 || program.length > 40) return null;
        if (five[0] == 0 && program.length != 20 && program.length != 32) return null;
        return concat(new byte[]{five[0]}, program);
    }

    private static long cashPolymod(byte[] prefix, byte[] data) {
        long[] gen = {0x98f2bc8e61L, 0x79b76d99e2L, 0xf33e5fb3c4L, 0xae2eabe2a8L, 0x1e4f43e470L};
        long c = 1;
        byte[] all = concat(concat(prefix, new byte[1]), data);
        for (byte d : all) {
            long c0 = c >>> 35;
            c = ((c & 0x07ffffffffL) << 5) ^ d;
            for (int i = 0; i < 5; i++) {
                if (((c0 >> i) & 1) != 0) c ^= gen[i];
            }
        }
        return c ^ 1;
    }

    private static byte[] cashPrefix(String prefix) {
        byte[] out = prefix.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < out.length; i++) out[i] &= 0x1f;
        return out;
    }

    static String cashAddr(String prefix, int type, byte[] hash) {
        byte[] payload = convertBits(concat(new byte[]{(byte) type}, hash), 0, 8, 5, true);
        long checksum = cashPolymod(cashPrefix(prefix), concat(payload, new byte[8]));
        StringBuilder sb = new StringBuilder(prefix).append(':');
        for (byte b : payload) sb.append(CASH_CHARS.charAt(b));
        for (int i = 7; i >= 0; i--) sb.append(CASH_CHARS.charAt((int) (checksum >> (5 * i)) & 0x1f));
        return sb.toString();
    }

    /** The type byte followed by the hash of a CashAddr address (prefix optional), or null. */
    static byte[] fromCashAddr(String address, String prefix) {
        String s = address.toLowerCase(Locale.ROOT);
        if (!s.equals(address) && !address.equals(address.toUpperCase(Locale.ROOT))) return null;
        if (s.startsWith(prefix + ":")) s = s.substring(prefix.length() + 1);
        if (s.length() < 9) return null;
        byte[] five = new byte[s.length()];
        for (int i = 0; i < five.length; i++) {
            five[i] = (byte) CASH_CHARS.indexOf(s.charAt(i));
            if (five[i] < 0) return null;
        }
        if (cashPolymod(cashPrefix(prefix), five) != 0) return null;
        byte[] data = convertBits(Arrays.copyOf(five, five.length - 8), 0, 5, 8, false);
        if (data == null || data.length != 21 || (data[0] != 0 && data[0] != 8)) return null;
        return data;
    }

    /** The output script paying to a Bitcoin-family address (segwit, CashAddr or Base58Check), or null. */
    public static byte[] lockScript(String address) {
        byte[] d = fromSegwit(address, null);
        if (d != null) {
            byte[] head = {(byte) (d[0] == 0 ? 0 : 0x50 + d[0]), (byte) (d.length - 1)};
            return concat(head, Arrays.copyOfRange(d, 1, d.length));
        }
        d = fromCashAddr(address, CoinType.BITCOINCASH.hrp);
        if (d != null) {
            byte[] hash = Arrays.copyOfRange(d, 1, d.length);
            return d[0] == 0 ? p2pkhScript(hash) : p2shScript(hash);
        }
        for (CoinType coin : UTXO_COINS) {
            if ((d = fromBase58(address, coin.p2pkh)) != null) return p2pkhScript(d);
            if ((d = fromBase58(address, coin.p2sh)) != null) return p2shScript(d);
        }
        return null;
    }

    public static byte[] p2pkhScript(byte[] hash) {
        return concat(concat(new byte[]{0x76, (byte) 0xa9, 0x14}, hash), new byte[]{(byte) 0x88, (byte) 0xac});
    }

    private static byte[] p2shScript(byte[] hash) {
        return concat(concat(new byte[]{(byte) 0xa9, 0x14}, hash), new byte[]{(byte) 0x87});
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
