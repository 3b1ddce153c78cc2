// Stand-in for Minecraft 1.20.1 (intermediary class_7764, a sprite's contents: id, image and frame size).
package net.minecraft;

public class class_7764 implements AutoCloseable {
    private final class_2960 id;
    private final class_1011 image;
    private final int width, height;
    private final class_1079 metadata;

    /**
     * The metadata is kept but unused here, whereas Minecraft builds the sprite's animation from
     * it.
     */
    public class_7764(class_2960 id, class_7771 dimensions, class_1011 image, class_1079 metadata) {
        this.id = id;
        this.image = image;
        this.width = dimensions.width();
        this.height = dimensions.height();
        this.metadata = metadata;
    }

    public class_2960 method_45816() { return id; }
    public int method_45807() { return width; }
    public int method_45815() { return height; }

    @Override public void close() { image.close(); }
}
