/*
 * Loot condition that passes only when the tool used is a hoe whose MineColonies item level lies
 * within an inclusive configured range; a missing, empty or non-hoe tool always fails.
 */
package com.ellavik.compat.loot;

import com.minecolonies.api.compatibility.Compatibility;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

import org.jetbrains.annotations.NotNull;

/**
 * If the tool is a hoe, then only continue if the tool's tier is in the range of [min_level, max_level]
 */
public class HoeTierCondition implements LootItemCondition {
    /**
     * min_level is required; max_level defaults to Integer.MAX_VALUE, leaving the upper bound
     * open.
     */
    public final static MapCodec<HoeTierCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            Codec.INT.fieldOf("min_level").forGetter(c -> c.minLevel),
            Codec.INT.optionalFieldOf("max_level", Integer.MAX_VALUE).forGetter(c -> c.maxLevel)
    ).apply(builder, HoeTierCondition::new));

    private final int minLevel;

    private final int maxLevel;

    /**
     * Package-private; instances come from CODEC when loot tables are parsed.
     */
    HoeTierCondition(int minLevel, int maxLevel) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    @NotNull
    @Override
    public LootItemConditionType getType() {
        // Returns the type registered in TFCCompatLootConditions, tying this condition to CODEC
        // for serialisation.
        return TFCCompatLootConditions.HOE_TIER.get();
    }

    @Override
    public boolean test(@NotNull LootContext ctx) {
        var tool = ctx.getParamOrNull(LootContextParams.TOOL);
        if (tool == null || tool.isEmpty() || !tool.is(ItemTags.HOES)) {
            return false;
        }
        var level = Compatibility.getItemLevel(tool);
        // Negative levels are raised to 0, so with min_level 0 a hoe reported as -1 passes, while
        // min_level 1 rejects it.
        if (level < 0) {
            level = 0;
        }
        return level >= minLevel && level <= maxLevel;
    }
}
