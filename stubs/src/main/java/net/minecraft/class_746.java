// Stand-in for Minecraft 1.20.1 (intermediary class_746, the client's own player).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_638 world, GameProfile profile) {
        super(world, class_2338.field_10980, 0.0F, profile);
    }

    @Override public boolean method_7325() { return false; }
    @Override public boolean method_7337() { return false; }
}
