// Stand-in for Minecraft 1.20.1 (intermediary class_2170, the command manager: a Brigadier dispatcher and its builder helpers).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Builds the dispatcher: the stand-in's own few vanilla commands, then every CommandRegistrationCallback listener. */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        registerForceload();
        registerSummonSetblockFill();
        registerScoreboard();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    /** Runs a command line (a leading '/' is dropped); a failure is reported to the source and gives 0. */
    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        return method_9249(dispatcher.parse(line, source), line);
    }

    public int method_9249(ParseResults<class_2168> parse, String command) {
        class_2168 source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }

    private void registerForceload() {
        dispatcher.register(method_9247("forceload").requires(s -> s.method_9259(2))
                .then(method_9247("add").then(method_9244("fromX", IntegerArgumentType.integer()).then(method_9244("fromZ", IntegerArgumentType.integer())
                        .then(method_9244("toX", IntegerArgumentType.integer()).then(method_9244("toZ", IntegerArgumentType.integer()).executes(c -> {
                            class_3218 world = c.getSource().method_9225();
                            int x0 = Math.min(IntegerArgumentType.getInteger(c, "fromX"), IntegerArgumentType.getInteger(c, "toX")) >> 4;
                            int x1 = Math.max(IntegerArgumentType.getInteger(c, "fromX"), IntegerArgumentType.getInteger(c, "toX")) >> 4;
                            int z0 = Math.min(IntegerArgumentType.getInteger(c, "fromZ"), IntegerArgumentType.getInteger(c, "toZ")) >> 4;
                            int z1 = Math.max(IntegerArgumentType.getInteger(c, "fromZ"), IntegerArgumentType.getInteger(c, "toZ")) >> 4;
                            // There is no 256-chunk cap and no error when nothing was newly
                            // marked, both of which Minecraft's forceload add has.
                            int n = 0;
                            for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) if (world.method_8422(x, z, true)) n++;
                            int count = n;
                            c.getSource().method_9226(() -> class_2561.method_43470("Marked " + count + " chunks to be force loaded"), true);
                            return count;
                        }))))))
                .then(method_9247("remove").then(method_9247("all").executes(c -> {
                    // The set is cleared directly, rather than each chunk being un-forced through
                    // the world as Minecraft does.
                    c.getSource().method_9225().method_17984().clear();
                    c.getSource().method_9226(() -> class_2561.method_43470("Removed all force loaded chunks"), true);
                    return 0;
                }))));
    }

    /** A plain absolute coordinate (no ~ or ^: the console has no position). */
    private static final ArgumentType<Double> COORD = StringReader::readDouble;
    /** An optional trailing SNBT compound. */
    private static final ArgumentType<class_2487> NBT = class_2522::readCompound;
    /** A block: id, optional [property=value,...], optional {block entity NBT}. */
    private static final ArgumentType<BlockInput> BLOCK = class_2170::readBlock;
    /** A score holder: any run of characters up to a space (#fake names allowed). */
    private static final ArgumentType<String> HOLDER = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw CommandSyntaxException.at(reader, "Expected a score holder");
        return reader.getString().substring(start, reader.getCursor());
    };

    private record BlockInput(class_2680 state, class_2487 nbt) {}

    private static BlockInput readBlock(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2960 id = class_2232.method_9441().parse(reader);
        class_2248 block = class_7923.field_41175.method_17966(id).orElse(null);
        if (block == null) { reader.setCursor(start); throw CommandSyntaxException.at(reader, "Unknown block type '" + id + "'"); }
        class_2680 state = block.method_9564();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String name = reader.readUnquotedString();
                reader.expect('=');
                String value = reader.readUnquotedString();
                class_2769<?> property = block.method_9595().method_11663(name);
                if (property == null) throw CommandSyntaxException.at(reader, "Block " + id + " does not have property '" + name + "'");
                state = with(state, property, value, reader);
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            reader.expect(']');
        }
        class_2487 nbt = reader.canRead() && reader.peek() == '{' ? class_2522.readCompound(reader) : null;
        return new BlockInput(state, nbt);
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value, StringReader reader) throws CommandSyntaxException {
        for (T candidate : property.method_11898()) {
            String name = candidate instanceof Enum<?> e ? e.name() : String.valueOf(candidate);
            // Values match ignoring case, and by enum constant name too; Minecraft accepts only
            // the property's exact value name.
            if (name.equalsIgnoreCase(value) || String.valueOf(candidate).equalsIgnoreCase(value)) return state.method_11657(property, candidate);
        }
        throw CommandSyntaxException.at(reader, "Block property '" + property.method_11899() + "' has no value '" + value + "'");
    }

    private static class_2338 blockPos(com.mojang.brigadier.context.CommandContext<class_2168> c, String prefix) {
        return new class_2338((int) Math.floor(c.getArgument(prefix + "x", Double.class)), (int) Math.floor(c.getArgument(prefix + "y", Double.class)), (int) Math.floor(c.getArgument(prefix + "z", Double.class)));
    }

    /** Places the state and loads the block entity NBT (with the position) into the block entity the block made. */
    private static boolean place(class_3218 world, class_2338 pos, BlockInput block) {
        // Minecraft's setblock first clears the old block entity's contents and post-processes the
        // state; neither happens here.
        if (!world.method_8501(pos, block.state())) return false;
        if (block.nbt() != null) {
            class_2586 entity = world.method_8321(pos);
            if (entity != null) {
                class_2487 nbt = block.nbt().method_10553();
                nbt.method_10569("x", pos.method_10263()); nbt.method_10569("y", pos.method_10264()); nbt.method_10569("z", pos.method_10260());
                entity.method_11014(nbt);
                entity.method_5431();
            }
        }
        return true;
    }

    private static int summon(class_2168 source, class_2960 id, double x, double y, double z, class_2487 nbt) throws CommandSyntaxException {
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElse(null);
        if (type == null) throw new CommandSyntaxException("Unknown entity type " + id);
        class_3218 world = source.method_9225();
        class_1297 entity = type.method_5883(world);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        // The NBT goes onto a fresh entity, with no passengers and no mob initialisation when NBT
        // is absent, unlike Minecraft's summon.
        if (nbt != null) entity.method_5651(nbt);
        entity.method_5808(x, y, z, entity.method_36454(), entity.method_36455());
        if (!world.method_8649(entity)) throw new CommandSyntaxException("Unable to summon entity");
        source.method_9226(() -> class_2561.method_43470("Summoned new " + id), true);
        return 1;
    }

    private void registerSummonSetblockFill() {
        dispatcher.register(method_9247("summon").requires(s -> s.method_9259(2))
                .then(method_9244("entity", class_2232.method_9441()).then(method_9244("x", COORD).then(method_9244("y", COORD).then(method_9244("z", COORD)
                        .executes(c -> summon(c.getSource(), class_2232.method_9443(c, "entity"), c.getArgument("x", Double.class), c.getArgument("y", Double.class), c.getArgument("z", Double.class), null))
                        .then(method_9244("nbt", NBT).executes(c -> summon(c.getSource(), class_2232.method_9443(c, "entity"), c.getArgument("x", Double.class), c.getArgument("y", Double.class), c.getArgument("z", Double.class), c.getArgument("nbt", class_2487.class)))))))));
        dispatcher.register(method_9247("setblock").requires(s -> s.method_9259(2))
                .then(method_9244("x", COORD).then(method_9244("y", COORD).then(method_9244("z", COORD).then(method_9244("block", BLOCK).executes(c -> {
                    class_2338 pos = blockPos(c, "");
                    if (!place(c.getSource().method_9225(), pos, c.getArgument("block", BlockInput.class))) throw new CommandSyntaxException("Could not set the block");
                    c.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()), true);
                    return 1;
                }))))));
        dispatcher.register(method_9247("fill").requires(s -> s.method_9259(2))
                .then(method_9244("fromx", COORD).then(method_9244("fromy", COORD).then(method_9244("fromz", COORD)
                .then(method_9244("tox", COORD).then(method_9244("toy", COORD).then(method_9244("toz", COORD).then(method_9244("block", BLOCK).executes(c -> {
                    class_2338 a = blockPos(c, "from"), b = blockPos(c, "to");
                    long volume = (long) (Math.abs(a.method_10263() - b.method_10263()) + 1) * (Math.abs(a.method_10264() - b.method_10264()) + 1) * (Math.abs(a.method_10260() - b.method_10260()) + 1);
                    if (volume > 32768) throw new CommandSyntaxException("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
                    BlockInput block = c.getArgument("block", BlockInput.class);
                    int n = 0;
                    for (int x = Math.min(a.method_10263(), b.method_10263()); x <= Math.max(a.method_10263(), b.method_10263()); x++)
                        for (int y = Math.min(a.method_10264(), b.method_10264()); y <= Math.max(a.method_10264(), b.method_10264()); y++)
                            for (int z = Math.min(a.method_10260(), b.method_10260()); z <= Math.max(a.method_10260(), b.method_10260()); z++)
                                if (place(c.getSource().method_9225(), new class_2338(x, y, z), block)) n++;
                    // Filling zero blocks succeeds with a count of 0 here; Minecraft's fill fails
                    // with an error instead.
                    int count = n;
                    c.getSource().method_9226(() -> class_2561.method_43470("Successfully filled " + count + " block(s)"), true);
                    return count;
                })))))))));
    }

    private void registerScoreboard() {
        dispatcher.register(method_9247("scoreboard").requires(s -> s.method_9259(2))
                .then(method_9247("objectives").then(method_9247("add").then(method_9244("objective", StringArgumentType.word()).then(method_9244("criteria", StringArgumentType.word()).executes(c -> {
                    // The criteria word is accepted but never checked or used, unlike Minecraft,
                    // which resolves it to a criterion.
                    String name = StringArgumentType.getString(c, "objective");
                    class_269 board = c.getSource().method_9211().method_3845();
                    if (board.method_1181(name)) throw new CommandSyntaxException("An objective already exists by that name");
                    board.addObjective(name, class_2561.method_43470(name));
                    c.getSource().method_9226(() -> class_2561.method_43470("Created new objective [" + name + "]"), true);
                    return 1;
                })))))
                .then(method_9247("players").then(method_9247("set").then(method_9244("target", HOLDER).then(method_9244("objective", StringArgumentType.word()).then(method_9244("score", IntegerArgumentType.integer()).executes(c -> {
                    class_269 board = c.getSource().method_9211().method_3845();
                    class_266 objective = board.method_1170(StringArgumentType.getString(c, "objective"));
                    if (objective == null) throw new CommandSyntaxException("Unknown scoreboard objective '" + StringArgumentType.getString(c, "objective") + "'");
                    // The holder is one literal name with no selector resolution, and read-only
                    // objectives are not rejected as they are in Minecraft.
                    String holder = c.getArgument("target", String.class);
                    int score = IntegerArgumentType.getInteger(c, "score");
                    board.method_1180(holder, objective).method_1128(score);
                    c.getSource().method_9226(() -> class_2561.method_43470("Set [" + objective.method_1113() + "] for " + holder + " to " + score), true);
                    return score;
                })))))));
    }

    public enum class_5364 {
        field_25419, field_25420, field_25421
    }
}
