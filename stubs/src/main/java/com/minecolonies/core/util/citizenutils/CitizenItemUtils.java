/* Stand-in for MineColonies' CitizenItemUtils. */
package com.minecolonies.core.util.citizenutils;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public final class CitizenItemUtils
{
    private CitizenItemUtils() {}

    public static void hitBlockWithToolInHand(final AbstractEntityCitizen citizen, final BlockPos pos)
    {
        citizen.lookAt(pos);
        citizen.swing(InteractionHand.MAIN_HAND);
    }

    public static void removeHeldItem(final AbstractEntityCitizen citizen)
    {
        citizen.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /** Wears the held tool; a worn out tool breaks. */
    public static void damageItemInHand(final AbstractEntityCitizen citizen, final InteractionHand hand, final int damage)
    {
        final ItemStack tool = citizen.getItemInHand(hand);
        if (!tool.isDamageableItem())
        {
            return;
        }
        tool.setDamageValue(tool.getDamageValue() + damage);
        if (tool.getDamageValue() >= tool.getMaxDamage())
        {
            tool.shrink(1);
            citizen.setItemInHand(hand, ItemStack.EMPTY);
        }
    }
}
