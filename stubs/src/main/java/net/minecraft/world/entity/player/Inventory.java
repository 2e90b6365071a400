/* Stand-in for the game's player Inventory; slot 0 is the main hand. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory
{
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    /** Takes that very stack out of the inventory. */
    public void removeItem(final ItemStack stack)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i) == stack)
            {
                items.set(i, ItemStack.EMPTY);
                return;
            }
        }
    }
}
