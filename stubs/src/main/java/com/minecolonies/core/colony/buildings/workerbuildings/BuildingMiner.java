/* Stand-in for MineColonies' miner hut: its settings name the block it fills holes with. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.settings.BlockSetting;
import com.minecolonies.core.colony.buildings.modules.settings.SettingKey;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class BuildingMiner extends AbstractBuilding
{
    public static final ISettingKey<BlockSetting> FILL_BLOCK = new SettingKey<>(BlockSetting.class, ResourceLocation.fromNamespaceAndPath("minecolonies", "fillblock"));

    public BuildingMiner(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(BuildingModules.MINER_SETTINGS.create());
    }
}
