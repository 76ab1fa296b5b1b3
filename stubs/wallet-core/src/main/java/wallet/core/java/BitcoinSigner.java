// Stand-in for the wallet-core library: Bitcoin-family coin selection, fee planning and P2PKH/P2WPKH signing (BIP143 and FORKID).
package wallet.core.java;

import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.bitcoinj.base.Sha256Hash;
import org.bitcoinj.crypto.ECKey;
import org.bitcoinj.crypto.internal.CryptoUtils;
import wallet.core.jni.AddressCodec;
import wallet.core.jni.proto.Bitcoin;
import wallet.core.jni.proto.Common;

final class BitcoinSigner {
    private static final long DUST = 546;

    private BitcoinSigner() {
    }

    static Bitcoin.TransactionPlan plan(Bitcoin.SigningInput input) {
        Bitcoin.TransactionPlan.Builder plan = Bitcoin.TransactionPlan.newBuilder();
        byte[] to = AddressCodec.lockScript(input.getToAddress());
        byte[] change = AddressCodec.lockScript(input.getChangeAddress());
        if (to == null || change == null) return plan.build();
        List<Bitcoin.UnspentTransaction> utxos = new ArrayList<>(input.getUtxoList());
        utxos.sort(Comparator.comparingLong(Bitcoin.UnspentTransaction::getAmount).reversed());
        List<Bitcoin.UnspentTransaction> selected = new ArrayList<>();
        long total = 0;
        if (input.getUseMaxAmount()) {
            for (Bitcoin.UnspentTransaction utxo : utxos) {
                if (utxo.getAmount() > inputSize(utxo) * input.getByteFee()) {
                    selected.add(utxo);
                    total += utxo.getAmount();
                }
            }
            long fee = fee(selected, input.getByteFee(), to);
            if (selected.isEmpty() || total - fee < DUST) return plan.build();
            return plan.setAmount(total - fee).setFee(fee).addAllUtxos(selected).build();
        }
        long amount = input.getAmount();
        if (amount < DUST) return plan.build();
        for (Bitcoin.UnspentTransaction utxo : utxos) {
            selected.add(utxo);
            total += utxo.getAmount();
            long fee = fee(selected, input.getByteFee(), to, change);
            if (total >= amount + fee) {
                long rest = total - amount - fee;
                // Change below dust is left to the miners.
                if (rest < DUST) return plan.setAmount(amount).setFee(total - amount).addAllUtxos(selected).build();
                return plan.setAmount(amount).setFee(fee).setChange(rest).addAllUtxos(selected).build();
            }
        }
        return plan.build();
    }

    static Bitcoin.SigningOutput sign(Bitcoin.SigningInput input) {
        Bitcoin.SigningOutput.Builder output = Bitcoin.SigningOutput.newBuilder();
        Bitcoin.TransactionPlan plan = input.getPlan() != null ? input.getPlan() : plan(input);
        List<Bitcoin.UnspentTransaction> utxos = plan.getUtxosList();
        byte[] to = AddressCodec.lockScript(input.getToAddress());
        byte[] change = AddressCodec.lockScript(input.getChangeAddress());
        if (to == null || change == null) return output.setError(Common.SigningError.Error_invalid_address).build();
        long rest = -plan.getAmount() - plan.getFee();
        for (Bitcoin.UnspentTransaction utxo : utxos) rest += utxo.getAmount();
        if (utxos.isEmpty() || rest < 0) return output.setError(Common.SigningError.Error_not_enough_utxos).build();

        List<byte[]> outputs = new ArrayList<>();
        outputs.add(new Writer().le(plan.getAmount(), 8).varBytes(to).toByteArray());
        if (rest > 0) outputs.add(new Writer().le(rest, 8).varBytes(change).toByteArray());
        int hashType = input.getHashType() == 0 ? 1 : input.getHashType();
        int count = utxos.size();
        byte[][] scriptSigs = new byte[count][];
        byte[][][] witnesses = new byte[count][][];
        boolean segwit = false;
        for (int i = 0; i < count; i++) {
            byte[] script = utxos.get(i).getScript().toByteArray();
            boolean witness = isP2wpkh(script);
            // Only P2PKH and P2WPKH outputs can be spent here, and any other script gives
            // Error_general, whereas wallet-core also signs P2SH, P2WSH and Taproot inputs.
            if (!witness && !isP2pkh(script)) return output.setError(Common.SigningError.Error_general).build();
            byte[] hash = witness ? Arrays.copyOfRange(script, 2, 22) : Arrays.copyOfRange(script, 3, 23);
            ECKey key = findKey(input.getPrivateKeyList(), hash);
            if (key == null) return output.setError(Common.SigningError.Error_missing_private_key).build();
            byte[] digest = witness || (hashType & 0x40) != 0
                ? bip143Digest(utxos, outputs, i, AddressCodec.p2pkhScript(hash), hashType)
                : legacyDigest(utxos, outputs, i, script, hashType);
            byte[] signature = AddressCodec.concat(key.sign(Sha256Hash.wrap(digest)).encodeToDER(), new byte[]{(byte) hashType});
            if (witness) {
                segwit = true;
                scriptSigs[i] = new byte[0];
                witnesses[i] = new byte[][]{signature, key.getPubKey()};
            } else {
                scriptSigs[i] = new Writer().varBytes(signature).varBytes(key.getPubKey()).toByteArray();
            }
        }
        byte[] tx = serialize(utxos, scriptSigs, outputs, segwit ? witnesses : null).toByteArray();
        // Only encoded is set here, while wallet-core's output also carries the transaction id and
        // the decoded transaction.
        return output.setEncoded(ByteString.copyFrom(tx)).build();
    }

