package com.ellavik.compatibility.herding;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.blockentities.NestBoxBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.component.EggComponent;
import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * TFC nest box helpers for poultry herders: nest box scanning and egg collection.
 */
public final class TFCNestBoxes
{
    private static final int RADIUS = 10;
    private static final int HEIGHT = 3;

    public static final int NESTS_PER_LEVEL = 2;

    private TFCNestBoxes() {}

    /**
     * Scan the hut box for nest boxes, up to {@code max}.
     * @return list of nest box block positions (may be fewer than max)
     */
    public static List<BlockPos> scan(final Level level, final BlockPos hut, final int max)
    {
        final List<BlockPos> found = new ArrayList<>();
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Uses the same 20 by 20 by 6 box as the quern search, with exclusive upper bounds.
        for (int x = hut.getX() - RADIUS; x < hut.getX() + RADIUS; x++)
            for (int z = hut.getZ() - RADIUS; z < hut.getZ() + RADIUS; z++)
                for (int y = hut.getY() - HEIGHT; y < hut.getY() + HEIGHT; y++)
                {
                    // The limit is checked before each block, so scanning stops once max nests are
                    // found. A max of 0 or less returns an empty list.
                    if (found.size() >= max)
                        return found;
                    cursor.set(x, y, z);
                    if (level.getBlockState(cursor).is(TFCBlocks.NEST_BOX.get()))
                        found.add(cursor.immutable());
                }
        return found;
    }

    /** True when there are no known nest boxes or any of them is no longer a nest box BlockEntity. */
    public static boolean isBroken(final Level level, final List<BlockPos> nests)
    {
        // An empty list counts as broken, so having no nests is handled the same as losing one.
        if (nests.isEmpty())
            return true;
        for (BlockPos pos : nests)
            if (!(level.getBlockEntity(pos) instanceof NestBoxBlockEntity))
                return true;
        return false;
    }

    /** An item is collectable when it's an egg component AND either unfertilized or rotten. */
    private static boolean collectable(final ItemStack stack)
    {
        final EggComponent egg = stack.get(TFCComponents.EGG.get());
        // Fertilized eggs stay in the nest to hatch unless they have rotted, and items without an
        // egg component are never taken.
        return egg != null && (!egg.fertilized() || FoodCapability.isRotten(stack));
    }

    /** True when this nest holds at least one egg the herder should take. */
    public static boolean hasCollectableEggs(final NestBoxBlockEntity nest)
    {
        final ItemStackHandler inventory = nest.getInventory();
        for (int slot = 0; slot < inventory.getSlots(); slot++)
            if (collectable(inventory.getStackInSlot(slot)))
                return true;
        return false;
    }

    /** First nest in {@code nests} holding collectable eggs, or null. */
    public static BlockPos firstWithEggs(final Level level, final List<BlockPos> nests)
    {
        for (BlockPos pos : nests)
            if (level.getBlockEntity(pos) instanceof NestBoxBlockEntity nest && hasCollectableEggs(nest))
                return pos;
        return null;
    }

    /**
     * Move collectable eggs out of {@code nest} into {@code destination}.
     *
     * @return number of eggs actually moved
     */
    public static int collect(final NestBoxBlockEntity nest, final IItemHandler destination)
    {
        final ItemStackHandler inventory = nest.getInventory();
        int taken = 0;
        for (int slot = 0; slot < inventory.getSlots(); slot++)
        {
            final ItemStack stack = inventory.getStackInSlot(slot);
            if (!collectable(stack))
                continue;
            // The whole stack is pulled out. Anything the destination refuses goes back into the
            // same slot.
            final ItemStack extracted = inventory.extractItem(slot, stack.getCount(), false);
            final ItemStack remainder = ItemHandlerHelper.insertItem(destination, extracted, false);
            // Only what actually landed is counted. For example, 5 extracted with 2 left over
            // counts 3.
            taken += extracted.getCount() - remainder.getCount();
            if (!remainder.isEmpty())
                inventory.insertItem(slot, remainder, false);
        }
        return taken;
    }
}
