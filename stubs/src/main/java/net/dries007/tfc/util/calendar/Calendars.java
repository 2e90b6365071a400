/* Stand-in for TFC's calendar: the server's tick count that food, animals and devices age by. */
package net.dries007.tfc.util.calendar;

public final class Calendars
{
    public static final long TICKS_IN_DAY = 24000;

    private static long ticks;

    private Calendars() {}

    public static long getTicks() { return ticks; }
    public static void setTicks(final long now) { ticks = now; }
}
