/* Stand-in for the game's NBT Tag. */
package net.minecraft.nbt;

public interface Tag
{
    Tag copy();
}
