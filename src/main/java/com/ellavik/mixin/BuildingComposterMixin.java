/*
 * Lets the MineColonies composter building use TFC composters alongside its own barrels. It adds
 * their positions to the building's barrel list when they are registered.
 */
package com.ellavik.mixin;

import com.minecolonies.core.colony.buildings.workerbuildings.BuildingComposter;

import java.util.List;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BuildingComposter.class)
public abstract class BuildingComposterMixin {

    @Shadow
    @Final
    private List<BlockPos> barrels;

    @Inject(method = "registerBlockPosition", at = @At("RETURN"))
    private void ellavik$registerTfcComposter(Block block, BlockPos pos, Level world, CallbackInfo ci) {
        // The contains check stops a position from being listed twice when it is registered again.
        // Other blocks are left to the building's own handling.
        if (block == TFCBlocks.COMPOSTER.get() && !barrels.contains(pos)) {
            barrels.add(pos);
        }
    }
}
