/*
 * Command-line tool that takes the authored demo world folder as its first argument and either
 * rewrites its level.dat for publishing or, when the second argument is diagnose, prints how the
 * first text_display summon in build.mcfunction decodes. Both the folder name and the LevelName
 * stored inside must be genome-chinese-demo before anything is changed.
 */
package com.selsaria.phenotype.tools;

import java.nio.file.Files;
import java.nio.file.Path;

public final class ChineseDemoMapFinalize {
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args[0]).toAbsolutePath().normalize();
        if (!world.getFileName().toString().equals("genome-chinese-demo")) throw new IllegalArgumentException("Wrong authoring world");
        if (args.length > 1 && args[1].equals("diagnose")) {
            String command = Files.readAllLines(world.resolve("datapacks/genome_chinese_demo/data/genome_demo/functions/build.mcfunction"))
                    .stream().filter(s -> s.startsWith("summon minecraft:text_display")).findFirst().orElseThrow();
            // The NBT runs from the first { to the end of the line; orElseThrow fails when no line
            // starts with the summon prefix.
            net.minecraft.class_2487 nbt = net.minecraft.class_2522.method_10718(command.substring(command.indexOf('{')));
            // Each print shows the codec's parse result for one tag, so a malformed field appears
            // as an error result instead of stopping the tool.
            System.out.println("TRANSFORM=" + net.minecraft.class_4590.field_42533.parse(net.minecraft.class_2509.field_11560, nbt.method_10580("transformation")));
            System.out.println("BILLBOARD=" + net.minecraft.class_8113.class_8114.field_42410.parse(net.minecraft.class_2509.field_11560, nbt.method_10580("billboard")));
            System.out.println("BRIGHTNESS=" + net.minecraft.class_8104.field_42263.parse(net.minecraft.class_2509.field_11560, nbt.method_10580("brightness")));
            return;
        }
        net.minecraft.class_2487 root = net.minecraft.class_2507.method_30613(world.resolve("level.dat").toFile());
        net.minecraft.class_2487 data = root.method_10562("Data");
        if (!data.method_10558("LevelName").equals("genome-chinese-demo")) throw new IllegalStateException("Wrong level identity");
        // Files.copy refuses an existing target, so a second run stops here before level.dat is
        // rewritten, and the backup keeps the authored state.
        Files.copy(world.resolve("level.dat"), world.resolve("level.dat.author-backup"));
        data.method_10582("LevelName", "基因生物·中文全功能演示");
        data.method_10556("allowCommands", true);
        // GameType 1 is creative in level.dat, which matches the printed summary; the spawn is
        // then set to 0,65,92 with angle 180.
        data.method_10569("GameType", 1);
        data.method_10569("SpawnX", 0); data.method_10569("SpawnY", 65); data.method_10569("SpawnZ", 92); data.method_10548("SpawnAngle", 180.0F);
        net.minecraft.class_2507.method_30614(root, world.resolve("level.dat").toFile());
        System.out.println("Finalized: " + data.method_10558("LevelName") + ", creative, commands enabled");
    }
}
