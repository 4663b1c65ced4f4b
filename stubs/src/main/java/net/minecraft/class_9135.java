// Stand-in for Minecraft's PacketCodecs: codecs of plain values.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.method_56438((v, buf) -> buf.writeInt(v), class_2540::readInt);
    public static final class_9139<class_2540, Float> field_48552 = class_9139.method_56438((v, buf) -> buf.method_52941(v), class_2540::readFloat);
    public static final class_9139<class_2540, Double> field_48553 = class_9139.method_56438((v, buf) -> buf.writeDouble(v), class_2540::readDouble);
    public static final class_9139<class_2540, String> field_48554 = class_9139.method_56438((v, buf) -> buf.method_10814(v), buf -> buf.method_10800(32767));

    /** The size, then each element. */
    public static <B extends class_2540, V> class_9139.ResultFunction<B, V, List<V>> method_56363() {
        // This stub writes the list's size as an int through writeInt, whereas Minecraft's list
        // codec writes it as a VarInt.
        return codec -> class_9139.method_56438((list, buf) -> {
            buf.writeInt(list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int size = buf.readInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
