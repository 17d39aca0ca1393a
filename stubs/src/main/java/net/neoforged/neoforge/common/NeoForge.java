// Stand-in for NeoForge's NeoForge: the game bus, made anew by the host at each start.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {

    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
