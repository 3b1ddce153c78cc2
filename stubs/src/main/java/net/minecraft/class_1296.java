// Stand-in for Minecraft 1.20.1 (intermediary class_1296, a passive entity that ages from baby to adult).
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    protected int field_5951;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    public abstract class_1296 method_5613(class_3218 world, class_1296 entity);

    public int method_5618() { return field_5951; }

    /** setBreedingAge: the mixin target (refmap maps setBreedingAge onto this). */
    public void method_5614(int age) {
        boolean wasBaby = field_5951 < 0;
        this.field_5951 = age;
        if (wasBaby != age < 0) method_18382(); // the hitbox follows the baby state
    }

    /**
     * The forced flag is ignored; in Minecraft it also adds the growth to a forced age and shows
     * growth particles.
     */
    public void method_5615(int seconds, boolean forced) {
        int age = method_5618();
        age += seconds * 20;
        if (age > 0) age = 0;
        method_5614(age);
    }

    @Override public boolean method_6109() { return method_5618() < 0; }
    @Override public void method_7217(boolean baby) { method_5614(baby ? -24000 : 0); }

    @Override public void method_6007() {
        super.method_6007();
        if (method_37908() != null && !method_37908().field_9236 && method_5805()) {
            int age = method_5618();
            if (age < 0) method_5614(age + 1);
            else if (age > 0) method_5614(age - 1);
        }
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", method_5618());
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_5951 = nbt.method_10550("Age");
        method_18382();
    }
}
