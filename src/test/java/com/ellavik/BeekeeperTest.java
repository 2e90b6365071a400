/*
 * Exercises the beekeeper hut with Firmalife beehives in a fresh colony world. The scepter toggles
 * hives in and out of a level 1 hut until the hut is full. The worker AI counts the bees in a hive
 * and harvests its filled frames into raw honey. The Firmalife hive checks report nothing once
 * Firmalife is listed as not loaded. Each test builds its hives through the hive helper, which
 * places the block and fills its frames and bee before any AI or scepter call runs.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eerussianguy.firmalife.common.blockentities.FLBeehiveBlockEntity;
import com.eerussianguy.firmalife.common.blocks.FLBlocks;
import com.ellavik.compatibility.bees.FirmalifeHives;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.items.component.BuildingId;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBeekeeper;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkBeekeeper;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.items.ItemScepterBeekeeper;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

/** The beekeeper and its scepter with Firmalife hives. */
class BeekeeperTest
{
    /**
     * A new Colonies for each test instance, so each test gets its own level and colony, and the
     * calendar is reset to tick 0.
     */
    private final Colonies world = new Colonies();
    /**
     * A level 1 hut at the colony's origin; its level decides how many hives the scepter lets the
     * player add, and the first test reaches that limit at two.
     */
    private final BuildingBeekeeper hut = world.hut(BuildingBeekeeper::new, 1);

    /**
     * Places a Firmalife beehive and puts one filled frame in each of its first filledFrames
     * slots, counting up from slot 0, so filledFrames must not exceed the hive's slot count.
     */
    private FLBeehiveBlockEntity hive(final BlockPos pos, final int filledFrames, final boolean queen)
    {
        world.place(pos, FLBlocks.BEEHIVE);
        final FLBeehiveBlockEntity hive = world.at(pos);
        for (int i = 0; i < filledFrames; i++)
        {
            hive.getInventory().setStackInSlot(i, new ItemStack(FLBlocks.FILLED_BEEHIVE_FRAME));
        }
        // The queen flag is set on the bee; the harvest test expects one bee counted in a hive
        // made with a queen.
        hive.setBee(new FLBeehiveBlockEntity.Bee(queen));
        return hive;
    }

    /**
     * A new scepter item is used with the stack in the player's main hand, which carries the
     * building id, hitting the centre of pos on its top face.
     */
    private InteractionResult useScepter(final ServerPlayer player, final BlockPos pos)
    {
        return new ItemScepterBeekeeper().useOn(new UseOnContext(world.level, player, InteractionHand.MAIN_HAND,
            player.getMainHandItem(), new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    @Test
    void scepterAddsAndRemovesHivesUpToTheLimit()
    {
        final ServerPlayer player = new ServerPlayer(world.level);
        final ItemStack scepter = new ItemStack(new ItemScepterBeekeeper());
        BuildingId.writeBuildingToItemStack(scepter, hut);
        player.setItemInHand(InteractionHand.MAIN_HAND, scepter);
        final BlockPos first = new BlockPos(3, 64, 0);
        final BlockPos second = new BlockPos(5, 64, 0);
        hive(first, 0, false);
        hive(second, 0, false);

        // The first use on a hive adds it and the second use on the same spot removes it, so hives
        // toggle rather than pile up.
        assertEquals(InteractionResult.SUCCESS, useScepter(player, first));
        assertEquals(Set.of(first), hut.getHives());
        assertEquals(InteractionResult.SUCCESS, useScepter(player, first));
        assertTrue(hut.getHives().isEmpty());
        // Adding the first hive again and then the second fills the level 1 hut at two hives.
        useScepter(player, first);
        useScepter(player, second);
        assertEquals(Set.of(first, second), hut.getHives());
        // The second hive reached the limit of a level 1 hut: the scepter is taken away.
        assertTrue(player.getMainHandItem().isEmpty());
        // The player is sent the maxhives message to say why the scepter was taken.
        assertTrue(player.getReceived().contains(Component.translatable("item.minecolonies.scepterbeekeeper.maxhives")));
    }

    @Test
    void beekeeperHarvestsFirmalifeHivesAndCountsTheirBees()
    {
        final BlockPos pos = new BlockPos(3, 64, 0);
        // Two filled frames and a queen: the harvest should yield two raw honey.
        final FLBeehiveBlockEntity hive = hive(pos, 2, true);
        hut.addHive(pos);
        // Honey is the only harvest type chosen, so no beeswax is expected.
        hut.setHarvestTypes("com.minecolonies.core.apiary.setting.honey");
        final EntityCitizen worker = world.worker(hut, Colonies.Work::new, 0, 0);
        final EntityAIWorkBeekeeper ai = new EntityAIWorkBeekeeper(worker.getCitizenData().getJob());

        assertEquals(1, ai.getBeesInHives());
        // prepareForHerding returns DECIDE. The first harvestHoney call leaves the state as it is,
        // and the second does the harvest and returns START_WORKING.
        assertEquals(AIWorkerState.DECIDE, ai.prepareForHerding());
        assertEquals(ai.getState(), ai.harvestHoney());
        assertEquals(AIWorkerState.START_WORKING, ai.harvestHoney());
        assertEquals(2, Colonies.count(worker.getInventoryCitizen(), FLBlocks.RAW_HONEY));
        assertEquals(0, Colonies.count(worker.getInventoryCitizen(), FLBlocks.BEESWAX));
        // The harvested frames stay in the hive, now as empty beehive frames.
        assertEquals(2, Colonies.count(hive.getInventory(), FLBlocks.BEEHIVE_FRAME));
        // With no frame ready, the vanilla search runs and must not drop the Firmalife hive.
        assertEquals(AIWorkerState.DECIDE, ai.harvestHoney());
        assertEquals(Set.of(pos), hut.getHives());
    }

    @Test
    void withoutFirmalifeNoHiveIsFirmalifes()
    {
        final BlockPos pos = new BlockPos(3, 64, 0);
        hive(pos, 2, true);
        try
        {
            // Lists Firmalife as not loaded; the finally block puts the full mod list back so
            // later tests still see Firmalife.
            ModList.setLoadedMods(Set.of("minecraft", "neoforge", "minecolonies", "tfc", "ellavik"));
            assertFalse(FirmalifeHives.isHive(world.level, pos));
            assertEquals(0, FirmalifeHives.filledFrames(world.level, pos));
            // With Firmalife missing, harvest returns no drops and both filled frames stay in the
            // hive.
            assertEquals(List.of(), FirmalifeHives.harvest(world.level, pos, 4, true, true));
            assertEquals(2, Colonies.count(((FLBeehiveBlockEntity) world.at(pos)).getInventory(), FLBlocks.FILLED_BEEHIVE_FRAME));
        }
        finally
        {
            ModList.setLoadedMods(Set.of("minecraft", "neoforge", "minecolonies", "tfc", "firmalife", "ellavik"));
        }
    }
}
