/* Stand-in for TFC's livestock entity types. */
package net.dries007.tfc.common.entities;

import net.dries007.tfc.common.entities.livestock.DairyAnimal;
import net.dries007.tfc.common.entities.livestock.TFCAnimal;
import net.dries007.tfc.common.entities.livestock.WoolyAnimal;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Puts five bare livestock types into the entity registry under tfc as this class loads.
 */
public final class TFCEntities
{
    public static final EntityType<WoolyAnimal> SHEEP = register("sheep");
    public static final EntityType<DairyAnimal> COW = register("cow");
    public static final EntityType<TFCAnimal> PIG = register("pig");
    public static final EntityType<TFCAnimal> CHICKEN = register("chicken");
    public static final EntityType<TFCAnimal> RABBIT = register("rabbit");

    private TFCEntities() {}

    private static <T extends Entity> EntityType<T> register(final String name)
    {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("tfc", name), new EntityType<>());
    }
}
