/*
 * Finds the first quern near a hut, checks whether it can grind, and wears its handstone. find
 * returns a position, usable turns that position into a block entity only when a handstone is
 * seated, and wear adds one damage to the stack in slot 0.
 */
package com.ellavik.compatibility.crafting;

import net.dries007.tfc.common.blockentities.QuernBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Shared TFC quern search and use. */
public final class TFCQuerns
{
    private static final int RADIUS = 10;
    private static final int HEIGHT = 3;

    private TFCQuerns() {}

    /** First quern found in the hut box, or null. */
    public static BlockPos find(final Level level, final BlockPos hut)
    {
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Upper bounds are exclusive. For a hut at (0, 64, 0), x and z run from -10 to 9 and y
        // from 61 to 66, which is 2400 blocks; the first hit has the lowest x, then the lowest z,
        // then the lowest y.
        for (int x = hut.getX() - RADIUS; x < hut.getX() + RADIUS; x++)
            for (int z = hut.getZ() - RADIUS; z < hut.getZ() + RADIUS; z++)
                for (int y = hut.getY() - HEIGHT; y < hut.getY() + HEIGHT; y++)
                {
                    cursor.set(x, y, z);
                    if (level.getBlockState(cursor).is(TFCBlocks.QUERN.get()))
                        return cursor.immutable();
                }
        return null;
    }

    /** The quern at {@code pos} when it can grind (handstone seated), otherwise null. */
    public static QuernBlockEntity usable(final Level level, final BlockPos pos)
    {
        // A null position short-circuits before any block entity lookup.
        return pos != null && level.getBlockEntity(pos) instanceof QuernBlockEntity quern
                && quern.hasHandstone() ? quern : null;
    }

    /** Chip the handstone one use; it breaks once fully worn. */
    public static void wear(final Level level, final BlockPos pos)
    {
        if (!(level.getBlockEntity(pos) instanceof QuernBlockEntity quern))
            return;
        final ItemStackHandler inventory = quern.getInventory();
        final ItemStack stone = inventory.getStackInSlot(0);
        if (!stone.isEmpty() && stone.isDamageableItem())
        {
            final int damage = stone.getDamageValue() + 1;
            // With a max damage of 10, a stone at 9 reaches 10 here and is removed from the slot
            // instead of being set to 10.
            if (damage >= stone.getMaxDamage())
            {
                inventory.setStackInSlot(0, ItemStack.EMPTY);
                level.playSound(null, pos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 0.8f, 0.8f);
            }
            else
            {
                stone.setDamageValue(damage);
                quern.setChanged();
            }
        }
    }
}
