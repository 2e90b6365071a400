/* Stand-in for TFC's dairy animal: milked into a wooden bucket. */
package net.dries007.tfc.common.entities.livestock;

import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Milking needs a wooden bucket with no fluid on it and a ready product; the hand then holds a
 * one-item copy marked milk.
 */
public class DairyAnimal extends ProducingAnimal
{
    public DairyAnimal(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    @Override
    public InteractionResult mobInteract(final Player player, final InteractionHand hand)
    {
        final ItemStack held = player.getItemInHand(hand);
        if (held.is(TFCItems.WOODEN_BUCKET.get()) && !held.has(TFCComponents.FLUID.get()) && hasProduct())
        {
            final ItemStack milk = held.copyWithCount(1);
            milk.set(TFCComponents.FLUID.get(), "milk");
            player.setItemInHand(hand, milk);
            setProductsCooldown();
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }
}
