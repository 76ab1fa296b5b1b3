// Stand-in for the wallet-core library: little-endian and length-prefixed byte writing for the signers.
package wallet.core.java;

import java.io.ByteArrayOutputStream;

final class Writer extends ByteArrayOutputStream {
    Writer bytes(byte[] data) {
        write(data, 0, data.length);
        return this;
    }

    Writer le(long value, int size) {
        for (int i = 0; i < size; i++) write((int) (value >> (8 * i)));
        return this;
    }

    Writer be(long value, int size) {
        for (int i = size - 1; i >= 0; i--) write((int) (value >> (8 * i)));
        return this;
    }

    Writer varInt(long value) {
        if (value < 0xfd) return le(value, 1);
        if (value <= 0xffff) return le(0xfd, 1).le(value, 2);
        return le(0xfe, 1).le(value, 4);
    }

    Writer varBytes(byte[] data) {
        return varInt(data.length).bytes(data);
    }
}
