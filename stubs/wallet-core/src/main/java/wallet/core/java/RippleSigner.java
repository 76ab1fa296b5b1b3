// Stand-in for the wallet-core library: XRP Payment transactions in the XRPL binary format, signed with secp256k1.
package wallet.core.java;

import com.google.protobuf.ByteString;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import org.bitcoinj.base.Sha256Hash;
import org.bitcoinj.crypto.ECKey;
import wallet.core.jni.AddressCodec;
import wallet.core.jni.proto.Ripple;

final class RippleSigner {
    private static final long XRP_AMOUNT = 0x4000000000000000L;

    private RippleSigner() {
    }

    static Ripple.SigningOutput sign(Ripple.SigningInput input) {
        ECKey key = ECKey.fromPrivate(input.getPrivateKey().toByteArray());
        byte[] unsigned = serialize(input, key.getPubKey(), null);
        byte[] hash;
        try {
            hash = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(
                AddressCodec.concat(new byte[]{0x53, 0x54, 0x58, 0x00}, unsigned)), 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] signature = key.sign(Sha256Hash.wrap(hash)).encodeToDER();
        return Ripple.SigningOutput.newBuilder()
            .setEncoded(ByteString.copyFrom(serialize(input, key.getPubKey(), signature))).build();
    }

    /**
     * TransactionType (Payment), Flags, Sequence, DestinationTag, LastLedgerSequence, Amount, Fee, SigningPubKey,
     * TxnSignature, Account, Destination: canonical order (type code, then field code); no signature when signing.
     */
    private static byte[] serialize(Ripple.SigningInput input, byte[] publicKey, byte[] signature) {
        byte[] account = AddressCodec.xrpAccountId(input.getAccount());
        byte[] destination = AddressCodec.xrpAccountId(input.getDestination());
        if (account == null || destination == null) throw new IllegalArgumentException("Invalid XRP address");
        Writer writer = new Writer();
        writer.le(0x12, 1).be(0, 2);
        // Flags is always written as zero in this stub, whereas wallet-core writes the flags value
        // taken from the signing input.
        writer.le(0x22, 1).be(0, 4);
        writer.le(0x24, 1).be(input.getSequence(), 4);
        if (input.getDestinationTag() > 0) writer.le(0x2e, 1).be(input.getDestinationTag(), 4);
        if (input.getLastLedgerSequence() > 0) writer.le(0x20, 1).le(0x1b, 1).be(input.getLastLedgerSequence(), 4);
        writer.le(0x61, 1).be(input.getAmount() | XRP_AMOUNT, 8);
        writer.le(0x68, 1).be(input.getFee() | XRP_AMOUNT, 8);
        writer.le(0x73, 1).varBytes(publicKey);
        if (signature != null) writer.le(0x74, 1).varBytes(signature);
        writer.le(0x81, 1).varBytes(account);
        writer.le(0x83, 1).varBytes(destination);
        return writer.toByteArray();
    }
}
