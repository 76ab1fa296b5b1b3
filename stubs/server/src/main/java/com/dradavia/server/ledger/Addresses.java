// Stand-in for the wallet backend (server replacement): address codecs of the simulated chains (scripts, CashAddr, XRP base58).
package com.dradavia.server.ledger;

import com.dradavia.server.HttpError;
import org.bitcoinj.base.Base58;
import org.bitcoinj.base.Bech32;
import org.web3j.crypto.Keys;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Set;

final class Addresses {
    private static final HexFormat HEX = HexFormat.of();
    private static final String BTC_ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final String XRP_ALPHABET = "rpshnaf39wBUDNEGHJKLM4PQRST7VWXYZ2bcdeCg65jkm8oFqi1tuvAxyz";
    private static final String CASH = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
    private static final Set<Integer> P2SH = Set.of(5, 196, 50, 58, 22, 16, 19);
    private static final Set<Integer> TESTNET = Set.of(111, 196, 58, 113, 140, 19);
    private static final SecureRandom RND = new SecureRandom();

    private Addresses() {
    }

    /** Ledger key of an address: the output script for the Bitcoin family, lower case for EVM, as is for XRP. */
    static String key(Assets.Coin c, String address) {
        return switch (c.family) {
            case BTC -> HEX.formatHex(script(address));
            case EVM -> address.toLowerCase(Locale.ROOT);
            default -> address;
        };
    }

    static byte[] script(String a) {
        try {
            String lower = a.toLowerCase(Locale.ROOT);
            if (lower.startsWith("bitcoincash:") || lower.startsWith("bchtest:") || lower.startsWith("q") && a.length() == 42 || lower.startsWith("p") && a.length() == 42) {
                byte[] p = cashDecode(lower.contains(":") ? lower.substring(lower.indexOf(':') + 1) : lower);
                return p[0] == 0 ? p2pkh(slice(p, 1, 21)) : p2sh(slice(p, 1, 21));
            }
            if (lower.matches("^(bc|tb|ltc|tltc|bcrt|rltc)1[02-9ac-hj-np-z]+$")) {
                byte[] five = Bech32.decode(a).bytes();
                byte[] prog = convert(slice(five, 1, five.length), 5, 8, false);
                int v = five[0];
                ByteArrayOutputStream s = new ByteArrayOutputStream();
                s.write(v == 0 ? 0 : 0x50 + v);
                s.write(prog.length);
                s.writeBytes(prog);
                return s.toByteArray();
            }
            byte[] d = Base58.decodeChecked(a);
            return P2SH.contains(d[0] & 0xff) ? p2sh(slice(d, 1, 21)) : p2pkh(slice(d, 1, 21));
        } catch (HttpError e) {
            throw e;
        } catch (Exception e) {
            throw new HttpError(400, "invalid_address", "Unknown address format: " + a);
        }
    }

    /** Address of an output script, in the style (network, prefix) of a template address of the same coin. */
    static String fromScript(Assets.Coin c, byte[] s, String template) {
        String t = template == null ? "" : template.toLowerCase(Locale.ROOT);
        boolean test = t.startsWith("tb1") || t.startsWith("tltc1") || t.startsWith("bchtest:");
        if (!t.isEmpty() && !t.contains(":") && !t.matches("^(bc|tb|ltc|tltc)1.*")) {
            try {
                test = TESTNET.contains(Base58.decodeChecked(template)[0] & 0xff);
            } catch (Exception ignored) {
            }
        }
        boolean pkh = s.length == 25 && s[0] == 0x76, sh = s.length == 23 && (s[0] & 0xff) == 0xa9;
        if (c.code.equals("BCH") && (pkh || sh)) {
            String prefix = t.startsWith("bchtest") ? "bchtest" : "bitcoincash";
            byte[] payload = new byte[21];
            payload[0] = (byte) (pkh ? 0 : 8);
            System.arraycopy(s, pkh ? 3 : 2, payload, 1, 20);
            return prefix + ":" + cashEncode(prefix, payload);
        }
        if (pkh || sh) {
            int v = switch (c.code) {
                case "LTC" -> test ? (pkh ? 111 : 58) : (pkh ? 48 : 50);
                case "DOGE" -> test ? (pkh ? 113 : 196) : (pkh ? 30 : 22);
                case "DASH" -> test ? (pkh ? 140 : 19) : (pkh ? 76 : 16);
                default -> test ? (pkh ? 111 : 196) : (pkh ? 0 : 5);
            };
            return Base58.encodeChecked(v, slice(s, pkh ? 3 : 2, pkh ? 23 : 22));
        }
        if (s.length >= 4 && (s[0] == 0 || (s[0] & 0xff) >= 0x51) && s[1] == s.length - 2) {
            String hrp = c.code.equals("LTC") ? (test ? "tltc" : "ltc") : (test ? "tb" : "bc");
            if (t.matches("^[a-z]+1.*")) hrp = t.substring(0, t.indexOf('1'));
            int v = s[0] == 0 ? 0 : (s[0] & 0xff) - 0x50;
            byte[] five = convert(slice(s, 2, s.length), 8, 5, true);
            byte[] data = new byte[five.length + 1];
            data[0] = (byte) v;
            System.arraycopy(five, 0, data, 1, five.length);
            return Bech32.encode(v == 0 ? Bech32.Encoding.BECH32 : Bech32.Encoding.BECH32M, hrp, new Bech32.Bech32Bytes(data) {
            });
        }
        return HEX.formatHex(s);
    }

