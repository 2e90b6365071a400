/*
 * Exercises the herders' handling of TFC livestock. It covers which animals each herding module
 * accepts, feeding and familiarity, the order in which animals are butchered, egg collection from
 * nest boxes, milking, shearing and the swine herder's carrot. Most tests first call ai, which
 * creates a worker in a hut and stores it in the worker field. They then spawn animals through
 * animal, drive single AI steps through run, and afterwards check the worker's inventory or the
 * herd near the origin. The last tests call TFCHerderHelper and TFCNestBoxes directly, on animals
 * that are never spawned and on a nest box placed in no world.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellavik.compatibility.herding.TFCHerderHelper;
import com.ellavik.compatibility.herding.TFCNestBoxes;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingChickenHerder;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingCowboy;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingShepherd;
import com.minecolonies.core.colony.jobs.JobChickenHerder;
import com.minecolonies.core.colony.jobs.JobCowboy;
import com.minecolonies.core.colony.jobs.JobRabbitHerder;
import com.minecolonies.core.colony.jobs.JobShepherd;
import com.minecolonies.core.colony.jobs.JobSwineHerder;
import com.minecolonies.core.entity.ai.workers.production.herders.AbstractEntityAIHerder;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkChickenHerder;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkCowboy;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkRabbitHerder;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkShepherd;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkSwineHerder;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import net.dries007.tfc.common.blockentities.NestBoxBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.component.EggComponent;
import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.entities.TFCEntities;
import net.dries007.tfc.common.entities.livestock.Age;
import net.dries007.tfc.common.entities.livestock.DairyAnimal;
import net.dries007.tfc.common.entities.livestock.TFCAnimal;
import net.dries007.tfc.common.entities.livestock.WoolyAnimal;
import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** The herders' TFC livestock work: herd membership, feeding, butchering, eggs, milk, wool and the carrot. */
class HerdingTest
{
    /**
     * Registered once when the class loads and shared by every test. egg puts TFC's egg component
     * on it, and the egg counts in the tests look for this item.
     */
    private static final Item EGG = BuiltInRegistries.ITEM.register(ResourceLocation.parse("test:herding_egg"), new Item(new Item.Properties()));

    private final Colonies world = new Colonies();
    /**
     * Set by each call to ai and read by give and the inventory checks, so ai must run before
     * them; a later ai call replaces the worker.
     */
    private EntityCitizen worker;

    /**
     * Creates a worker in the hut with the given job and primary value, then builds the AI from
     * the job object the citizen actually holds. The cast is unchecked because getJob is not typed
     * to J.
     */
    private <J extends IJob<?>, A> A ai(final AbstractBuilding hut, final Function<CitizenData, J> job, final Function<J, A> ai, final int primary)
    {
        worker = world.worker(hut, job, primary, 0);
        @SuppressWarnings("unchecked")
        final J held = (J) worker.getCitizenData().getJob();
        return ai.apply(held);
    }

    /**
     * Sex and age are set before spawning, and the animal is placed at x along the row at y 64, z
     * 2, within the range that herd searches.
     */
    private <A extends TFCAnimal> A animal(final A animal, final boolean male, final Age age, final int x)
    {
        animal.setMale(male);
        animal.setAgeType(age);
        return world.spawn(animal, new BlockPos(x, 64, 2));
    }

    private void give(final ItemStack... stacks)
    {
        for (final ItemStack stack : stacks)
        {
            // Each stack goes into the first empty slot, so it is never merged with stacks the
            // worker already holds.
            worker.getInventoryCitizen().insertItem(Colonies.firstEmpty(worker.getInventoryCitizen()), stack, false);
        }
    }

    /** Runs the step again while the worker is still walking. */
    private static IAIState run(final Supplier<IAIState> step)
    {
        IAIState state = step.get();
        // INIT is taken to mean the worker is still walking. The step runs at most four times in
        // all, and whatever state it returns last is passed back.
        for (int i = 0; i < 3 && state == AIWorkerState.INIT; i++)
        {
            state = step.get();
        }
        return state;
    }

