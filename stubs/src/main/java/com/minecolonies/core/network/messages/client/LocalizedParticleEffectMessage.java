/* Stand-in for MineColonies' particle message: item particles shown at a position. */
package com.minecolonies.core.network.messages.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public record LocalizedParticleEffectMessage(ItemStack stack, BlockPos pos) { }
