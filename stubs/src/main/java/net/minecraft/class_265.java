// Stand-in for Minecraft's VoxelShape: a box within a block, or nothing.
package net.minecraft;

public record class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    static final class_265 FULL = new class_265(0, 0, 0, 1, 1, 1);
    static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);

    public boolean isEmpty() {
        return maxX <= minX || maxY <= minY || maxZ <= minZ;
    }
}