    private static ItemStack egg(final int count, final boolean fertilized)
    {
        final ItemStack egg = new ItemStack(EGG, count);
        egg.set(TFCComponents.EGG.get(), new EggComponent(fertilized));
        return egg;
    }

    /** A hut for the herders the stand-ins give no hut of their own. */
    private AbstractBuilding pen()
    {
        // An anonymous AbstractBuilding subclass that adds nothing; the swine and rabbit herders
        // are placed in it.
        return world.hut((colony, pos) -> new AbstractBuilding(colony, pos) { }, 1);
    }

    private List<TFCAnimal> herd()
    {
        // Returns every TFC animal within 50 of the origin, which covers all animals spawned
        // through animal.
        return world.level.getEntitiesOfClass(TFCAnimal.class, new BlockPos(0, 64, 0), 50);
    }

    @Test
    void herdingModulesAcceptTheTFCAnimalsOfTheirKind()
    {
        // Maps each of the five herder jobs to the TFC animal type it should take.
        final Map<JobEntry, EntityType<?>> kinds = Map.of(ModJobs.shepherd, TFCEntities.SHEEP, ModJobs.cowboy, TFCEntities.COW,
            ModJobs.swineHerder, TFCEntities.PIG, ModJobs.chickenHerder, TFCEntities.CHICKEN, ModJobs.rabbitHerder, TFCEntities.RABBIT);
        for (final Map.Entry<JobEntry, EntityType<?>> herder : kinds.entrySet())
        {
            final AnimalHerdingModule module = new AnimalHerdingModule(herder.getKey(), EntityType.PLAYER, List.of());
            for (final EntityType<?> kind : kinds.values())
            {
                // Every module is tried against all five TFC kinds and must accept only its own;
                // on failure the message names the job and the kind.
                assertEquals(kind == herder.getValue(), module.isCompatible(new TFCAnimal(kind, world.level)), herder.getKey().getKey() + " " + kind);
            }
        }
        final AnimalHerdingModule shepherd = world.hut(BuildingShepherd::new, 1).getFirstModuleOccurance(AnimalHerdingModule.class);
        // A real shepherd hut's module also takes a TFC sheep subclass and a vanilla sheep, but
        // not a TFC cow.
        assertTrue(shepherd.isCompatible(new WoolyAnimal(TFCEntities.SHEEP, world.level)));
        assertTrue(shepherd.isCompatible(new Animal(EntityType.SHEEP, world.level)));
        assertFalse(shepherd.isCompatible(new DairyAnimal(TFCEntities.COW, world.level)));
    }

    @Test
    void herderFeedsOnlyHungryTFCAnimalsWithTFCFoodUpToTheBuildingCap()
    {
        final EntityAIWorkCowboy ai = ai(world.hut(BuildingCowboy::new, 1), JobCowboy::new, EntityAIWorkCowboy::new, 0);
        final Item grain = TFCItems.FOOD.get(Food.WHEAT_GRAIN).get();
        give(new ItemStack(grain, 10));
        // The male has just been fed and the female is hungry at familiarity 0.28, so only she
        // should be fed.
        final DairyAnimal fed = animal(new DairyAnimal(TFCEntities.COW, world.level), true, Age.ADULT, 3);
        fed.setLastFedNow();
        final DairyAnimal hungry = animal(new DairyAnimal(TFCEntities.COW, world.level), false, Age.ADULT, 5);
        hungry.setFamiliarity(0.28f);

        ai.decideWhatToDo();
        assertEquals(AIWorkerState.DECIDE, run(ai::feedAnimal));
        // Feeding raises her from 0.28 to 0.30 and leaves her no longer hungry; the fed cow stays
        // at 0, and one of the ten grains is used.
        assertEquals(0.30f, hungry.getFamiliarity(), 1e-6);
        assertFalse(hungry.isHungry());
        assertEquals(0f, fed.getFamiliarity());
        assertEquals(9, Colonies.count(worker.getInventoryCitizen(), grain));

        // With no hungry animal left, a second feeding run uses no grain.
        assertEquals(AIWorkerState.DECIDE, run(ai::feedAnimal));
        assertEquals(9, Colonies.count(worker.getInventoryCitizen(), grain));
    }

