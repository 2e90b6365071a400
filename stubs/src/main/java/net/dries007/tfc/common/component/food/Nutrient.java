/* Stand-in for TFC's nutrients. */
package net.dries007.tfc.common.component.food;

public enum Nutrient { GRAIN, FRUIT, VEGETABLES, PROTEIN, DAIRY }
