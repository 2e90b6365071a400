/* Stand-in for the game's EntityType: the registered kind of an entity. */
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Carries no factory or size, so unlike the game's types it cannot create entities.
 */
public final class EntityType<T extends Entity>
{
    public static final EntityType<Player> PLAYER = BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("player"), new EntityType<>());
    public static final EntityType<Entity> PIG = register("pig");
    public static final EntityType<Entity> SHEEP = register("sheep");
    public static final EntityType<Entity> COW = register("cow");
    public static final EntityType<Entity> CHICKEN = register("chicken");
    public static final EntityType<Entity> RABBIT = register("rabbit");

    private static EntityType<Entity> register(final String name)
    {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), new EntityType<>());
    }
}
