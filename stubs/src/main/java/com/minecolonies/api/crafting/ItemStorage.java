/* Stand-in for MineColonies' ItemStorage: an item kind and an amount; equal when the item is. */
package com.minecolonies.api.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemStorage
{
    private final ItemStack stack;
    private final int amount;

    public ItemStorage(final ItemStack stack)
    {
        this(stack, stack.getCount());
    }

    public ItemStorage(final ItemStack stack, final int amount)
    {
        this.stack = stack;
        this.amount = amount;
    }

    public ItemStorage(final Item item)
    {
        this(new ItemStack(item), 1);
    }

    public ItemStorage(final Item item, final int amount)
    {
        this(new ItemStack(item, amount), amount);
    }

    public ItemStack getItemStack() { return stack; }
    public Item getItem() { return stack.getItem(); }
    public int getAmount() { return amount; }

    @Override
    public boolean equals(final Object o)
    {
        // Equality here looks only at the item, unlike MineColonies, whose ItemStorage also
        // compares damage and stack data unless told to ignore them.
        return o instanceof ItemStorage other && other.getItem() == getItem();
    }

    @Override public int hashCode() { return stack.getItem().hashCode(); }
    @Override public String toString() { return amount + "x" + stack; }
}
