// Stand-in for the wallet-core library (wallet.core.jni.BitcoinSigHashType): signature hash flags.
package wallet.core.jni;

public enum BitcoinSigHashType {
    ALL(0x01),
    FORK(0x40);

    private final int value;

    BitcoinSigHashType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
