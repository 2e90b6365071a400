/* Stand-in for TFC's food data: hunger, the nutrients and how fast it decays. */
package net.dries007.tfc.common.component.food;

import java.util.Map;

public record FoodData(int hunger, Map<Nutrient, Float> nutrients, float decayModifier)
{
    public float nutrient(final Nutrient nutrient)
    {
        return nutrients.getOrDefault(nutrient, 0f);
    }
}
