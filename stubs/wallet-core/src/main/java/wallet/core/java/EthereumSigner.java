// Stand-in for the wallet-core library: legacy Ethereum transactions, RLP-encoded and signed with EIP-155 replay protection.
package wallet.core.java;

import com.google.protobuf.ByteString;
import java.math.BigInteger;
import java.util.Arrays;
import org.bitcoinj.base.Sha256Hash;
import org.bitcoinj.base.internal.ByteUtils;
import org.bitcoinj.crypto.ECKey;
import wallet.core.jni.AddressCodec;
import wallet.core.jni.proto.Ethereum;

final class EthereumSigner {
    private EthereumSigner() {
    }

    static Ethereum.SigningOutput sign(Ethereum.SigningInput input) {
        BigInteger chainId = new BigInteger(1, input.getChainId().toByteArray());
        Ethereum.Transaction transaction = input.getTransaction();
        BigInteger value = BigInteger.ZERO;
        byte[] data = new byte[0];
        // Unlike wallet-core, only a plain transfer or an ERC-20 transfer is built, always as a
        // legacy transaction: an EIP-1559 mode in the input is not read, and any other transaction
        // kind is read as a plain transfer.
        if (transaction.hasErc20Transfer()) {
            Ethereum.Transaction.ERC20Transfer transfer = transaction.getErc20Transfer();
            data = new Writer().bytes(ByteUtils.parseHex("a9059cbb"))
                .bytes(ByteUtils.bigIntegerToBytes(new BigInteger(1, address(transfer.getTo())), 32))
                .bytes(ByteUtils.bigIntegerToBytes(new BigInteger(1, transfer.getAmount().toByteArray()), 32)).toByteArray();
        } else {
            value = new BigInteger(1, transaction.getTransfer().getAmount().toByteArray());
        }
        byte[][] fields = {
            item(number(input.getNonce())), item(number(input.getGasPrice())), item(number(input.getGasLimit())),
            item(address(input.getToAddress())), item(unsigned(value)), item(data)
        };
        byte[] unsigned = chainId.signum() > 0
            ? list(fields, item(unsigned(chainId)), item(new byte[0]), item(new byte[0]))
            : list(fields);
        Sha256Hash hash = Sha256Hash.wrap(AddressCodec.keccak256(unsigned));
        ECKey key = ECKey.fromPrivate(input.getPrivateKey().toByteArray());
        ECKey.ECDSASignature signature = key.sign(hash);
        int recoveryId = key.findRecoveryId(hash, signature);
        BigInteger v = chainId.signum() > 0
            ? chainId.shiftLeft(1).add(BigInteger.valueOf(35 + recoveryId))
            : BigInteger.valueOf(27 + recoveryId);
        byte[] encoded = list(fields, item(unsigned(v)), item(unsigned(signature.r)), item(unsigned(signature.s)));
        // Only encoded is filled here, while wallet-core's output also returns v, r, s and the
        // data.
        return Ethereum.SigningOutput.newBuilder().setEncoded(ByteString.copyFrom(encoded)).build();
    }

    private static byte[] address(String address) {
        return ByteUtils.parseHex(address.substring(2).toLowerCase());
    }

    private static byte[] number(ByteString bytes) {
        return unsigned(new BigInteger(1, bytes.toByteArray()));
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        int start = 0;
        while (start < bytes.length && bytes[start] == 0) start++;
        return Arrays.copyOfRange(bytes, start, bytes.length);
    }

    private static byte[] header(int offset, int length) {
        if (length < 56) return new byte[]{(byte) (offset + length)};
        byte[] size = unsigned(BigInteger.valueOf(length));
        return AddressCodec.concat(new byte[]{(byte) (offset + 55 + size.length)}, size);
    }

    private static byte[] item(byte[] bytes) {
        if (bytes.length == 1 && (bytes[0] & 0xff) < 0x80) return bytes;
        return AddressCodec.concat(header(0x80, bytes.length), bytes);
    }

    private static byte[] list(byte[][] fields, byte[]... more) {
        Writer body = new Writer();
        for (byte[] field : fields) body.bytes(field);
        for (byte[] field : more) body.bytes(field);
        return AddressCodec.concat(header(0xc0, body.size()), body.toByteArray());
    }
}
