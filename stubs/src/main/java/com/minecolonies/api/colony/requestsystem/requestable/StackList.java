/* Stand-in for MineColonies' request for any of a list of stacks. */
package com.minecolonies.api.colony.requestsystem.requestable;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record StackList(List<ItemStack> stacks, String description, int count, int minCount, int minimumStock) implements IRequestable
{
    public StackList(final List<ItemStack> stacks, final String description, final int count, final int minCount)
    {
        this(stacks, description, count, minCount, 0);
    }
}
