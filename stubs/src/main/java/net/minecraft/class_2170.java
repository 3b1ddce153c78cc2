// Stand-in for Minecraft 1.20.1 (intermediary class_2170, the command manager: a Brigadier dispatcher and its builder helpers).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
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
                            int n = 0;
                            for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) if (world.method_8422(x, z, true)) n++;
                            int count = n;
                            c.getSource().method_9226(() -> class_2561.method_43470("Marked " + count + " chunks to be force loaded"), true);
                            return count;
                        }))))))
                .then(method_9247("remove").then(method_9247("all").executes(c -> {
                    c.getSource().method_9225().method_17984().clear();
                    c.getSource().method_9226(() -> class_2561.method_43470("Removed all force loaded chunks"), true);
                    return 0;
                }))));
    }

    public enum class_5364 {
        field_25419, field_25420, field_25421
    }
}
