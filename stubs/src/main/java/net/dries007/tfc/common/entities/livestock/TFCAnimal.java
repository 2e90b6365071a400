/* Stand-in for TFC's livestock animal; it eats what its kind's food tag holds and grows hungry a day after feeding. */
package net.dries007.tfc.common.entities.livestock;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Plain fields hold sex, age, familiarity and feeding. A new animal is an adult female and already
 * hungry, because lastFed starts a full day back. Its food is the item tag named after its
 * registry path plus _food.
 */
public class TFCAnimal extends Animal implements TFCAnimalProperties
{
    private boolean male;
    private Age age = Age.ADULT;
    private float familiarity;
    private boolean fertilized;
    private long lastFed = -Calendars.TICKS_IN_DAY;

    public TFCAnimal(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    @Override public boolean isMale() { return male; }
    public void setMale(final boolean male) { this.male = male; }
    @Override public Age getAgeType() { return age; }
    public void setAgeType(final Age age) { this.age = age; setBaby(age == Age.CHILD); }
    @Override public boolean isFertilized() { return fertilized; }
    public void setFertilized(final boolean fertilized) { this.fertilized = fertilized; }
    @Override public float getFamiliarity() { return familiarity; }
    @Override public void setFamiliarity(final float familiarity) { this.familiarity = familiarity; }
    @Override public float getAdultFamiliarityCap() { return 0.35f; }

    @Override
    public boolean isFood(final ItemStack stack)
    {
        return stack.is(TFCTags.Items.tag(BuiltInRegistries.ENTITY_TYPE.getKey(getType()).getPath() + "_food"));
    }

    @Override public boolean isHungry() { return Calendars.getTicks() - lastFed >= Calendars.TICKS_IN_DAY; }
    @Override public void setLastFedNow() { lastFed = Calendars.getTicks(); }
}
