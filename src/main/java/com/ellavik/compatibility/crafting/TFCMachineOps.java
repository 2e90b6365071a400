/*
 * Decides which TFC machine family a building's recipe runs on, and operates those machines
 * through their block inventories. kindFor and defaultKind map the building type, and the recipe's
 * intermediate, to a Kind, and positions reads the matching entries from a shared TFCMachines
 * cache. Each Kind fixes a fuel slot range and an input slot range. Every inventory helper walks
 * these ranges, clipped to the handler's real size. An oven spans two blocks: its inputs are in
 * the top block at pos and its fuel is in the bottom block below it. Drying has no slot range and
 * works on the block above the sand instead. ignite only acts once fuel sits in the fuel range, so
 * addFuel has to come first.
 */
package com.ellavik.compatibility.crafting;

import com.minecolonies.api.crafting.IRecipeStorage;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.ItemStackUtils;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBaker;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingGlassblower;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingStoneSmeltery;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.dries007.tfc.common.blockentities.TickCounterBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.blocks.devices.DryingBricksBlock;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Drives TFC crafting machines (FirmaLife ovens, charcoal forges and drying
 * bricks on sand) from building AI.
 */
public final class TFCMachineOps
{
    /**
     * Oven input slots run from 0 to 3 inclusive in the top block's inventory; the fuel bounds
     * below cover slots 0 to 3 of the bottom block.
     */
    private static final int OVEN_TOP_MIN = 0;
    private static final int OVEN_TOP_MAX = 3;
    private static final int OVEN_FUEL_MIN = 0;
    private static final int OVEN_FUEL_MAX = 3;

    /** Which family of TFC machine a recipe runs on. */
    public enum Kind
    {
        /**
         * Oven tops above oven bottoms, addressed by the top's position.
         */
        OVEN,
        /**
         * A single charcoal forge, where input and fuel share one inventory.
         */
        FORGE,
        /**
         * Sand blocks, with bricks placed on the block above.
         */
        DRYING
    }

    private TFCMachineOps() {}

    /** The machine family a recipe should run on in this building, or {@code null} for none. */
    public static Kind kindFor(final AbstractBuilding building, final IRecipeStorage recipe)
    {
        // A null recipe yields no machine.
        if (recipe == null)
        {
            return null;
        }
        final Block intermediate = recipe.getIntermediate();
        // The sand test runs first, so a sand intermediate never falls through to the furnace
        // case, even outside the stone smeltery.
        if (intermediate.defaultBlockState().is(BlockTags.SAND))
        {
            return building instanceof BuildingStoneSmeltery ? Kind.DRYING : null;
        }
        // A furnace intermediate picks oven or forge by building type; other buildings and other
        // intermediates get null.
        if (intermediate == Blocks.FURNACE)
        {
            if (building instanceof BuildingBaker || building instanceof BuildingKitchen)
            {
                return Kind.OVEN;
            }
            if (building instanceof BuildingStoneSmeltery || building instanceof BuildingGlassblower)
            {
                return Kind.FORGE;
            }
        }
        return null;
    }

    /** Cached positions of the machines of the given family. */
    public static List<BlockPos> positions(final TFCMachines machines, final Kind kind)
    {
        return switch (kind)
        {
            case OVEN -> machines.ovens;
            // The forge is a single nullable position, so it becomes an empty or one-element list.
            case FORGE -> machines.forge == null ? List.of() : List.of(machines.forge);
            case DRYING -> machines.drying;
        };
    }

    /** Whether every cached position's chunk is loaded. */
    public static boolean allLoaded(final Level level, final TFCMachines machines)
    {
        // Gathers every cached position, including pot, vat, bellows and quern, which positions()
        // never returns. Null single positions are skipped, and empty caches give true.
        final List<BlockPos> all = new ArrayList<>(machines.ovens);
        all.addAll(machines.drying);
        for (final BlockPos pos : new BlockPos[]{machines.pot, machines.vat, machines.forge, machines.bellows, machines.quern})
        {
            if (pos != null)
            {
                all.add(pos);
            }
        }
        for (final BlockPos pos : all)
        {
            if (!WorldUtil.isBlockLoaded(level, pos))
            {
                return false;
            }
        }
        return true;
    }

