/* Stand-in for the game's Animal, with the baby flag of its ageable parent. */
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Animal extends Mob
{
    private boolean baby;

    public Animal(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    @Override public boolean isBaby() { return baby; }
    public void setBaby(final boolean baby) { this.baby = baby; }
}
