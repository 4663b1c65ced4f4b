// Stand-in for Minecraft's PacketByteBuf: a growable byte buffer that payload codecs write to
// and read from.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(long value, int size) {
        if (writerIndex + size > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + size));
        for (int i = size - 1; i >= 0; i--) bytes[writerIndex++] = (byte) (value >>> (8 * i));
    }

    private long take(int size) {
        if (readerIndex + size > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + size + ") exceeds writerIndex(" + writerIndex + ")");
        long value = 0;
        for (int i = 0; i < size; i++) value = (value << 8) | (bytes[readerIndex++] & 0xFF);
        return value;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 method_52964(boolean value) {
        put(value ? 1 : 0, 1);
        return this;
    }

    public boolean readBoolean() {
        return take(1) != 0;
    }

    public class_2540 writeInt(int value) {
        put(value, 4);
        return this;
    }

    public int readInt() {
        return (int) take(4);
    }

    /** Writes an int in 7-bit groups, low group first. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            put((value & 0x7F) | 0x80, 1);
            value >>>= 7;
        }
        put(value, 1);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            int b = (int) take(1);
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_52941(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public class_2540 writeDouble(double value) {
        put(Double.doubleToLongBits(value), 8);
        return this;
    }

    public double readDouble() {
        return Double.longBitsToDouble(take(8));
    }

    /**
     * Prefixes a four-byte int length, where the game's buffer writes a VarInt length.
     */
    public class_2540 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeInt(utf8.length);
        for (byte b : utf8) put(b, 1);
        return this;
    }

    public String method_10800(int maxLength) {
        // Reads the four-byte length that method_10814 writes, where the game reads a VarInt, and
        // fails with IllegalStateException instead of the game's DecoderException.
        int length = readInt();
        if (length < 0 || length > maxLength * 3)
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        String value = new String(bytes, readerIndex, Math.min(length, readableBytes()), StandardCharsets.UTF_8);
        take(length);
        if (value.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        return value;
    }
}
