/* Stand-in for MineColonies' composter hut: its barrels and the items allowed to be composted. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.ItemListModule;
import com.minecolonies.core.colony.buildings.modules.SettingsModule;
import com.minecolonies.core.colony.buildings.modules.settings.IntSetting;
import com.minecolonies.core.colony.buildings.modules.settings.SettingKey;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuildingComposter extends AbstractBuilding
{
    public static final ISettingKey<IntSetting> MIN = new SettingKey<>(IntSetting.class, ResourceLocation.fromNamespaceAndPath("minecolonies", "minstock"));

    private final List<BlockPos> barrels = new ArrayList<>();

    public BuildingComposter(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(new ItemListModule("compostables"));
        registerModule(new SettingsModule().with(MIN, new IntSetting(16)));
    }

    @Override
    public void registerBlockPosition(final Block block, final BlockPos pos, final Level world)
    {
        if (block == Blocks.BARREL && !barrels.contains(pos))
        {
            barrels.add(pos);
        }
    }

    public List<BlockPos> getBarrels() { return barrels; }
}
