/*
 * Checks how TFC tools fit into MineColonies equipment. A TFC knife's shears level depends on its
 * metal. Durability-based levels for a new item depend on the metal in its id. Enchantments shift
 * whether a tool meets a level range. The test tool list gains one copper scythe and one copper
 * hammer. The lumberjack switches from hoe to scythe by a hut setting. The florist cuts with a
 * knife, of which the hut keeps one.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellavik.compat.TFCEquipmentTypes;
import com.ellavik.compatibility.forestry.TFCSettings;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.util.ItemStackUtils;
import com.minecolonies.api.util.Tuple;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingFlorist;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingLumberjack;
import com.minecolonies.core.entity.ai.workers.production.EntityAIWorkLumberjack;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkFlorist;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.util.WorkerUtil;

import java.util.List;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.crop.Crop;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Tool levels and the TFC tools that foresters and florists work with. */
class EquipmentTest
{
    /**
     * A fresh world for each test; only the hut tests use it.
     */
    private final Colonies world = new Colonies();

    /**
     * Looks the item up in TFC's metal item table by metal and item type.
     */
    private static ItemStack metal(final Metal metal, final Metal.ItemType type)
    {
        return new ItemStack(TFCItems.METAL_ITEMS.get(metal).get(type));
    }

    private static int durabilityLevel(final String id)
    {
        // Registers a new item under test:id with durability 100, so the ids are the only
        // difference between the cases.
        final Item item = BuiltInRegistries.ITEM.register(ResourceLocation.parse("test:" + id), new Item(new Item.Properties().durability(100)));
        return ModEquipmentTypes.durabilityBasedLevel(new ItemStack(item), 238);
    }

    @Test
    void durabilityBasedLevelsComeFromTheMetal()
    {
        // A bronze knife counts as shears of level 2 and a copper knife as level 1.
        assertEquals(2, ModEquipmentTypes.shears.get().getMiningLevel(metal(Metal.BRONZE, Metal.ItemType.KNIFE)));
        assertEquals(1, ModEquipmentTypes.shears.get().getMiningLevel(metal(Metal.COPPER, Metal.ItemType.KNIFE)));
    }

    @Test
    void metalNamesRankInOrder()
    {
        // Same durability but different names give wrought iron 3, steel 4 and black steel 5,
        // while bronze_iron gets 2, the same level as bronze.
        assertEquals(3, durabilityLevel("wrought_iron_shears"));
        assertEquals(4, durabilityLevel("steel_shears"));
        assertEquals(5, durabilityLevel("black_steel_shears"));
        assertEquals(2, durabilityLevel("bronze_iron_shears"));
    }

    @Test
    void enchantmentsCountTowardsTheMinimumAndLiftTheMaximum()
    {
        final ItemStack scythe = metal(Metal.COPPER, Metal.ItemType.SCYTHE);
        final EquipmentTypeEntry type = TFCEquipmentTypes.scythe.get();
        // A copper scythe falls short of a range with minimum 3 and maximum 5.
        assertFalse(ItemStackUtils.hasEquipmentLevel(scythe, type, 3, 5));
        // With Efficiency 2 the same scythe meets minimum 3 even with maximum 0, but minimum 4
        // with maximum 10 is still out of reach.
        scythe.enchant("minecraft:efficiency", 2);
        assertTrue(ItemStackUtils.hasEquipmentLevel(scythe, type, 3, 0));
        assertFalse(ItemStackUtils.hasEquipmentLevel(scythe, type, 4, 10));
    }

    @Test
    void testToolsGainOneCopperScytheAndHammer()
    {
        // Called twice so the check shows that a second call does not add the TFC types again:
        // each appears exactly once.
        WorkerUtil.getOrInitTestTools();
        final List<Tuple<EquipmentTypeEntry, ItemStack>> tools = WorkerUtil.getOrInitTestTools();
        assertEquals(1, tools.stream().filter(t -> t.getA() == TFCEquipmentTypes.scythe.get()).count());
        final Tuple<EquipmentTypeEntry, ItemStack> hammer = tools.stream().filter(t -> t.getA() == TFCEquipmentTypes.hammer.get()).findFirst().orElseThrow();
        // The hammer entry is a copper hammer, compared by item and by components.
        assertTrue(ItemStack.isSameItemSameComponents(metal(Metal.COPPER, Metal.ItemType.HAMMER), hammer.getB()));
        assertEquals(1, tools.stream().filter(t -> t.getA() == TFCEquipmentTypes.hammer.get()).count());
    }

