/* Stand-in for TFC's tool tier, ranked by level. */
package net.dries007.tfc.common;

import net.minecraft.world.item.Tier;

public record LevelTier(int level) implements Tier { }
