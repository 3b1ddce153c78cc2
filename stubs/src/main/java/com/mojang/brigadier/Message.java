// Stand-in for Brigadier (com.mojang.brigadier.Message, a displayable message).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
