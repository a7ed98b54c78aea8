// Stand-in for Forge's RegisterEvent: posted by the host when the registries take their objects.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {}
