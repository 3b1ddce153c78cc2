// Stand-in for Minecraft 1.20.1 (intermediary class_1011, a native image: decoded pixels, read from PNG).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    public class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes an image stream (PNG) into ARGB pixels. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage decoded = ImageIO.read(in);
        if (decoded == null) throw new IOException("Bad image stream");
        class_1011 image = new class_1011(decoded.getWidth(), decoded.getHeight());
        decoded.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int method_4307() { return width; }
    public int method_4323() { return height; }

    /**
     * Gives ImageIO's ARGB, not Minecraft's ABGR, and skips its bounds check: an x past the width
     * reads the next row.
     */
    public int method_4315(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels[y * width + x];
    }

    @Override public void close() { pixels = null; }
}
