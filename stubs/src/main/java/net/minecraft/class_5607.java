// Stand-in for Minecraft's TexturedModelData: a model's data, from which its parts are built.
package net.minecraft;

public class class_5607 {
    private final class_5609 data;

    private class_5607(class_5609 data) {
        this.data = data;
    }

    /** The texture size only matters to drawing pixels, which the stand-in does not do. */
    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data);
    }

    /** Builds the model's root part. */
    public class_630 createModel() {
        return data.method_32111().createPart();
    }
}
