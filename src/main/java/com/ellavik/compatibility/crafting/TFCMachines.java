/*
 * Sorts the blocks of a hut scan into machine slots according to the building that owns them, and
 * round-trips those slots through NBT. register is called once per scanned block: ovens and drying
 * spots accumulate in lists, while pot, vat, quern, forge and bellows each hold one position. Pot,
 * vat and quern keep the last matching block seen, whereas forge keeps the first one accepted.
 * save packs every position into a long, and load replaces the whole state from such a tag.
 */
package com.ellavik.compatibility.crafting;

import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBaker;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingDyer;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingGlassblower;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingStoneSmeltery;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registry of the TFC machine blocks found in a hut
 * (Firmalife cooking ovens, drying spots, pots, vats, charcoal forges, bellows, quern), saved to and
 * loaded from NBT.
 */
public final class TFCMachines
{
    /**
     * Each oven entry is the position of an oven top that sat on an oven bottom when scanned, and
     * contains checks keep entries unique.
     */
    public final List<BlockPos> ovens   = new ArrayList<>();
    public final List<BlockPos> drying  = new ArrayList<>();
    public BlockPos             pot;
    public BlockPos             vat;
    public BlockPos             forge;
    public BlockPos             bellows;
    public BlockPos             quern;

    /** True once anything has been registered. */
    public boolean active()
    {
        // An empty list and a null position both mean unset, so loading a tag with no entries
        // makes this report false.
        return !ovens.isEmpty() || !drying.isEmpty() || pot != null || vat != null || forge != null
                || bellows != null || quern != null;
    }

    /** True when {@code block} is any TFC sand — valid to lay drying racks over. */
    private static boolean isTfcSand(final Block block)
    {
        for (SandBlockType type : SandBlockType.values())
        {
            if (TFCBlocks.SAND.get(type).get() == block)
                return true;
        }
        return false;
    }

    /** Classify one block of the hut scan. Building type decides which slots it fills. */
    public void register(final AbstractBuilding building, final BlockState state, final BlockPos pos, final Level world)
    {
        final Block block = state.getBlock();
        // Only kitchens and bakers record ovens, and only when the block below is an oven bottom,
        // so a lone top is ignored.
        if ((building instanceof BuildingBaker || building instanceof BuildingKitchen)
                && FirmalifeOvens.isOvenTop(block)
                && FirmalifeOvens.isOvenBottom(world.getBlockState(pos.below()).getBlock())
                && !ovens.contains(pos))
        {
            ovens.add(pos);
        }
        // Unlike ovens, pot, vat and quern are single slots: a later matching block in the same
        // scan overwrites the earlier one.
        if ((building instanceof BuildingKitchen || building instanceof BuildingDyer)
                && block == TFCBlocks.POT.get())
            pot = pos;
        if (building instanceof BuildingKitchen && FirmalifeOvens.isVat(block))
            vat = pos;
        if (building instanceof BuildingDyer && block == TFCBlocks.QUERN.get())
            quern = pos;
        // The forge == null test keeps the first accepted forge. For the smeltery, a forge without
        // bellows leaves the slot null, so a later forge can still qualify.
        if ((building instanceof BuildingGlassblower || building instanceof BuildingStoneSmeltery)
                && forge == null && block == TFCBlocks.CHARCOAL_FORGE.get())
        {
            // The stone smeltery only takes a forge that has a bellows beside the block above it.
            if (building instanceof BuildingStoneSmeltery)
            {
                // Checks the four horizontal neighbours of the block above the forge, and the
                // first bellows found in plane order is paired with it.
                for (Direction side : Direction.Plane.HORIZONTAL)
                {
                    final BlockPos bellowsPos = pos.above().relative(side);
                    if (world.getBlockState(bellowsPos).is(TFCBlocks.BELLOWS.get()))
                    {
                        forge = pos;
                        bellows = bellowsPos;
                        // Returning ends this block's classification. The drying check below needs
                        // sand, which a forge block is not.
                        return;
                    }
                }
            }
            else
            {
                forge = pos;
            }
        }
        // Drying racks: a rack occupies the air block directly above TFC sand inside its footprint.
        if (building instanceof BuildingStoneSmeltery && isTfcSand(block)
                && world.getBlockState(pos.above()).isAir() && !drying.contains(pos))
            drying.add(pos);
    }

    // --- persistence -----------------------------------------------------------------------

    private static long[] toArray(final List<BlockPos> list)
    {
        return list.stream().mapToLong(BlockPos::asLong).toArray();
    }

    private static void putPos(final CompoundTag tag, final String key, final BlockPos pos)
    {
        // A null slot writes no key at all, which getPos reads back as null.
        if (pos != null)
            tag.putLong(key, pos.asLong());
    }

    private static BlockPos getPos(final CompoundTag tag, final String key)
    {
        return tag.contains(key) ? BlockPos.of(tag.getLong(key)) : null;
    }

    public CompoundTag save()
    {
        final CompoundTag tag = new CompoundTag();
        tag.putLongArray("ovens", toArray(ovens));
        tag.putLongArray("drying", toArray(drying));
        putPos(tag, "pot", pot);
        putPos(tag, "vat", vat);
        putPos(tag, "forge", forge);
        putPos(tag, "bellows", bellows);
        putPos(tag, "quern", quern);
        return tag;
    }

    public void load(final CompoundTag tag)
    {
        // Clearing first makes load a replacement rather than an append, and slots whose key is
        // missing are reset to null.
        ovens.clear();
        drying.clear();
        for (long coord : tag.getLongArray("ovens"))
            ovens.add(BlockPos.of(coord));
        for (long coord : tag.getLongArray("drying"))
            drying.add(BlockPos.of(coord));
        pot = getPos(tag, "pot");
        vat = getPos(tag, "vat");
        forge = getPos(tag, "forge");
        bellows = getPos(tag, "bellows");
        quern = getPos(tag, "quern");
    }
}
