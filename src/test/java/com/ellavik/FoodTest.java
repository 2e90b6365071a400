/*
 * Checks how the colony's food rules treat TFC food. It covers which items count as food and what
 * they are worth, what the cook's furnace recipes give for raw TFC food, and how a kitchen rack
 * marks stored food as preserved. Each test builds its colony through the Colonies field. Several
 * tests then move the TFC calendar past the food shelf life, so stacks made before that jump are
 * the ones that then count as rotten.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.api.util.FoodUtils;
import com.minecolonies.api.util.ItemStackUtils;
import com.minecolonies.core.util.FurnaceRecipes;

import java.util.Map;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodComponent;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.FoodTraits;
import net.dries007.tfc.common.component.food.Nutrient;
import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Citizens' food, the cook's furnace recipes and racks, with TFC food. */
class FoodTest
{
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own Colonies
     * world, and huts or racks from one test never reach another.
     */
    private final Colonies world = new Colonies();

    /**
     * Wraps the registered TFC food item for the given kind in a stack of the requested size; all
     * the TFC food stacks in these tests come from here.
     */
    private static ItemStack food(final Food food, final int count)
    {
        return new ItemStack(TFCItems.FOOD.get(food), count);
    }

    @Test
    void citizensEatByTfcNutrition()
    {
        // TFC knows this ration as food; the game does not.
        final Item ration = BuiltInRegistries.ITEM.register(ResourceLocation.parse("test:ration"), new Item(new Item.Properties()));
        // The ration gets TFC food data but no vanilla food properties, so IS_ANY_FOOD must
        // consult TFC to accept it; the stick has neither and is refused.
        FoodCapability.register(ration, new FoodData(3, Map.of(Nutrient.GRAIN, 1f), 1));
        assertTrue(ItemStackUtils.IS_ANY_FOOD.test(new ItemStack(ration)));
        assertFalse(ItemStackUtils.IS_ANY_FOOD.test(new ItemStack(Items.STICK)));

        final ItemStack steak = food(Food.COOKED_BEEF, 1);
        // The steak is edible at the kitchen hut made with 3, but canEatLevel refuses it at 4
        // while a carrot passes at 2, and the building level reported for the steak is 3.
        assertTrue(FoodUtils.canEat(steak, world.hut(com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen::new, 3), null));
        assertFalse(FoodUtils.canEatLevel(steak, 4));
        assertTrue(FoodUtils.canEatLevel(food(Food.CARROT, 1), 2));
        assertEquals(3, FoodUtils.getBuildingLevelForFood(steak));
        // The expected value for the steak is 4.0 times 1.05, which is 4.2, compared to within a
        // millionth.
        assertEquals(4.0 * 1.05, FoodUtils.getFoodValue(steak, null, 0), 1e-6);
        // Food TFC does not know is worth a quarter of its nutrition, less the saturation nerf.
        final FoodProperties bread = new FoodProperties(6, 1);
        final Item plain = BuiltInRegistries.ITEM.register(ResourceLocation.parse("test:bread"), new Item(new Item.Properties().food(bread)));
        // Six nutrition quartered is 1.5, so the expected 1.25 leaves 0.25 taken off for
        // saturation.
        assertEquals(1.25, FoodUtils.getFoodValue(new ItemStack(plain), bread, 0), 1e-6);

        // The steak was made before the calendar jumps past the shelf life, so it now counts as
        // rotten, and canEat refuses it even when no building is given.
        Calendars.setTicks(FoodComponent.SHELF_LIFE + 1);
        assertFalse(FoodUtils.canEat(steak, null, null));
    }