    @Test
    void butcheringTakesOldThenSurplusMalesThenSurplusFemalesAndSparesThePair()
    {
        final EntityAIWorkCowboy ai = ai(world.hut(BuildingCowboy::new, 1), JobCowboy::new, EntityAIWorkCowboy::new, 0);
        // Two adult females, two adult males and one old female, so that a single breeding pair is
        // left at the end.
        animal(new DairyAnimal(TFCEntities.COW, world.level), false, Age.ADULT, 1);
        animal(new DairyAnimal(TFCEntities.COW, world.level), true, Age.ADULT, 2);
        animal(new DairyAnimal(TFCEntities.COW, world.level), false, Age.ADULT, 3);
        animal(new DairyAnimal(TFCEntities.COW, world.level), true, Age.ADULT, 4);
        final DairyAnimal old = animal(new DairyAnimal(TFCEntities.COW, world.level), false, Age.OLD, 5);
        ai.decideWhatToDo();

        // Each run kills one animal: first the old cow, then a male, leaving one male, then a
        // female, leaving one female. The fourth run finds no surplus, and the pair of two stays.
        run(ai::butcherAnimals);
        assertFalse(herd().contains(old));
        run(ai::butcherAnimals);
        assertEquals(1, herd().stream().filter(TFCAnimal::isMale).count());
        assertEquals(3, herd().size());
        run(ai::butcherAnimals);
        assertEquals(1, herd().stream().filter(TFCAnimal::isFemale).count());
        run(ai::butcherAnimals);
        assertEquals(2, herd().size());
    }

    @Test
    void butcherDamageGrowsWithThePrimarySkill()
    {
        // The swine and rabbit herders share this pen, and all five herders get primary value 25.
        final AbstractBuilding pen = pen();
        final List<AbstractEntityAIHerder<?, ?>> herders = List.of(
            ai(pen, JobSwineHerder::new, EntityAIWorkSwineHerder::new, 25),
            ai(world.hut(BuildingCowboy::new, 1), JobCowboy::new, EntityAIWorkCowboy::new, 25),
            ai(world.hut(BuildingShepherd::new, 1), JobShepherd::new, EntityAIWorkShepherd::new, 25),
            ai(pen, JobRabbitHerder::new, EntityAIWorkRabbitHerder::new, 25),
            ai(world.hut(BuildingChickenHerder::new, 1), JobChickenHerder::new, EntityAIWorkChickenHerder::new, 25));
        for (final AbstractEntityAIHerder<?, ?> herder : herders)
        {
            // Every herder type is expected to deal the same 7.5 at that value, within 1e-9.
            assertEquals(7.5, herder.getButcheringAttackDamage(), 1e-9, herder.getClass().getSimpleName());
        }
    }

    @Test
    void chickenHerderCollectsEggsFromNestBoxesAndLeavesFertilizedOnes()
    {
        final EntityAIWorkChickenHerder ai = ai(world.hut(BuildingChickenHerder::new, 1), JobChickenHerder::new, EntityAIWorkChickenHerder::new, 0);
        final BlockPos pos = new BlockPos(4, 64, 4);
        world.place(pos, TFCBlocks.NEST_BOX.get());
        final NestBoxBlockEntity nest = world.at(pos);
        // Slot 0 holds two unfertilized eggs and slot 1 holds one fertilized egg.
        nest.getInventory().setStackInSlot(0, egg(2, false));
        nest.getInventory().setStackInSlot(1, egg(1, true));

        assertEquals(AIWorkerState.HERDER_BREED, ai.decideWhatToDo());
        assertEquals(AIWorkerState.DECIDE, run(ai::breedAnimals));
        // Only the two unfertilized eggs are taken, counted as one action. With nothing else left
        // to collect, the next decision is START_WORKING.
        assertEquals(2, Colonies.count(worker.getInventoryCitizen(), EGG));
        assertTrue(nest.getInventory().getStackInSlot(0).isEmpty());
        assertEquals(1, nest.getInventory().getStackInSlot(1).getCount());
        assertEquals(1, ai.getActionsDone());
        assertEquals(AIWorkerState.START_WORKING, ai.decideWhatToDo());

        // A nest box built later is found at the next rescan while the known one still stands.
        final BlockPos built = new BlockPos(6, 64, 4);
        world.place(built, TFCBlocks.NEST_BOX.get());
        world.<NestBoxBlockEntity>at(built).getInventory().setStackInSlot(0, egg(1, false));
        // Moving game time ahead lets the rescan find the new box, and its single egg raises the
        // count to 3.
        world.level.setGameTime(600);
        assertEquals(AIWorkerState.DECIDE, run(ai::breedAnimals));
        assertEquals(3, Colonies.count(worker.getInventoryCitizen(), EGG));
    }

