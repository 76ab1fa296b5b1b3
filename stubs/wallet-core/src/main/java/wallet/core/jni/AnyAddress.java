// Stand-in for the wallet-core library (wallet.core.jni.AnyAddress): address validation per coin.
package wallet.core.jni;

public class AnyAddress {
    public static boolean isValid(String address, CoinType coin) {
        switch (coin) {
            case BITCOIN:
            case LITECOIN:
                return AddressCodec.fromSegwit(address, coin.hrp) != null || AddressCodec.fromBase58(address, coin.p2pkh) != null
                    || AddressCodec.fromBase58(address, coin.p2sh) != null;
            case BITCOINCASH:
                return AddressCodec.fromCashAddr(address, coin.hrp) != null;
            case ETHEREUM:
            case ETHEREUMCLASSIC:
            case POLYGON:
            case SMARTCHAIN:
                // Mixed case must match EIP-55 here; wallet-core only checks the 0x prefix and 40
                // hex digits.
                return AddressCodec.isEthereum(address);
            case XRP:
                return AddressCodec.xrpAccountId(address) != null;
            case TRON:
                return AddressCodec.fromBase58(address, coin.p2pkh) != null;
            default:
                return AddressCodec.fromBase58(address, coin.p2pkh) != null || AddressCodec.fromBase58(address, coin.p2sh) != null;
        }
    }
}
