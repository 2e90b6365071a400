/* Stand-in for MineColonies' florist AI: cuts flowers with shears. */
package com.minecolonies.core.entity.ai.workers.production.agriculture;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingFlorist;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class EntityAIWorkFlorist extends AbstractEntityAIBasic<IJob<?>, BuildingFlorist>
{
    public EntityAIWorkFlorist(final IJob<?> job)
    {
        super(job);
    }

    public boolean checkOrEquipShears()
    {
        return equipTool(InteractionHand.MAIN_HAND, ModEquipmentTypes.shears.get());
    }

    /** The flowers the block at pos would drop. */
    public List<String> getFlowerDropAtPos(final ServerLevel world, final BlockPos pos)
    {
        final List<String> flowers = new ArrayList<>();
        for (final ItemStack drop : Block.getDrops(world.getBlockState(pos), world, pos, null, worker, worker.getMainHandItem()))
        {
            if (drop.is(ItemTags.FLOWERS))
            {
                flowers.add(drop.getItem().getDescriptionId());
            }
        }
        return flowers;
    }
}
