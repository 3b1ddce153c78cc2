// Stand-in for Minecraft 1.20.1 (intermediary class_4970, the abstract block with its settings).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    public class_2251 settings() { return field_23155; }

    // Behaviour a block may override; the defaults are those of a plain full solid block.
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23155.collidable ? state.method_26218(world, pos) : class_259.method_1073();
    }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Called when the state at pos is replaced; by default a changed block loses its block entity. */
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }

    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {}

    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    public boolean method_9498(class_2680 state) { return false; }

    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return 0; }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }

    public class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    public int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean opaque = true;
        boolean collidable = true;
        boolean toolRequired;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            // Only these six fields carry over; Minecraft's copy also brings the other settings,
            // such as the sound group and map colour.
            class_2251 from = block.field_23155, copy = new class_2251();
            copy.hardness = from.hardness;
            copy.resistance = from.resistance;
            copy.opaque = from.opaque;
            copy.collidable = from.collidable;
            copy.toolRequired = from.toolRequired;
            copy.luminance = from.luminance;
            return copy;
        }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0.0F, resistance); return this; }
        public class_2251 method_22488() { this.opaque = false; return this; }
        public class_2251 method_9634() { this.collidable = false; this.opaque = false; return this; }
        public class_2251 method_29292() { this.toolRequired = true; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public float hardness() { return hardness; }
        public boolean toolRequired() { return toolRequired; }
    }
}
