// Stand-in for Minecraft's LanguageOptionsScreen: the one language the stand-in has.
package net.minecraft;

public class class_426 extends class_437 {
    private final class_437 parent;

    public class_426(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Language"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // A single inactive entry; the game lists every loaded language.
        button("English (US)", field_22789 / 2 - 100, 40, 200, null);
        button("Done", field_22789 / 2 - 100, field_22790 - 27, 200, b -> field_22787.method_1507(parent));
    }
}
