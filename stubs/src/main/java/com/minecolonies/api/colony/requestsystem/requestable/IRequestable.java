/* Stand-in for MineColonies' requestable: what a citizen asks the colony for. */
package com.minecolonies.api.colony.requestsystem.requestable;

public interface IRequestable { }
