/* Stand-in for NeoForge's common setup event; the host runs the enqueued work afterwards. */
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event
{
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(final Runnable runnable)
    {
        final CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    /** Called by the host on its main thread after the event. */
    public void runEnqueuedWork()
    {
        work.forEach(Runnable::run);
        work.clear();
    }
}
