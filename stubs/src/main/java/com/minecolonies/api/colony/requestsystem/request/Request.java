/* Stand-in for MineColonies' request: what was asked and what was delivered. */
package com.minecolonies.api.colony.requestsystem.request;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.requestsystem.requestable.IRequestable;

import net.minecraft.world.item.ItemStack;

public class Request<R extends IRequestable>
{
    private final R request;
    private final List<ItemStack> deliveries = new ArrayList<>();

    public Request(final R request)
    {
        this.request = request;
    }

    public R getRequest() { return request; }
    public void addDelivery(final ItemStack stack) { deliveries.add(stack); }
    public List<ItemStack> getDeliveries() { return deliveries; }
}
