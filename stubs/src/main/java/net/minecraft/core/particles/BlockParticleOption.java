// Stand-in for Minecraft's BlockParticleOption: particles of a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState state) implements ParticleOptions {}
