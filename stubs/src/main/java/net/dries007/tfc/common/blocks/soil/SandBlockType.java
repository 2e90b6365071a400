/* Stand-in for TFC's sands. */
package net.dries007.tfc.common.blocks.soil;

public enum SandBlockType { BROWN, WHITE }
