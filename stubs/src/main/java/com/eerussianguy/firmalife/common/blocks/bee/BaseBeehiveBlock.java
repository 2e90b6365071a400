/* Stand-in for Firmalife's beehive block: it shows honey while a frame is filled. */
package com.eerussianguy.firmalife.common.blocks.bee;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class BaseBeehiveBlock extends Block
{
    public static final BooleanProperty HONEY = BooleanProperty.create("honey");

    public BaseBeehiveBlock()
    {
        super(HONEY);
    }
}
