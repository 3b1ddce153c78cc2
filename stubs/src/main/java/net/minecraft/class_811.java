// Stand-in for Minecraft 1.20.1 (intermediary class_811, where an item model is shown: hands, head, GUI, ground, frame).
package net.minecraft;

public enum class_811 {
    field_4315(""), field_4323("thirdperson_lefthand"), field_4320("thirdperson_righthand"), field_4321("firstperson_lefthand"),
    field_4322("firstperson_righthand"), field_4316("head"), field_4317("gui"), field_4318("ground"), field_4319("fixed");

    private final String jsonKey;

    class_811(String jsonKey) { this.jsonKey = jsonKey; }

    /** The key of this mode in a model's "display" object. */
    public String jsonKey() { return jsonKey; }
}