    @Test
    void cattleHerderAsksForWoodenBucketsAndMilksTFCCows()
    {
        final EntityAIWorkCowboy ai = ai(world.hut(BuildingCowboy::new, 1), JobCowboy::new, EntityAIWorkCowboy::new, 0);
        final Item bucket = TFCItems.WOODEN_BUCKET.get();
        animal(new DairyAnimal(TFCEntities.COW, world.level), false, Age.ADULT, 4).setFamiliarity(0.2f);
        // Even before any bucket is held, the extra items needed include 8 wooden buckets.
        assertTrue(ai.getExtraItemsNeeded().stream().anyMatch(s -> s.getItem() == bucket && s.getAmount() == 8));

        give(new ItemStack(bucket));
        // With one bucket, the run ends in INVENTORY_FULL. That bucket is still there and now
        // carries the milk fluid component, and the module's milked count is 1.
        assertEquals(AIWorkerState.INVENTORY_FULL, run(ai::milkCows));
        assertEquals(1, Colonies.count(worker.getInventoryCitizen(), bucket));
        assertEquals(1, IntStream.range(0, worker.getInventoryCitizen().getSlots()).filter(i -> "milk".equals(worker.getInventoryCitizen().getStackInSlot(i).get(TFCComponents.FLUID.get()))).count());
        assertEquals(1, ai.building.getFirstModuleOccurance(BuildingCowboy.HerdingModule.class).getMilked());
    }

    @Test
    void shepherdShearsTFCSheepOnlyWhileShearingIsOn()
    {
        final BuildingShepherd hut = world.hut(BuildingShepherd::new, 1);
        final EntityAIWorkShepherd ai = ai(hut, JobShepherd::new, EntityAIWorkShepherd::new, 0);
        final WoolyAnimal sheep = animal(new WoolyAnimal(TFCEntities.SHEEP, world.level), false, Age.ADULT, 4);
        sheep.setFamiliarity(0.5f);
        give(new ItemStack(Items.SHEARS));

        // A familiar adult sheep and a pair of shears lead to SHEPHERD_SHEAR; shearing yields one
        // TFC wool and takes the sheep's product.
        assertEquals(AIWorkerState.SHEPHERD_SHEAR, ai.decideWhatToDo());
        assertEquals(AIWorkerState.DECIDE, run(ai::shearSheep));
        assertEquals(1, Colonies.count(worker.getInventoryCitizen(), TFCItems.WOOL.get()));
        assertFalse(sheep.hasProduct());

        // A day later, with the SHEARING setting turned off, the shepherd no longer chooses
        // shearing.
        Calendars.setTicks(Calendars.TICKS_IN_DAY);
        hut.getSetting(BuildingShepherd.SHEARING).set(false);
        assertEquals(AIWorkerState.START_WORKING, ai.decideWhatToDo());
    }

    @Test
    void swineHerderShowsACarrotWhileCarryingATFCCarrot()
    {
        final EntityAIWorkSwineHerder ai = ai(pen(), JobSwineHerder::new, EntityAIWorkSwineHerder::new, 0);
        ai.updateRenderMetaData();
        // Without a carrot the render metadata is expected to be empty; a TFC carrot in the
        // inventory sets it to carrot.
        assertEquals("", worker.getRenderMetadata());
        give(new ItemStack(TFCItems.FOOD.get(Food.CARROT)));
        ai.updateRenderMetaData();
        assertEquals("carrot", worker.getRenderMetadata());
    }

