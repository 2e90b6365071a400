/*
 * Runs the farmer against TFC fields, with one colony world for each test. It covers finding
 * farmland and tilling TFC dirt with a metal hoe, harvesting ripe crops and feeding unripe ones
 * the nutrient they lack, and planting climbing crops on sticks and asking the colony for more. It
 * also reads the two agriculture config files. The config tests write JSON over a classpath
 * resource, load it with its log output captured, run the checks, and then always restore and
 * reload the original. The last test checks that fertilizer taken from a hut rack stops at what
 * fits in the worker's inventory.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellavik.compatibility.agriculture.TFCFertilizerHelper;
import com.ellavik.compatibility.agriculture.TFCNutrientHelper;
import com.ellavik.compatibility.agriculture.TFCNutrientHelper.CropPreference;
import com.minecolonies.api.colony.requestsystem.requestable.IRequestable;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.core.colony.buildingextensions.FarmField;
import com.minecolonies.core.colony.buildings.modules.BuildingExtensionsModule;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingFarmer;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkFarmer;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.tileentities.TileEntityRack;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.dries007.tfc.common.blockentities.FarmlandBlockEntity;
import net.dries007.tfc.common.blockentities.FarmlandBlockEntity.NutrientType;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.crop.ClimbingCropBlock;
import net.dries007.tfc.common.blocks.crop.Crop;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.dries007.tfc.common.blocks.crop.DoubleCropBlock;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.junit.jupiter.api.Test;

/** The farmer on TFC fields: tilling, planting, harvesting, fertilizing and trellis crops, and the agriculture configs. */
class FarmingTest
{
    private final Colonies world = new Colonies();
    /**
     * A level 1 farmer hut; its worker has primary and secondary skill 10, and the AI and
     * inventory all belong to that one citizen.
     */
    private final BuildingFarmer hut = world.hut(BuildingFarmer::new, 1);
    private final EntityCitizen citizen = world.worker(hut, Colonies.Work::new, 10, 10);
    private final EntityAIWorkFarmer ai = new EntityAIWorkFarmer(citizen.getCitizenData().getJob());
    private final InventoryCitizen inventory = citizen.getInventoryCitizen();

    /**
     * Places loam farmland and returns its block entity, which holds the soil's nutrient levels.
     */
    private FarmlandBlockEntity farmland(final BlockPos pos)
    {
        world.place(pos, TFCBlocks.SOIL.get(SoilBlockType.FARMLAND).get(SoilBlockType.Variant.LOAM).get());
        return world.at(pos);
    }

    /**
     * Sets the TFC crop at its maximum age when ripe, or at age 0 otherwise.
     */
    private void crop(final BlockPos pos, final Crop crop, final boolean ripe)
    {
        final CropBlock block = (CropBlock) TFCBlocks.CROPS.get(crop).get();
        world.level.setBlockAndUpdate(pos, block.defaultBlockState().setValue(block.getAgeProperty(), ripe ? block.getMaxAge() : 0));
    }

    private void give(final ItemStack... stacks)
    {
        for (final ItemStack stack : stacks)
        {
            // insertItemStacked first merges into matching stacks, then fills empty slots.
            ItemHandlerHelper.insertItemStacked(inventory, stack, false);
        }
    }

    private int held(final Item item)
    {
        return Colonies.count(inventory, item);
    }

    /**
     * The resource is overwritten in place, so it must be a file on disk rather than an entry
     * inside a jar. The load's log output is swallowed. The finally block writes the original
     * bytes back and reloads them, so later tests see the shipped values even when a check fails.
     */
    private static void withConfig(final String file, final String json, final Runnable load, final Runnable check) throws Exception
    {
        final Path path = Path.of(TFCNutrientHelper.class.getResource("/data/agriculture/" + file).toURI());
        final byte[] original = Files.readAllBytes(path);
        try
        {
            Files.writeString(path, json);
            Colonies.log(load);
            check.run();
        }
        finally
        {
            Files.write(path, original);
            load.run();
        }
    }

