/* Stand-in for NeoForge's ItemStackHandler: slots that honour simulate and stack limits. */
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable
{
    protected List<ItemStack> stacks;

    public ItemStackHandler()
    {
        this(1);
    }

    public ItemStackHandler(final int size)
    {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(final int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(final int slot) { return 99; }
    @Override public boolean isItemValid(final int slot, final ItemStack stack) { return true; }

    @Override
    public void setStackInSlot(final int slot, final ItemStack stack)
    {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate)
    {
        if (stack.isEmpty())
        {
            return ItemStack.EMPTY;
        }
        if (!isItemValid(slot, stack))
        {
            return stack;
        }
        // An out-of-range slot throws IndexOutOfBoundsException from List.get here, where
        // NeoForge's handler throws its own range error.
        final ItemStack existing = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty())
        {
            if (!ItemStack.isSameItemSameComponents(stack, existing))
            {
                return stack;
            }
            limit -= existing.getCount();
        }
        if (limit <= 0)
        {
            return stack;
        }
        final boolean reachedLimit = stack.getCount() > limit;
        if (!simulate)
        {
            if (existing.isEmpty())
            {
                stacks.set(slot, reachedLimit ? stack.copyWithCount(limit) : stack);
            }
            else
            {
                existing.grow(reachedLimit ? limit : stack.getCount());
            }
            onContentsChanged(slot);
        }
        return reachedLimit ? stack.copyWithCount(stack.getCount() - limit) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(final int slot, final int amount, final boolean simulate)
    {
        final ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.isEmpty())
        {
            return ItemStack.EMPTY;
        }
        final int toExtract = Math.min(amount, existing.getMaxStackSize());
        if (existing.getCount() <= toExtract)
        {
            if (!simulate)
            {
                stacks.set(slot, ItemStack.EMPTY);
                onContentsChanged(slot);
                return existing;
            }
            return existing.copy();
        }
        if (!simulate)
        {
            stacks.set(slot, existing.copyWithCount(existing.getCount() - toExtract));
            onContentsChanged(slot);
        }
        return existing.copyWithCount(toExtract);
    }

    protected void onContentsChanged(final int slot) { }
}
