/*
 * Adds managed-farm planting for TFC climbing crops, meaning seeds whose block is a
 * ClimbingCropBlock. Before planting such a field, the farmer requests sticks if its inventory
 * holds no wooden rod. When planting, the crop is placed as two blocks, bottom and top, with the
 * stick set. One rod and one seed are used, and the farmer's shadowed didWork flag is set. Seeds
 * for any other block pass through to the original methods.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.colony.buildingextensions.FarmField;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkFarmer;

import net.dries007.tfc.client.TFCSounds;
import net.dries007.tfc.common.blocks.crop.ClimbingCropBlock;
import net.dries007.tfc.common.blocks.crop.DoubleCropBlock;
import net.dries007.tfc.util.Helpers;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.Tags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Managed-farm support for TFC crops that climb a wooden trellis.
 * Requests sticks for climbing-crop fields and places the stick together with the crop when planting.
 */
@Mixin(EntityAIWorkFarmer.class)
public abstract class EntityAIWorkFarmerTrellisMixin
{
    /**
     * The farmer's own didWork flag, set here so a trellis planting counts as work just like an
     * ordinary one.
     */
    @Shadow
    private boolean didWork;

    /**
     * Not cancellable: the original canGoPlanting always runs after this check.
     */
    @Inject(method = "canGoPlanting", at = @At("HEAD"))
    private void ellavik$requestSticks(final FarmField farmField, final CallbackInfoReturnable<IAIState> cir)
    {
        final ItemStack seed = farmField.getSeed();
        if (seed == null || seed.isEmpty() || !(seed.getItem() instanceof BlockItem blockItem))
        {
            return;
        }

        if (!(blockItem.getBlock() instanceof ClimbingCropBlock))
        {
            return;
        }

        final InventoryCitizen inventory = ((AbstractEntityAIBasicAccessor) this).ellavik$getInventory();
        // Any item tagged as a wooden rod counts as having sticks. Only when none is present is a
        // request made for vanilla sticks, sized to their max stack size.
        if (!InventoryUtils.hasItemInItemHandler(inventory, stack -> stack.is(Tags.Items.RODS_WOODEN)))
        {
            ((EntityAIWorkFarmer) (Object) this).checkIfRequestForItemExistOrCreateAsync(
                new ItemStack(Items.STICK), Items.STICK.getDefaultMaxStackSize(), 1);
        }
    }

    @Inject(method = "plantCrop", at = @At("HEAD"), cancellable = true)
    private void ellavik$plantClimbingCrop(final ItemStack item, final BlockPos position,
        final CallbackInfoReturnable<Boolean> cir)
    {
        if (item == null || item.isEmpty() || !(item.getItem() instanceof BlockItem blockItem))
        {
            return;
        }

        if (!(blockItem.getBlock() instanceof ClimbingCropBlock crop))
        {
            return;
        }

        final AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
        final InventoryCitizen inventory = ((AbstractEntityAIBasicAccessor) this).ellavik$getInventory();
        // A result of -1 means the seed is not in the inventory, and planting reports FALSE.
        final int seedSlot = worker.getCitizenInventoryHandler().findFirstSlotInInventoryWith(item.getItem());
        if (seedSlot == -1)
        {
            cir.setReturnValue(Boolean.FALSE);
            return;
        }

        final Level level = worker.level();
        final BlockPos bottomPos = position.above();
        final BlockPos topPos = bottomPos.above();
        final int stickSlot = InventoryUtils.findFirstSlotInItemHandlerWith(
            inventory, stack -> stack.is(Tags.Items.RODS_WOODEN));

        // Needs a wooden rod in the inventory and a bottom position where the crop's default state
        // can survive.
        if (stickSlot != -1 && crop.defaultBlockState().canSurvive(level, bottomPos))
        {
            // The top block must be empty and below the world's build limit, because the crop
            // takes two blocks.
            if (level.isEmptyBlock(topPos) && topPos.getY() < level.getMaxBuildHeight())
            {
                // Both halves carry STICK=true, and the upper one is marked as PART TOP. Rod and
                // seed are extracted only after both blocks are set.
                final BlockState bottom = crop.defaultBlockState().setValue(ClimbingCropBlock.STICK, true);
                level.setBlock(bottomPos, bottom, Block.UPDATE_ALL);
                level.setBlock(topPos, bottom.setValue(DoubleCropBlock.PART, DoubleCropBlock.Part.TOP), Block.UPDATE_ALL);
                Helpers.playSound(level, bottomPos, TFCSounds.CROP_STICK_ADD.get());
                worker.decreaseSaturationForContinuousAction();
                inventory.extractItem(stickSlot, 1, false);
                inventory.extractItem(seedSlot, 1, false);
                this.didWork = true;
                cir.setReturnValue(Boolean.TRUE);
                return;
            }

            // Reaching here, or the line below, returns TRUE with no blocks placed and no items
            // used.
            cir.setReturnValue(Boolean.TRUE);
            return;
        }

        cir.setReturnValue(Boolean.TRUE);
    }

}
