/* Stand-in for TFC's livestock: sex, age, familiarity, food and hunger. */
package net.dries007.tfc.common.entities.livestock;

import net.minecraft.world.item.ItemStack;

public interface TFCAnimalProperties
{
    boolean isMale();

    default boolean isFemale() { return !isMale(); }

    Age getAgeType();

    boolean isFertilized();

    float getFamiliarity();

    void setFamiliarity(float familiarity);

    /** How familiar an animal can become once it is an adult. */
    float getAdultFamiliarityCap();

    boolean isFood(ItemStack stack);

    boolean isHungry();

    void setLastFedNow();
}
