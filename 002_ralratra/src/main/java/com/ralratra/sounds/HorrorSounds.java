/*
 * Registers one sound per static field in class_7923.field_41172, each keyed by an id in the
 * "ralratra" namespace. The private register(String) builds the id once and passes it both as the
 * registry key and to class_3414.method_47908, so key and sound share that id. Field initializers
 * run in declaration order when the class is first loaded.
 */
package com.ralratra.sounds;

import com.ralratra.RalraTra;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class HorrorSounds {
    
    /**
     * Every name becomes the id "ralratra:<name>". Names must be unique, because each one is
     * registered as its own entry.
     */
    public static final class_3414 HORROR_JUMPSCARE = register("horror_jumpscare");
    public static final class_3414 HORROR_AMBIENT1 = register("horror_ambient1");
    public static final class_3414 HORROR_AMBIENT2 = register("horror_ambient2");
    public static final class_3414 HORROR_AMBIENT3 = register("horror_ambient3");
    public static final class_3414 HORROR_AMBIENT4 = register("horror_ambient4");
    public static final class_3414 HORROR_AMBIENT5 = register("horror_ambient5");
    public static final class_3414 WHY = register("why");
    public static final class_3414 CAVE1 = register("cave1");
    public static final class_3414 CAVE2 = register("cave2");
    public static final class_3414 CAVE5 = register("cave5");
    public static final class_3414 DLYV_JUMPSCARE = register("dlyv_jumpscare");
    public static final class_3414 NOWHERE = register("nowhere");
    public static final class_3414 SQUATTER_CHASE = register("squatter_chase");
    public static final class_3414 GULPER_SCREAM = register("gulper_scream");
    public static final class_3414 RUN_CHASE = register("run_chase");
    public static final class_3414 SLEEPY_SCREAM = register("sleepy_scream");
    public static final class_3414 HALLUCINATION = register("hallucination");
    
    /**
     * Private and static, so only the field initializers above use it; it overloads the public
     * no-argument register().
     */
    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("ralratra", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
    
    /**
     * Its body only logs; the call matters because first use of the class runs every
     * register(String) above.
     */
    public static void register() {
        RalraTra.LOGGER.info("Registering Horror sounds...");
    }
}
