/* Stand-in for TFC's food view of a stack. */
package net.dries007.tfc.common.component.food;

public interface IFood
{
    FoodData getData();

    boolean isRotten();
}
