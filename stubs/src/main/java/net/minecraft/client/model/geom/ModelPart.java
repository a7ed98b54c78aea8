// Stand-in for Minecraft's ModelPart: a baked layer with no cubes.
package net.minecraft.client.model.geom;

public class ModelPart {}
