/* Stand-in for the game's LootContext. */
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext
{
    private final LootParams params;

    public LootContext(final LootParams params)
    {
        this.params = params;
    }

    public <T> T getParamOrNull(final LootContextParam<T> param) { return params.getParamOrNull(param); }
}
