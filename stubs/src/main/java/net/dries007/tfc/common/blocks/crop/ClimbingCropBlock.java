/* Stand-in for TFC's climbing crop, grown up a stick. */
package net.dries007.tfc.common.blocks.crop;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class ClimbingCropBlock extends DoubleCropBlock
{
    public static final BooleanProperty STICK = BooleanProperty.create("stick");

    public ClimbingCropBlock(final Crop crop, final float nitrogen, final float phosphorus, final float potassium)
    {
        super(crop, 4, nitrogen, phosphorus, potassium, STICK);
    }
}
