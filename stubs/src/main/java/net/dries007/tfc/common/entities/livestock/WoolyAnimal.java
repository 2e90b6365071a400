/* Stand-in for TFC's wooly animal: shearing takes its wool. */
package net.dries007.tfc.common.entities.livestock;

import java.util.List;

import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shearing ignores its player, tool, level and position and gives one wool per ready product.
 */
public class WoolyAnimal extends ProducingAnimal
{
    public WoolyAnimal(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    public List<ItemStack> onSheared(final Player player, final ItemStack tool, final Level level, final BlockPos pos)
    {
        if (!hasProduct())
        {
            return List.of();
        }
        setProductsCooldown();
        return List.of(new ItemStack(TFCItems.WOOL));
    }
}
