/* Stand-in for TFC's heating recipe: what an item turns into when heated. */
package net.dries007.tfc.common.recipes;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodComponent;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class HeatingRecipe
{
    private static final List<HeatingRecipe> RECIPES = new ArrayList<>();

    private final Item input;
    private final ItemStack result;

    public HeatingRecipe(final Item input, final ItemStack result)
    {
        this.input = input;
        this.result = result;
    }

    /** The host's recipe data. */
    public static void register(final HeatingRecipe recipe) { RECIPES.add(recipe); }

    public static HeatingRecipe getRecipe(final ItemStack stack)
    {
        return RECIPES.stream().filter(r -> stack.is(r.input)).findFirst().orElse(null);
    }

    /** The result for this many inputs; food made from food keeps the input's creation date, as in TFC. */
    public ItemStack assembleItem(final ItemStack stack)
    {
        final ItemStack out = result.copyWithCount(result.getCount() * stack.getCount());
        FoodCapability.setCreationDate(out, FoodCapability.get(stack) instanceof FoodComponent input ? input.creationDate() : Calendars.getTicks());
        return out;
    }
}
