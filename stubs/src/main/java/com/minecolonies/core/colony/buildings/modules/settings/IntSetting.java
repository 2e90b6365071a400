/* Stand-in for MineColonies' number setting. */
package com.minecolonies.core.colony.buildings.modules.settings;

import com.minecolonies.api.colony.buildings.modules.settings.ISetting;

public class IntSetting implements ISetting<Integer>
{
    private int value;

    public IntSetting(final int value) { this.value = value; }

    @Override public Integer getValue() { return value; }
    public void set(final int value) { this.value = value; }
}
