/*
 * Declares the deferred register for loot condition types under the mod's id and the single
 * hoe_tier entry it carries.
 */
package com.ellavik.compat.loot;

import com.ellavik.EllaVik;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's loot condition types.
 */
public final class TFCCompatLootConditions
{
    public static final DeferredRegister<LootItemConditionType> REGISTER =
            DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, EllaVik.MODID);

    /**
     * The holder resolves only once REGISTER has been registered on the mod event bus, and the
     * type reads and writes its conditions through HoeTierCondition.CODEC.
     */
    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> HOE_TIER =
            REGISTER.register("hoe_tier", () -> new LootItemConditionType(HoeTierCondition.CODEC));

    private TFCCompatLootConditions() {}
}
