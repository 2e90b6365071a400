/*
 * Changes MineColonies herders so they care for TFC livestock. A herder that would start working
 * and implements EggCollector with eggs ready switches to breeding. Butcher candidates are
 * replaced by the list TFCHerderHelper chooses. Hooks in feedAnimal share two fields. The equip
 * hook records which hungry TFC animal its food is for, and the search hook narrows candidates to
 * that animal. The walk hook records the animal approached, and the hook at the food stack's
 * shrink tends it and clears both fields.
 */
package com.ellavik.mixin;

import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;
import com.minecolonies.core.entity.ai.workers.production.herders.AbstractEntityAIHerder;
import com.ellavik.compatibility.herding.EggCollector;
import com.ellavik.compatibility.herding.TFCHerderHelper;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractEntityAIHerder.class)
public abstract class AbstractEntityAIHerderMixin {

    @Shadow
    protected AnimalHerdingModule current_module;

    /**
     * The animal passed to walkingToAnimal during feedAnimal. It is read when food is consumed and
     * cleared there only for TFC animals.
     */
    @Unique
    private Animal ellavik$feedingAnimal;
    /**
     * UUID of the hungry TFC animal whose food was equipped, or null when the original food list
     * was used. It is reset at the start of each equip call.
     */
    @Unique
    private UUID ellavik$tfcFeedTarget;

    @Inject(method = "decideWhatToDo", at = @At("RETURN"), cancellable = true)
    private void ellavik$collectNestEggs(CallbackInfoReturnable<IAIState> cir) {
        // Only a START_WORKING decision is overridden; any other state the herder chose is kept.
        if (!AIWorkerState.START_WORKING.equals(cir.getReturnValue())) {
            return;
        }
        // The instanceof test is on the mixed-in instance, so only herders that also implement
        // EggCollector are sent to HERDER_BREED when eggs are ready.
        if (this instanceof EggCollector collector && collector.ellavik$eggsReady()) {
            cir.setReturnValue(AIWorkerState.HERDER_BREED);
        }
    }

    /**
     * Replaces the first local list stored in butcherAnimals (ordinal 0) with the helper's
     * candidates before the method uses it.
     */
    @ModifyVariable(method = "butcherAnimals", at = @At("STORE"), ordinal = 0)
    private List<? extends Animal> ellavik$protectBreedingPair(List<? extends Animal> animals) {
        return TFCHerderHelper.getPreferredButcherCandidates(animals);
    }

    @Redirect(method = "feedAnimal", at = @At(value = "INVOKE", target = "Lcom/minecolonies/core/entity/ai/workers/production/herders/AbstractEntityAIHerder;searchForAnimals(Ljava/util/function/Predicate;)Ljava/util/List;"))
    private List<? extends Animal> ellavik$onlyFeedHungryAnimals(AbstractEntityAIHerder<?, ?> instance, Predicate<Animal> predicate) {
        // The original search runs first with the herder's own predicate, so the filters below
        // only narrow its result.
        List<? extends Animal> animals = instance.searchForAnimals(predicate);
        // With a target set by ellavik$equipTFCAnimalFood, only that animal is kept; otherwise
        // non-TFC animals stay and TFC animals must be hungry.
        return ellavik$tfcFeedTarget != null
                ? animals.stream().filter(animal -> animal.getUUID().equals(ellavik$tfcFeedTarget)).toList()
                : animals.stream().filter(animal -> !TFCHerderHelper.isTFCAnimal(animal) || TFCHerderHelper.isHungry(animal)).toList();
    }

    @Redirect(method = "feedAnimal", at = @At(value = "INVOKE", target = "Lcom/minecolonies/core/entity/ai/workers/production/herders/AbstractEntityAIHerder;walkingToAnimal(Lnet/minecraft/world/entity/animal/Animal;)Z"))
    private boolean ellavik$captureFeedingAnimal(AbstractEntityAIHerder<?, ?> instance, Animal animal) {
        // Only records the animal; the walk itself and its result are unchanged.
        ellavik$feedingAnimal = animal;
        return instance.walkingToAnimal(animal);
    }

    @Inject(method = "feedAnimal", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"))
    private void ellavik$tendTFCAnimal(CallbackInfoReturnable<IAIState> cir) {
        // With no recorded animal, or a non-TFC one, feeding is left to the herder's normal
        // handling.
        Animal animal = ellavik$feedingAnimal;
        if (animal == null || !TFCHerderHelper.isTFCAnimal(animal)) {
            return;
        }
        AbstractEntityAIHerder<?, ?> herder = (AbstractEntityAIHerder<?, ?>) (Object) this;
        // The building level goes to the helper with the animal. Clearing both fields afterwards
        // stops the next feeding from reusing this target.
        TFCHerderHelper.tendTFCAnimal(animal, herder.building.getBuildingLevel());
        ellavik$feedingAnimal = null;
        ellavik$tfcFeedTarget = null;
    }

    @Redirect(method = "feedAnimal", at = @At(value = "INVOKE", target = "Lcom/minecolonies/core/entity/ai/workers/production/herders/AbstractEntityAIHerder;equipItem(Lnet/minecraft/world/InteractionHand;Ljava/util/List;)Z"))
    private boolean ellavik$equipTFCAnimalFood(AbstractEntityAIHerder<?, ?> instance, InteractionHand hand, List<ItemStorage> originalItems) {
        // Cleared first, so a target from an earlier call never outlives a call that falls back to
        // the original food.
        ellavik$tfcFeedTarget = null;

        if (this.current_module != null) {
            // Searches the current module's compatible animals, which includes TFC livestock
            // accepted by AnimalHerdingModuleMixin.
            List<? extends Animal> animals = instance.searchForAnimals(this.current_module::isCompatible);
            IItemHandler inventory = ((AbstractEntityAIBasicAccessor) instance).ellavik$getInventory();

            for (Animal animal : animals) {
                if (!TFCHerderHelper.isTFCAnimal(animal) || !TFCHerderHelper.isHungry(animal)) {
                    continue;
                }

                // A result of -1 means no slot holds food valid for this animal, so the next
                // hungry animal is tried.
                int slot = TFCHerderHelper.findValidTFCFoodSlot(animal, inventory);
                if (slot == -1) {
                    continue;
                }

                ItemStack food = inventory.getStackInSlot(slot);
                if (food.isEmpty()) {
                    continue;
                }

                // Asks equipItem for one of that exact item. The first animal whose food can be
                // equipped becomes the target, and later animals are not checked.
                List<ItemStorage> tfcFood = List.of(new ItemStorage(food.getItem(), 1));
                if (instance.equipItem(hand, tfcFood)) {
                    ellavik$tfcFeedTarget = animal.getUUID();
                    return true;
                }
            }
        }

        // Reached when there is no current module or no hungry TFC animal got food equipped. The
        // herder's own food list is then used, with no target.
        return instance.equipItem(hand, originalItems);
    }
}
