// Stand-in for Brigadier (com.mojang.brigadier.tree.RootCommandNode, the command tree's root).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }
    @Override public String getUsageText() { return ""; }
    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) { }
    @Override public ArgumentBuilder<S, ?> createBuilder() { throw new IllegalStateException("Cannot convert root into a builder"); }
}
