/* Stand-in for the game client: only the signed-in user. */
package net.minecraft.client;

public class Minecraft
{
    private static Minecraft instance;

    private final User user;

    public Minecraft(final User user)
    {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public User getUser() { return user; }
}
