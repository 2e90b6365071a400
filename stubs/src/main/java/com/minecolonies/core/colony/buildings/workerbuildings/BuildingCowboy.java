/* Stand-in for MineColonies' cattle herder hut: its herding module also milks. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import java.util.List;

import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

public class BuildingCowboy extends AbstractBuilding
{
    public BuildingCowboy(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(new HerdingModule());
    }

    public static class HerdingModule extends AnimalHerdingModule
    {
        private boolean milking = true;
        private int milked;

        public HerdingModule()
        {
            super(ModJobs.cowboy, EntityType.COW, List.of(new ItemStorage(Items.WHEAT)));
        }

        public boolean canTryToMilk() { return milking; }
        public void setMilking(final boolean milking) { this.milking = milking; }
        public void onMilked() { milked++; }
        public int getMilked() { return milked; }
    }
}
