// Stand-in for the wallet-core library (wallet.core.jni.CoinType): the coins the app uses.
package wallet.core.jni;

import org.bitcoinj.crypto.ECKey;
import org.bitcoinj.crypto.internal.CryptoUtils;

/**
 * Only these twelve coins are defined, while wallet-core's CoinType lists many more, so in this
 * stub valueOf on any other coin's name throws IllegalArgumentException where the library would
 * return a constant.
 */
public enum CoinType {
    BITCOIN(0, Purpose.BIP84, 0, 0, 5, "bc"),
    LITECOIN(2, Purpose.BIP84, 2, 48, 50, "ltc"),
    DOGECOIN(3, Purpose.BIP44, 3, 30, 22, null),
    DASH(5, Purpose.BIP44, 5, 76, 16, null),
    ETHEREUM(60, Purpose.BIP44, 60, 0, 0, null),
    ETHEREUMCLASSIC(61, Purpose.BIP44, 61, 0, 0, null),
    XRP(144, Purpose.BIP44, 144, 0, 0, null),
    BITCOINCASH(145, Purpose.BIP44, 145, 0, 0, "bitcoincash"),
    TRON(195, Purpose.BIP44, 195, 0x41, 0, null),
    POLYGON(966, Purpose.BIP44, 966, 0, 0, null),
    ZELCASH(19167, Purpose.BIP44, 19167, 0x1cb8, 0x1cbd, null),
    SMARTCHAIN(20000714, Purpose.BIP44, 714, 0, 0, null);

    private final int value;
    private final Purpose purpose;
    private final int slip44;
    final int p2pkh;
    final int p2sh;
    final String hrp;

    CoinType(int value, Purpose purpose, int slip44, int p2pkh, int p2sh, String hrp) {
        this.value = value;
        this.purpose = purpose;
        this.slip44 = slip44;
        this.p2pkh = p2pkh;
        this.p2sh = p2sh;
        this.hrp = hrp;
    }

    public int value() {
        return value;
    }

    public Purpose purpose() {
        return purpose;
    }

    public int slip44Id() {
        return slip44;
    }

    public String deriveAddress(PrivateKey privateKey) {
        ECKey key = ECKey.fromPrivate(privateKey.data());
        byte[] hash = CryptoUtils.sha256hash160(key.getPubKey());
        switch (this) {
            case BITCOIN:
            case LITECOIN:
                return AddressCodec.segwit(hrp, 0, hash);
            case BITCOINCASH:
                return AddressCodec.cashAddr(hrp, 0, hash);
            case XRP:
                return AddressCodec.xrp(hash);
            case TRON:
                return AddressCodec.base58(p2pkh, AddressCodec.ethereumHash(key));
            case ETHEREUM:
            case ETHEREUMCLASSIC:
            case POLYGON:
            case SMARTCHAIN:
                return AddressCodec.eip55(AddressCodec.ethereumHash(key));
            default:
                return AddressCodec.base58(p2pkh, hash);
        }
    }
}
