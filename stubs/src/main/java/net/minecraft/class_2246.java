// Stand-in for Minecraft's Blocks: the game's own blocks the mod places or looks for, named by their
// field names (air, and the cherry leaves whose loot table the mod changes, by their ids); chests,
// lecterns and signs carry their block entity.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", class_4970.class_2251.method_9637().method_9634().air());
    /**
     * Apart from air and cherry_leaves, each id here is the field name rather than the block's id
     * in Minecraft. Every block is a plain Block with default settings, so none has Minecraft's
     * own shapes, properties or behavior.
     */
    public static final class_2248 field_10010 = register("field_10010", class_4970.class_2251.method_9637());
    public static final class_2248 field_10033 = register("field_10033", class_4970.class_2251.method_9637());
    public static final class_2248 field_10037 = register("field_10037", class_4970.class_2251.method_9637());
    public static final class_2248 field_10038 = register("field_10038", class_4970.class_2251.method_9637());
    public static final class_2248 field_10056 = register("field_10056", class_4970.class_2251.method_9637());
    public static final class_2248 field_10071 = register("field_10071", class_4970.class_2251.method_9637());
    public static final class_2248 field_10075 = register("field_10075", class_4970.class_2251.method_9637());
    public static final class_2248 field_10092 = register("field_10092", class_4970.class_2251.method_9637());
    public static final class_2248 field_10099 = register("field_10099", class_4970.class_2251.method_9637());
    public static final class_2248 field_10107 = register("field_10107", class_4970.class_2251.method_9637());
    public static final class_2248 field_10114 = register("field_10114", class_4970.class_2251.method_9637());
    public static final class_2248 field_10119 = register("field_10119", class_4970.class_2251.method_9637());
    public static final class_2248 field_10120 = register("field_10120", class_4970.class_2251.method_9637());
    public static final class_2248 field_10148 = register("field_10148", class_4970.class_2251.method_9637());
    public static final class_2248 field_10161 = register("field_10161", class_4970.class_2251.method_9637());
    public static final class_2248 field_10171 = register("field_10171", class_4970.class_2251.method_9637());
    public static final class_2248 field_10174 = register("field_10174", class_4970.class_2251.method_9637());
    public static final class_2248 field_10179 = register("field_10179", class_4970.class_2251.method_9637());
    public static final class_2248 field_10181 = register("field_10181", class_4970.class_2251.method_9637());
    public static final class_2248 field_10218 = register("field_10218", class_4970.class_2251.method_9637());
    public static final class_2248 field_10219 = register("field_10219", class_4970.class_2251.method_9637());
    public static final class_2248 field_10248 = register("field_10248", class_4970.class_2251.method_9637());
    public static final class_2248 field_10253 = register("field_10253", class_4970.class_2251.method_9637());
    public static final class_2248 field_10255 = register("field_10255", class_4970.class_2251.method_9637());
    public static final class_2248 field_10266 = register("field_10266", class_4970.class_2251.method_9637());
    public static final class_2248 field_10316 = register("field_10316", class_4970.class_2251.method_9637());
    public static final class_2248 field_10334 = register("field_10334", class_4970.class_2251.method_9637());
    public static final class_2248 field_10336 = register("field_10336", class_4970.class_2251.method_9637());
    public static final class_2248 field_10340 = register("field_10340", class_4970.class_2251.method_9637());
    public static final class_2248 field_10360 = register("field_10360", class_4970.class_2251.method_9637());
    public static final class_2248 field_10362 = register("field_10362", class_4970.class_2251.method_9637());
    public static final class_2248 field_10416 = register("field_10416", class_4970.class_2251.method_9637());
    public static final class_2248 field_10445 = register("field_10445", class_4970.class_2251.method_9637());
    public static final class_2248 field_10458 = register("field_10458", class_4970.class_2251.method_9637());
    public static final class_2248 field_10504 = register("field_10504", class_4970.class_2251.method_9637());
    public static final class_2248 field_10520 = register("field_10520", class_4970.class_2251.method_9637());
    public static final class_2248 field_10524 = register("field_10524", class_4970.class_2251.method_9637());
    public static final class_2248 field_10536 = register("field_10536", class_4970.class_2251.method_9637());
    public static final class_2248 field_10540 = register("field_10540", class_4970.class_2251.method_9637());
    public static final class_2248 field_10563 = register("field_10563", class_4970.class_2251.method_9637());
    public static final class_2248 field_10566 = register("field_10566", class_4970.class_2251.method_9637());
    public static final class_2248 field_10576 = register("field_10576", class_4970.class_2251.method_9637());
    public static final class_2248 field_22090 = register("field_22090", class_4970.class_2251.method_9637());
    public static final class_2248 field_22092 = register("field_22092", class_4970.class_2251.method_9637());
    public static final class_2248 field_22093 = register("field_22093", class_4970.class_2251.method_9637());
    public static final class_2248 field_22110 = register("field_22110", class_4970.class_2251.method_9637());
    public static final class_2248 field_22113 = register("field_22113", class_4970.class_2251.method_9637());
    public static final class_2248 field_22119 = register("field_22119", class_4970.class_2251.method_9637());
    public static final class_2248 field_22126 = register("field_22126", class_4970.class_2251.method_9637());
    public static final class_2248 field_22127 = register("field_22127", class_4970.class_2251.method_9637());
    public static final class_2248 field_22423 = register("field_22423", class_4970.class_2251.method_9637());
    public static final class_2248 field_23866 = register("field_23866", class_4970.class_2251.method_9637());
    public static final class_2248 field_23867 = register("field_23867", class_4970.class_2251.method_9637());
    public static final class_2248 field_27115 = register("field_27115", class_4970.class_2251.method_9637());
    public static final class_2248 field_28681 = register("field_28681", class_4970.class_2251.method_9637());
    public static final class_2248 field_28685 = register("field_28685", class_4970.class_2251.method_9637());
    public static final class_2248 field_37547 = register("field_37547", class_4970.class_2251.method_9637());
    public static final class_2248 field_37576 = register("field_37576", class_4970.class_2251.method_9637());
    public static final class_2248 field_37577 = register("field_37577", class_4970.class_2251.method_9637());
    public static final class_2248 field_40294 = register("field_40294", class_4970.class_2251.method_9637());
    public static final class_2248 field_42731 = register("cherry_leaves", class_4970.class_2251.method_9637());
    public static final class_2248 field_42751 = register("field_42751", class_4970.class_2251.method_9637());
    public static final class_2248 field_9975 = register("field_9975", class_4970.class_2251.method_9637());
    public static final class_2248 field_9980 = register("field_9980", class_4970.class_2251.method_9637());
    public static final class_2248 field_9987 = register("field_9987", class_4970.class_2251.method_9637());
    public static final class_2248 field_10034 = register("field_10034", class_4970.class_2251.method_9637().blockEntity(class_2595::new));
    public static final class_2248 field_10380 = register("field_10380", class_4970.class_2251.method_9637().blockEntity(class_2595::new));
    public static final class_2248 field_16330 = register("field_16330", class_4970.class_2251.method_9637().blockEntity(class_3722::new));
    public static final class_2248 field_10187 = register("field_10187", class_4970.class_2251.method_9637().method_9634().blockEntity(class_2625::new));

    private static class_2248 register(String name, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), new class_2248(settings));
    }
}
