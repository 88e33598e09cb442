// Stand-in for Forge's IEventBus: handed on to Architectury only.
package net.minecraftforge.eventbus.api;

/**
 * Declares none of Forge's bus methods.
 */
public interface IEventBus {
}
