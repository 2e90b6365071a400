/*
 * In checkOrEquipShears the florist's shears equipment type is replaced by the TFC knife. After
 * getFlowerDropAtPos, the drops of the block at the position are worked out again with the worker
 * and its held item. Each drop tagged as TFC compost greens but not as a flower adds its
 * description ID to the returned list.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkFlorist;
import com.ellavik.compat.TFCEquipmentTypes;

import java.util.List;

import net.dries007.tfc.common.TFCTags;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityAIWorkFlorist.class)
public abstract class EntityAIWorkFloristMixin
{
    /**
     * Replaces the static read of ModEquipmentTypes.shears inside checkOrEquipShears, so the
     * florist looks for and equips a knife instead.
     */
    @Redirect(method = "checkOrEquipShears", at = @At(value = "FIELD", opcode = Opcodes.GETSTATIC, target = "Lcom/minecolonies/api/equipment/ModEquipmentTypes;shears:Lnet/neoforged/neoforge/registries/DeferredHolder;"))
    private DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> ellavik$cutWithKnife(){
        return TFCEquipmentTypes.knife;
    }

    /**
     * Runs at RETURN and changes the returned list in place. The drops use the worker entity and
     * its main-hand item, with no block entity.
     */
    @Inject(method = "getFlowerDropAtPos", at = @At(value = "RETURN"))
    private void ellavik$countTfcPlants(ServerLevel world, BlockPos pos, CallbackInfoReturnable<List<String>> cir)
    {
        final AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
        BlockState blockState = world.getBlockState(pos);
        List<ItemStack> drops = Block.getDrops(blockState, world, pos, null, worker, worker.getMainHandItem());
        for (ItemStack drop : drops)
        {
            // Flower-tagged items are left out, so only compost-green plants that are not flowers
            // are added by this hook.
            if (drop.is(TFCTags.Items.COMPOST_GREENS) && !drop.is(ItemTags.FLOWERS))
            {
                cir.getReturnValue().add(drop.getItem().getDescriptionId());
            }
        }
    }
}
