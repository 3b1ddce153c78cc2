// Stand-in for Minecraft 1.20.1 (intermediary class_1761, a creative item group with its builder and entry collector).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = new ArrayList<>();
    /**
     * Minecraft keeps these in a set that compares stacks by item and NBT, while this
     * LinkedHashSet relies on the stacks' own equals.
     */
    private final Collection<class_1799> searchStacks = new LinkedHashSet<>();

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName; this.iconSupplier = iconSupplier; this.entryCollector = entryCollector;
    }

    public class_2561 method_7737() { return displayName; }
    public class_1799 method_7747() { return iconSupplier.get(); }

    public void method_47306(class_8128 displayContext) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(displayContext, stacks::add);
        displayStacks = stacks;
        searchStacks.clear();
        searchStacks.addAll(stacks);
    }

    public Collection<class_1799> method_47313() { return displayStacks; }
    public Collection<class_1799> method_47310() { return searchStacks; }
    public boolean method_45412(class_1799 stack) { for (class_1799 s : searchStacks) if (class_1799.method_7973(s, stack)) return true; return false; }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {};

        /**
         * Minecraft's builder takes a row and column position; this one takes none.
         */
        public class_7913() {}

        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) { this.iconSupplier = iconSupplier; return this; }
        public class_7913 method_47317(class_7914 entryCollector) { this.entryCollector = entryCollector; return this; }
        public class_1761 method_47324() { return new class_1761(displayName, iconSupplier, entryCollector); }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);
        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions, class_5455 lookup) {}
}
