// Stand-in for Minecraft 1.20.1 (intermediary class_2975, a configured world generation feature).
package net.minecraft;

public class class_2975<FC, F extends class_3031<FC>> {
    private final F feature;
    private final FC config;

    public class_2975(F feature, FC config) {
        this.feature = feature;
        this.config = config;
    }

    public F comp_332() { return feature; }
    public FC comp_333() { return config; }

    /**
     * Runs generate directly, without the game's check that pos is valid.
     */
    public boolean method_12862(class_1936 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return feature.generate(config, world, generator, random, pos);
    }
}
