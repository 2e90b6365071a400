/* Stand-in for TFC's food trait: a change to how fast food decays. */
package net.dries007.tfc.common.component.food;

public record FoodTrait(String name, float decayModifier) { }
