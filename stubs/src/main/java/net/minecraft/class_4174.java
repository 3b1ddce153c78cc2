// Stand-in for Minecraft 1.20.1 (intermediary class_4174, a food component and its builder class_4175).
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class class_4174 {
    private final int hunger;
    private final float saturationModifier;
    private final boolean meat;
    private final boolean alwaysEdible;
    private final boolean snack;
    private final List<Pair<class_1293, Float>> statusEffects;

    class_4174(int hunger, float saturationModifier, boolean meat, boolean alwaysEdible, boolean snack, List<Pair<class_1293, Float>> statusEffects) {
        this.hunger = hunger; this.saturationModifier = saturationModifier; this.meat = meat;
        this.alwaysEdible = alwaysEdible; this.snack = snack; this.statusEffects = statusEffects;
    }

    public int method_19230() { return hunger; }
    public float method_19231() { return saturationModifier; }
    public boolean method_19232() { return meat; }
    public boolean method_19233() { return alwaysEdible; }
    public boolean method_19234() { return snack; }
    public List<Pair<class_1293, Float>> method_19235() { return statusEffects; }

    public static class class_4175 {
        private int hunger;
        private float saturationModifier;
        private boolean meat;
        private boolean alwaysEdible;
        private boolean snack;
        private final List<Pair<class_1293, Float>> statusEffects = new ArrayList<>();

        public class_4175 method_19238(int hunger) { this.hunger = hunger; return this; }
        public class_4175 method_19237(float saturationModifier) { this.saturationModifier = saturationModifier; return this; }
        public class_4175 method_19236() { this.meat = true; return this; }
        public class_4175 method_19240() { this.alwaysEdible = true; return this; }
        public class_4175 method_19241() { this.snack = true; return this; }
        public class_4175 method_19239(class_1293 effect, float chance) { statusEffects.add(Pair.of(effect, chance)); return this; }
        /**
         * Copies the effects into an unmodifiable list, where Minecraft hands the builder's own
         * list to the component.
         */
        public class_4174 method_19242() { return new class_4174(hunger, saturationModifier, meat, alwaysEdible, snack, List.copyOf(statusEffects)); }
    }
}
