// Stand-in for the wallet-core library (wallet.core.jni.HDWallet): BIP39 mnemonic and BIP32 derivation via bitcoinj.
package wallet.core.jni;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

public class HDWallet {
    private final List<String> words;
    private final byte[] seed;

    public HDWallet(String mnemonic, String passphrase) {
        words = Arrays.asList(mnemonic.trim().split("\\s+"));
        try {
            MnemonicCode.INSTANCE.check(words);
        } catch (MnemonicException e) {
            throw new IllegalArgumentException("Invalid mnemonic", e);
        }
        seed = MnemonicCode.toSeed(words, passphrase);
    }

    public HDWallet(int strength, String passphrase) {
        byte[] entropy = new byte[strength / 8];
        new SecureRandom().nextBytes(entropy);
        words = MnemonicCode.INSTANCE.toMnemonic(entropy);
        seed = MnemonicCode.toSeed(words, passphrase);
    }

    public String mnemonic() {
        return String.join(" ", words);
    }

    /**
     * The coin is ignored here and keys are always derived on secp256k1; wallet-core uses the
     * coin's curve, which is secp256k1 for every CoinType in this stub.
     */
    public PrivateKey getKey(CoinType coin, String derivationPath) {
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(seed);
        for (String level : derivationPath.split("/")) {
            if (level.equals("m")) continue;
            boolean hardened = level.endsWith("'");
            int index = Integer.parseInt(hardened ? level.substring(0, level.length() - 1) : level);
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(index, hardened));
        }
        return new PrivateKey(key.getPrivKeyBytes());
    }
}
