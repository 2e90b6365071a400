/* Stand-in for the game's Blocks used here. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks
{
    public static final Block AIR = register("air", new Block());
    /**
     * No state properties here, unlike the game's furnace, beehive, farmland and barrel.
     */
    public static final Block FURNACE = register("furnace", new Block());
    public static final Block BEEHIVE = register("beehive", new Block());
    public static final Block FARMLAND = register("farmland", new Block());
    public static final Block BARREL = register("barrel", new Block());
    public static final Block COBBLESTONE = register("cobblestone", new Block());

    private Blocks() {}

    private static Block register(final String name, final Block block)
    {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
