/* Stand-in for MineColonies' setting key. */
package com.minecolonies.core.colony.buildings.modules.settings;

import com.minecolonies.api.colony.buildings.modules.settings.ISetting;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;

import net.minecraft.resources.ResourceLocation;

public record SettingKey<T extends ISetting<?>>(Class<T> type, ResourceLocation id) implements ISettingKey<T>
{
    @Override public Class<T> getType() { return type; }
    @Override public ResourceLocation getUniqueId() { return id; }
}
