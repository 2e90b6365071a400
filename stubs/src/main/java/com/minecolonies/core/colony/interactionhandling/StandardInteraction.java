/* Stand-in for MineColonies' standard interaction: what a citizen tells the player. */
package com.minecolonies.core.colony.interactionhandling;

import com.minecolonies.api.colony.interactionhandling.ChatPriority;

import net.minecraft.network.chat.Component;

public record StandardInteraction(Component inquiry, ChatPriority priority) { }
