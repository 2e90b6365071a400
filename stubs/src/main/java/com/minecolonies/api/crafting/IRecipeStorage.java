/* Stand-in for MineColonies' IRecipeStorage: a worker's recipe. */
package com.minecolonies.api.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootParams;
import net.neoforged.neoforge.items.IItemHandler;

public interface IRecipeStorage
{
    /** The block the recipe is worked at, such as a furnace. */
    Block getIntermediate();

    ItemStack getPrimaryOutput();

    List<ItemStorage> getCleanedInput();

    /** Takes the inputs out of the handlers and puts the output into the first; false when inputs are missing. */
    boolean fullfillRecipe(LootParams params, List<IItemHandler> handlers);
}
