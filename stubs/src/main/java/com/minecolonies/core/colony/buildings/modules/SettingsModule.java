/* Stand-in for MineColonies' settings module. */
package com.minecolonies.core.colony.buildings.modules;

import java.util.LinkedHashMap;
import java.util.Map;

import com.minecolonies.api.colony.buildings.modules.settings.ISetting;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;

public class SettingsModule extends AbstractBuildingModule
{
    private final Map<ISettingKey<?>, ISetting<?>> settings = new LinkedHashMap<>();

    /** Adds the setting, or replaces the default of one already there. */
    public <T extends ISetting<?>> SettingsModule with(final ISettingKey<T> key, final T setting)
    {
        settings.put(key, setting);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends ISetting<?>> T getSetting(final ISettingKey<T> key) { return (T) settings.get(key); }

    public boolean has(final ISettingKey<?> key) { return settings.containsKey(key); }
}
