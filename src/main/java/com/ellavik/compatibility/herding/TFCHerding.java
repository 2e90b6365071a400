package com.ellavik.compatibility.herding;

import net.dries007.tfc.common.entities.livestock.Age;
import net.dries007.tfc.common.entities.livestock.DairyAnimal;
import net.dries007.tfc.common.entities.livestock.WoolyAnimal;
import net.minecraft.world.entity.animal.Animal;

/** TFC-only butchery, shearing and milking bits shared between herding code paths. */
public final class TFCHerding
{
    private TFCHerding() {}

    /** A wooly animal can be sheared: not a baby, not old, has wool, and tame enough to hold still. */
    public static boolean isShearable(final Animal animal)
    {
        // Shearing needs familiarity strictly above 0.3, while milking accepts 0.2 or more.
        return animal instanceof WoolyAnimal wooly && !wooly.isBaby() && wooly.hasProduct()
                && wooly.getFamiliarity() > 0.3f && wooly.getAgeType() != Age.OLD;
    }

    /** A dairy animal can be milked: has milk on, and tame enough to hold still. */
    public static boolean isMilkable(final Animal animal)
    {
        return animal instanceof DairyAnimal dairy && !dairy.isBaby() && dairy.hasProduct()
                && dairy.getFamiliarity() >= 0.2f;
    }

    /** True for any TFC dairy animal. */
    public static boolean isDairy(final Animal animal)
    {
        return animal instanceof DairyAnimal;
    }

    /**
     * Butcher damage: the vanilla value or 5 plus a tenth of the herder's primary skill,
     * whichever is higher.
     */
    public static double butcherDamage(final double vanilla, final int primarySkill)
    {
        // Dividing by 10d keeps the fraction. For example, skill 25 gives 7.5, and a vanilla value
        // of 10 would win instead.
        return Math.max(vanilla, 5d + primarySkill / 10d);
    }
}
