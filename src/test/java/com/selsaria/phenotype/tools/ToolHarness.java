package com.selsaria.phenotype.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Runs a tool's main in this JVM (properties set, stdout captured) or in a child JVM in a chosen directory. */
final class ToolHarness {
    private ToolHarness() {}

    interface Main {
        void run() throws Exception;
    }

    /** What a run printed and, if it failed, what it threw (or, in a child JVM, its exit code and stderr). */
    record Run(String out, Throwable failure, int exitCode, String err) {
        Run ok() {
            if (failure != null || exitCode != 0) {
                throw new AssertionError("tool failed (exit " + exitCode + "):\n" + out + err, failure);
            }
            return this;
        }

        /** The value of the printed line KEY=value. */
        String value(String key) {
            for (String line : out.split("\\R")) {
                if (line.startsWith(key + "=")) return line.substring(key.length() + 1);
            }
            return fail("no line " + key + "= in:\n" + out);
        }

        long number(String key) {
            return Long.parseLong(value(key));
        }
    }

    /** Runs main with the given system properties, restoring their previous values afterwards. */
    static Run inProcess(Map<String, String> properties, Main main) {
        Map<String, String> previous = new HashMap<>();
        properties.forEach((key, value) -> previous.put(key, System.setProperty(key, value)));
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Throwable failure = null;
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            main.run();
        } catch (Throwable thrown) {
            failure = thrown;
        } finally {
            System.setOut(saved);
            previous.forEach((key, value) -> {
                if (value == null) System.clearProperty(key);
                else System.setProperty(key, value);
            });
        }
        return new Run(buffer.toString(StandardCharsets.UTF_8), failure, 0, "");
    }

    /**
     * Runs a tool in a child JVM whose working directory is dir: for tools that resolve their
     * inputs and outputs against the working directory, which a running JVM cannot change.
     */
    static Run inDirectory(Path dir, Class<?> tool, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), tool.getName()));
        command.addAll(List.of(args));
        Path out = Files.createTempFile("tool-out", ".txt");
        Path err = Files.createTempFile("tool-err", ".txt");
        try {
            ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile())
                    .redirectOutput(out.toFile()).redirectError(err.toFile());
            // Some tools write folders with Chinese names: file names need a UTF-8 locale.
            builder.environment().put("LC_ALL", "C.UTF-8");
            Process process = builder.start();
            if (!process.waitFor(120, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                fail(tool.getSimpleName() + " did not finish within 120 s");
            }
            return new Run(Files.readString(out), null, process.exitValue(), Files.readString(err));
        } finally {
            Files.deleteIfExists(out);
            Files.deleteIfExists(err);
        }
    }

    static BufferedImage image(Path file, int width, int height) throws IOException {
        BufferedImage image = ImageIO.read(file.toFile());
        if (image == null) fail("not an image: " + file);
        assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight(), file.getFileName().toString());
        return image;
    }

    static int rgb(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    static int rgbAt(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xFFFFFF;
    }
}
