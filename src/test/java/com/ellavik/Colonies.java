/*
 * Builds a test world. One loader start is shared by every instance, and each instance gets its
 * own TFC chunk generator, a server level on it and a colony with a new id. Helpers build huts and
 * workers on that colony, place blocks and racks, count items in an item handler and capture what
 * is printed to standard error. The calendar is set back to tick 0 each time an instance is made,
 * so time-based checks start from the same point. Work and Crafter give workers a job under a
 * fixed test id.
 */
package com.ellavik;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.AbstractJob;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.tileentities.TileEntityRack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.dries007.tfc.util.calendar.Calendars;
import net.dries007.tfc.world.TFCChunkGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.ModLoaderMain;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * A colony in a fresh TFC server level, after the stand-in loader has started the mod once.
 */
public final class Colonies
{
    /**
     * Set once in the static block when the class is first loaded, and shared by every instance.
     */
    public static final ModLoaderMain LOADER;

    static
    {
        try
        {
            LOADER = ModLoaderMain.start("Dev");
        }
        catch (final Exception e)
        {
            // start can throw a checked exception, which a static initialiser may not throw, so it
            // is rethrown unchecked and class loading fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One counter for both colony ids and citizen ids, so within a run no two share a number.
     */
    private static int ids;

    public final TFCChunkGenerator generator = new TFCChunkGenerator();
    public final ServerLevel level = new ServerLevel(generator);
    /**
     * Field initialisers run in order, so the level exists before the colony is built on it.
     */
    public final Colony colony = new Colony(++ids, level);

    public Colonies()
    {
        // Every world starts at tick 0, so a test that later jumps to a fixed tick count knows how
        // far it has moved.
        Calendars.setTicks(0);
    }

    /**
     * Every hut is built at (0, 64, 0) through the building's constructor reference and is then
     * given the requested level.
     */
    public <B extends AbstractBuilding> B hut(final BiFunction<Colony, BlockPos, B> hut, final int buildingLevel)
    {
        final B building = hut.apply(colony, new BlockPos(0, 64, 0));
        building.setBuildingLevel(buildingLevel);
        return building;
    }

    /** A citizen standing at its hut, working there in the job the factory makes. */
    public EntityCitizen worker(final AbstractBuilding hut, final Function<CitizenData, ? extends IJob<?>> job, final int primary, final int secondary)
    {
        // Takes its id from the same counter as colonies; for example, right after a colony takes
        // id 1, the next citizen gets 2.
        final CitizenData data = new CitizenData(++ids);
        final EntityCitizen citizen = new EntityCitizen(level);
        citizen.setCitizenData(data);
        // The citizen stands on the hut's own position.
        citizen.setPos(hut.getPosition());
        level.addFreshEntity(citizen);
        // Skills and the hut assignment are set on the data before the job factory is called with
        // it.
        data.setSkills(primary, secondary);
        hut.assignCitizen(data);
        data.setJob(job.apply(data));
        return citizen;
    }

    public <E extends Entity> E spawn(final E entity, final BlockPos pos)
    {
        entity.setPos(pos);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState place(final BlockPos pos, final Block block)
    {
        // Returns the state read back from the level, not the default state that was passed in.
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return level.getBlockState(pos);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T at(final BlockPos pos)
    {
        // Unchecked cast: the caller's target type must match the block entity at pos, or the
        // assignment throws ClassCastException; a position with no block entity gives null.
        return (T) level.getBlockEntity(pos);
    }

    /** A rack of the hut, holding the stacks. */
    public TileEntityRack rack(final AbstractBuilding hut, final BlockPos pos, final ItemStack... stacks)
    {
        // The rack is placed and registered with the hut as one of its blocks before anything goes
        // into it.
        hut.registerBlockPosition(place(pos, TileEntityRack.BLOCK), pos, level);
        final TileEntityRack rack = at(pos);
        for (final ItemStack stack : stacks)
        {
            // Each stack goes into the slot that is empty at that moment, so stacks never merge;
            // two carrot stacks, for example, land in slots 0 and 1.
            rack.getInventory().insertItem(firstEmpty(rack.getInventory()), stack, false);
        }
        return rack;
    }

    /**
     * Index of the first empty slot, or -1 when every slot holds something.
     */
    public static int firstEmpty(final IItemHandler handler)
    {
        for (int i = 0; i < handler.getSlots(); i++)
        {
            if (handler.getStackInSlot(i).isEmpty())
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds up the counts of every stack of the item across all slots; for example, 60 in one slot
     * and 4 in another give 64.
     */
    public static int count(final IItemHandler handler, final net.minecraft.world.item.Item item)
    {
        int count = 0;
        for (int i = 0; i < handler.getSlots(); i++)
        {
            count += handler.getStackInSlot(i).is(item) ? handler.getStackInSlot(i).getCount() : 0;
        }
        return count;
    }

    /** What the mod logs while the action runs. */
    public static String log(final Runnable action)
    {
        // The old stream is kept so the finally block can restore it even when the action throws;
        // in that case the exception propagates and the captured text is not returned.
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With autoflush, each println reaches the buffer at once.
        System.setErr(new PrintStream(out, true));
        try
        {
            action.run();
        }
        finally
        {
            System.setErr(err);
        }
        // Decoded with the platform's default charset.
        return out.toString();
    }

    /** A job for the workers whose job class the mod never names. */
    public static final class Work extends AbstractJob<Object, Work>
    {
        /**
         * Sets its entry to the test:worker id, with its own constructor as the factory.
         */
        public Work(final CitizenData citizen)
        {
            super(citizen);
            setEntry(new JobEntry(ResourceLocation.parse("test:worker"), Work::new));
        }
    }

    /** A crafter's job, for the furnace users. */
    public static final class Crafter extends AbstractJobCrafter<Object, Crafter>
    {
        /**
         * Like Work but built on the crafter base class, under test:crafter.
         */
        public Crafter(final CitizenData citizen)
        {
            super(citizen);
            setEntry(new JobEntry(ResourceLocation.parse("test:crafter"), Crafter::new));
        }
    }
}
