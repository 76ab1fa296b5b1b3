// Stand-in for the wallet-core library (wallet.core.java.AnySigner): plans and signs transactions in Java.
package wallet.core.java;

import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Bitcoin;
import wallet.core.jni.proto.Ethereum;
import wallet.core.jni.proto.Ripple;

/**
 * Unlike wallet-core, only the coins below are signed (others throw), and plan ignores coin,
 * always reading Bitcoin input.
 */
public class AnySigner {
    public static <T> T sign(Object input, CoinType coin, Class<T> parser) {
        switch (coin) {
            case BITCOIN:
            case LITECOIN:
            case DOGECOIN:
            case DASH:
            case BITCOINCASH:
                return parser.cast(BitcoinSigner.sign((Bitcoin.SigningInput) input));
            case ETHEREUM:
            case ETHEREUMCLASSIC:
            case SMARTCHAIN:
            case POLYGON:
                return parser.cast(EthereumSigner.sign((Ethereum.SigningInput) input));
            case XRP:
                return parser.cast(RippleSigner.sign((Ripple.SigningInput) input));
            default:
                throw new UnsupportedOperationException("No signer for " + coin);
        }
    }

    public static <T> T plan(Object input, CoinType coin, Class<T> parser) {
        return parser.cast(BitcoinSigner.plan((Bitcoin.SigningInput) input));
    }
}
