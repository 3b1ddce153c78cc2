/*
 * Samples RouteMask over a 1024 × 1024 block square centred on the origin, one sample per pixel.
 * Each pixel is coloured as background, road or bridge, and the image is written as a PNG. It also
 * gathers the route ids seen on road pixels and throws if any id from RouteMask.routeIds never
 * appeared, so a passing run prints its key=value lines only with nothing missing.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.route.RouteMask;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** Generates a non-Minecraft audit of the server-authored road corridor layer. */
public final class RoutePreviewExporter {
    private static final int IMAGE_SIZE = 1024;
    private static final int WORLD_SPAN = 1024;
    /**
     * Integer division gives 1024 / 1024 = 1 block per pixel. If IMAGE_SIZE ever exceeded
     * WORLD_SPAN, the step would become 0 and every pixel would sample the same corner.
     */
    private static final int STEP = WORLD_SPAN / IMAGE_SIZE;

    private RoutePreviewExporter() {}

    /** @param args ignored; outputs are selected with the route* system properties. */
    public static void main(String[] args) throws Exception {
        // A non-numeric routePreviewSeed makes Long.parseLong throw before anything is written.
        long seed = Long.parseLong(System.getProperty("routePreviewSeed", "20260906"));
        Path output = Path.of(System.getProperty("routePreviewDir", "build/previews"));
        Files.createDirectories(output.toAbsolutePath());
        Path png = output.resolve("v8_5_routes.png");
        BufferedImage image =
                new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        Set<String> visibleRoutes = new HashSet<>();
        int bridgePixels = 0;
        for (int px = 0; px < IMAGE_SIZE; px++) {
            // Pixel 0 maps to x = -512 and pixel 1023 maps to x = 511; z is mapped the same way.
            int x = -WORLD_SPAN / 2 + px * STEP;
            for (int pz = 0; pz < IMAGE_SIZE; pz++) {
                int z = -WORLD_SPAN / 2 + pz * STEP;
                RouteMask route = RouteMask.sample(seed, x, z);
                if (route.isRoad()) visibleRoutes.add(route.routeId());
                // Bridge pixels are counted whether or not the pixel is a road, but the bridge
                // colour is used only on road pixels.
                if (route.bridge()) bridgePixels++;
                Color color = new Color(33, 65, 47);
                if (route.isRoad()) color = route.bridge() ? new Color(238, 219, 128)
                        : new Color(202, 154, 83);
                image.setRGB(px, pz, color.getRGB());
            }
        }
        ImageIO.write(image, "png", png.toFile());
        // A fresh set is built so that removeAll does not alter the collection returned by
        // RouteMask.
        Set<String> missing = new HashSet<>(RouteMask.routeIds());
        missing.removeAll(visibleRoutes);
        if (!missing.isEmpty()) throw new IllegalStateException("routes absent from audit: " + missing);
        System.out.println("ROUTE_PREVIEW=" + png.toAbsolutePath());
        System.out.println("ROUTE_VISIBLE=" + visibleRoutes.size());
        System.out.println("ROUTE_BRIDGE_PIXELS=" + bridgePixels);
        // This line is reached only when the missing set is empty, so it always prints 0.
        System.out.println("ROUTE_MISSING=0");
    }
}