    private static IItemHandlerModifiable inv(final Level level, final BlockPos pos)
    {
        // Returns null when the block entity is missing or is not a TFC inventory; each caller
        // treats null as nothing to read or move.
        return level.getBlockEntity(pos) instanceof final InventoryBlockEntity<?> ibe ? ibe.getInventory() : null;
    }

    /**
     * Fuel and input ranges per kind are inclusive. The forge has fuel in slots 0 to 4 and input
     * in slots 5 to 9 of one inventory, and the oven follows the constants. Drying runs from 0 to
     * -1, so slot loops over drying run zero times.
     */
    private static int firstSlot(final Kind kind, final boolean fuel)
    {
        return switch (kind)
        {
            case OVEN -> fuel ? OVEN_FUEL_MIN : OVEN_TOP_MIN;
            case FORGE -> fuel ? 0 : 5;
            case DRYING -> 0;
        };
    }

    private static int lastSlot(final Kind kind, final boolean fuel)
    {
        return switch (kind)
        {
            case OVEN -> fuel ? OVEN_FUEL_MAX : OVEN_TOP_MAX;
            case FORGE -> fuel ? 4 : 9;
            case DRYING -> -1;
        };
    }

    /** Oven fuel sits in the bottom block; everything else in the block at {@code pos}. */
    private static IItemHandlerModifiable slotsOf(final Level level, final Kind kind, final BlockPos pos, final boolean fuel)
    {
        return inv(level, kind == Kind.OVEN && fuel ? pos.below() : pos);
    }

    /** False when the captured position no longer holds this machine. */
    public static boolean valid(final Level level, final Kind kind, final BlockPos pos)
    {
        return switch (kind)
        {
            // pos is the oven top, and both halves must still be FirmaLife oven entities.
            case OVEN -> FirmalifeOvens.isOvenTopEntity(level.getBlockEntity(pos))
                && FirmalifeOvens.isOvenBottomEntity(level.getBlockEntity(pos.below()));
            case FORGE -> level.getBlockEntity(pos) instanceof CharcoalForgeBlockEntity;
            // Drying only needs the sand to remain; bricks on top are not checked here.
            case DRYING -> level.getBlockState(pos).is(BlockTags.SAND);
        };
    }

    private static boolean lit(final Level level, final Kind kind, final BlockPos pos)
    {
        return switch (kind)
        {
            case OVEN -> FirmalifeOvens.isLit(level, pos.below());
            // A forge counts as lit while its HEAT property is above zero; drying is never lit.
            case FORGE -> level.getBlockState(pos).hasProperty(CharcoalForgeBlock.HEAT)
                && level.getBlockState(pos).getValue(CharcoalForgeBlock.HEAT) > 0;
            case DRYING -> false;
        };
    }

    private static boolean anyIn(final Level level, final Kind kind, final BlockPos pos, final boolean fuel, final Predicate<ItemStack> test)
    {
        final IItemHandlerModifiable handler = slotsOf(level, kind, pos, fuel);
        if (handler == null)
        {
            return false;
        }
        // Stops at whichever is smaller, the kind's last slot or the handler's last index; empty
        // stacks never reach the test.
        for (int i = firstSlot(kind, fuel); i <= lastSlot(kind, fuel) && i < handler.getSlots(); i++)
        {
            final ItemStack stack = handler.getStackInSlot(i);
            if (!stack.isEmpty() && test.test(stack))
            {
                return true;
            }
        }
        return false;
    }

    /** Whether the input range is empty; for drying, whether the block above the sand is air. */
    public static boolean hasFreeInput(final Level level, final Kind kind, final BlockPos pos)
    {
        if (kind == Kind.DRYING)
        {
            return level.getBlockState(pos.above()).isAir();
        }
        // True only when every slot in the input range is empty, whatever the items are.
        return !anyIn(level, kind, pos, false, s -> true);
    }

