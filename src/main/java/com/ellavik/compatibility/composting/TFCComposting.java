package com.ellavik.compatibility.composting;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.common.blockentities.ComposterBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * TFC composter checks for the composter worker.
 */
public final class TFCComposting
{
    /** Each this many points of secondary skill allow one more compost per harvest. */
    private static final int SKILL_PER_EXTRA = 25;

    private TFCComposting() {}

    /** A TFC composter stands at pos; a null target is none. */
    public static boolean isComposter(final Level level, final BlockPos pos)
    {
        return pos != null && level.getBlockEntity(pos) instanceof ComposterBlockEntity;
    }

    public static boolean isGreen(final ItemStack stack)
    {
        return stack.is(TFCTags.Items.COMPOST_GREENS);
    }

    public static boolean isBrown(final ItemStack stack)
    {
        return stack.is(TFCTags.Items.COMPOST_BROWNS);
    }

    /**
     * Compost from one harvest: 1, plus a random 0 to one extra for each full 25 points of skill.
     * For example, skill 60 gives 1 to 3.
     */
    public static int lootMultiplier(final RandomSource random, final int secondarySkill)
    {
        return 1 + random.nextInt(1 + Math.max(0, secondarySkill) / SKILL_PER_EXTRA);
    }
}
