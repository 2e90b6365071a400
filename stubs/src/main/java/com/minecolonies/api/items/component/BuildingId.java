/* Stand-in for MineColonies' BuildingId component: the colony and hut a tool is bound to. */
package com.minecolonies.api.items.component;

import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.core.colony.Colony;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public record BuildingId(int colony, BlockPos id)
{
    public static final DataComponentType<BuildingId> TYPE = new DataComponentType<>("minecolonies:building_id");

    public static void writeBuildingToItemStack(final ItemStack stack, final IBuilding building)
    {
        stack.set(TYPE, new BuildingId(building.getColony().getID(), building.getPosition()));
    }

    public static IBuilding readBuildingFromItemStack(final ItemStack stack)
    {
        final BuildingId id = stack.get(TYPE);
        final Colony colony = id == null ? null : IColonyManager.getInstance().getColonyByID(id.colony());
        return colony == null ? null : colony.getBuilding(id.id());
    }
}
