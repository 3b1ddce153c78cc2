/*
 * Switches the global class_2477 instance through three locales and, under each one, checks real
 * text resolution. For each locale it merges three namespaces' packaged lang JSON into one map and
 * installs an anonymous class_2477 backed by that map through method_29427. It then resolves every
 * key with class_2561.method_43469, walks three handbook page lists, and checks ModTexts049
 * output; these checks expect those helpers to follow whichever instance is installed. After the
 * loop it loads an external Japanese dictionary, scans the bytecode of one inner class for three
 * call sites, and writes a summary. The finally block puts the original instance back even when a
 * check throws.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.util.ModTexts049;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.impl.launch.FabricLauncher;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/** Real language resolver/navigation and native reload/save regression. */
public final class Release049LocaleProbe {
    /**
     * Counts every check made, passed or not. The field is static and never reset, so the total
     * grows across repeated runs in one JVM.
     */
    private static int checks;
    private static void check(boolean condition, String label) {
        checks++;
        if (!condition) throw new AssertionError(label);
    }

    public static void run() throws Exception {
        // Captured before the first swap so that the finally block can restore it.
        class_2477 original = class_2477.method_10517();
        int keys = 0, visits = 0;
        try {
            for (String locale : List.of("zh_cn", "en_us", "ja_jp")) {
                // One map per locale, filled by put, so a key repeated in a later namespace
                // replaces the earlier value.
                Map<String, String> dictionary = new HashMap<>();
                for (String path : List.of("genome_phenotype", "paleo_flora", "genome_ui")) {
                    String resource = "assets/" + path + "/lang/" + locale + ".json";
                    try (InputStream stream = Release049LocaleProbe.class.getClassLoader()
                            .getResourceAsStream(resource)) {
                        // Checking before method_29425 means a missing resource fails with its
                        // path as the label rather than on a null stream.
                        check(stream != null, "packaged " + resource);
                        class_2477.method_29425(stream, dictionary::put);
                    }
                }
                keys += dictionary.size();
                // Unknown keys return the fallback f, and method_30934 returns the constant
                // field_26385 for any input.
                class_2477.method_29427(new class_2477() {
                    public String method_4679(String k, String f) {
                        return dictionary.getOrDefault(k, f);
                    }
                    public boolean method_4678(String k) { return dictionary.containsKey(k); }
                    public boolean method_29428() { return false; }
                    public class_5481 method_30934(class_5348 text) { return class_5481.field_26385; }
                });
                for (Map.Entry<String, String> entry : dictionary.entrySet()) {
                    // Six placeholder arguments are supplied. A result equal to the key means the
                    // lookup fell back to the key itself. Only the three literal tokens %s, %d and
                    // %.2f are checked as leftovers.
                    String resolved = class_2561.method_43469(entry.getKey(),
                            new Object[]{"A", "B", "C", "D", "E", "F"}).getString();
                    check(!resolved.equals(entry.getKey()), "resolved " + locale + " " + entry.getKey());
                    check(!resolved.contains("%s") && !resolved.contains("%d") && !resolved.contains("%.2f"),
                            "formatted " + locale + " " + entry.getKey());
                }
                // Pages are counted once per locale, so visits ends at three times the total page
                // count.
                for (List<RecipeHandbookData.GuidePage> pages : List.of(
                        RecipeHandbookData.hatchingPages(), RecipeHandbookData.carePages(),
                        RecipeHandbookData.corruptionPages())) {
                    for (RecipeHandbookData.GuidePage page : pages) {
                        visits++;
                        check(!page.title().getString().isBlank() && !page.note().isBlank(), "guide present");
                        // The (?s) flag lets a multi-line note be scanned for any Han character;
                        // for ja_jp, only the three listed phrases are rejected.
                        if (locale.equals("en_us")) check(!page.note().matches("(?s).*[\\p{IsHan}].*"),
                                "guide English " + page.title().getString());
                        if (locale.equals("ja_jp")) check(!page.note().contains("右键")
                                && !page.note().contains("获得") && !page.note().contains("保留"),
                                "guide Japanese " + page.title().getString());
                    }
                }
                String category = ModTexts049.local("照护");
                // A prior Chinese resolution must never survive a language switch.
                check(category.equals(locale.equals("zh_cn") ? "照护" : locale.equals("ja_jp") ? "ケア" : "Care"),
                        "no cached old-language category");
                // The argument 2 must be substituted into the text, so the result has to contain
                // "2/3" and no leftover %s.
                String parameterized = ModTexts049.text("建立信任：%s/3", 2).getString();
                check(parameterized.contains("2/3") && !parameterized.contains("%s"),
                        "server sends translatable feedback");
                check(RecipeHandbookData.carePages().stream().anyMatch(
                        page -> page.title().getString().startsWith("0.4.9")), "049 retained in shared books");
                // The first care page title must start with 0.4.11, while some later page must
                // still start with 0.4.9.
                check(RecipeHandbookData.carePages().get(0).title().getString().startsWith("0.4.11"),
                        "0411 first in both shared books");
            }

            Map<String, String> vanilla = new HashMap<>();
            // The path comes only from the genome.vanillaJa property, which has no default.
            try (InputStream stream = Files.newInputStream(Path.of(System.getProperty("genome.vanillaJa")))) {
                class_2477.method_29425(stream, vanilla::put);
            }
            check(vanilla.size() > 1000 && vanilla.containsKey("entity.minecraft.zombie")
                    && "完了".equals(vanilla.get("gui.done")), "installed vanilla Japanese dictionary available");

            FabricLauncher launcher = FabricLauncherBase.getLauncher();
            ClassNode language = new ClassNode();
            // The class bytes are fetched through the Fabric launcher and parsed with flags 0 into
            // a ClassNode.
            new ClassReader(launcher.getClassByteArray("com.selsaria.ui.GenomeUiClient$1", false))
                    .accept(language, 0);
            Set<String> calls = new HashSet<>();
            for (MethodNode method : language.methods) {
                var it = method.instructions.iterator();
                while (it.hasNext()) {
                    var instruction = it.next();
                    if (instruction instanceof MethodInsnNode call)
                        calls.add(call.owner + "." + call.name);
                }
            }
            // Only the presence of each call anywhere in the class is checked, not its order or
            // whether it is reachable.
            check(calls.contains("net/minecraft/client/MinecraftClient.reloadResources"),
                    "native language/font reload");
            check(calls.contains("net/minecraft/client/resource/language/LanguageManager.setLanguage"),
                    "native global language manager");
            check(calls.contains("net/minecraft/client/option/GameOptions.write"),
                    "native options persistence");
            Files.writeString(Path.of("release049-locale-probe.txt"),
                    "PASS\n"
                            + checks + " checks; " + keys + " translated/formatted entries; "
                            + visits + " guide page visits across three languages\n"
                            + "Actual 1.20.1 Language.load/Text resolution; runtime cache invalidation; both books share 049 guide; global native reload/save calls verified\n"
                            + "No MinecraftClient instance, GL/window/world, player saves or options files touched; font appearance not visually tested\n");
            System.out.println("PASS 049 locales: " + checks + " checks");
        } finally {
            // Restores the instance captured at the start, whether the checks passed or threw.
            class_2477.method_29427(original);
        }
    }

    private Release049LocaleProbe() {}
}