    @Test
    void furnaceRecipesFallBackToTfcHeating()
    {
        // Raw TFC beef comes out as TFC cooked beef that is not yet rotten, while a carrot gives
        // an empty stack.
        final ItemStack cooked = FurnaceRecipes.getInstance().getSmeltingResult(food(Food.BEEF, 1));
        assertTrue(cooked.is(TFCItems.FOOD.get(Food.COOKED_BEEF).get()));
        assertFalse(FoodCapability.isRotten(cooked));
        assertTrue(FurnaceRecipes.getInstance().getSmeltingResult(food(Food.CARROT, 1)).isEmpty());
        // Cooking keeps the raw food's age, so beef that has rotten gives nothing.
        final ItemStack beef = food(Food.BEEF, 1);
        assertFalse(FoodCapability.isRotten(beef));
        Calendars.setTicks(FoodComponent.SHELF_LIFE + 1);
        // The same beef was checked fresh before the jump, so the empty result comes only from the
        // age it carries into cooking.
        assertTrue(FurnaceRecipes.getInstance().getSmeltingResult(beef).isEmpty());
    }

    @Test
    void rackPreservesFoodWhileItLiesThere()
    {
        final IItemHandler rack = world.rack(world.hut(com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen::new, 1),
            new net.minecraft.core.BlockPos(2, 64, 0)).getInventory();
        final ItemStack carrots = food(Food.CARROT, 60);
        // All 60 carrots fit into slot 0, so the returned remainder is empty; the rack puts
        // PRESERVED on its own copy, and the stack passed in stays without it.
        assertTrue(rack.insertItem(0, carrots, false).isEmpty());
        assertFalse(FoodCapability.hasTrait(carrots, FoodTraits.PRESERVED), "the caller's stack is not touched");
        assertTrue(FoodCapability.hasTrait(rack.getStackInSlot(0), FoodTraits.PRESERVED));

        // Past the shelf life of fresh carrots, preserved ones keep; those leaving the rack rot.
        Calendars.setTicks(FoodComponent.SHELF_LIFE + 1);
        // The preserved carrots in the slot and a simulated single extraction both still read as
        // not rotten after the shelf life. The real extraction of 10 loses the trait and is rotten
        // at once.
        assertFalse(FoodCapability.isRotten(rack.getStackInSlot(0)));
        assertFalse(FoodCapability.isRotten(rack.extractItem(0, 1, true)));
        final ItemStack taken = rack.extractItem(0, 10, false);
        assertFalse(FoodCapability.hasTrait(taken, FoodTraits.PRESERVED));
        assertTrue(FoodCapability.isRotten(taken));
    }

    @Test
    void rackHandsBackWhatDoesNotFitUnpreserved()
    {
        final IItemHandler rack = world.rack(world.hut(com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen::new, 1),
            new net.minecraft.core.BlockPos(2, 64, 0)).getInventory();
        rack.insertItem(0, food(Food.CARROT, 60), false);
        // A simulated insert answers as the real one does, and stores nothing.
        final ItemStack simulated = rack.insertItem(0, food(Food.CARROT, 10), true);
        // Slot 0 already holds 60 of a 64 stack, so 4 of the 10 carrots fit and 6 come back. The
        // simulated answer matches the real insert below, while the slot stays at 60.
        assertEquals(6, simulated.getCount());
        assertFalse(FoodCapability.hasTrait(simulated, FoodTraits.PRESERVED));
        assertEquals(60, rack.getStackInSlot(0).getCount());
        final ItemStack rest = rack.insertItem(0, food(Food.CARROT, 10), false);
        assertEquals(64, rack.getStackInSlot(0).getCount());
        assertEquals(6, rest.getCount());
        // The 6 carrots handed back never entered the rack, so they return without PRESERVED.
        assertFalse(FoodCapability.hasTrait(rest, FoodTraits.PRESERVED));
        // Food preserved before it came in keeps that preservation when it leaves.
        final ItemStack preserved = FoodCapability.applyTrait(food(Food.TOMATO, 1), FoodTraits.PRESERVED);
        // The tomato carried PRESERVED before it went in, so extraction keeps the trait, unlike
        // the carrots, whose trait came from the rack.
        rack.insertItem(1, preserved, false);
        assertTrue(FoodCapability.hasTrait(rack.extractItem(1, 1, false), FoodTraits.PRESERVED));
    }
}
