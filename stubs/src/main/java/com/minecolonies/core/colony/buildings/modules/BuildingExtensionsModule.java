/* Stand-in for MineColonies' module holding the fields a hut owns. */
package com.minecolonies.core.colony.buildings.modules;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.buildingextensions.IBuildingExtension;

public class BuildingExtensionsModule extends AbstractBuildingModule
{
    private final List<IBuildingExtension> owned = new ArrayList<>();

    public List<IBuildingExtension> getOwnedExtensions() { return owned; }
    public void claim(final IBuildingExtension extension) { owned.add(extension); }
}
