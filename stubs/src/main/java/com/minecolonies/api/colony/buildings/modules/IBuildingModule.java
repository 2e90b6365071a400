/* Stand-in for MineColonies' building module. */
package com.minecolonies.api.colony.buildings.modules;

import com.minecolonies.core.colony.buildings.modules.BuildingModules;

public interface IBuildingModule
{
    BuildingModules.ModuleProducer<?> getProducer();

    void setProducer(BuildingModules.ModuleProducer<?> producer);
}
