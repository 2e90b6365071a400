/* Stand-in for the game's LootItemConditionType: the codec a condition is read with. */
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) { }