    /**
     * Builds a pig that is never spawned, with a UUID whose low bits are the given number, so the
     * tests can tell animals apart by UUID.
     */
    private TFCAnimal loose(final boolean male, final Age age, final long uuid)
    {
        final TFCAnimal animal = new TFCAnimal(TFCEntities.PIG, world.level);
        animal.setMale(male);
        animal.setAgeType(age);
        animal.setUUID(new UUID(0, uuid));
        return animal;
    }

    @Test
    void butcherChoiceRules()
    {
        final Animal vanilla = new Animal(EntityType.PIG, world.level);
        final TFCAnimal fertilizedOld = loose(false, Age.OLD, 1);
        fertilizedOld.setFertilized(true);
        // A child is never protected as breeding stock, so only the child rule keeps it out.
        assertEquals(List.of(vanilla), TFCHerderHelper.getPreferredButcherCandidates(List.of(loose(true, Age.CHILD, 2), fertilizedOld, vanilla)));

        final TFCAnimal lowest = loose(true, Age.ADULT, 3);
        // From three adult males, one adult female and the vanilla pig, only the male with the
        // lowest UUID, 3, is returned.
        assertEquals(List.of(lowest), TFCHerderHelper.getPreferredButcherCandidates(
            List.of(vanilla, loose(true, Age.ADULT, 4), lowest, loose(true, Age.ADULT, 5), loose(false, Age.ADULT, 1))));
    }

    @Test
    void nestBoxCollectionIntoAFullInventoryLeavesTheRestInTheNest()
    {
        final NestBoxBlockEntity nest = new NestBoxBlockEntity(BlockPos.ZERO, TFCBlocks.NEST_BOX.get().defaultBlockState());
        nest.getInventory().setStackInSlot(0, egg(5, false));
        nest.getInventory().setStackInSlot(1, egg(3, true));
        nest.getInventory().setStackInSlot(2, egg(4, false));
        final ItemStackHandler destination = new ItemStackHandler(1);
        destination.setStackInSlot(0, egg(62, false));

        // The destination has room for 2 more eggs. Both come from slot 0, leaving 3 there, while
        // the fertilized slot and slot 2 are untouched, and collect returns the 2 it moved.
        assertEquals(2, TFCNestBoxes.collect(nest, destination));
        assertEquals(64, destination.getStackInSlot(0).getCount());
        assertEquals(3, nest.getInventory().getStackInSlot(0).getCount());
        assertEquals(3, nest.getInventory().getStackInSlot(1).getCount());
        assertEquals(4, nest.getInventory().getStackInSlot(2).getCount());
    }

    @Test
    void familiarityCapRules()
    {
        final TFCAnimal adult = loose(false, Age.ADULT, 1);
        final TFCAnimal child = loose(false, Age.CHILD, 2);
        // With 5 as the second argument, adults cap at 0.35 while children reach 0.90; children
        // also reach 0.90 at 9 but only 0.30 at 0.
        assertEquals(0.35f, TFCHerderHelper.getEffectiveFamiliarityCap(adult, 5));
        assertEquals(0.90f, TFCHerderHelper.getEffectiveFamiliarityCap(child, 5));
        assertEquals(0.30f, TFCHerderHelper.getEffectiveFamiliarityCap(child, 0));
        assertEquals(0.90f, TFCHerderHelper.getEffectiveFamiliarityCap(child, 9));

        adult.setFamiliarity(0.33f);
        // Tending the adult at 0.33 succeeds, and its familiarity ends at the 0.35 cap.
        assertTrue(TFCHerderHelper.tendTFCAnimal(adult, 5));
        assertEquals(0.35f, adult.getFamiliarity());
        // A fed animal is not tended again until it is hungry.
        assertFalse(TFCHerderHelper.tendTFCAnimal(adult, 5));
        assertEquals(0.35f, adult.getFamiliarity());
    }
}
