/* Stand-in for MineColonies' ChatPriority. */
package com.minecolonies.api.colony.interactionhandling;

public enum ChatPriority { CHITCHAT, IMPORTANT, BLOCKING }
