/* Stand-in for MineColonies' module producers: each makes the module a hut registers. */
package com.minecolonies.core.colony.buildings.modules;

import java.util.function.Supplier;

import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import com.minecolonies.core.colony.buildings.modules.settings.BlockSetting;
import com.minecolonies.core.colony.buildings.modules.settings.BoolSetting;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingLumberjack;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingMiner;

import net.minecraft.world.item.Items;

public final class BuildingModules
{
    public static final ModuleProducer<BuildingStatisticsModule> STATS_MODULE = new ModuleProducer<>("stats", BuildingStatisticsModule::new);
    public static final ModuleProducer<SettingsModule> MINER_SETTINGS = new ModuleProducer<>("miner_settings",
        () -> new SettingsModule().with(BuildingMiner.FILL_BLOCK, new BlockSetting(Items.COBBLESTONE)));
    public static final ModuleProducer<SettingsModule> FORESTER_SETTINGS = new ModuleProducer<>("forester_settings",
        () -> new SettingsModule().with(BuildingLumberjack.REPLANT, new BoolSetting(true)));

    private BuildingModules() {}

    public static final class ModuleProducer<M extends IBuildingModule>
    {
        private final String key;
        private final Supplier<M> factory;

        public ModuleProducer(final String key, final Supplier<M> factory)
        {
            this.key = key;
            this.factory = factory;
        }

        public String getKey() { return key; }

        public M create()
        {
            final M module = factory.get();
            module.setProducer(this);
            return module;
        }
    }
}
