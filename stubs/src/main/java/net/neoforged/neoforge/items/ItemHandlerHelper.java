/* Stand-in for NeoForge's ItemHandlerHelper. */
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper
{
    private ItemHandlerHelper() {}

    /** Fills slots in order; what fits nowhere is returned. */
    public static ItemStack insertItem(final IItemHandler dest, ItemStack stack, final boolean simulate)
    {
        if (dest == null || stack.isEmpty())
        {
            return stack;
        }
        for (int i = 0; i < dest.getSlots() && !stack.isEmpty(); i++)
        {
            stack = dest.insertItem(i, stack, simulate);
        }
        return stack;
    }

    /** Tops up slots holding the same item first, then fills empty ones. */
    public static ItemStack insertItemStacked(final IItemHandler dest, ItemStack stack, final boolean simulate)
    {
        // Unlike NeoForge's helper, items that cannot stack are not sent straight to insertItem
        // here; they go through the same two passes.
        if (dest == null || stack.isEmpty())
        {
            return stack;
        }
        for (int i = 0; i < dest.getSlots() && !stack.isEmpty(); i++)
        {
            if (ItemStack.isSameItemSameComponents(dest.getStackInSlot(i), stack))
            {
                stack = dest.insertItem(i, stack, simulate);
            }
        }
        for (int i = 0; i < dest.getSlots() && !stack.isEmpty(); i++)
        {
            if (dest.getStackInSlot(i).isEmpty())
            {
                stack = dest.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