    @Test
    void farmerPlantsOnTfcFarmlandAndTillsTfcDirt()
    {
        final BlockPos ground = new BlockPos(4, 63, 4);
        farmland(ground);
        final FarmField field = new FarmField(ground);
        field.setSeed(new ItemStack(TFCItems.CROP_SEEDS.get(Crop.WHEAT)));
        // For wheat seeds, the farmland block itself is the surface the farmer plants on.
        assertEquals(ground, ai.findPlantableSurface(ground, field));

        final BlockPos dirt = ground.offset(1, 0, 0);
        world.place(dirt, TFCBlocks.SOIL.get(SoilBlockType.DIRT).get(SoilBlockType.Variant.SILT).get());
        // A copper hoe in hand lets the farmer till silt dirt into silt farmland, keeping the soil
        // variant.
        citizen.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TFCItems.METAL_ITEMS.get(Metal.COPPER).get(Metal.ItemType.HOE)));
        ai.createCorrectFarmlandForSeed(field.getSeed(), dirt);
        assertEquals(TFCBlocks.SOIL.get(SoilBlockType.FARMLAND).get(SoilBlockType.Variant.SILT).get(), world.level.getBlockState(dirt).getBlock());
    }

    @Test
    void farmerHarvestsRipeCropsAndFeedsUnripeOnesTheNutrientTheyLack()
    {
        final BlockPos ripe = new BlockPos(4, 63, 4);
        farmland(ripe);
        crop(ripe.above(), Crop.WHEAT, true);
        // A ripe crop above the farmland makes that farmland the surface to harvest.
        assertEquals(ripe, ai.findHarvestableSurface(ripe));
        assertTrue(ai.harvestIfAble(ripe));
        assertTrue(world.level.isEmptyBlock(ripe.above()));
        // The ripe wheat yields one wheat grain into the worker's inventory.
        assertEquals(1, held(TFCItems.FOOD.get(Food.WHEAT_GRAIN).get()));

        // A carrot uses only phosphorus, so the compost goes on and the saltpeter stays.
        final BlockPos carrot = ripe.offset(1, 0, 0);
        final FarmlandBlockEntity carrotSoil = farmland(carrot);
        crop(carrot.above(), Crop.CARROT, false);
        give(new ItemStack(TFCItems.SALTPETER, 2), new ItemStack(TFCItems.COMPOST));
        // harvestIfAble returns true even though the unripe carrot is only fertilized and stays in
        // place.
        assertTrue(ai.harvestIfAble(carrot));
        // Phosphorus reads 0.3 after the one compost goes on.
        assertEquals(0.3f, carrotSoil.getNutrient(NutrientType.PHOSPHOROUS), 1e-6f);
        assertEquals(0, held(TFCItems.COMPOST.get()));
        assertEquals(2, held(TFCItems.SALTPETER.get()));
        assertFalse(world.level.isEmptyBlock(carrot.above()));

        final BlockPos tomato = carrot.offset(1, 0, 0);
        final FarmlandBlockEntity tomatoSoil = farmland(tomato);
        crop(tomato.above(), Crop.TOMATO, false);
        // The worker holds nothing for the tomato, but a rack in the hut holds five sylvite.
        final TileEntityRack rack = world.rack(hut, new BlockPos(1, 64, 1), new ItemStack(TFCItems.SYLVITE, 5));
        citizen.setPos(tomato.above());
        assertTrue(ai.harvestIfAble(tomato));
        // With nothing in hand to feed it, the tomato's potassium stays at 0.
        assertEquals(0f, tomatoSoil.getNutrient(NutrientType.POTASSIUM));
        // The first workAtField call stays in FARMER_HARVEST before the sylvite is fetched; the
        // second call moves all five from the rack and returns DECIDE.
        assertEquals(AIWorkerState.FARMER_HARVEST, ai.workAtField());
        assertEquals(0, held(TFCItems.SYLVITE.get()));
        assertEquals(AIWorkerState.DECIDE, ai.workAtField());
        assertEquals(5, held(TFCItems.SYLVITE.get()));
        assertEquals(0, Colonies.count(rack.getInventory(), TFCItems.SYLVITE.get()));
    }

    @Test
    void farmerPlantsClimbingCropsOnSticksAndAsksForAndKeepsRods()
    {
        final BlockPos ground = new BlockPos(4, 63, 4);
        farmland(ground);
        final ItemStack seed = new ItemStack(TFCItems.CROP_SEEDS.get(Crop.TOMATO));
        give(new ItemStack(Items.STICK), new ItemStack(TFCItems.CROP_SEEDS.get(Crop.TOMATO), 2));
        // Planting a climbing crop uses one stick and one seed and makes a two-block crop, with
        // both halves marked as on a stick.
        assertTrue(ai.plantCrop(seed, ground));
        final BlockState bottom = world.level.getBlockState(ground.above());
        final BlockState top = world.level.getBlockState(ground.above(2));
        assertEquals(TFCBlocks.CROPS.get(Crop.TOMATO).get(), top.getBlock());
        assertTrue(bottom.getValue(ClimbingCropBlock.STICK));
        assertTrue(top.getValue(ClimbingCropBlock.STICK));
        assertEquals(DoubleCropBlock.Part.BOTTOM, bottom.getValue(DoubleCropBlock.PART));
        assertEquals(DoubleCropBlock.Part.TOP, top.getValue(DoubleCropBlock.PART));
        assertEquals(0, held(Items.STICK));
        assertEquals(1, held(seed.getItem()));
        assertTrue(ai.didWork());

        final FarmField field = new FarmField(ground.offset(1, 0, 0));
        field.setSeed(seed);
        // With no stick left, checking a new field for planting opens one request for a full stack
        // of 64 sticks.
        ai.canGoPlanting(field);
        final List<IRequestable> requests = citizen.getCitizenData().getOpenRequests();
        assertEquals(1, requests.size());
        assertTrue(requests.get(0) instanceof Stack stack && stack.stack().is(Items.STICK) && stack.count() == 64, requests.toString());

        // Once the hut claims the field, it keeps 64 sticks among the items it holds on to.
        hut.getFirstModuleOccurance(BuildingExtensionsModule.class).claim(field);
        final Tuple<Integer, Boolean> rods = hut.getRequiredItemsAndAmount().entrySet().stream()
            .filter(entry -> entry.getKey().test(new ItemStack(Items.STICK))).map(Map.Entry::getValue).findFirst().orElseThrow();
        assertEquals(64, rods.getA());
    }

    @Test
    void nutrientConfigKeepsCropsBeforeABadValueAndClampsTargets() throws Exception
    {
        final ResourceLocation wheat = ResourceLocation.parse("tfc:crop/wheat");
        final ResourceLocation carrot = ResourceLocation.parse("tfc:crop/carrot");
        final ResourceLocation tomato = ResourceLocation.parse("tfc:crop/tomato");
        final ResourceLocation potato = ResourceLocation.parse("tfc:crop/potato");
        // Wheat sets target 0.2 and nitrogen 0.7, the bad id is skipped, potato is a bare number,
        // tomato has a non-numeric target, and carrot comes after that bad value.
        withConfig("crop_nutrients.json", """
            {"default_target": 0.5, "building_upgrade": {"per_level": 0.1, "maximum_target": 0.75}, "crops": {
              "tfc:crop/wheat": {"target": 0.2, "nitrogen": 0.7}, "Bad Id!": {"target": 0.1}, "tfc:crop/potato": 0.4,
              "tfc:crop/tomato": {"target": "lots"}, "tfc:crop/carrot": {"target": 0.3}}}
            """, TFCNutrientHelper::loadPreferences, () ->
            {
                // At level 1 wheat keeps its own values: nitrogen 0.7, and the other two at its
                // 0.2 target.
                assertEquals(new CropPreference(0.7f, 0.2f, 0.2f), TFCNutrientHelper.getEffectivePreference(wheat, 1));
                // At level 3 the target gains 0.1 for each level above 1: 0.2 + 2 × 0.1 = 0.4,
                // while nitrogen 0.7 + 0.2 = 0.9 is capped at the maximum 0.75.
                assertEquals(new CropPreference(0.75f, 0.4f, 0.4f), TFCNutrientHelper.getEffectivePreference(wheat, 3));
                // A bare number still registers the crop, at the default target.
                assertEquals(new CropPreference(0.5f, 0.5f, 0.5f), TFCNutrientHelper.getPreference(potato));
                assertTrue(TFCNutrientHelper.hasConfiguredPreference(potato));
                // The non-numeric target leaves tomato unconfigured, and carrot, which comes after
                // it, falls back to the default 0.5 instead of its 0.3; the skipped bad id before
                // potato did not stop potato.
                assertFalse(TFCNutrientHelper.hasConfiguredPreference(tomato));
                assertEquals(new CropPreference(0.5f, 0.5f, 0.5f), TFCNutrientHelper.getPreference(carrot));
            });
        // After the shipped file is reloaded, wheat is back at 0.6 for all three nutrients.
        assertEquals(new CropPreference(0.6f, 0.6f, 0.6f), TFCNutrientHelper.getPreference(wheat));
    }

    @Test
    void extraFertilizersNeverOverrideTfcAndTheFarmerAppliesThem() throws Exception
    {
        final BlockPos ground = new BlockPos(4, 63, 4);
        final FarmlandBlockEntity soil = farmland(ground);
        crop(ground.above(), Crop.WHEAT, false);
        give(new ItemStack(TFCItems.SALTPETER), new ItemStack(TFCItems.STRAW, 2));
        // Saltpeter is already known to TFC; wool has a non-numeric value, and handstone comes
        // after it.
        withConfig("extra_fertilizers.json", """
            {"fertilizers": {"tfc:powder/saltpeter": {"potassium": 0.9}, "Bad Id!": {"nitrogen": 0.1},
              "tfc:straw": {"nitrogen": 0.5, "potassium": 0.25}, "tfc:wool": {"nitrogen": "x"}, "tfc:handstone": {"nitrogen": 0.1}}}
            """, TFCFertilizerHelper::loadExtraFertilizers, () ->
            {
                // Saltpeter keeps TFC's own profile, so the file's potassium 0.9 is not applied
                // and potassium reads 0.
                assertEquals(0f, TFCFertilizerHelper.getNutrientAmount(new ItemStack(TFCItems.SALTPETER), NutrientType.POTASSIUM));
                assertNull(TFCFertilizerHelper.getProfile(new ItemStack(TFCItems.WOOL)));
                // Handstone's entry is valid but comes after wool's bad value, and like the crop
                // file it is not loaded.
                assertNull(TFCFertilizerHelper.getProfile(new ItemStack(TFCItems.HANDSTONE)));
                // Straw, known only from the file, outranks the saltpeter for nitrogen and goes on whole.
                assertTrue(ai.harvestIfAble(ground));
                // One straw goes on whole, giving nitrogen 0.5 and potassium 0.25.
                assertEquals(0.5f, soil.getNutrient(NutrientType.NITROGEN));
                assertEquals(0.25f, soil.getNutrient(NutrientType.POTASSIUM));
                assertEquals(1, held(TFCItems.STRAW.get()));
                assertEquals(1, held(TFCItems.SALTPETER.get()));
            });
        // Once the original file is reloaded, straw has no profile again.
        assertNull(TFCFertilizerHelper.getProfile(new ItemStack(TFCItems.STRAW)));
    }

    @Test
    void hutFertilizerMovesOnlyWhatFitsTheInventory()
    {
        final BlockPos pos = new BlockPos(1, 64, 1);
        // The rack holds 16 sylvite.
        final TileEntityRack rack = world.rack(hut, pos, new ItemStack(TFCItems.SYLVITE, 16));
        for (int slot = 1; slot < inventory.getSlots(); slot++)
        {
            inventory.insertItem(slot, new ItemStack(Items.STICK, 64), false);
        }
        // Every other slot is already full of sticks, and slot 0 holds 60 sylvite, so only 4 more
        // can fit.
        inventory.insertItem(0, new ItemStack(TFCItems.SYLVITE, 60), false);
        final TFCFertilizerHelper.HutFertilizerChoice choice = TFCFertilizerHelper.findBestFertilizerInHut(world.level, hut.getContainers(), NutrientType.POTASSIUM);
        assertTrue(TFCFertilizerHelper.takeFertilizerFromHut(world.level, choice, inventory));
        // Only those four move: the worker holds 64 and the rack keeps 12.
        assertEquals(64, held(TFCItems.SYLVITE.get()));
        assertEquals(12, Colonies.count(rack.getInventory(), TFCItems.SYLVITE.get()));
        // Once the inventory is full nothing moves and nothing is lost.
        assertFalse(TFCFertilizerHelper.takeFertilizerFromHut(world.level, choice, inventory));
        assertEquals(12, Colonies.count(rack.getInventory(), TFCItems.SYLVITE.get()));
    }
}