    /** The heat source a fresh craft would use: lit, or any fuel queued in the fuel range. */
    public static boolean hasFuel(final Level level, final Kind kind, final BlockPos pos)
    {
        if (kind == Kind.DRYING)
        {
            // Drying needs no heat, so needsFuel is always false for it.
            return true;
        }
        return lit(level, kind, pos) || anyIn(level, kind, pos, true, s -> true);
    }

    public static boolean needsFuel(final Level level, final Kind kind, final BlockPos pos)
    {
        return kind != Kind.DRYING && !hasFuel(level, kind, pos);
    }

    public static boolean hasProduct(final Level level, final Kind kind, final BlockPos pos, final ItemStack output)
    {
        if (kind == Kind.DRYING)
        {
            final BlockState above = level.getBlockState(pos.above());
            // Only drying brick blocks have DRIED, so the instanceof check guards the property
            // read.
            return above.getBlock() instanceof DryingBricksBlock && above.getValue(DryingBricksBlock.DRIED);
        }
        // Any single input slot holding the output is enough.
        return anyIn(level, kind, pos, false, stack -> ItemStackUtils.compareItemStacksIgnoreStackSize(stack, output));
    }

    /** Whether the input range holds anything that is neither the recipe's output nor one of its inputs. */
    public static boolean hasLeftover(final Level level, final Kind kind, final BlockPos pos, final IRecipeStorage recipe)
    {
        if (kind == Kind.DRYING)
        {
            return false;
        }
        return anyIn(level, kind, pos, false, stack -> isLeftover(stack, recipe));
    }

    public static Kind defaultKind(final AbstractBuilding building)
    {
        // Uses the same building-to-kind mapping as kindFor's furnace case, without looking at a
        // recipe; other buildings get null.
        return building instanceof BuildingBaker || building instanceof BuildingKitchen
            ? Kind.OVEN
            : building instanceof BuildingStoneSmeltery || building instanceof BuildingGlassblower
                ? Kind.FORGE
                : null;
    }

    public static boolean isLeftover(final ItemStack stack, final IRecipeStorage recipe)
    {
        // With no recipe, every stack counts as leftover.
        if (recipe == null)
        {
            return true;
        }
        if (ItemStackUtils.compareItemStacksIgnoreStackSize(stack, recipe.getPrimaryOutput()))
        {
            return false;
        }
        // Checks the primary output, then each cleaned input; any match keeps the stack.
        for (final ItemStorage input : recipe.getCleanedInput())
        {
            if (ItemStackUtils.compareItemStacksIgnoreStackSize(stack, input.getItemStack()))
            {
                return false;
            }
        }
        return true;
    }

    /** For drying, wet bricks count as the input item and dried bricks as the product. */
    public static int count(final Level level, final Kind kind, final BlockPos pos, final ItemStack wanted)
    {
        if (kind == Kind.DRYING)
        {
            final BlockState above = level.getBlockState(pos.above());
            if (!(above.getBlock() instanceof DryingBricksBlock))
            {
                return 0;
            }
            final boolean dried = above.getValue(DryingBricksBlock.DRIED);
            // Wanting the brick block's own item means asking for wet input; wanting anything else
            // means asking for the dried product.
            final boolean wantsInput = wanted.getItem() == above.getBlock().asItem();
            // COUNT is returned when the state matches the request. Example: with three wet bricks
            // and the brick item wanted, dried false differs from wantsInput true, so 3 is
            // returned; the same request on dried bricks returns 0.
            return dried != wantsInput ? above.getValue(DryingBricksBlock.COUNT) : 0;
        }
        final IItemHandlerModifiable handler = slotsOf(level, kind, pos, false);
        if (handler == null)
        {
            return 0;
        }
        // Sums every matching stack in the input range, so split stacks add up; stacks of 2 and 3
        // give 5.
        int total = 0;
        for (int i = firstSlot(kind, false); i <= lastSlot(kind, false) && i < handler.getSlots(); i++)
        {
            final ItemStack stack = handler.getStackInSlot(i);
            if (ItemStackUtils.compareItemStacksIgnoreStackSize(stack, wanted))
            {
                total += stack.getCount();
            }
        }
        return total;
    }

