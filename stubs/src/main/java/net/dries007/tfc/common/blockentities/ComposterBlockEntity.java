/* Stand-in for TFC's composter: up to 16 greens and 16 browns, ready some days after it is full. */
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ComposterBlockEntity extends TickCounterBlockEntity
{
    public static final int MAX = 16;
    public static final long READY_TICKS = 2 * Calendars.TICKS_IN_DAY;

    private int green;
    private int brown;

    public ComposterBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.COMPOSTER, pos, state);
    }

    public int getGreen() { return green; }
    public int getBrown() { return brown; }

    public boolean isReady()
    {
        return green >= MAX && brown >= MAX && getTicksSinceUpdate() >= READY_TICKS;
    }

    /** Takes one green or brown item while that count is under the maximum. */
    public InteractionResult use(final ItemStack stack, final Player player, final boolean client)
    {
        if (stack.is(TFCTags.Items.COMPOST_GREENS) && green < MAX)
        {
            green++;
        }
        else if (stack.is(TFCTags.Items.COMPOST_BROWNS) && brown < MAX)
        {
            brown++;
        }
        else
        {
            return InteractionResult.PASS;
        }
        stack.shrink(1);
        resetCounter();
        setChanged();
        return InteractionResult.SUCCESS;
    }

    public void reset()
    {
        green = 0;
        brown = 0;
        resetCounter();
        setChanged();
    }
}
