/*
 * Inspects TFC livestock for a herder: identifies species by entity id, guards breeding pairs,
 * ranks butcher targets, finds feed in an inventory and raises familiarity when tending. Animals
 * that do not implement TFCAnimalProperties are treated as vanilla. They never count toward pairs
 * or protection, and they are offered for butchering only when no TFC candidate exists. Adulthood
 * is judged by the age type name ADULT, and butcher picks are made repeatable by taking the lowest
 * UUID.
 */
package com.ellavik.compatibility.herding;

import com.ellavik.EllaVik;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.dries007.tfc.common.entities.livestock.TFCAnimalProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * TFC animal helpers for herders: breeding-pair checks, butcher target selection, food checks
 * and familiarity tending.
 * <p>
 * Tending raises familiarity of hungry animals up to a cap set by the building level
 * (and, for adults, the animal's own adult familiarity cap).
 */
public final class TFCHerderHelper
{
    private TFCHerderHelper() {}

    private static boolean isTFCAnimal(final Animal animal, final String path)
    {
        // Matches the exact registry id, so an entity from another namespace with the path sheep
        // is not a TFC sheep.
        final ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType());
        return id.getNamespace().equals("tfc") && id.getPath().equals(path);
    }

    public static boolean isTFCSheep(final Animal animal)   { return isTFCAnimal(animal, "sheep"); }
    public static boolean isTFCCow(final Animal animal)     { return isTFCAnimal(animal, "cow"); }
    public static boolean isTFCPig(final Animal animal)     { return isTFCAnimal(animal, "pig"); }
    public static boolean isTFCChicken(final Animal animal) { return isTFCAnimal(animal, "chicken"); }
    public static boolean isTFCRabbit(final Animal animal)  { return isTFCAnimal(animal, "rabbit"); }

    public static boolean hasTFCBreedingPair(final List<? extends Animal> animals)
    {
        boolean hasMale = false;
        boolean hasFemale = false;
        for (final Animal animal : animals)
        {
            if (!(animal instanceof TFCAnimalProperties tfcAnimal))
                continue;
            // Both the baby flag and the ADULT age type must pass, so old animals do not count
            // toward a pair.
            if (animal.isBaby() || !isAdultAgeType(tfcAnimal) )
                continue;

            // Returns as soon as both sexes have been seen among adults, without scanning the rest
            // of the list.
            hasMale |= tfcAnimal.isMale();
            hasFemale |= tfcAnimal.isFemale();
            if (hasMale && hasFemale)
                return true;
        }
        return false;
    }

    public static boolean isProtectedBreedingAnimal(final Animal candidate, final List<? extends Animal> animals)
    {
        if (!(candidate instanceof TFCAnimalProperties candidateTfc))
            return false;
        if (candidate.isBaby() || !isAdultAgeType(candidateTfc))
            return false;

        // The candidate is counted too when it is in the list. With one adult male and three adult
        // females, the male is protected (1 <= 1) but each female is not (3 > 1).
        int adultMales = 0;
        int adultFemales = 0;
        for (final Animal animal : animals)
        {
            if (!(animal instanceof TFCAnimalProperties tfcAnimal))
                continue;
            if (animal.isBaby() || !isAdultAgeType(tfcAnimal))
                continue;

            if (tfcAnimal.isMale())
                adultMales++;
            if (tfcAnimal.isFemale())
                adultFemales++;
        }

        // A count of 0 also protects, which happens when the candidate is absent from the list and
        // no other adult shares its sex.
        return (candidateTfc.isMale() && adultMales <= 1)
                || (candidateTfc.isFemale() && adultFemales <= 1);
    }

    public static List<Animal> getPreferredButcherCandidates(final List<? extends Animal> animals)
    {
        final List<Animal> oldAnimals = new ArrayList<>();
        final List<Animal> surplusMales = new ArrayList<>();
        final List<Animal> surplusFemales = new ArrayList<>();
        final List<Animal> vanillaAnimals = new ArrayList<>();

        for (final Animal animal : animals)
        {
            if (!(animal instanceof TFCAnimalProperties tfcAnimal))
            {
                vanillaAnimals.add(animal);
                continue;
            }

            // Children and fertilized females are never offered.
            if (tfcAnimal.getAgeType().name().equals("CHILD"))
                continue;
            if (tfcAnimal.isFemale() && tfcAnimal.isFertilized())
                continue;

            // Old animals skip the protection check, which only ever protects ADULT age types
            // anyway.
            if (tfcAnimal.getAgeType().name().equals("OLD"))
            {
                oldAnimals.add(animal);
                continue;
            }

            if (isProtectedBreedingAnimal(animal, animals))
                continue;

            if (tfcAnimal.isMale())
            {
                surplusMales.add(animal);
            }
            else if (tfcAnimal.isFemale())
            {
                surplusFemales.add(animal);
            }
        }

        // Priority is old animals, then surplus males, then surplus females, each narrowed to one
        // animal. Only when all three are empty are the vanilla animals returned, all of them, and
        // that list may be empty.
        if (!oldAnimals.isEmpty())
            return selectSingleButcherTarget(oldAnimals);

        if (!surplusMales.isEmpty())
            return selectSingleButcherTarget(surplusMales);

        if (!surplusFemales.isEmpty())
            return selectSingleButcherTarget(surplusFemales);

        return vanillaAnimals;
    }

    public static float getBuildingFamiliarityCap(final int buildingLevel)
    {
        // The level is clamped to 1..5, so 0 gives 0.30 and 7 gives 0.90; each level adds 0.15.
        return switch (Math.max(1, Math.min(5, buildingLevel)))
        {
            case 1 -> 0.30f;
            case 2 -> 0.45f;
            case 3 -> 0.60f;
            case 4 -> 0.75f;
            default -> 0.90f;
        };
    }

    public static float getEffectiveFamiliarityCap(final TFCAnimalProperties animal, final int buildingLevel)
    {
        final float buildingCap = getBuildingFamiliarityCap(buildingLevel);
        // For adults the lower cap wins: level 5 (0.90) with an adult cap of 0.35 gives 0.35.
        // Children and old animals get the building cap alone.
        return isAdultAgeType(animal) ? Math.min(buildingCap, animal.getAdultFamiliarityCap()) : buildingCap;
    }

    public static boolean isValidTFCAnimalFood(final Animal animal, final ItemStack stack)
    {
        if (!(animal instanceof TFCAnimalProperties tfcAnimal))
            return false;
        return stack != null && !stack.isEmpty() && tfcAnimal.isFood(stack);
    }

    public static int findValidTFCFoodSlot(final Animal animal, final IItemHandler inventory)
    {
        for (int slot = 0; slot < inventory.getSlots(); slot++)
        {
            final ItemStack stack = inventory.getStackInSlot(slot);
            if (isValidTFCAnimalFood(animal, stack))
                return slot;
        }
        // -1 means no slot holds food, which is also the result for a non-TFC animal.
        return -1;
    }

    /**
     * Increases familiarity for a tended animal.
     * Returns false if the animal is not a TFC animal or is not hungry.
     */
    public static boolean tendTFCAnimal(final Animal animal, final int buildingLevel)
    {
        if (!(animal instanceof TFCAnimalProperties tfcAnimal))
            return false;
        if (!tfcAnimal.isHungry())
            return false;

        final float cap = getEffectiveFamiliarityCap(tfcAnimal, buildingLevel);
        // The feed time is reset even when familiarity is already at the cap, and the call still
        // returns true.
        tfcAnimal.setLastFedNow();
        final float current = tfcAnimal.getFamiliarity();
        if (current < cap)
        {
            // Raise familiarity by 0.06, never past the cap.
            tfcAnimal.setFamiliarity(Math.min(current + 0.06f, cap));
        }

        // Logged at info level on every successful tend.
        EllaVik.LOGGER.info("[HERDER-TEND] animal={} familiarity={} cap={} hungry={}",
                BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType()),
                tfcAnimal.getFamiliarity(), cap, tfcAnimal.isHungry());
        return true;
    }

    public static boolean isTFCAnimal(final Animal animal)
    {
        return animal instanceof TFCAnimalProperties;
    }

    public static boolean isHungry(final Animal animal)
    {
        return animal instanceof TFCAnimalProperties tfc && tfc.isHungry();
    }

    private static boolean isAdultAgeType(final TFCAnimalProperties animal)
    {
        return animal.getAgeType().name().equals("ADULT");
    }

    private static List<Animal> selectSingleButcherTarget(final List<Animal> animals)
    {
        final List<Animal> result = new ArrayList<>();
        if (animals.isEmpty())
            return result;
        // Comparing UUIDs makes the choice stable across calls as long as the candidate set is
        // unchanged.
        final Animal target = animals.stream().min(Comparator.comparing(Animal::getUUID)).orElse(null);
        if (target != null)
            result.add(target);
        return result;
    }
}
