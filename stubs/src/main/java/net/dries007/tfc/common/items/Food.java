/* Stand-in for TFC's foods. */
package net.dries007.tfc.common.items;

public enum Food { CARROT, WHEAT_GRAIN, TOMATO, BEEF, COOKED_BEEF }