    private static boolean isP2wpkh(byte[] script) {
        return script.length == 22 && script[0] == 0 && script[1] == 0x14;
    }

    private static boolean isP2pkh(byte[] script) {
        return script.length == 25 && script[0] == 0x76 && script[1] == (byte) 0xa9 && script[2] == 0x14
            && script[23] == (byte) 0x88 && script[24] == (byte) 0xac;
    }

    private static long inputSize(Bitcoin.UnspentTransaction utxo) {
        return isP2wpkh(utxo.getScript().toByteArray()) ? 68 : 148;
    }

    /** Virtual size times byte fee: 10 bytes of header (11 with segwit), 68 or 148 per input, 9 plus script per output. */
    private static long fee(List<Bitcoin.UnspentTransaction> inputs, long byteFee, byte[]... outputs) {
        long size = 10;
        for (Bitcoin.UnspentTransaction utxo : inputs) size += inputSize(utxo);
        if (inputs.stream().anyMatch(u -> inputSize(u) == 68)) size++;
        for (byte[] script : outputs) size += 9 + script.length;
        return size * byteFee;
    }

    private static ECKey findKey(List<ByteString> keys, byte[] hash) {
        for (ByteString data : keys) {
            ECKey key = ECKey.fromPrivate(data.toByteArray());
            if (Arrays.equals(CryptoUtils.sha256hash160(key.getPubKey()), hash)) return key;
        }
        return null;
    }

    private static Writer outPoint(Writer writer, Bitcoin.UnspentTransaction utxo) {
        return writer.bytes(utxo.getOutPoint().getHash().toByteArray()).le(utxo.getOutPoint().getIndex(), 4);
    }

    private static Writer serialize(List<Bitcoin.UnspentTransaction> utxos, byte[][] scriptSigs, List<byte[]> outputs, byte[][][] witnesses) {
        Writer writer = new Writer().le(1, 4);
        if (witnesses != null) writer.le(0, 1).le(1, 1);
        writer.varInt(utxos.size());
        for (int i = 0; i < utxos.size(); i++) {
            outPoint(writer, utxos.get(i)).varBytes(scriptSigs[i]).le(utxos.get(i).getOutPoint().getSequence(), 4);
        }
        writer.varInt(outputs.size());
        outputs.forEach(writer::bytes);
        if (witnesses != null) {
            for (byte[][] items : witnesses) {
                writer.varInt(items == null ? 0 : items.length);
                if (items != null) for (byte[] item : items) writer.varBytes(item);
            }
        }
        // Lock time is always written as 0, so the input's lock_time is ignored, unlike
        // wallet-core, which puts it into the transaction.
        return writer.le(0, 4);
    }

    /**
     * The hash type is only appended to the preimage, so SINGLE, NONE and ANYONECANPAY do not
     * blank the outputs or the other inputs as they do in wallet-core.
     */
    private static byte[] legacyDigest(List<Bitcoin.UnspentTransaction> utxos, List<byte[]> outputs, int index, byte[] script, int hashType) {
        byte[][] scriptSigs = new byte[utxos.size()][];
        Arrays.fill(scriptSigs, new byte[0]);
        scriptSigs[index] = script;
        return Sha256Hash.hashTwice(serialize(utxos, scriptSigs, outputs, null).le(hashType, 4).toByteArray());
    }

    /**
     * All prevouts, sequences and outputs are always hashed, so SINGLE, NONE and ANYONECANPAY
     * change only the trailing hash type, unlike BIP143 and wallet-core, which leave those hashes
     * out or zero them for such flags.
     */
    private static byte[] bip143Digest(List<Bitcoin.UnspentTransaction> utxos, List<byte[]> outputs, int index, byte[] scriptCode, int hashType) {
        Writer prevouts = new Writer();
        Writer sequences = new Writer();
        for (Bitcoin.UnspentTransaction utxo : utxos) {
            outPoint(prevouts, utxo);
            sequences.le(utxo.getOutPoint().getSequence(), 4);
        }
        Writer outs = new Writer();
        outputs.forEach(outs::bytes);
        Bitcoin.UnspentTransaction utxo = utxos.get(index);
        Writer preimage = new Writer().le(1, 4)
            .bytes(Sha256Hash.hashTwice(prevouts.toByteArray()))
            .bytes(Sha256Hash.hashTwice(sequences.toByteArray()));
        outPoint(preimage, utxo).varBytes(scriptCode).le(utxo.getAmount(), 8).le(utxo.getOutPoint().getSequence(), 4)
            .bytes(Sha256Hash.hashTwice(outs.toByteArray())).le(0, 4).le(hashType, 4);
        return Sha256Hash.hashTwice(preimage.toByteArray());
    }
}
