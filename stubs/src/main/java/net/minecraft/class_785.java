// Stand-in for Minecraft 1.20.1 (intermediary class_785, a cuboid element of a block model).
package net.minecraft;

import java.util.Map;
import org.joml.Vector3f;

public class class_785 {
    public final Vector3f field_4228;
    public final Vector3f field_4231;
    public final Map<class_2350, class_783> field_4230;
    public final class_789 field_4232;
    public final boolean field_4229;

    /**
     * Unlike Minecraft, null face uvs are not filled in here.
     */
    public class_785(Vector3f from, Vector3f to, Map<class_2350, class_783> faces, class_789 rotation, boolean shade) {
        this.field_4228 = from;
        this.field_4231 = to;
        this.field_4230 = faces;
        this.field_4232 = rotation;
        this.field_4229 = shade;
    }
}
