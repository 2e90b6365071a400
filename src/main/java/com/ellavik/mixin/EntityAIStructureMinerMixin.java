/*
 * Takes over the miner AI's setBlockFromInventory for slab blocks and leaves every other block to
 * the original method. For a slab it cancels the original, and finds a slot holding that slab. It
 * then places a double slab if the whole inventory holds at least two, otherwise a bottom slab. It
 * removes one item per half, and only after the world accepts the new block state. The worker and
 * inventory are read through accessor interfaces.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.entity.ai.workers.production.EntityAIStructureMiner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slabs placed by the miner become a double slab when the inventory holds at least two of them, and a bottom slab
 * otherwise; every half used is taken from the inventory.
 */
@Mixin(EntityAIStructureMiner.class)
public abstract class EntityAIStructureMinerMixin
{
    @Inject(method = "setBlockFromInventory(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;)V",
            at = @At("HEAD"),
            cancellable = true)
    private void ellavik$placeDoubleSlab(final BlockPos location, final Block block, final CallbackInfo ci)
    {
        // Non-slab blocks return without cancelling, so the original placement runs unchanged.
        if (!(block instanceof SlabBlock slab))
        {
            return;
        }
        // Cancelling before any check means the original method never runs for slabs, even when no
        // slab item is found and nothing is placed.
        ci.cancel();

        final AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
        final InventoryCitizen inventory = ((AbstractEntityAIBasicAccessor) this).ellavik$getInventory();

        worker.swing(worker.getUsedItemHand());

        // -1 means no slab item is in the inventory.
        final int slabSlot = worker.getCitizenInventoryHandler().findFirstSlotInInventoryWith(slab);
        if (slabSlot == -1)
        {
            return;
        }

        // The count spans all slots, so single slabs in two different slots still make a pair,
        // e.g. 1 + 1 = 2 gives DOUBLE.
        final boolean pair = InventoryUtils.getItemCountInItemHandler(inventory, slab) >= 2;
        final BlockState state = slab.defaultBlockState().setValue(SlabBlock.TYPE, pair ? SlabType.DOUBLE : SlabType.BOTTOM);
        if (WorldUtil.setBlockState(worker.level(), location, state))
        {
            // Items are removed only when setBlockState returns true, so a refused placement costs
            // nothing.
            inventory.extractItem(slabSlot, 1, false);
            if (pair)
            {
                // The search runs again because the first extraction may have emptied slabSlot,
                // e.g. one slab in slot 3 and one in slot 7: slot 3 is emptied, and the new search
                // finds slot 7.
                final int second = worker.getCitizenInventoryHandler().findFirstSlotInInventoryWith(slab);
                if (second != -1)
                {
                    inventory.extractItem(second, 1, false);
                }
            }
        }
    }
}
