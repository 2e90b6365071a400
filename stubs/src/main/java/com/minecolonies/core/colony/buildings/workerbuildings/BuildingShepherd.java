/* Stand-in for MineColonies' shepherd hut: shearing can be switched off. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import java.util.List;

import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;
import com.minecolonies.core.colony.buildings.modules.SettingsModule;
import com.minecolonies.core.colony.buildings.modules.settings.BoolSetting;
import com.minecolonies.core.colony.buildings.modules.settings.SettingKey;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

public class BuildingShepherd extends AbstractBuilding
{
    public static final ISettingKey<BoolSetting> SHEARING = new SettingKey<>(BoolSetting.class, ResourceLocation.fromNamespaceAndPath("minecolonies", "shearing"));

    public BuildingShepherd(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(new AnimalHerdingModule(ModJobs.shepherd, EntityType.SHEEP, List.of(new ItemStorage(Items.WHEAT))));
        registerModule(new SettingsModule().with(SHEARING, new BoolSetting(true)));
    }
}
