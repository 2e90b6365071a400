/* Stand-in for the game's LootItemCondition. */
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext>
{
    LootItemConditionType getType();
}
