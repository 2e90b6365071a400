/* Stand-in for MineColonies' InventoryUtils: moves real items between item handlers and buildings. */
package com.minecolonies.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.crafting.ItemStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public final class InventoryUtils
{
    private InventoryUtils() {}

    public static int findFirstSlotInItemHandlerWith(final IItemHandler handler, final Predicate<ItemStack> filter)
    {
        for (int i = 0; i < handler.getSlots(); i++)
        {
            final ItemStack stack = handler.getStackInSlot(i);
            if (!stack.isEmpty() && filter.test(stack))
            {
                return i;
            }
        }
        return -1;
    }

    public static boolean hasItemInItemHandler(final IItemHandler handler, final Predicate<ItemStack> filter)
    {
        return findFirstSlotInItemHandlerWith(handler, filter) != -1;
    }

    public static int getItemCountInItemHandler(final IItemHandler handler, final Predicate<ItemStack> filter)
    {
        int count = 0;
        for (int i = 0; i < handler.getSlots(); i++)
        {
            final ItemStack stack = handler.getStackInSlot(i);
            if (!stack.isEmpty() && filter.test(stack))
            {
                count += stack.getCount();
            }
        }
        return count;
    }

    public static int getItemCountInItemHandler(final IItemHandler handler, final Block block)
    {
        return getItemCountInItemHandler(handler, stack -> stack.is(block.asItem()));
    }

    /** Takes one matching item out of the handler. */
    public static boolean shrinkItemCountInItemHandler(final IItemHandler handler, final Predicate<ItemStack> filter)
    {
        final int slot = findFirstSlotInItemHandlerWith(handler, filter);
        return slot != -1 && !handler.extractItem(slot, 1, false).isEmpty();
    }

    /** Moves up to amount from the first matching slot of the source into one slot of the target. */
    public static int transferXOfFirstSlotInItemHandlerWithIntoInItemHandler(final IItemHandler source, final Predicate<ItemStack> filter,
        final int amount, final IItemHandler target, final int targetSlot)
    {
        final int slot = findFirstSlotInItemHandlerWith(source, filter);
        if (slot == -1)
        {
            return 0;
        }
        final ItemStack wanted = source.extractItem(slot, amount, true);
        final int moved = wanted.getCount() - target.insertItem(targetSlot, wanted, true).getCount();
        if (moved <= 0)
        {
            return 0;
        }
        target.insertItem(targetSlot, source.extractItem(slot, moved, false), false);
        return moved;
    }

    /** Adds the whole stack or nothing. */
    public static boolean addItemStackToItemHandler(final IItemHandler handler, final ItemStack stack)
    {
        if (!ItemHandlerHelper.insertItemStacked(handler, stack.copy(), true).isEmpty())
        {
            return false;
        }
        ItemHandlerHelper.insertItemStacked(handler, stack.copy(), false);
        return true;
    }

    public static boolean transferItemStackIntoNextBestSlotInItemHandler(final ItemStack stack, final IItemHandler handler)
    {
        return ItemHandlerHelper.insertItemStacked(handler, stack, false).isEmpty();
    }

    /** Removes one stack of the same item and count, when the handler holds that many. */
    public static boolean tryRemoveStackFromItemHandler(final IItemHandler handler, final ItemStack stack)
    {
        final Predicate<ItemStack> same = s -> ItemStackUtils.compareItemStacksIgnoreStackSize(s, stack);
        if (getItemCountInItemHandler(handler, same) < stack.getCount())
        {
            return false;
        }
        int left = stack.getCount();
        for (int i = 0; i < handler.getSlots() && left > 0; i++)
        {
            if (same.test(handler.getStackInSlot(i)))
            {
                left -= handler.extractItem(i, left, false).getCount();
            }
        }
        return true;
    }

    /** The item handlers of the building's containers, in order. */
    private static List<IItemHandler> handlers(final IBuilding building)
    {
        final List<IItemHandler> handlers = new ArrayList<>();
        for (final BlockPos pos : building.getContainers())
        {
            final IItemHandler handler = building.getColony().getWorld().getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
            if (handler != null)
            {
                handlers.add(handler);
            }
        }
        return handlers;
    }

    public static int hasBuildingEnoughElseCount(final IBuilding building, final Predicate<ItemStack> filter, final int count)
    {
        // The count argument is ignored and every container is summed; MineColonies returns as
        // soon as the running total reaches count.
        int found = 0;
        for (final IItemHandler handler : handlers(building))
        {
            found += getItemCountInItemHandler(handler, filter);
        }
        return found;
    }

    public static int hasBuildingEnoughElseCount(final IBuilding building, final ItemStorage storage, final int count)
    {
        return hasBuildingEnoughElseCount(building, stack -> ItemStackUtils.compareItemStacksIgnoreStackSize(stack, storage.getItemStack()), count);
    }

    public static boolean hasItemInProvider(final IBuilding building, final Predicate<ItemStack> filter)
    {
        return findFirstSlotInProviderNotEmptyWith(building, filter) != -1;
    }

    /** A slot counted across all the building's containers, in order. */
    public static int findFirstSlotInProviderNotEmptyWith(final IBuilding building, final Predicate<ItemStack> filter)
    {
        int offset = 0;
        for (final IItemHandler handler : handlers(building))
        {
            final int slot = findFirstSlotInItemHandlerWith(handler, filter);
            if (slot != -1)
            {
                return offset + slot;
            }
            offset += handler.getSlots();
        }
        return -1;
    }

    /** Moves the stack in that provider slot into the target's free slots; what does not fit stays. */
    public static boolean transferItemStackIntoNextFreeSlotFromProvider(final IBuilding building, final int providerSlot, final IItemHandler target)
    {
        int slot = providerSlot;
        for (final IItemHandler handler : handlers(building))
        {
            if (slot < handler.getSlots())
            {
                final ItemStack taken = handler.extractItem(slot, Integer.MAX_VALUE, false);
                final ItemStack rest = ItemHandlerHelper.insertItem(target, taken, false);
                if (!rest.isEmpty())
                {
                    handler.insertItem(slot, rest, false);
                }
                return rest.getCount() < taken.getCount();
            }
            slot -= handler.getSlots();
        }
        return false;
    }

    /** Takes matching stacks out of the building's containers into the handler. */
    public static boolean transferFromBuilding(final IBuilding building, final Predicate<ItemStack> filter, final IItemHandler target)
    {
        final int slot = findFirstSlotInProviderNotEmptyWith(building, filter);
        return slot != -1 && transferItemStackIntoNextFreeSlotFromProvider(building, slot, target);
    }
}
