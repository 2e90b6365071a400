/* Stand-in for the game's LootParams: the values a loot roll is given. */
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams
{
    private final Map<LootContextParam<?>, Object> params;

    public LootParams(final Map<LootContextParam<?>, Object> params)
    {
        this.params = Map.copyOf(params);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(final LootContextParam<T> param) { return (T) params.get(param); }
}
