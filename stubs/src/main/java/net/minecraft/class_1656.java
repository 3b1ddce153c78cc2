// Stand-in for Minecraft 1.20.1 (intermediary class_1656, a player's abilities).
package net.minecraft;

public class class_1656 {
    public boolean field_7478;
    public boolean field_7479;
    public boolean field_7480;
    public boolean field_7477;
    public boolean field_7476 = true;
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;


    public void method_7251(class_2487 nbt) {
        class_2487 a = new class_2487();
        a.method_10556("invulnerable", field_7478);
        a.method_10556("flying", field_7479);
        a.method_10556("mayfly", field_7480);
        a.method_10556("instabuild", field_7477);
        a.method_10556("mayBuild", field_7476);
        a.method_10548("flySpeed", flySpeed);
        a.method_10548("walkSpeed", walkSpeed);
        nbt.method_10566("abilities", a);
    }

    public void method_7249(class_2487 nbt) {
        if (!nbt.method_10573("abilities", 10)) return;
        class_2487 a = nbt.method_10562("abilities");
        field_7478 = a.method_10577("invulnerable");
        field_7479 = a.method_10577("flying");
        field_7480 = a.method_10577("mayfly");
        field_7477 = a.method_10577("instabuild");
        if (a.method_10545("mayBuild")) field_7476 = a.method_10577("mayBuild");
        if (a.method_10545("flySpeed")) flySpeed = a.method_10583("flySpeed");
        if (a.method_10545("walkSpeed")) walkSpeed = a.method_10583("walkSpeed");
    }
}
