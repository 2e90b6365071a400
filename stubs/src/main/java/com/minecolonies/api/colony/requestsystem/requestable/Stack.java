/* Stand-in for MineColonies' request for one kind of stack. */
package com.minecolonies.api.colony.requestsystem.requestable;

import net.minecraft.world.item.ItemStack;

public record Stack(ItemStack stack, int count, int minCount) implements IRequestable { }
