/*
 * Rewrites the visible text of a tree of class_364 elements. walk descends into every class_4069
 * through method_25396 and hands each class_339 to renameOne. renameOne splits the text at the
 * first ": " into a label and a value and writes back lowercase forms: the label comes from LABELS
 * or is lowercased, and the value goes through mapValue. A few whole texts are handled before the
 * split: anything containing "Controls", "Accessibility Guide", and "Done", which is left as it
 * is.
 */
package com.ralratra.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4069;

@Environment(EnvType.CLIENT)
public final class AccessibilityRenamer {

    private AccessibilityRenamer() {}

    /**
     * Keys must equal the whole text before the first ": ", so "Text Background Opacity" and
     * "Opacity" are separate entries, and neither matches inside the other; unlisted labels fall
     * back to plain lowercasing.
     */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("Narrator", "asmr");
        LABELS.put("Show Subtitles", "captions");
        LABELS.put("Menu Background Blur", "blur");
        LABELS.put("Text Background Opacity", "text background transparency");
        LABELS.put("Text Background", "text background");
        LABELS.put("Opacity", "chat text transparency");
        LABELS.put("Line Spacing", "spacing");
        LABELS.put("Chat Delay", "delay");
        LABELS.put("High Contrast", "contrast");
        LABELS.put("Notification Time", "notification time");
        LABELS.put("View Bobbing", "view bobbing");
        LABELS.put("Distortion Effects", "distortion effects");
        LABELS.put("FOV Effects", "fov effects");
        LABELS.put("Darkness Pulsing", "darkness pulsing");
        LABELS.put("Damage Tilt", "damage tilt");
        LABELS.put("Glint Speed", "glint speed");
        LABELS.put("Glint Strength", "glint strength");
        LABELS.put("Hide Sky Flashes", "hide sky flashes");
        LABELS.put("Monochrome Logo", "monochrome logo");
        LABELS.put("Panorama Scroll Speed", "panorama scroll speed");
        LABELS.put("Hide Splash Texts", "hide splash texts");
        LABELS.put("Narrator Hotkey", "narrator hotkey");
        LABELS.put("Rotate with Minecarts", "rotate with minecarts");
        LABELS.put("Contrast Block Outlines", "contrast block outlines");
    }

    public static void walk(List<? extends class_364> elements) {
        for (class_364 element : elements) {
            // The two checks are independent rather than else-if, so an element that is both a
            // class_339 and a class_4069 is renamed and then has its children walked.
            if (element instanceof class_339 btn) renameOne(btn);
            if (element instanceof class_4069 parent) walk(parent.method_25396());
        }
    }

    private static void renameOne(class_339 btn) {
        String msg = btn.method_25369().getString();
        // This uses contains rather than equals, so any text with "Controls" anywhere becomes "key
        // binding" and never reaches the label table.
        if (msg.contains("Controls")) { btn.method_25355(class_2561.method_43470("key binding")); return; }
        if (msg.equals("Accessibility Guide")) { btn.method_25355(class_2561.method_43470("accessibility guide")); return; }
        if (msg.equals("Done")) return;

        // Texts with no ": " stay unchanged. Only the first separator splits, so "A: B: C" gives
        // label "A" and value "B: C".
        int idx = msg.indexOf(": ");
        if (idx < 0) return;

        String oldLabel = msg.substring(0, idx);
        String oldValue = msg.substring(idx + 2);

        // Example: "Narrator: Narrates All" gives label "asmr" and value "everything", so the
        // button reads "asmr: everything"; an unlisted "Foo Bar: On" becomes "foo bar: on".
        String newLabel = LABELS.getOrDefault(oldLabel, oldLabel.toLowerCase(Locale.ROOT));
        String newValue = mapValue(oldLabel, oldValue);

        btn.method_25355(class_2561.method_43470(newLabel + ": " + newValue));
    }

    /**
     * This is keyed on the original label, so the Narrator cases still match after LABELS renames
     * it to "asmr".
     */
    private static String mapValue(String label, String value) {
        if (label.equals("Narrator")) {
            return switch (value) {
                case "Narrates Chat" -> "chat";
                case "Narrates System" -> "system";
                case "Narrates All" -> "everything";
                default -> value.toLowerCase(Locale.ROOT);
            };
        }
        return value.toLowerCase(Locale.ROOT);
    }
}
