/* Stand-in for MineColonies' setting key. */
package com.minecolonies.api.colony.buildings.modules.settings;

import net.minecraft.resources.ResourceLocation;

public interface ISettingKey<T extends ISetting<?>>
{
    Class<T> getType();

    ResourceLocation getUniqueId();
}
