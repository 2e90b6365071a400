/* Stand-in for MineColonies' basic worker AI: walking, tools, skills, requests and counters. */
package com.minecolonies.core.entity.ai.workers;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.ItemStackUtils;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.pathfinding.navigation.EntityNavigationUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractEntityAIBasic<J extends IJob<?>, B extends AbstractBuilding> extends AbstractAISkeleton<J>
{
    public final B building;
    private int delay;
    private int actionsDone;

    @SuppressWarnings("unchecked")
    protected AbstractEntityAIBasic(final J job)
    {
        super(job);
        this.building = (B) job.getCitizen().getWorkBuilding();
    }

    protected InventoryCitizen getInventory() { return worker.getInventoryCitizen(); }

    protected boolean walkToWorkPos(final BlockPos pos) { return EntityNavigationUtils.walkToPos(worker, pos, 1, true); }

    protected boolean walkToBuilding() { return walkToWorkPos(building.getPosition()); }

    protected int getPrimarySkillLevel() { return worker.getCitizenData().getPrimarySkill(); }

    protected int getSecondarySkillLevel() { return worker.getCitizenData().getSecondarySkill(); }

    /**
     * The delay is only stored in this stub; MineColonies' worker AI waits that many ticks before
     * its next step.
     */
    public void setDelay(final int ticks) { this.delay = ticks; }
    public int getActionsDone() { return actionsDone; }
    public void incrementActionsDone() { actionsDone++; }

    public void incrementActionsDoneAndDecSaturation()
    {
        incrementActionsDone();
        worker.decreaseSaturationForContinuousAction();
    }

    /** Asks the colony for the stack unless an open request already asks for that item. */
    public boolean checkIfRequestForItemExistOrCreateAsync(final ItemStack stack, final int count, final int minCount)
    {
        final boolean open = worker.getCitizenData().getOpenRequests().stream()
            .anyMatch(r -> r instanceof Stack s && ItemStackUtils.compareItemStacksIgnoreStackSize(s.stack(), stack));
        if (!open)
        {
            worker.getCitizenData().createRequestAsync(new Stack(stack, count, minCount));
        }
        return !open;
    }

    /** Fetches the stack's item from the hut's containers into the worker's inventory. */
    public boolean checkAndTransferFromHut(final ItemStack stack)
    {
        return InventoryUtils.transferFromBuilding(building, s -> ItemStackUtils.compareItemStacksIgnoreStackSize(s, stack), getInventory());
    }

    /** Puts a tool of that type the hut allows into the hand. */
    public boolean equipTool(final InteractionHand hand, final EquipmentTypeEntry type)
    {
        final int slot = InventoryUtils.findFirstSlotInItemHandlerWith(getInventory(),
            s -> ItemStackUtils.hasEquipmentLevel(s, type, 0, building.getMaxEquipmentLevel()));
        if (slot == -1)
        {
            return false;
        }
        worker.setItemInHand(hand, getInventory().getStackInSlot(slot));
        return true;
    }

    /** Breaks the block; its drops go into the inventory. */
    protected boolean mineBlock(final BlockPos pos)
    {
        final BlockState state = world.getBlockState(pos);
        if (!state.isAir())
        {
            if (world instanceof ServerLevel server)
            {
                Block.getDrops(state, server, pos, world.getBlockEntity(pos), worker, worker.getMainHandItem())
                    .forEach(drop -> InventoryUtils.transferItemStackIntoNextBestSlotInItemHandler(drop, getInventory()));
            }
            world.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
        // This stub breaks the block in one call and returns true even on air, whereas
        // MineColonies' mineBlock works over several calls with the held tool and returns false
        // until the block is gone.
        return true;
    }
}
