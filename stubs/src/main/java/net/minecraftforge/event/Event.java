// Stand-in (stubs/) for Forge's Event base class.
package net.minecraftforge.event;

public class Event {
}
