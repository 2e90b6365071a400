/* Stand-in for TFC's two block tall crop. */
package net.dries007.tfc.common.blocks.crop;

import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class DoubleCropBlock extends CropBlock
{
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);

    protected DoubleCropBlock(final Crop crop, final int maxAge, final float nitrogen, final float phosphorus, final float potassium, final Property<?>... more)
    {
        super(crop, maxAge, nitrogen, phosphorus, potassium, with(more));
    }

    private static Property<?>[] with(final Property<?>... more)
    {
        final Property<?>[] all = new Property<?>[more.length + 1];
        all[0] = PART;
        System.arraycopy(more, 0, all, 1, more.length);
        return all;
    }

    public enum Part { BOTTOM, TOP }
}
