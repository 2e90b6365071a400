/* Stand-in for TFC's food capability: reads and writes the food component of a stack. */
package net.dries007.tfc.common.component.food;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FoodCapability
{
    private static final Map<Item, FoodData> DEFINITIONS = new HashMap<>();

    private FoodCapability() {}

    /** The host's food data: which items are food. */
    public static void register(final Item item, final FoodData data)
    {
        DEFINITIONS.put(item, data);
    }

    /** The stack's food, made fresh now the first time a food item is looked at; null for other stacks. */
    public static IFood get(final ItemStack stack)
    {
        if (stack.isEmpty())
        {
            return null;
        }
        FoodComponent food = stack.get(TFCComponents.FOOD.get());
        if (food == null && DEFINITIONS.containsKey(stack.getItem()))
        {
            food = new FoodComponent(DEFINITIONS.get(stack.getItem()), Calendars.getTicks(), List.of());
            stack.set(TFCComponents.FOOD.get(), food);
        }
        return food;
    }

    public static boolean has(final ItemStack stack) { return get(stack) != null; }
    public static boolean isRotten(final ItemStack stack) { final IFood food = get(stack); return food != null && food.isRotten(); }

    public static boolean hasTrait(final ItemStack stack, final FoodTrait trait)
    {
        return get(stack) instanceof FoodComponent food && food.traits().contains(trait);
    }

    public static ItemStack applyTrait(final ItemStack stack, final FoodTrait trait)
    {
        if (get(stack) instanceof FoodComponent food && !food.traits().contains(trait))
        {
            final List<FoodTrait> traits = new ArrayList<>(food.traits());
            traits.add(trait);
            stack.set(TFCComponents.FOOD.get(), new FoodComponent(food.data(), food.creationDate(), List.copyOf(traits)));
        }
        return stack;
    }

    public static ItemStack removeTrait(final ItemStack stack, final FoodTrait trait)
    {
        if (get(stack) instanceof FoodComponent food && food.traits().contains(trait))
        {
            final List<FoodTrait> traits = new ArrayList<>(food.traits());
            traits.remove(trait);
            stack.set(TFCComponents.FOOD.get(), new FoodComponent(food.data(), food.creationDate(), List.copyOf(traits)));
        }
        return stack;
    }

    public static void setCreatedNow(final ItemStack stack)
    {
        setCreationDate(stack, Calendars.getTicks());
    }

    public static void setCreationDate(final ItemStack stack, final long date)
    {
        if (get(stack) instanceof FoodComponent food)
        {
            stack.set(TFCComponents.FOOD.get(), new FoodComponent(food.data(), date, food.traits()));
        }
    }
}
