// Stand-in for the wallet-core library: base of the hand-written protobuf message classes (a builder builds a copy of itself).
package wallet.core.jni.proto;

abstract class Message implements Cloneable {
    @SuppressWarnings("unchecked")
    <T> T copy() {
        try {
            return (T) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
