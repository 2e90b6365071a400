/* Stand-in for TFC's animals that give a product (milk, wool) once a day. */
package net.dries007.tfc.common.entities.livestock;

import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ProducingAnimal extends TFCAnimal
{
    private long productReady;

    public ProducingAnimal(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    public boolean hasProduct() { return !isBaby() && Calendars.getTicks() >= productReady; }
    public void setProductsCooldown() { productReady = Calendars.getTicks() + Calendars.TICKS_IN_DAY; }
}
