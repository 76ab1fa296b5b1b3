// Stand-in for the wallet-core library (wallet.core.jni.proto.Bitcoin): the Bitcoin signing messages the app builds and reads.
package wallet.core.jni.proto;

import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.List;

public final class Bitcoin {
    private Bitcoin() {
    }

    public static class OutPoint extends Message {
        ByteString hash = ByteString.EMPTY;
        int index;
        int sequence;

        public ByteString getHash() {
            return hash;
        }

        public int getIndex() {
            return index;
        }

        public int getSequence() {
            return sequence;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Builders here extend the message they build and take null in their setters; protobuf
         * builders are separate types whose setters throw NullPointerException on null.
         */
        public static final class Builder extends OutPoint {
            public Builder setHash(ByteString value) {
                hash = value;
                return this;
            }

            public Builder setIndex(int value) {
                index = value;
                return this;
            }

            public Builder setSequence(int value) {
                sequence = value;
                return this;
            }

            public OutPoint build() {
                return copy();
            }
        }
    }

    public static class UnspentTransaction extends Message {
        long amount;
        OutPoint outPoint;
        ByteString script = ByteString.EMPTY;

        public long getAmount() {
            return amount;
        }

        /**
         * An unset out point reads as null in this stub, where a protobuf getter returns the
         * default instance.
         */
        public OutPoint getOutPoint() {
            return outPoint;
        }

        public ByteString getScript() {
            return script;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends UnspentTransaction {
            public Builder setAmount(long value) {
                amount = value;
                return this;
            }

            public Builder setOutPoint(OutPoint value) {
                outPoint = value;
                return this;
            }

            public Builder setScript(ByteString value) {
                script = value;
                return this;
            }

            public UnspentTransaction build() {
                return copy();
            }
        }
    }

    public static class SigningInput extends Message {
        long amount;
        int hashType;
        String toAddress = "";
        String changeAddress = "";
        long byteFee;
        int coinType;
        List<UnspentTransaction> utxo = new ArrayList<>();
        List<ByteString> privateKey = new ArrayList<>();
        boolean useMaxAmount;
        TransactionPlan plan;

        public long getAmount() {
            return amount;
        }

        public int getHashType() {
            return hashType;
        }

        public String getToAddress() {
            return toAddress;
        }

        public String getChangeAddress() {
            return changeAddress;
        }

        public long getByteFee() {
            return byteFee;
        }

        public int getCoinType() {
            return coinType;
        }

        /**
         * This list stays mutable after build in this stub, whereas protobuf hands out an
         * unmodifiable list.
         */
        public List<UnspentTransaction> getUtxoList() {
            return utxo;
        }

        public List<ByteString> getPrivateKeyList() {
            return privateKey;
        }

        public boolean getUseMaxAmount() {
            return useMaxAmount;
        }

        /**
         * An unset plan reads as null here rather than the protobuf default instance.
         */
        public TransactionPlan getPlan() {
            return plan;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends SigningInput {
            public Builder setAmount(long value) {
                amount = value;
                return this;
            }

            public Builder setHashType(int value) {
                hashType = value;
                return this;
            }

            public Builder setToAddress(String value) {
                toAddress = value;
                return this;
            }

            public Builder setChangeAddress(String value) {
                changeAddress = value;
                return this;
            }

            public Builder setByteFee(long value) {
                byteFee = value;
                return this;
            }

            public Builder setCoinType(int value) {
                coinType = value;
                return this;
            }

            public Builder addAllUtxo(Iterable<? extends UnspentTransaction> values) {
                values.forEach(utxo::add);
                return this;
            }

            public Builder addPrivateKey(ByteString value) {
                privateKey.add(value);
                return this;
            }

            public Builder setUseMaxAmount(boolean value) {
                useMaxAmount = value;
                return this;
            }

            public Builder setPlan(TransactionPlan value) {
                plan = value;
                return this;
            }

            public SigningInput build() {
                SigningInput input = copy();
                input.utxo = new ArrayList<>(utxo);
                input.privateKey = new ArrayList<>(privateKey);
                return input;
            }
        }
    }

    public static class TransactionPlan extends Message {
        long amount;
        long fee;
        long change;
        List<UnspentTransaction> utxos = new ArrayList<>();

        public long getAmount() {
            return amount;
        }

        public long getFee() {
            return fee;
        }

        public long getChange() {
            return change;
        }

        public List<UnspentTransaction> getUtxosList() {
            return utxos;
        }

        /**
         * parser() gives the class object in this stub; a protobuf message returns a Parser that
         * decodes bytes.
         */
        public static Class<TransactionPlan> parser() {
            return TransactionPlan.class;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends TransactionPlan {
            public Builder setAmount(long value) {
                amount = value;
                return this;
            }

            public Builder setFee(long value) {
                fee = value;
                return this;
            }

            public Builder setChange(long value) {
                change = value;
                return this;
            }

            public Builder addAllUtxos(Iterable<? extends UnspentTransaction> values) {
                values.forEach(utxos::add);
                return this;
            }

            public TransactionPlan build() {
                TransactionPlan plan = copy();
                plan.utxos = new ArrayList<>(utxos);
                return plan;
            }
        }
    }

    public static class SigningOutput extends Message {
        ByteString encoded = ByteString.EMPTY;
        Common.SigningError error = Common.SigningError.OK;

        public ByteString getEncoded() {
            return encoded;
        }

        public Common.SigningError getError() {
            return error;
        }

        /**
         * As in TransactionPlan, parser() returns the class object, not a protobuf Parser.
         */
        public static Class<SigningOutput> parser() {
            return SigningOutput.class;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends SigningOutput {
            public Builder setEncoded(ByteString value) {
                encoded = value;
                return this;
            }

            public Builder setError(Common.SigningError value) {
                error = value;
                return this;
            }

            public SigningOutput build() {
                return copy();
            }
        }
    }
}
