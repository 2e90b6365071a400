/* Stand-in for TFC's charcoal forge block: its heat shows as a state. */
package net.dries007.tfc.common.blocks.devices;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CharcoalForgeBlock extends Block
{
    public static final IntegerProperty HEAT = IntegerProperty.create("heat", 0, 7);

    public CharcoalForgeBlock()
    {
        super(HEAT);
    }
}
