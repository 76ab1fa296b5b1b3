// Stand-in for the wallet-core library (wallet.core.jni.Purpose): BIP44 and BIP84 derivation purposes.
package wallet.core.jni;

public enum Purpose {
    BIP44(44),
    BIP84(84);

    private final int value;

    Purpose(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
