/* Stand-in for MineColonies' forester hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.settings.BoolSetting;
import com.minecolonies.core.colony.buildings.modules.settings.SettingKey;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class BuildingLumberjack extends AbstractBuilding
{
    public static final ISettingKey<BoolSetting> REPLANT = new SettingKey<>(BoolSetting.class, ResourceLocation.fromNamespaceAndPath("minecolonies", "replant"));

    public BuildingLumberjack(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(BuildingModules.FORESTER_SETTINGS.create());
    }
}
