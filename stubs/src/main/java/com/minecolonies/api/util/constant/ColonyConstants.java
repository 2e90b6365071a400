/* Stand-in for MineColonies' ColonyConstants. */
package com.minecolonies.api.util.constant;

import java.util.Random;

public final class ColonyConstants
{
    public static final Random rand = new Random();

    private ColonyConstants() {}
}
