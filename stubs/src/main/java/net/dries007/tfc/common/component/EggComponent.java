/* Stand-in for TFC's egg component. */
package net.dries007.tfc.common.component;

public record EggComponent(boolean fertilized) { }
