/* Stand-in for MineColonies' citizen. */
package com.minecolonies.core.entity.citizen;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityCitizen extends AbstractEntityCitizen
{
    public static final EntityType<EntityCitizen> TYPE = BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecolonies", "citizen"), new EntityType<>());

    private int ticks;

    public EntityCitizen(final Level level)
    {
        super(TYPE, level);
    }

    /** One tick of the citizen's life. */
    public void aiStep()
    {
        // Only counts ticks; MineColonies runs the citizen's AI and vanilla movement here.
        ticks++;
    }

    public int getTicks() { return ticks; }
}