    public static int dryingCount(final Level level, final BlockPos pos)
    {
        final BlockState above = level.getBlockState(pos.above());
        // Returns the brick count above the sand, wet or dried; 0 when no bricks are there.
        return above.getBlock() instanceof DryingBricksBlock ? above.getValue(DryingBricksBlock.COUNT) : 0;
    }

    public static int addFuel(final Level level, final Kind kind, final BlockPos pos, final Predicate<ItemStack> fuel,
        final IItemHandler worker, final int slotsToFill)
    {
        // For ovens this is the bottom block's inventory.
        final IItemHandlerModifiable handler = slotsOf(level, kind, pos, true);
        if (handler == null)
        {
            return 0;
        }
        int filled = 0;
        // Only empty fuel slots are filled, one item each, and the loop stops once filled reaches
        // slotsToFill.
        for (int i = firstSlot(kind, true); i <= lastSlot(kind, true) && i < handler.getSlots() && filled < slotsToFill; i++)
        {
            if (handler.getStackInSlot(i).isEmpty())
            {
                // Adds what the transfer reports, so a worker without matching fuel adds nothing
                // for that slot.
                filled += InventoryUtils.transferXOfFirstSlotInItemHandlerWithIntoInItemHandler(worker, fuel, 1, handler, i);
            }
        }
        return filled;
    }

    /** Lights an unlit oven or forge that has fuel loaded. */
    public static void ignite(final Level level, final Kind kind, final BlockPos pos)
    {
        if (kind == Kind.DRYING || lit(level, kind, pos) || !anyIn(level, kind, pos, true, s -> true))
        {
            return;
        }
        if (kind == Kind.OVEN)
        {
            // The oven is lit through its bottom block, and FirmalifeOvens.light does nothing
            // unless the mod is loaded.
            FirmalifeOvens.light(level, pos.below());
        }
        else if (level.getBlockEntity(pos) instanceof final CharcoalForgeBlockEntity forge)
        {
            // The forge lights itself from its current block state; any other block entity at pos
            // is left alone.
            forge.light(forge.getBlockState());
        }
    }

    /** Puts one matching item into each empty input slot, up to limit items. */
    public static int insertInputs(final Level level, final Kind kind, final BlockPos pos, final Predicate<ItemStack> input, final IItemHandler worker, final int limit)
    {
        final IItemHandlerModifiable handler = slotsOf(level, kind, pos, false);
        if (handler == null)
        {
            return 0;
        }
        int moved = 0;
        for (int i = firstSlot(kind, false); i <= lastSlot(kind, false) && i < handler.getSlots() && moved < limit; i++)
        {
            // Occupied slots are skipped even when they hold the same item, so each slot receives
            // at most one item per call, and no more than limit items are moved in all.
            if (handler.getStackInSlot(i).isEmpty())
            {
                moved += InventoryUtils.transferXOfFirstSlotInItemHandlerWithIntoInItemHandler(worker, input, 1, handler, i);
            }
        }
        return moved;
    }

    private static BlockState dryingBlockFor(final ItemStack input)
    {
        // Scans every TFC drying-brick soil variant for the block whose item is the input's item;
        // null when none matches.
        for (final TFCBlocks.Id<Block> id : TFCBlocks.SOIL.get(SoilBlockType.DRYING_BRICKS).values())
        {
            if (id.get().asItem() == input.getItem())
            {
                return id.get().defaultBlockState();
            }
        }
        return null;
    }

