/*
 * Parses a gzip-compressed NBT file into plain Java objects: compounds become insertion-ordered
 * maps, lists become ArrayLists, array tags become primitive arrays and scalars are boxed. read
 * checks the root tag id, discards the root name and parses recursively through readPayload, which
 * dispatches on tag id. structure then turns the root's palette and blocks lists into an immutable
 * Template whose Voxels carry palette names in place of indices. Every failure surfaces as an
 * IOException; compound reads wrap nested errors with the tag name and type, so the message chain
 * traces the path to the bad tag.
 */
package com.selsaria.phenotype.tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Minimal parser for Minecraft's gzipped Structure NBT format. */
final class StructureNbtReader {
    private StructureNbtReader() {}

    /**
     * Coordinates come from the three ints in a block's pos list, and stateId is the palette Name
     * at the block's state index.
     */
    record Voxel(int x, int y, int z, String stateId) {}
    record Template(List<Voxel> blocks, List<String> palette) {}

    /**
     * DataInputStream reads big-endian, matching NBT byte order, and both streams are closed by
     * try-with-resources.
     */
    static Template read(Path file) throws IOException {
        try (InputStream raw = Files.newInputStream(file);
             DataInputStream input = new DataInputStream(new GZIPInputStream(raw))) {
            int rootType = input.readUnsignedByte();
            if (rootType != 10) throw new IOException("NBT root is not a compound: " + file);
            readString(input); // Structure template root is conventionally unnamed.
            Object root = readPayload(input, rootType);
            if (!(root instanceof Map<?, ?> compound)) {
                throw new IOException("NBT root compound unreadable: " + file);
            }
            return structure(compound, file);
        }
    }

    /**
     * Palette entries that are not maps are dropped, so later entries move down one index. Map
     * entries without a string Name become minecraft:air but keep their place.
     */
    private static Template structure(Map<?, ?> root, Path file) throws IOException {
        List<String> palette = new ArrayList<>();
        Object rawPalette = root.get("palette");
        if (rawPalette instanceof List<?> palettes) {
            for (Object entry : palettes) {
                if (entry instanceof Map<?, ?> state) {
                    Object name = state.get("Name");
                    palette.add(name instanceof String value ? value : "minecraft:air");
                }
            }
        }
        // A missing or empty palette fails even when the blocks list is also empty.
        if (palette.isEmpty()) throw new IOException("NBT palette missing: " + file);
        List<Voxel> blocks = new ArrayList<>();
        Object rawBlocks = root.get("blocks");
        if (!(rawBlocks instanceof List<?> blockEntries)) {
            throw new IOException("NBT blocks missing: " + file);
        }
        for (Object entry : blockEntries) {
            if (!(entry instanceof Map<?, ?> block)) continue;
            Object rawPosition = block.get("pos");
            Object rawState = block.get("state");
            // Entries without an int state or a three-int position are skipped.
            if (!(rawPosition instanceof List<?> position) || position.size() != 3
                    || !(rawState instanceof Integer state)) continue;
            // Accepts indices in [0, size); for example, a palette of 3 accepts 0, 1 and 2.
            if (state < 0 || state >= palette.size()) {
                throw new IOException("NBT state outside palette: " + file);
            }
            blocks.add(new Voxel(number(position.get(0)), number(position.get(1)),
                    number(position.get(2)), palette.get(state)));
        }
        return new Template(List.copyOf(blocks), List.copyOf(palette));
    }

    private static int number(Object value) throws IOException {
        // Only Integer passes, which is what an int tag yields; a byte, short or long position
        // fails.
        if (value instanceof Integer number) return number;
        throw new IOException("NBT position is not an int");
    }

    /**
     * Type 0 is reached only as the element type of a list, because readCompound returns on an end
     * tag before it gets here.
     */
    private static Object readPayload(DataInputStream input, int type) throws IOException {
        return switch (type) {
            case 0 -> null;
            case 1 -> input.readByte();
            case 2 -> input.readShort();
            case 3 -> input.readInt();
            case 4 -> input.readLong();
            case 5 -> input.readFloat();
            case 6 -> input.readDouble();
            case 7 -> readBytes(input);
            case 8 -> readString(input);
            case 9 -> readList(input);
            case 10 -> readCompound(input);
            case 11 -> readInts(input);
            case 12 -> readLongs(input);
            default -> throw new IOException("Unsupported NBT tag type: " + type);
        };
    }

    /**
     * Reads name/payload pairs until an end tag. LinkedHashMap keeps file order, and a repeated
     * name overwrites the earlier value.
     */
    private static Map<String, Object> readCompound(DataInputStream input) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        while (true) {
            int type = input.readUnsignedByte();
            if (type == 0) return values;
            String name = readString(input);
            try {
                values.put(name, readPayload(input, type));
            } catch (IOException exception) {
                throw new IOException("while reading NBT tag '" + name + "' (type " + type + ")",
                        exception);
            }
        }
    }

    private static List<Object> readList(DataInputStream input) throws IOException {
        // The element type comes first, then a signed int count that is bounds-checked before
        // allocation.
        int elementType = input.readUnsignedByte();
        int size = checkedSize(input.readInt());
        List<Object> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // List elements carry no tag id or name of their own, compounds included.
            values.add(readPayload(input, elementType));
        }
        return values;
    }

    private static byte[] readBytes(DataInputStream input) throws IOException {
        byte[] values = new byte[checkedSize(input.readInt())];
        input.readFully(values);
        return values;
    }

    private static int[] readInts(DataInputStream input) throws IOException {
        int[] values = new int[checkedSize(input.readInt())];
        for (int i = 0; i < values.length; i++) values[i] = input.readInt();
        return values;
    }

    private static long[] readLongs(DataInputStream input) throws IOException {
        long[] values = new long[checkedSize(input.readInt())];
        for (int i = 0; i < values.length; i++) values[i] = input.readLong();
        return values;
    }

    private static String readString(DataInputStream input) throws IOException {
        // The unsigned short prefix caps a string at 65535 bytes.
        int length = input.readUnsignedShort();
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int checkedSize(int size) throws IOException {
        // The allowed range is 0 to 2^24 elements. It bounds every list and array allocation, such
        // as up to 128 MiB for a long array.
        if (size < 0 || size > 16_777_216) throw new IOException("Unsafe NBT collection size: " + size);
        return size;
    }
}
