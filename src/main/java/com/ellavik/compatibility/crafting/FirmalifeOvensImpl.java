package com.ellavik.compatibility.crafting;

import com.eerussianguy.firmalife.common.blockentities.OvenBottomBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Touches FirmaLife's classes; only called once FirmaLife is known to be loaded. */
final class FirmalifeOvensImpl
{
    private FirmalifeOvensImpl() {}

    static boolean light(final Level level, final BlockPos bottom)
    {
        // A missing or non-oven block entity gives false; otherwise the result is whatever the
        // oven's own light call reports.
        return level.getBlockEntity(bottom) instanceof final OvenBottomBlockEntity oven
            && oven.light(oven.getBlockState());
    }
}
