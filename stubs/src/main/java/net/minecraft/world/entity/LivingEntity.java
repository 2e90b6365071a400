/* Stand-in for the game's LivingEntity: held items by hand. */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity
{
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public LivingEntity(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    public ItemStack getItemInHand(final InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(final InteractionHand hand, final ItemStack stack) { hands.put(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    /**
     * Always the main hand, whereas the game returns the hand in use; swing below does nothing.
     */
    public InteractionHand getUsedItemHand() { return InteractionHand.MAIN_HAND; }
    public void swing(final InteractionHand hand) { }
    public boolean isBaby() { return false; }
}
