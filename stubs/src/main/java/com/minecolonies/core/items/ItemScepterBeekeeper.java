/* Stand-in for MineColonies' beekeeper scepter: adds and removes the hut's beehives. */
package com.minecolonies.core.items;

import com.minecolonies.api.items.component.BuildingId;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBeekeeper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;

public class ItemScepterBeekeeper extends Item
{
    public ItemScepterBeekeeper()
    {
        super(new Properties().stacksTo(1));
    }

    public InteractionResult useOn(final UseOnContext context)
    {
        final BlockPos pos = context.getClickedPos();
        if (context.getLevel().isClientSide
            || !(BuildingId.readBuildingFromItemStack(context.getItemInHand()) instanceof BuildingBeekeeper building)
            || !(context.getLevel().getBlockEntity(pos) instanceof BeehiveBlockEntity))
        {
            return InteractionResult.FAIL;
        }
        if (building.getHives().contains(pos))
        {
            building.removeHive(pos);
        }
        else if (building.getHives().size() < building.getMaximumHives())
        {
            building.addHive(pos);
        }
        return InteractionResult.SUCCESS;
    }
}
