/*
 * Reads and changes Firmalife beehive block entities: it checks whether a block is a hive, counts
 * slots holding filled frames, reports whether a queen is present, and harvests frames into
 * produce. Frame, honey and wax items are looked up by registry id on each call, so a missing item
 * yields zero or an empty list instead of an error. Harvest swaps filled frames for empty ones in
 * slot order, syncs each changed slot, refreshes the hive state once, then builds produce stacks
 * sized to the number of frames taken.
 */
package com.ellavik.compatibility.bees;

import com.eerussianguy.firmalife.common.blockentities.FLBeehiveBlockEntity;
import com.eerussianguy.firmalife.common.blocks.bee.BaseBeehiveBlock;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Direct Firmalife references; only loaded when Firmalife is present (see FirmalifeHives). */
final class FirmalifeHivesImpl {

    private static final ResourceLocation FILLED_FRAME = ResourceLocation.parse("firmalife:filled_beehive_frame");
    private static final ResourceLocation EMPTY_FRAME = ResourceLocation.parse("firmalife:beehive_frame");
    private static final ResourceLocation RAW_HONEY = ResourceLocation.parse("firmalife:food/raw_honey");
    private static final ResourceLocation BEESWAX = ResourceLocation.parse("firmalife:beeswax");

    private FirmalifeHivesImpl() {}

    static boolean isHive(Level level, BlockPos pos) {
        return level.getBlockState(pos).getBlock() instanceof BaseBeehiveBlock;
    }

    static int filledFrames(Level level, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof FLBeehiveBlockEntity hive)) return 0;
        Item filled = item(FILLED_FRAME);
        if (filled == null) return 0;
        ItemStackHandler inv = hive.getInventory();
        int count = 0;
        // This counts slots rather than items, so a slot holding several filled frames still adds
        // one.
        for (int i = 0; i < inv.getSlots(); i++) {
            if (inv.getStackInSlot(i).is(filled)) count++;
        }
        return count;
    }

    static int occupants(Level level, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof FLBeehiveBlockEntity hive)) return 0;
        return hive.getBee().hasQueen() ? 1 : 0;
    }

    static List<ItemStack> harvest(Level level, BlockPos pos, int maxFrames, boolean honey, boolean wax) {
        List<ItemStack> produce = new ArrayList<>();
        if (!(level.getBlockEntity(pos) instanceof FLBeehiveBlockEntity hive)) return produce;
        Item filled = item(FILLED_FRAME);
        Item empty = item(EMPTY_FRAME);
        if (filled == null || empty == null) return produce;

        ItemStackHandler inv = hive.getInventory();
        int harvested = 0;
        // Slots are scanned from low to high and the loop stops at maxFrames; a maxFrames of zero
        // or less harvests nothing.
        for (int i = 0; i < inv.getSlots() && harvested < maxFrames; i++) {
            if (inv.getStackInSlot(i).is(filled)) {
                // The whole slot becomes a single empty frame. For example, maxFrames 2 with
                // filled frames in slots 0, 3 and 5 takes slots 0 and 3.
                inv.setStackInSlot(i, new ItemStack(empty));
                hive.setAndUpdateSlots(i);
                harvested++;
            }
        }
        // When no frame was taken, updateState is skipped and no produce is returned.
        if (harvested == 0) return produce;
        hive.updateState();

        // If honey is requested but its item is not registered, honey is left out without notice.
        Item honeyItem = honey ? item(RAW_HONEY) : null;
        if (honeyItem != null) {
            // Each harvested frame gives one item, so 2 frames yield 2 raw honey and, if wax is
            // requested, 2 beeswax; the honey's food creation time is set to now.
            ItemStack honeyStack = new ItemStack(honeyItem, harvested);
            FoodCapability.setCreatedNow(honeyStack);
            produce.add(honeyStack);
        }
        Item waxItem = wax ? item(BEESWAX) : null;
        if (waxItem != null) {
            produce.add(new ItemStack(waxItem, harvested));
        }
        return produce;
    }

    private static Item item(ResourceLocation id) {
        return BuiltInRegistries.ITEM.getOptional(id).orElse(null);
    }
}
