// Stand-in for Minecraft's EntityType: makes entities of one kind, with their size and default
// attributes; the game's own types the mod spawns or tells apart are here by their field names.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = vanilla("player", null, 0.6F, 1.8F);
    public static final class_1299<class_1642> field_6051 = vanilla("zombie", class_1642::new, 0.6F, 1.95F);
    /**
     * The type name here is the field name itself, and class_1297 shows it as the entity's name,
     * whereas the game takes an entity's default name from its type's translation key.
     */
    public static final class_1299<class_1588> field_6137 = vanilla("field_6137", class_1588::new, 0.6F, 1.99F);
    public static final class_1299<class_1588> field_6079 = vanilla("field_6079", class_1588::new, 1.4F, 0.9F);
    public static final class_1299<class_1588> field_6046 = vanilla("field_6046", class_1588::new, 0.6F, 1.7F);
    public static final class_1299<class_1588> field_6084 = vanilla("field_6084", class_1588::new, 0.7F, 0.5F);
    public static final class_1299<class_1588> field_6071 = vanilla("field_6071", class_1588::new, 0.6F, 1.95F);
    public static final class_1299<class_1588> field_6098 = vanilla("field_6098", class_1588::new, 0.6F, 1.99F);
    public static final class_1299<class_1588> field_6091 = vanilla("field_6091", class_1588::new, 0.6F, 2.9F);
    public static final class_1299<class_1588> field_6145 = vanilla("field_6145", class_1588::new, 0.6F, 1.95F);
    public static final class_1299<class_1429> field_6085 = vanilla("field_6085", class_1429::new, 0.9F, 1.4F);
    public static final class_1299<class_1429> field_6115 = vanilla("field_6115", class_1429::new, 0.9F, 1.3F);
    public static final class_1299<class_1429> field_6093 = vanilla("field_6093", class_1429::new, 0.9F, 0.9F);
    public static final class_1299<class_1429> field_6132 = vanilla("field_6132", class_1429::new, 0.4F, 0.7F);
    public static final class_1299<class_1429> field_6055 = vanilla("field_6055", class_1429::new, 0.6F, 0.85F);
    public static final class_1299<class_1429> field_17943 = vanilla("field_17943", class_1429::new, 0.6F, 0.7F);
    public static final class_1299<class_1429> field_6042 = vanilla("field_6042", class_1429::new, 0.6F, 0.7F);
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, 0.0F, 0.0F);

    private final class_4049<T> factory;
    private final String name;
    final float width;
    final float height;
    private class_5132 attributes;

    private class_1299(class_4049<T> factory, String name, float width, float height) {
        this.factory = factory;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, class_4049<T> factory, float width, float height) {
        return new class_1299<>(factory, name, width, height);
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.create(this, world);
    }

    String name() { return name; }

    public void setDefaultAttributes(class_5132 attributes) { this.attributes = attributes; }

    class_5132 defaultAttributes() { return attributes; }

    /** Makes an entity of a type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Builds an entity type. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is dropped, unlike the game's builder, which keeps it on the type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and update rate are accepted and dropped, whereas the game's builder
         * stores them on the type for sending entities to clients.
         */
        public class_1300<T> method_27299(int range) { return this; }
        public class_1300<T> method_27300(int rate) { return this; }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, key.method_29177().method_12832(), width, height);
        }
    }
}
