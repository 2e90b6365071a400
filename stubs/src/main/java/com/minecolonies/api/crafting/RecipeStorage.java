/* Stand-in for MineColonies' recipe storage: inputs, an output and the block it is worked at. */
package com.minecolonies.api.crafting;

import java.util.List;

import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.ItemStackUtils;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootParams;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public record RecipeStorage(List<ItemStorage> inputs, ItemStack output, Block intermediate) implements IRecipeStorage
{
    @Override public Block getIntermediate() { return intermediate; }
    @Override public ItemStack getPrimaryOutput() { return output; }
    @Override public List<ItemStorage> getCleanedInput() { return inputs; }

    /**
     * The loot params go unused, so only the fixed output is made. MineColonies' recipe storage
     * can also roll a loot table with them.
     */
    @Override
    public boolean fullfillRecipe(final LootParams params, final List<IItemHandler> handlers)
    {
        for (final ItemStorage input : inputs)
        {
            int found = 0;
            for (final IItemHandler handler : handlers)
            {
                found += InventoryUtils.getItemCountInItemHandler(handler, s -> ItemStackUtils.compareItemStacksIgnoreStackSize(s, input.getItemStack()));
            }
            if (found < input.getAmount())
            {
                return false;
            }
        }
        for (final ItemStorage input : inputs)
        {
            for (int i = 0; i < input.getAmount(); i++)
            {
                for (final IItemHandler handler : handlers)
                {
                    if (InventoryUtils.shrinkItemCountInItemHandler(handler, s -> ItemStackUtils.compareItemStacksIgnoreStackSize(s, input.getItemStack())))
                    {
                        break;
                    }
                }
            }
        }
        ItemHandlerHelper.insertItemStacked(handlers.get(0), output.copy(), false);
        return true;
    }
}
