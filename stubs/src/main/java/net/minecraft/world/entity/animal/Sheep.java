/* Stand-in for the game's Sheep. */
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal
{
    public Sheep(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    private boolean sheared;

    public boolean isSheared() { return sheared; }
    public void setSheared(final boolean sheared) { this.sheared = sheared; }
}
