package com.ellavik.compatibility.bees;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Soft Firmalife bee support. All access is behind a ModList guard and routed through
 * {@link FirmalifeHivesImpl}, so Firmalife's classes only load when it is actually
 * installed. Uninstalled => isHive() is false and the work yields nothing.
 */
public final class FirmalifeHives {

    private FirmalifeHives() {}

    /**
     * An absent mod list counts as not loaded. Every public method checks this before touching
     * FirmalifeHivesImpl, so its Firmalife imports never load without the mod.
     */
    private static boolean loaded() {
        ModList list = ModList.get();
        return list != null && list.isLoaded("firmalife");
    }

    public static boolean isHive(Level level, BlockPos pos) {
        return loaded() && FirmalifeHivesImpl.isHive(level, pos);
    }

    /** True if any of the given positions is a Firmalife bee hive. */
    public static boolean anyHive(Level level, Iterable<BlockPos> positions) {
        // The check is made once up front rather than once per position.
        if (!loaded()) return false;
        for (BlockPos pos : positions) {
            if (FirmalifeHivesImpl.isHive(level, pos)) return true;
        }
        return false;
    }

    /** Number of filled frames in the hive. */
    public static int filledFrames(Level level, BlockPos pos) {
        return loaded() ? FirmalifeHivesImpl.filledFrames(level, pos) : 0;
    }

    /** 1 if the hive has a queen, else 0. */
    public static int occupants(Level level, BlockPos pos) {
        return loaded() ? FirmalifeHivesImpl.occupants(level, pos) : 0;
    }

    /**
     * Harvest up to {@code maxFrames} filled frames: each becomes one empty frame (kept in the
     * hive), and produce stacks are returned (raw honey if {@code honey}, beeswax if {@code wax}).
     */
    public static List<ItemStack> harvest(Level level, BlockPos pos, int maxFrames, boolean honey, boolean wax) {
        // With Firmalife absent this returns an immutable empty list, so callers must not add to
        // the result.
        return loaded() ? FirmalifeHivesImpl.harvest(level, pos, maxFrames, honey, wax) : List.of();
    }
}
