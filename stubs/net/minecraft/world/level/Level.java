// Stand-in for Minecraft 1.20.1's Level: columns of ocean, river or land, loaded around players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

public class Level {
    private static final int SEA_LEVEL = 62;
    private static final int LOAD_RADIUS = 128;
    private static final Holder<Biome> OCEAN_BIOME = new Holder<>(new Biome(), Set.of(BiomeTags.f_207603_));
    private static final Holder<Biome> RIVER_BIOME = new Holder<>(new Biome(), Set.of());
    private static final Holder<Biome> PLAINS_BIOME = new Holder<>(new Biome(), Set.of());

    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final List<Area> areas = new ArrayList<>();
    private final ResourceKey<Level> dimension = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
    protected long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public enum Terrain {
        OCEAN, RIVER, LAND
    }

    private record Area(Terrain terrain, int minX, int minZ, int maxX, int maxZ) {
    }

    /**
     * Columns outside every marked rectangle are ocean; the latest mark wins.
     */
    public void mark(Terrain terrain, int minX, int minZ, int maxX, int maxZ) {
        areas.add(0, new Area(terrain, minX, minZ, maxX, maxZ));
    }

    private Terrain terrainAt(int x, int z) {
        boolean loaded = entities.stream().anyMatch(entity -> entity instanceof Player && !entity.m_213877_()
                && Math.abs(entity.m_20183_().getX() - x) <= LOAD_RADIUS && Math.abs(entity.m_20183_().getZ() - z) <= LOAD_RADIUS);
        if (!loaded) {
            return null;
        }
        for (Area area : areas) {
            if (x >= area.minX() && x <= area.maxX() && z >= area.minZ() && z <= area.maxZ()) {
                return area.terrain();
            }
        }
        return Terrain.OCEAN;
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public FluidState m_6425_(BlockPos pos) {
        Terrain terrain = terrainAt(pos.getX(), pos.getZ());
        boolean water = terrain != null && terrain != Terrain.LAND && pos.m_123342_() <= SEA_LEVEL;
        return new FluidState(water ? Fluids.f_76193_ : Fluids.EMPTY);
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        Terrain terrain = terrainAt(pos.getX(), pos.getZ());
        return terrain == Terrain.OCEAN ? OCEAN_BIOME : terrain == Terrain.RIVER ? RIVER_BIOME : PLAINS_BIOME;
    }

    /**
     * The terrain kind alone sets the height and the heightmap type is ignored, where vanilla
     * reads the chunk's heightmap of that type.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        Terrain terrain = terrainAt(x, z);
        return terrain == null ? m_141937_() : terrain == Terrain.LAND ? SEA_LEVEL + 3 : SEA_LEVEL + 1;
    }

    public int m_151558_() {
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    /**
     * Here, loaded means within 128 blocks on x and z of a live player, not vanilla's chunk
     * loading.
     */
    public boolean m_46805_(BlockPos pos) {
        return terrainAt(pos.getX(), pos.getZ()) != null;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(entity -> type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box))
                .map(type::cast).toList();
    }

    /**
     * This always adds and returns true, even for an entity already present, where vanilla refuses
     * a second entity with the same UUID.
     */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }
}
