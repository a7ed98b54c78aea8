// Stand-in for Minecraft's ServerPlayer: a player with a game mode and the boss bars it sees.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
  public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
  private GameType gameMode = GameType.SURVIVAL;

  public ServerPlayer(ServerLevel level) {
    super(EntityType.PLAYER, level);
  }

  public void setGameMode(GameType gameMode) {
    this.gameMode = gameMode;
  }

  @Override
  public boolean m_5833_() {
    return gameMode == GameType.SPECTATOR;
  }
}
