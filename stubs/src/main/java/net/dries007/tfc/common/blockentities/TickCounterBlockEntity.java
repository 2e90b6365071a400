/* Stand-in for TFC's block entity that counts the ticks since it was last reset. */
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TickCounterBlockEntity extends BlockEntity
{
    private long lastUpdateTick;

    public TickCounterBlockEntity(final BlockPos pos, final BlockState state)
    {
        this(TFCBlockEntities.TICK_COUNTER, pos, state);
    }

    protected TickCounterBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state)
    {
        super(type, pos, state);
        lastUpdateTick = Calendars.getTicks();
    }

    public long getTicksSinceUpdate() { return Calendars.getTicks() - lastUpdateTick; }
    public void resetCounter() { lastUpdateTick = Calendars.getTicks(); }

    public static void reset(final Level level, final BlockPos pos)
    {
        if (level.getBlockEntity(pos) instanceof TickCounterBlockEntity counter)
        {
            counter.resetCounter();
        }
    }
}
