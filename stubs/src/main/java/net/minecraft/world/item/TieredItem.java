/* Stand-in for the game's TieredItem: a tool of a tier. */
package net.minecraft.world.item;

public class TieredItem extends Item
{
    private final Tier tier;

    public TieredItem(final Tier tier, final Properties properties)
    {
        super(properties);
        this.tier = tier;
    }

    public Tier getTier() { return tier; }
}
