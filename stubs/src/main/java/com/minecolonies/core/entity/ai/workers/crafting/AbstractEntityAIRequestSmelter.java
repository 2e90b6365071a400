/* Stand-in for MineColonies' furnace-using crafter AI; its own answers cover vanilla furnaces, which no hut here holds. */
package com.minecolonies.core.entity.ai.workers.crafting;

import java.util.List;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.util.StatsUtil;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractEntityAIRequestSmelter<J extends AbstractJobCrafter<?, J>, B extends AbstractBuilding> extends AbstractEntityAICrafting<J, B>
{
    private BlockPos furnacePos;

    protected AbstractEntityAIRequestSmelter(final J job)
    {
        super(job);
    }

    protected void recordSmeltingBuildingStats(final Component output, final int size)
    {
        StatsUtil.trackStatByName(building, "items_smelted", output.getString(), size);
    }

    /**
     * These return fixed values and do nothing in this stub; MineColonies' smelter AI inspects,
     * fuels, fills and empties the hut's furnaces.
     */
    public boolean checkFurnaceFuel() { return true; }
    public boolean accelerateFurnaces() { return false; }
    public int getExtendedCount(final ItemStack stack) { return 0; }
    public boolean areFurnacesLoaded() { return true; }
    public int countOfBurningFurnaces() { return 0; }
    public List<ItemStack> getAllowedFuel() { return List.of(); }
    public List<ItemStack> getActivePossibleFuels() { return List.of(); }
    public BlockPos getFurnaceToRetrieveOutputFrom() { return null; }
    public BlockPos getFurnaceToRetrieveUnrelatedInputFrom() { return null; }
    public BlockPos getFurnaceWithoutFuel() { return null; }
    public BlockPos getEmptyFurnaceWithFuel() { return null; }
    public IAIState executeCraftingAction(final int emptySlotsInInv) { return AIWorkerState.START_WORKING; }
    public IAIState addFuelToFurnace() { return AIWorkerState.START_WORKING; }
    public IAIState retrieveProductFromFurnace() { return AIWorkerState.START_WORKING; }
    public IAIState retrieveUnrelatedProductFromFurnace() { return AIWorkerState.START_WORKING; }
    public IAIState fillUpFurnace() { return AIWorkerState.START_WORKING; }
}