    /** Places drying bricks on top of the sand, using as many inputs as the block can hold, up to limit. */
    public static int placeDrying(final Level level, final BlockPos sand, final ItemStack input,
        final Predicate<ItemStack> inputTest, final IItemHandler worker, final int limit)
    {
        final BlockPos target = sand.above();
        final BlockState state = dryingBlockFor(input);
        // Returns 0 without consuming anything if the input has no brick block or the space above
        // the sand is taken.
        if (state == null || !level.getBlockState(target).isAir())
        {
            return 0;
        }
        final int available = InventoryUtils.getItemCountInItemHandler(worker, inputTest);
        // The block's capacity is the largest COUNT value; 4 is used only if the property reports
        // none, and no more than limit are used. With 7 available, a maximum of 4 and a limit of
        // 3, 3 are used.
        final int max = DryingBricksBlock.COUNT.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(4);
        final int count = Math.min(Math.min(available, max), limit);
        if (count <= 0)
        {
            return 0;
        }
        // Shrink is called once per brick before the block is placed, so count items are taken for
        // count bricks.
        for (int i = 0; i < count; i++)
        {
            InventoryUtils.shrinkItemCountInItemHandler(worker, inputTest);
        }
        // The placed block starts with COUNT equal to the items used, and its tick counter is
        // reset at the new position.
        level.setBlockAndUpdate(target, state.setValue(DryingBricksBlock.COUNT, count));
        TickCounterBlockEntity.reset(level, target);
        return count;
    }

    /** Moves matching stacks from the input range into the worker's inventory and records what was taken. */
    public static int collect(final Level level, final Kind kind, final BlockPos pos, final Predicate<ItemStack> take,
        final IItemHandler worker, final List<ItemStack> taken)
    {
        final IItemHandlerModifiable handler = slotsOf(level, kind, pos, false);
        if (handler == null)
        {
            return 0;
        }
        int total = 0;
        for (int i = firstSlot(kind, false); i <= lastSlot(kind, false) && i < handler.getSlots(); i++)
        {
            final ItemStack stack = handler.getStackInSlot(i);
            if (stack.isEmpty() || !take.test(stack))
            {
                continue;
            }
            // The whole stack is pulled out and offered to the worker, and any remainder is put
            // back into the same slot. Example: with 10 in the slot and room for 6, 6 are moved, 4
            // go back, and a copy with a count of 6 is added to taken.
            final ItemStack extracted = handler.extractItem(i, stack.getCount(), false);
            final ItemStack remainder = ItemHandlerHelper.insertItem(worker, extracted, false);
            final int moved = extracted.getCount() - remainder.getCount();
            if (!remainder.isEmpty())
            {
                handler.insertItem(i, remainder, false);
            }
            if (moved > 0)
            {
                total += moved;
                final ItemStack record = extracted.copy();
                record.setCount(moved);
                // taken is only appended to, never cleared, so it can gather records across calls;
                // nothing is recorded when nothing moved.
                taken.add(record);
            }
        }
        return total;
    }

    public static Predicate<ItemStack> fuelTest(final AbstractBuilding building)
    {
        // The allowed list is built once here, so the returned test keeps using it even if the tag
        // changes later.
        final List<ItemStack> fuel = allowedFuel(building);
        return stack -> {
            for (final ItemStack allowed : fuel)
            {
                // Only the item is compared, not count or data.
                if (allowed.getItem() == stack.getItem())
                {
                    return true;
                }
            }
            return false;
        };
    }

    public static List<ItemStack> allowedFuel(final AbstractBuilding building)
    {
        // Bakers and kitchens use the FirmaLife oven fuel tag; every other building, including
        // ones with no TFC kind, uses the TFC forge fuel tag.
        if (building instanceof BuildingBaker || building instanceof BuildingKitchen)
        {
            return FirmalifeOvens.fuel();
        }
        final List<ItemStack> out = new ArrayList<>();
        // Adds stacks of 16 per tag member; the list is empty if the tag is absent.
        BuiltInRegistries.ITEM.getTag(TFCTags.Items.FORGE_FUEL).ifPresent(set -> set.forEach(holder ->
            out.add(new ItemStack(holder.value(), 16))));
        return out;
    }
}