    /** A fresh address of the same kind as the template (provider deposit addresses, faucet senders). */
    static String random(Assets.Coin c, String template) {
        byte[] h = new byte[20];
        RND.nextBytes(h);
        return switch (c.family) {
            case EVM -> Keys.toChecksumAddress(HEX.formatHex(h));
            case XRP -> xrpEncode(h);
            case BTC -> {
                byte[] n = script(template);
                int off = n[0] == 0x76 ? 3 : 2, len = n[0] == 0x76 || n[0] == (byte) 0xa9 ? 20 : n.length - 2;
                byte[] r = new byte[len];
                RND.nextBytes(r);
                System.arraycopy(r, 0, n, off, len);
                yield fromScript(c, n, template);
            }
            default -> "T" + HEX.formatHex(h);
        };
    }

    static String xrpEncode(byte[] account) {
        String b = Base58.encodeChecked(0, account);
        StringBuilder s = new StringBuilder();
        for (char ch : b.toCharArray()) s.append(XRP_ALPHABET.charAt(BTC_ALPHABET.indexOf(ch)));
        return s.toString();
    }

    private static byte[] p2pkh(byte[] h) {
        return HEX.parseHex("76a914" + HEX.formatHex(h) + "88ac");
    }

    private static byte[] p2sh(byte[] h) {
        return HEX.parseHex("a914" + HEX.formatHex(h) + "87");
    }

    static byte[] slice(byte[] a, int from, int to) {
        byte[] r = new byte[to - from];
        System.arraycopy(a, from, r, 0, r.length);
        return r;
    }

    private static byte[] convert(byte[] in, int from, int to, boolean pad) {
        int acc = 0, bits = 0, max = (1 << to) - 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : in) {
            acc = (acc << from) | (b & 0xff);
            bits += from;
            while (bits >= to) {
                bits -= to;
                out.write((acc >> bits) & max);
            }
        }
        if (pad && bits > 0) out.write((acc << (to - bits)) & max);
        return out.toByteArray();
    }

    private static byte[] cashDecode(String body) {
        byte[] five = new byte[body.length() - 8];
        for (int i = 0; i < five.length; i++) five[i] = (byte) CASH.indexOf(body.charAt(i));
        return convert(five, 5, 8, false);
    }

    private static String cashEncode(String prefix, byte[] payload) {
        byte[] five = convert(payload, 8, 5, true);
        byte[] data = new byte[prefix.length() + 1 + five.length + 8];
        for (int i = 0; i < prefix.length(); i++) data[i] = (byte) (prefix.charAt(i) & 31);
        System.arraycopy(five, 0, data, prefix.length() + 1, five.length);
        long mod = polymod(data);
        StringBuilder s = new StringBuilder();
        for (byte b : five) s.append(CASH.charAt(b));
        for (int i = 0; i < 8; i++) s.append(CASH.charAt((int) ((mod >> (5 * (7 - i))) & 31)));
        return s.toString();
    }

    private static long polymod(byte[] v) {
        long c = 1;
        for (byte d : v) {
            long c0 = c >>> 35;
            c = ((c & 0x07ffffffffL) << 5) ^ (d & 0xff);
            if ((c0 & 1) != 0) c ^= 0x98f2bc8e61L;
            if ((c0 & 2) != 0) c ^= 0x79b76d99e2L;
            if ((c0 & 4) != 0) c ^= 0xf33e5fb3c4L;
            if ((c0 & 8) != 0) c ^= 0xae2eabe2a8L;
            if ((c0 & 16) != 0) c ^= 0x1e4f43e470L;
        }
        return c ^ 1;
    }
}
