// Stand-in for Minecraft 1.20.1 (intermediary class_5617, an entity renderer factory, and its context class_5618).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What a renderer factory is given: here the entity model loader that bakes layers. */
    final class class_5618 {
        private final class_5599 modelLoader;

        public class_5618(class_5599 modelLoader) { this.modelLoader = modelLoader; }

        public class_5599 method_32170() { return modelLoader; }

        /** Bakes a fresh model part tree for the layer; throws where no layer data is registered. */
        public class_630 method_32167(class_5601 layer) { return modelLoader.method_32072(layer); }
    }
}
