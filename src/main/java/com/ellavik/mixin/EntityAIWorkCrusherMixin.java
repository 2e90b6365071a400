/*
 * Points the Crusher AI at a TFC quern near its hut instead of the hut itself. The quern position
 * is cached in one field and looked up again through TFCQuerns.find whenever the cached block is
 * no longer a quern. crush and craft stop early and return START_WORKING unless TFCQuerns.usable
 * accepts that position. Otherwise the worker's walking, facing, tool swing, particles and sounds
 * all target the quern. The quern takes wear on each swing in craft and before each recipe attempt
 * in crush.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.jobs.JobCrusher;
import com.minecolonies.core.entity.ai.workers.crafting.EntityAIWorkCrusher;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.util.WorkerUtil;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;
import com.ellavik.compatibility.crafting.TFCQuerns;

import net.dries007.tfc.client.TFCSounds;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 *  Retargets the Crusher citizen AI to the TFC quern near the hut.
 */
@Mixin(EntityAIWorkCrusher.class)
public abstract class EntityAIWorkCrusherMixin
{
    /**
     * Cached quern position, null until the first lookup. Every use goes through ellavik$quernPos,
     * which re-checks it against the live world.
     */
    @Unique
    private BlockPos ellavik$quern;

    @Unique
    private Level ellavik$level()
    {
        // The level comes from the worker entity, reached through the accessor because the mixin
        // class cannot see the AI's worker field directly.
        return ((AbstractAISkeletonAccessor) this).ellavik$getWorker().level();
    }

    @Unique
    private BlockPos ellavik$quernPos()
    {
        final Level level = ellavik$level();
        // The null test runs first, so getBlockState is never called with null. If a player breaks
        // or replaces the quern, the block no longer matches and the search runs again from the
        // hut position. Whatever find returns is stored, so the next call checks it again.
        if (ellavik$quern == null || !level.getBlockState(ellavik$quern).is(TFCBlocks.QUERN.get()))
        {
            final EntityAIWorkCrusher self = (EntityAIWorkCrusher) (Object) this;
            ellavik$quern = TFCQuerns.find(level, self.building.getPosition());
        }
        return ellavik$quern;
    }

    /** Whether a quern is usable near the hut right now. */
    @Unique
    private boolean ellavik$ready()
    {
        // A non-null result from usable means the quern can be ground right now. A null result
        // keeps the worker out of both crush and craft.
        return TFCQuerns.usable(ellavik$level(), ellavik$quernPos()) != null;
    }

    /**
     * At HEAD, setting a return value cancels the method, so none of crush's own logic runs while
     * no quern is usable.
     */
    @Inject(method = "crush", at = @At("HEAD"), cancellable = true)
    private void ellavik$needQuernToCrush(final CallbackInfoReturnable<IAIState> cir)
    {
        // Without a usable quern there is nothing to grind with; bail back to START_WORKING.
        if (!ellavik$ready())
        {
            cir.setReturnValue(AIWorkerState.START_WORKING);
        }
    }

    /**
     * Same guard for craft, so the worker never swings at or wears a quern that cannot be used.
     */
    @Inject(method = "craft", at = @At("HEAD"), cancellable = true)
    private void ellavik$needQuernToCraft(final CallbackInfoReturnable<IAIState> cir)
    {
        if (!ellavik$ready())
        {
            cir.setReturnValue(AIWorkerState.START_WORKING);
        }
    }

    /**
     * In both crush and craft, walkToBuilding's boolean tells the AI whether the worker has
     * arrived. Returning the walk result for the quern means arrival now refers to the quern, not
     * the hut.
     */
    @Redirect(method = { "crush", "craft" },
        at = @At(value = "INVOKE", target = "Lcom/minecolonies/core/entity/ai/workers/crafting/EntityAIWorkCrusher;walkToBuilding()Z"))
    private boolean ellavik$walkToQuern(final EntityAIWorkCrusher instance)
    {
        return ((AbstractEntityAIBasicAccessor) this).ellavik$walkToWorkPos(ellavik$quernPos());
    }

    /**
     * The original call passes the hut position, which is ignored here so the worker turns toward
     * the quern.
     */
    @Redirect(method = "crush", at = @At(value = "INVOKE",
        target = "Lcom/minecolonies/core/util/WorkerUtil;faceBlock(Lnet/minecraft/core/BlockPos;Lcom/minecolonies/api/entity/citizen/AbstractEntityCitizen;)V"))
    private void ellavik$faceQuern(final BlockPos hut, final AbstractEntityCitizen worker)
    {
        WorkerUtil.faceBlock(ellavik$quernPos(), worker);
    }

    /**
     * Each tool swing in craft also applies one TFCQuerns.wear to the quern, so wear grows with
     * the number of swings.
     */
    @Redirect(method = "craft", at = @At(value = "INVOKE",
        target = "Lcom/minecolonies/core/util/citizenutils/CitizenItemUtils;hitBlockWithToolInHand(Lcom/minecolonies/api/entity/citizen/AbstractEntityCitizen;Lnet/minecraft/core/BlockPos;)V"))
    private void ellavik$hitQuern(final AbstractEntityCitizen worker, final BlockPos hut)
    {
        final BlockPos quern = ellavik$quernPos();
        CitizenItemUtils.hitBlockWithToolInHand(worker, quern);
        TFCQuerns.wear(ellavik$level(), quern);
    }

    /**
     * This runs just before each fullfillRecipe call in crush, whether or not the recipe then
     * succeeds. Each grind attempt wears the quern once.
     */
    @Inject(method = "crush", at = @At(value = "INVOKE",
        target = "Lcom/minecolonies/api/crafting/IRecipeStorage;fullfillRecipe(Lnet/minecraft/world/level/storage/loot/LootParams;Ljava/util/List;)Z"))
    private void ellavik$wearHandstone(final CallbackInfoReturnable<IAIState> cir)
    {
        TFCQuerns.wear(ellavik$level(), ellavik$quernPos());
    }

    /**
     * Argument index 1 is the BlockPos of the particle message, so crushing particles appear at
     * the quern.
     */
    @ModifyArg(method = "crush", at = @At(value = "INVOKE",
        target = "Lcom/minecolonies/core/network/messages/client/LocalizedParticleEffectMessage;<init>(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/core/BlockPos;)V"), index = 1)
    private BlockPos ellavik$particlesAtQuern(final BlockPos hut)
    {
        return ellavik$quernPos();
    }

    /**
     * The TFC quern-drag sound is queued at the quern, and the job's normal sound still plays, but
     * at the quern instead of the hut.
     */
    @Redirect(method = "crush", at = @At(value = "INVOKE",
        target = "Lcom/minecolonies/core/colony/jobs/JobCrusher;playSound(Lnet/minecraft/core/BlockPos;Lcom/minecolonies/core/entity/citizen/EntityCitizen;)V"))
    private void ellavik$quernSound(final JobCrusher job, final BlockPos hut, final EntityCitizen citizen)
    {
        final BlockPos quern = ellavik$quernPos();
        citizen.queueSound(TFCSounds.QUERN_DRAG.get(), quern, 10, 0, 0.9F, citizen.getRandom().nextFloat());
        job.playSound(quern, citizen);
    }
}
