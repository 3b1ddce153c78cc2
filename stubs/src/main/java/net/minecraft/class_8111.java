// Stand-in for Minecraft 1.20.1 (intermediary class_8111, the damage type keys).
package net.minecraft;

/**
 * Only seven damage type keys are declared in this stub; the game's interface declares many more,
 * such as in_fire, lava and fall.
 */
public interface class_8111 {
    class_5321<class_2378<class_8110>> REGISTRY = class_5321.method_29180(new class_2960("damage_type"));

    class_5321<class_8110> field_42320 = class_5321.method_29179(REGISTRY, new class_2960("player_attack"));
    class_5321<class_8110> MOB_ATTACK = class_5321.method_29179(REGISTRY, new class_2960("mob_attack"));
    class_5321<class_8110> GENERIC = class_5321.method_29179(REGISTRY, new class_2960("generic"));
    class_5321<class_8110> MAGIC = class_5321.method_29179(REGISTRY, new class_2960("magic"));
    class_5321<class_8110> ON_FIRE = class_5321.method_29179(REGISTRY, new class_2960("on_fire"));
    class_5321<class_8110> OUT_OF_WORLD = class_5321.method_29179(REGISTRY, new class_2960("out_of_world"));
    class_5321<class_8110> FREEZE = class_5321.method_29179(REGISTRY, new class_2960("freeze"));
}
