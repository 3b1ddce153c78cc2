// Stand-in for Minecraft 1.20.1 (intermediary class_1886, what kind of item an enchantment targets).
package net.minecraft;

public enum class_1886 {
    field_9068, field_9079, field_9080, field_9076, field_9071, field_9074, field_9082, field_9069, field_9070, field_9072, field_9078, field_9081, field_9073, field_9075;

    public boolean method_8177(class_1792 item) {
        return switch (this) {
            case field_9068 -> item instanceof class_1738;
            case field_9082 -> item instanceof class_1829;
            default -> false;
        };
    }
}
