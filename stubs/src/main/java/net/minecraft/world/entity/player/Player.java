/* Stand-in for the game's Player: its main hand is slot 0 of its inventory. */
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity
{
    private final Inventory inventory = new Inventory();

    public Player(final Level level)
    {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() { return inventory; }

    @Override
    public ItemStack getItemInHand(final InteractionHand hand)
    {
        // The game reads the selected hotbar slot instead of fixed slot 0.
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(0) : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(final InteractionHand hand, final ItemStack stack)
    {
        if (hand == InteractionHand.MAIN_HAND)
        {
            inventory.items.set(0, stack);
        }
        else
        {
            super.setItemInHand(hand, stack);
        }
    }
}
