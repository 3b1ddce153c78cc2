// Stand-in for Minecraft 1.20.1 (intermediary class_638, the client world: what the client knows of the blocks and entities around its player).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_1863 recipeManager = new class_1863();
    private final class_5455 registryManager = new class_5455.Simple();

    public class_638(class_5321<class_1937> key) {
        super(key, true, new class_1928());
    }

    @Override public class_1863 method_8433() { return recipeManager; }
    @Override public class_5455 method_30349() { return registryManager; }

    @Override
    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
        return players;
    }
}
