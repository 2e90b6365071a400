/* Stand-in for MineColonies' base building module. */
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.modules.IBuildingModule;

public abstract class AbstractBuildingModule implements IBuildingModule
{
    private BuildingModules.ModuleProducer<?> producer;

    @Override public BuildingModules.ModuleProducer<?> getProducer() { return producer; }
    @Override public void setProducer(final BuildingModules.ModuleProducer<?> producer) { this.producer = producer; }
}
