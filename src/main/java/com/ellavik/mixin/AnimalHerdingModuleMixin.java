/*
 * Widens MineColonies' herding compatibility check so each herder job also accepts the matching
 * TFC animal. Shepherds take TFC sheep, cowboys cows, swine herders pigs, chicken herders chickens
 * and rabbit herders rabbits. A true result from the original check is kept; otherwise the
 * module's job entry picks which TFC test applies.
 */
package com.ellavik.mixin;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;
import com.minecolonies.core.colony.jobs.JobChickenHerder;
import com.minecolonies.core.colony.jobs.JobCowboy;
import com.minecolonies.core.colony.jobs.JobRabbitHerder;
import com.minecolonies.core.colony.jobs.JobShepherd;
import com.minecolonies.core.colony.jobs.JobSwineHerder;
import com.ellavik.compatibility.herding.TFCHerderHelper;

import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnimalHerdingModule.class)
public abstract class AnimalHerdingModuleMixin {

    @Shadow
    @Final
    private JobEntry jobEntry;

    @Inject(method = "isCompatible", at = @At("RETURN"), cancellable = true)
    private void ellavik$allowTFCLivestock(Animal animal, CallbackInfoReturnable<Boolean> cir) {
        // Animals the original check already accepts skip the TFC tests.
        if (cir.getReturnValue()) {
            return;
        }

        // A job is produced from the entry with a null citizen only to test its class. Any job
        // type not listed below leaves the result false.
        IJob<?> job = jobEntry.produceJob(null);
        if (job instanceof JobShepherd && TFCHerderHelper.isTFCSheep(animal)) {
            cir.setReturnValue(true);
        } else if (job instanceof JobCowboy && TFCHerderHelper.isTFCCow(animal)) {
            cir.setReturnValue(true);
        } else if (job instanceof JobSwineHerder && TFCHerderHelper.isTFCPig(animal)) {
            cir.setReturnValue(true);
        } else if (job instanceof JobChickenHerder && TFCHerderHelper.isTFCChicken(animal)) {
            cir.setReturnValue(true);
        } else if (job instanceof JobRabbitHerder && TFCHerderHelper.isTFCRabbit(animal)) {
            cir.setReturnValue(true);
        }
    }
}
