// Stand-in (stubs/) for Forge's EventPriority, in the order the bus calls them.
package net.minecraftforge.event;

public enum EventPriority {
    NORMAL,
    LOWEST
}
