/* Stand-in for TFC's fertilizer data: the nutrients an item gives farmland. */
package net.dries007.tfc.util.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Fertilizer(float nitrogen, float phosphorus, float potassium)
{
    private static final Map<Item, Fertilizer> FERTILIZERS = new HashMap<>();

    /** The host's fertilizer data. */
    public static void register(final Item item, final Fertilizer fertilizer) { FERTILIZERS.put(item, fertilizer); }

    public static Fertilizer get(final ItemStack stack) { return FERTILIZERS.get(stack.getItem()); }
}