    @Test
    void lumberjackTakesScytheWhenTheHutSaysSo()
    {
        final BuildingLumberjack hut = world.hut(BuildingLumberjack::new, 2);
        final EntityCitizen worker = world.worker(hut, Colonies.Work::new, 0, 0);
        final EntityAIWorkLumberjack ai = new EntityAIWorkLumberjack(worker.getCitizenData().getJob());
        worker.getInventoryCitizen().insertItem(0, metal(Metal.BRONZE, Metal.ItemType.HOE), false);
        worker.getInventoryCitizen().insertItem(1, metal(Metal.BRONZE, Metal.ItemType.SCYTHE), false);

        // USE_SCYTHE starts off, so the bronze hoe is equipped for woodcutting.
        assertFalse(hut.getSetting(TFCSettings.USE_SCYTHE).getValue());
        ai.prepareForWoodcutting();
        assertTrue(worker.getMainHandItem().is(TFCItems.METAL_ITEMS.get(Metal.BRONZE).get(Metal.ItemType.HOE).get()));
        // With the setting on, the same preparation equips the bronze scythe instead.
        hut.getSetting(TFCSettings.USE_SCYTHE).set(true);
        ai.prepareForWoodcutting();
        assertTrue(worker.getMainHandItem().is(TFCItems.METAL_ITEMS.get(Metal.BRONZE).get(Metal.ItemType.SCYTHE).get()));
    }

    @Test
    void floristCutsWithKnifeKeepsOneAndCountsGreens()
    {
        final BuildingFlorist hut = world.hut(BuildingFlorist::new, 1);
        final EntityCitizen worker = world.worker(hut, Colonies.Work::new, 0, 0);
        final EntityAIWorkFlorist ai = new EntityAIWorkFlorist(worker.getCitizenData().getJob());
        // Vanilla shears go in slot 0 and a copper knife in slot 1; the knife is still the tool
        // the florist equips.
        worker.getInventoryCitizen().insertItem(0, new ItemStack(Items.SHEARS), false);
        worker.getInventoryCitizen().insertItem(1, metal(Metal.COPPER, Metal.ItemType.KNIFE), false);

        assertTrue(ai.checkOrEquipShears());
        assertTrue(worker.getMainHandItem().is(TFCItems.METAL_ITEMS.get(Metal.COPPER).get(Metal.ItemType.KNIFE).get()));
        // The hut keeps exactly one item rule: it accepts the copper knife, rejects vanilla
        // shears, and asks for an amount of one.
        final var kept = hut.getRequiredItemsAndAmount();
        assertEquals(1, kept.size());
        kept.forEach((accepts, amount) -> {
            assertTrue(accepts.test(metal(Metal.COPPER, Metal.ItemType.KNIFE)));
            assertFalse(accepts.test(new ItemStack(Items.SHEARS)));
            assertEquals(1, amount.getA());
        });

        final BlockPos pos = new BlockPos(3, 64, 3);
        final CropBlock carrots = (CropBlock) TFCBlocks.CROPS.get(Crop.CARROT).get();
        // Ripe TFC carrots at full age; the florist's drop list should hold only the carrot food's
        // description id.
        world.level.setBlockAndUpdate(pos, carrots.defaultBlockState().setValue(carrots.getAgeProperty(), carrots.getMaxAge()));
        final List<String> drops = ai.getFlowerDropAtPos(world.level, pos);
        assertEquals(List.of(TFCItems.FOOD.get(Food.CARROT).get().getDescriptionId()), drops);
    }
}
