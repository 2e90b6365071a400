/* Stand-in for MineColonies' furnace recipe book: what a stack smelts into. */
package com.minecolonies.core.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FurnaceRecipes
{
    private static final FurnaceRecipes INSTANCE = new FurnaceRecipes();

    private final Map<Item, ItemStack> recipes = new HashMap<>();

    public static FurnaceRecipes getInstance() { return INSTANCE; }

    public void addRecipe(final Item input, final ItemStack result) { recipes.put(input, result); }

    /** The smelting result, or an empty stack. */
    public ItemStack getSmeltingResult(final ItemStack stack)
    {
        final ItemStack result = recipes.get(stack.getItem());
        return result == null ? ItemStack.EMPTY : result.copy();
    }
}
