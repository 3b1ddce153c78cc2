// Stand-in for Minecraft 1.20.1 (intermediary class_1291, a status effect).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_1320, class_1322> modifiers = new LinkedHashMap<>();
    private String translationKey;

    public class_1291(class_4081 category, int color) { this.category = category; this.color = color; }

    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) {
        modifiers.put(attribute, new class_1322(UUID.fromString(uuid), "effect modifier", amount, operation));
        return this;
    }

    public boolean method_5573() { return this == class_1294.field_5915 || this == class_1294.field_5921; }

    public String method_5567() {
        if (translationKey == null) {
            Object id = class_7923.field_41174.method_10221(this);
            translationKey = id == null ? "effect.unregistered" : "effect." + ((class_2960) id).method_12836() + "." + ((class_2960) id).method_12832();
        }
        return translationKey;
    }

    /** Whether the effect acts on this tick of its remaining duration. */
    public boolean method_5552(int duration, int amplifier) {
        int every;
        if (this == class_1294.field_5924) every = 50 >> amplifier;
        else if (this == class_1294.field_5899) every = 25 >> amplifier;
        else if (this == class_1294.field_5920) every = 40 >> amplifier;
        else return this == class_1294.field_5903;
        return every <= 0 || duration % every == 0;
    }

    public void method_5572(class_1309 entity, int amplifier) {
        // Hunger is due every tick but has no branch here, and wither hurts with the same source
        // as poison; in Minecraft hunger adds exhaustion to players and wither uses its own wither
        // damage source.
        if (this == class_1294.field_5924) { if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F); }
        else if (this == class_1294.field_5899) { if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().method_48831(), 1.0F); }
        else if (this == class_1294.field_5920) entity.method_5643(entity.method_48923().method_48831(), 1.0F);
    }

    /** Adds the effect's attribute modifiers, each scaled by amplifier + 1. */
    public void method_5555(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, class_1322> e : modifiers.entrySet()) {
            class_1324 inst = entity.method_5996(e.getKey());
            if (inst == null) continue;
            class_1322 m = e.getValue();
            inst.method_6200(m.method_6189());
            inst.method_26835(new class_1322(m.method_6189(), m.name(), m.method_6186() * (amplifier + 1), m.method_6182()));
        }
    }

    public void method_5562(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, class_1322> e : modifiers.entrySet()) {
            class_1324 inst = entity.method_5996(e.getKey());
            if (inst != null) inst.method_6200(e.getValue().method_6189());
        }
    }
}
