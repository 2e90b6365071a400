/*
 * Holds the boolean building-setting key use_scythe in the ellavik namespace; the class carries
 * only this constant.
 */
package com.ellavik.compatibility.forestry;

import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.core.colony.buildings.modules.settings.BoolSetting;
import com.minecolonies.core.colony.buildings.modules.settings.SettingKey;

import net.minecraft.resources.ResourceLocation;

/** TFC-only knobs on the forestry buildings. */
public final class TFCSettings
{
    /** Whether foresters use a scythe. */
    public static final ISettingKey<BoolSetting> USE_SCYTHE =
            new SettingKey<>(BoolSetting.class, ResourceLocation.fromNamespaceAndPath("ellavik", "use_scythe"));

    /**
     * The constructor is private so the class, which only holds a constant, is never instantiated.
     */
    private TFCSettings() {}
}
