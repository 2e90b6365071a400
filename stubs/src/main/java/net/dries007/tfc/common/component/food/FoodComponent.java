/* Stand-in for TFC's food component: the data, when it was made and its traits. */
package net.dries007.tfc.common.component.food;

import java.util.List;

import net.dries007.tfc.util.calendar.Calendars;

public record FoodComponent(FoodData data, long creationDate, List<FoodTrait> traits) implements IFood
{
    /** How long food with a decay modifier of one keeps. */
    public static final long SHELF_LIFE = 10 * Calendars.TICKS_IN_DAY;

    @Override public FoodData getData() { return data; }

    /** Rotten once its shelf life, lengthened or shortened by its traits, has run out. */
    @Override
    public boolean isRotten()
    {
        float decay = data.decayModifier();
        for (final FoodTrait trait : traits)
        {
            decay *= trait.decayModifier();
        }
        return decay > 0 && Calendars.getTicks() > creationDate + (long) (SHELF_LIFE / decay);
    }
}
