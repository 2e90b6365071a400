/* Stand-in for TFC's food traits used here. */
package net.dries007.tfc.common.component.food;

public final class FoodTraits
{
    public static final FoodTrait PRESERVED = new FoodTrait("preserved", 0.5f);

    private FoodTraits() {}
}
