/* Stand-in for MineColonies' on/off setting. */
package com.minecolonies.core.colony.buildings.modules.settings;

import com.minecolonies.api.colony.buildings.modules.settings.ISetting;

public class BoolSetting implements ISetting<Boolean>
{
    private boolean value;

    public BoolSetting(final boolean value) { this.value = value; }

    @Override public Boolean getValue() { return value; }
    public void set(final boolean value) { this.value = value; }
}
