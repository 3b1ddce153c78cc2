// Stand-in for Minecraft 1.20.1 (intermediary class_4730, a sprite identifier: atlas plus texture id).
package net.minecraft;

public class class_4730 {
    private final class_2960 atlas;
    private final class_2960 texture;

    public class_4730(class_2960 atlas, class_2960 texture) { this.atlas = atlas; this.texture = texture; }

    public class_2960 method_24144() { return atlas; }
    public class_2960 method_24147() { return texture; }

    @Override public boolean equals(Object o) { return o instanceof class_4730 s && s.atlas.equals(atlas) && s.texture.equals(texture); }
    @Override public int hashCode() { return atlas.hashCode() * 31 + texture.hashCode(); }
}
