/* Stand-in for MineColonies' public crafting request: a stack to craft and how many. */
package com.minecolonies.api.colony.requestsystem.requestable.crafting;

import com.minecolonies.api.colony.requestsystem.requestable.IRequestable;

import net.minecraft.world.item.ItemStack;

public record PublicCrafting(ItemStack stack, int count) implements IRequestable
{
    public ItemStack getStack() { return stack; }
    public int getCount() { return count; }
}
