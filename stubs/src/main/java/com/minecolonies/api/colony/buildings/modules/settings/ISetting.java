/* Stand-in for MineColonies' building setting. */
package com.minecolonies.api.colony.buildings.modules.settings;

public interface ISetting<S>
{
    S getValue();
}
