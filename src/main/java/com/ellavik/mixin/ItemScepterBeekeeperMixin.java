/*
 * Lets the beekeeper scepter register and unregister Firmalife hives, which the original useOn
 * does not handle. The hook runs first on the server and takes over only when the clicked block is
 * such a hive, the user is a server player, and the scepter is bound to a beekeeper building.
 * Clicking a listed hive removes it, and any other hive is added while the building is below its
 * maximum. Each change plays a sound, sends a message and syncs the building view. Once the limit
 * is reached, the scepter is taken from the player's inventory.
 */
package com.ellavik.mixin;

import com.minecolonies.api.items.component.BuildingId;
import com.minecolonies.api.util.MessageUtils;
import com.minecolonies.api.util.SoundUtils;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBeekeeper;
import com.minecolonies.core.items.ItemScepterBeekeeper;
import com.minecolonies.core.network.messages.client.colony.ColonyViewBuildingViewMessage;
import com.ellavik.compatibility.bees.FirmalifeHives;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin that lets the beekeeper's scepter add and remove Firmalife hives.
 */
@Mixin(ItemScepterBeekeeper.class)
public abstract class ItemScepterBeekeeperMixin {

    /**
     * Every early return below leaves the original useOn to handle the click.
     */
    @Inject(
            method = "useOn",
            at = @At("HEAD"),
            cancellable = true)
    private void ellavik$firmalifeHives(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // Hive lists change only on the server, which then sends the updated building view to the
        // player.
        if (context.getLevel().isClientSide) {
            return;
        }
        BlockPos pos = context.getClickedPos();
        // Blocks that are not Firmalife hives go to the original scepter logic.
        if (!FirmalifeHives.isHive(context.getLevel(), pos)) {
            return;
        }

        Player player = context.getPlayer();
        // The sound and the view sync need a ServerPlayer, so other players are left to the
        // original method.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        ItemStack scepter = player.getItemInHand(context.getHand());
        // Runs only when the scepter's stored building is a beekeeper building. Otherwise nothing
        // is set and the original method also runs.
        if (BuildingId.readBuildingFromItemStack(scepter) instanceof BuildingBeekeeper building) {
            Collection<BlockPos> positions = building.getHives();
            // A click on an already listed hive toggles it off. It does not count toward the limit
            // check below.
            if (positions.contains(pos)) {
                MessageUtils.format("item.minecolonies.scepterbeekeeper.removehive").sendTo(player);
                building.removeHive(pos);
                SoundUtils.playSoundForPlayer(serverPlayer, SoundEvents.NOTE_BLOCK_BELL.value(), 1.0f, 0.5f);
                new ColonyViewBuildingViewMessage(building).sendToPlayer(serverPlayer);
            } else {
                // Adds the hive only while there is room. At the limit, the click adds nothing and
                // only the check below applies.
                if (positions.size() < building.getMaximumHives()) {
                    MessageUtils.format("item.minecolonies.scepterbeekeeper.addhive").sendTo(player);
                    building.addHive(pos);
                    SoundUtils.playSuccessSound(player, player.blockPosition());
                    new ColonyViewBuildingViewMessage(building).sendToPlayer(serverPlayer);
                }
                // Remove the scepter once the beekeeper has reached its hive limit
                if (positions.size() >= building.getMaximumHives()) {
                    // This check comes after any add, so the add that fills the last slot can also
                    // take the scepter away in the same click.
                    MessageUtils.format("item.minecolonies.scepterbeekeeper.maxhives").sendTo(player);
                    player.getInventory().removeItem(scepter);
                }
            }
            // Set only for a bound beekeeper scepter, which cancels the original useOn whether the
            // hive was added, removed or refused.
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
