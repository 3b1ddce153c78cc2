// Stand-in for Minecraft 1.20.1 (intermediary class_3499, a structure template read from structure NBT).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private final List<class_3501> blocks = new ArrayList<>();
    private class_2382 size = new class_2382(0, 0, 0);

    public class_2382 method_15160() { return size; }

    /** Reads size, palette and blocks; a palette name no block is registered under reads as air. */
    public void method_15183(class_2487 nbt) {
        blocks.clear();
        class_2499 sizeList = nbt.method_10554("size", 3);
        size = sizeList.size() == 3 ? new class_2382(sizeList.method_10600(0), sizeList.method_10600(1), sizeList.method_10600(2)) : new class_2382(0, 0, 0);
        List<class_2680> palette = new ArrayList<>();
        class_2499 paletteList = nbt.method_10554("palette", 10);
        for (int i = 0; i < paletteList.size(); i++) {
            // Only each block's default state is kept, where the game also reads the palette
            // entry's Properties.
            palette.add(class_7923.field_41175.method_10223(class_2960.method_12829(paletteList.method_10602(i).method_10558("Name"))).method_9564());
        }
        class_2499 blockList = nbt.method_10554("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            class_2487 entry = blockList.method_10602(i);
            class_2499 pos = entry.method_10554("pos", 3);
            int state = entry.method_10550("state");
            if (pos.size() != 3 || state < 0 || state >= palette.size()) continue;
            blocks.add(new class_3501(new class_2338(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2)), palette.get(state),
                    entry.method_10545("nbt") ? entry.method_10562("nbt") : null));
        }
    }

    static class_2338 transform(class_3492 settings, class_2338 local) {
        int x = local.method_10263(), y = local.method_10264(), z = local.method_10260();
        if (settings.mirror == class_2415.field_11300) z = -z;
        else if (settings.mirror == class_2415.field_11301) x = -x;
        int px = settings.position.method_10263(), pz = settings.position.method_10260();
        return switch (settings.rotation) {
            case field_11463 -> new class_2338(px + pz - z, y, pz + x - px);
            case field_11464 -> new class_2338(2 * px - x, y, 2 * pz - z);
            case field_11465 -> new class_2338(px + z - pz, y, pz + px - x);
            default -> new class_2338(x, y, z);
        };
    }

    public List<class_3501> method_15165(class_2338 pos, class_3492 settings, class_2248 block, boolean transformed) {
        List<class_3501> out = new ArrayList<>();
        for (class_3501 info : blocks) {
            if (info.comp_1342().method_26204() != block) continue;
            class_2338 p = transformed ? transform(settings, info.comp_1341()).method_10081(pos) : info.comp_1341();
            out.add(new class_3501(p, info.comp_1342(), info.comp_1343()));
        }
        return out;
    }

    /** Places every block; false when the template holds none. */
    public boolean method_15172(class_3218 world, class_2338 pos, class_2338 pivot, class_3492 settings, class_5819 random, int flags) {
        if (blocks.isEmpty()) return false;
        // The pivot and random are not used here, and rotation turns around the settings'
        // position; the game rotates around the pivot, places the template's entities and writes
        // block entity data.
        for (class_3501 info : blocks) world.method_8652(transform(settings, info.comp_1341()).method_10081(pos), info.comp_1342(), flags);
        return true;
    }

    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }
}
