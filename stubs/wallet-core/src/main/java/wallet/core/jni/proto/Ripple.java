// Stand-in for the wallet-core library (wallet.core.jni.proto.Ripple): the XRP payment signing messages the app builds and reads.
package wallet.core.jni.proto;

import com.google.protobuf.ByteString;

public final class Ripple {
    private Ripple() {
    }

    public static class SigningInput extends Message {
        long amount;
        long fee;
        int sequence;
        int lastLedgerSequence;
        String account = "";
        String destination = "";
        long destinationTag;
        ByteString privateKey = ByteString.EMPTY;

        public long getAmount() {
            return amount;
        }

        public long getFee() {
            return fee;
        }

        public int getSequence() {
            return sequence;
        }

        public int getLastLedgerSequence() {
            return lastLedgerSequence;
        }

        public String getAccount() {
            return account;
        }

        public String getDestination() {
            return destination;
        }

        public long getDestinationTag() {
            return destinationTag;
        }

        public ByteString getPrivateKey() {
            return privateKey;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends SigningInput {
            public Builder setAmount(long value) {
                amount = value;
                return this;
            }

            public Builder setFee(long value) {
                fee = value;
                return this;
            }

            public Builder setSequence(int value) {
                sequence = value;
                return this;
            }

            public Builder setLastLedgerSequence(int value) {
                lastLedgerSequence = value;
                return this;
            }

            /**
             * A null value is stored here, unlike protobuf's generated setters, which throw
             * NullPointerException; the same holds for setDestination and setPrivateKey.
             */
            public Builder setAccount(String value) {
                account = value;
                return this;
            }

            public Builder setDestination(String value) {
                destination = value;
                return this;
            }

            public Builder setDestinationTag(long value) {
                destinationTag = value;
                return this;
            }

            public Builder setPrivateKey(ByteString value) {
                privateKey = value;
                return this;
            }

            public SigningInput build() {
                return copy();
            }
        }
    }

    public static class SigningOutput extends Message {
        ByteString encoded = ByteString.EMPTY;

        public ByteString getEncoded() {
            return encoded;
        }

        /**
         * This stub's parser() returns the Class object, unlike protobuf's generated parser(),
         * which returns a Parser<SigningOutput> that can parse bytes.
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

            public SigningOutput build() {
                return copy();
            }
        }
    }
}
