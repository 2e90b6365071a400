/* Stand-in for the game's tool Tier. */
package net.minecraft.world.item;

public interface Tier { }
