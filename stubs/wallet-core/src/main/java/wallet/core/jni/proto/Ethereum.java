// Stand-in for the wallet-core library (wallet.core.jni.proto.Ethereum): the Ethereum signing messages the app builds and reads.
package wallet.core.jni.proto;

import com.google.protobuf.ByteString;

public final class Ethereum {
    private Ethereum() {
    }

    public static class Transaction extends Message {
        Transfer transfer;
        ERC20Transfer erc20Transfer;

        /**
         * When unset or replaced by an ERC-20 transfer this gives null, where protobuf returns the
         * default Transfer.
         */
        public Transfer getTransfer() {
            return transfer;
        }

        public ERC20Transfer getErc20Transfer() {
            return erc20Transfer;
        }

        public boolean hasErc20Transfer() {
            return erc20Transfer != null;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Setters here take null without complaint; protobuf-generated setters throw
         * NullPointerException on null.
         */
        public static final class Builder extends Transaction {
            public Builder setTransfer(Transfer value) {
                transfer = value;
                erc20Transfer = null;
                return this;
            }

            public Builder setErc20Transfer(ERC20Transfer value) {
                erc20Transfer = value;
                transfer = null;
                return this;
            }

            public Transaction build() {
                return copy();
            }
        }

        public static class Transfer extends Message {
            ByteString amount = ByteString.EMPTY;

            public ByteString getAmount() {
                return amount;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder extends Transfer {
                public Builder setAmount(ByteString value) {
                    amount = value;
                    return this;
                }

                public Transfer build() {
                    return copy();
                }
            }
        }

        public static class ERC20Transfer extends Message {
            String to = "";
            ByteString amount = ByteString.EMPTY;

            public String getTo() {
                return to;
            }

            public ByteString getAmount() {
                return amount;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder extends ERC20Transfer {
                public Builder setTo(String value) {
                    to = value;
                    return this;
                }

                public Builder setAmount(ByteString value) {
                    amount = value;
                    return this;
                }

                public ERC20Transfer build() {
                    return copy();
                }
            }
        }
    }

    public static class SigningInput extends Message {
        ByteString chainId = ByteString.EMPTY;
        ByteString nonce = ByteString.EMPTY;
        ByteString gasPrice = ByteString.EMPTY;
        ByteString gasLimit = ByteString.EMPTY;
        String toAddress = "";
        ByteString privateKey = ByteString.EMPTY;
        Transaction transaction;

        public ByteString getChainId() {
            return chainId;
        }

        public ByteString getNonce() {
            return nonce;
        }

        public ByteString getGasPrice() {
            return gasPrice;
        }

        public ByteString getGasLimit() {
            return gasLimit;
        }

        public String getToAddress() {
            return toAddress;
        }

        public ByteString getPrivateKey() {
            return privateKey;
        }

        /**
         * An unset transaction reads as null here rather than the protobuf default instance.
         */
        public Transaction getTransaction() {
            return transaction;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends SigningInput {
            public Builder setChainId(ByteString value) {
                chainId = value;
                return this;
            }

            public Builder setNonce(ByteString value) {
                nonce = value;
                return this;
            }

            public Builder setGasPrice(ByteString value) {
                gasPrice = value;
                return this;
            }

            public Builder setGasLimit(ByteString value) {
                gasLimit = value;
                return this;
            }

            public Builder setToAddress(String value) {
                toAddress = value;
                return this;
            }

            public Builder setPrivateKey(ByteString value) {
                privateKey = value;
                return this;
            }

            public Builder setTransaction(Transaction value) {
                transaction = value;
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
         * parser() returns the class object here, not a protobuf Parser that decodes bytes.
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
