/*
 * Draws floating flotsam entities as a barrel or a crate built from hand-placed textured quads,
 * with no model file. The per-frame render method applies a bob and a slow wobble around a fixed
 * per-entity heading. It then hands the pose to renderBarrel or renderCrate, according to the
 * ModelType chosen at construction. Every shape comes down to renderQuad, which maps a texture
 * Region's pixel box to UVs and emits four vertices through vertex. The barrel's bands are sized
 * by barrelRadiusAt, which must follow the same height and radius profile that renderBarrelSides
 * draws.
 */
package com.zallelix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.zallelix.ZalleLix;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class FlotsamContainerRenderer extends EntityRenderer<Entity> {
    private static final ResourceLocation BARREL_TEXTURE = ZalleLix.id("textures/entity/flotsam_barrel.png");
    private static final ResourceLocation CRATE_TEXTURE = ZalleLix.id("textures/entity/flotsam_crate.png");
    private static final ResourceLocation OAK_PLANKS_TEXTURE = new ResourceLocation("minecraft", "textures/block/oak_planks.png");

    /**
     * A Region indexes pixels of a 32 by 32 texture unless a size is given, so BARREL_WOOD maps to
     * U and V from 0 to 0.5.
     */
    private static final Region BARREL_WOOD = new Region(0, 0, 16, 16);
    private static final Region BARREL_BAND = new Region(16, 0, 32, 8);
    private static final Region BARREL_LID = new Region(16, 8, 32, 16);
    private static final Region BARREL_ROPE = new Region(0, 16, 16, 24);
    private static final Region OAK_PLANKS = new Region(0, 0, 32, 32);
    private static final Region OAK_PLANKS_BARREL_SIDE = new Region(0, 0, 16, 16);
    /**
     * The crate texture is 128 by 64. The side face takes the left square (U 0 to 0.5) and the top
     * face takes the right square (U 0.5 to 1), and both span all of V.
     */
    private static final Region CRATE_SIDE_FACE = new Region(0, 0, 64, 64, 128.0F, 64.0F);
    private static final Region CRATE_TOP_FACE = new Region(64, 0, 128, 64, 128.0F, 64.0F);
    /**
     * Pushes bands outward past the barrel wall, so they draw just in front of the wood instead of
     * at the same depth.
     */
    private static final float BARREL_BAND_SURFACE_OFFSET = 0.008F;

    private final ModelType modelType;

    public FlotsamContainerRenderer(EntityRendererProvider.Context context, ModelType modelType) {
        super(context);
        this.modelType = modelType;
        // Crates set the inherited radius field to 0.55 and barrels to 0.42, in line with the
        // crate's half-width of 0.5 against the barrel's widest radius of 0.43.
        this.f_114477_ = modelType == ModelType.CRATE ? 0.55F : 0.42F;
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The pushed pose carries the bob and the rotations for this entity only. It is popped
        // before super runs, so the base rendering is not moved along with the model.
        poseStack.m_85836_();

        // Adding partialTick to the whole-tick age lets the motion advance smoothly between ticks.
        float age = entity.f_19797_ + partialTick;
        // Gives a vertical bob of at most 0.035 blocks, with a period of about 52 ticks (2π /
        // 0.12).
        float bob = Mth.m_14031_(age * 0.12F) * 0.035F;
        // Fixed per-entity heading derived from the entity id
        float yaw = (entity.m_19879_() * 37) % 360;

        // The translate comes before the rotations, so the bob stays vertical whatever the
        // heading. The heading never changes over time; for example, id 10 gives 370 % 360 = 10
        // degrees.
        poseStack.m_252880_(0.0F, bob, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // Two small tilts, of up to 2.5 and 1.75 degrees, run at different rates (0.08 and 0.07
        // per tick), so the rocking does not simply repeat in step.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(age * 0.08F) * 2.5F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14089_(age * 0.07F) * 1.75F));

        // Barrel staves and caps use the vanilla oak plank texture, while bands, seams and rope
        // come from the entity texture. The crate draws only with the second consumer.
        VertexConsumer oakConsumer = buffer.m_6299_(RenderType.m_110458_(OAK_PLANKS_TEXTURE));
        VertexConsumer detailConsumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(entity)));

        if (modelType == ModelType.BARREL) {
            renderBarrel(poseStack, oakConsumer, detailConsumer, packedLight);
        } else {
            renderCrate(poseStack, detailConsumer, packedLight);
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        // This also chooses the texture behind detailConsumer, so the barrel's bands and rope and
        // the crate's faces all read from this file.
        return modelType == ModelType.BARREL ? BARREL_TEXTURE : CRATE_TEXTURE;
    }

    /**
     * Draw order runs walls, seams, four bands, caps, then the rim band and the rope handle. The
     * seams and bands use radii slightly larger than the wall's so that they stay visible over it.
     */
    private static void renderBarrel(PoseStack poseStack, VertexConsumer woodConsumer, VertexConsumer detailConsumer, int light) {
        renderBarrelSides(poseStack, woodConsumer, light);
        renderBarrelStaveSeams(poseStack, detailConsumer, light);

        // Bands come in mirrored pairs around y = 0, at ±0.295 to ±0.355 and at ±0.155 to ±0.215,
        // with the outer pair tinted slightly lighter.
        renderBarrelBand(poseStack, detailConsumer, light, 0.295F, 0.355F, 25, 31, 32);
        renderBarrelBand(poseStack, detailConsumer, light, 0.155F, 0.215F, 24, 30, 31);
        renderBarrelBand(poseStack, detailConsumer, light, -0.215F, -0.155F, 24, 30, 31);
        renderBarrelBand(poseStack, detailConsumer, light, -0.355F, -0.295F, 25, 31, 32);

        // The top cap, at y 0.382 with radius 0.340, faces up. The bottom cap, at y -0.462 with
        // radius 0.300, faces down and is tinted darker.
        renderBarrelCap(poseStack, woodConsumer, light, 0.382F, 0.340F, 0.0F, 1.0F, 0.0F, OAK_PLANKS, 232, 224, 205);
        renderBarrelCap(poseStack, woodConsumer, light, -0.462F, 0.300F, 0.0F, -1.0F, 0.0F, OAK_PLANKS, 198, 188, 168);

        // This rim band lies above the wall's top at 0.34, so barrelRadiusAt clamps both of its
        // edges to 0.335 and the band becomes a straight ring of radius 0.343.
        renderBarrelBand(poseStack, detailConsumer, light, 0.345F, 0.405F, 28, 34, 34);
        // Two thin slats cross the lid along x at z = ±0.105, each 0.42 long, and the rope posts
        // below stand on them.
        renderTopStrip(poseStack, detailConsumer, light, 0.0F, 0.404F, -0.105F, 0.420F, 0.014F, 0.012F, 0.0F, BARREL_BAND, 108, 80, 47);
        renderTopStrip(poseStack, detailConsumer, light, 0.0F, 0.404F, 0.105F, 0.420F, 0.014F, 0.012F, 0.0F, BARREL_BAND, 108, 80, 47);
        renderCuboid(poseStack, detailConsumer, light, -0.035F, 0.407F, -0.105F, 0.035F, 0.465F, -0.065F, BARREL_ROPE, 151, 124, 77);
        renderCuboid(poseStack, detailConsumer, light, -0.035F, 0.407F, 0.065F, 0.035F, 0.465F, 0.105F, BARREL_ROPE, 151, 124, 77);
        // The handle rope is rotated 90 degrees, so its 0.245 length runs along z, from -0.1225 to
        // 0.1225. That reaches across both posts, whose outer faces are at z = ±0.105.
        renderTopStrip(poseStack, detailConsumer, light, 0.0F, 0.462F, 0.0F, 0.245F, 0.085F, 0.045F, 90.0F, BARREL_ROPE, 174, 142, 88);
    }

    /**
     * The wall is a 16-sided profile of three rings. It bulges from radius 0.300 at the base to
     * 0.430 at y 0.080, then narrows to 0.335 at the top, for 48 quads in all.
     */
    private static void renderBarrelSides(PoseStack poseStack, VertexConsumer consumer, int light) {
        int segments = 16;
        float[] y = new float[] {-0.460F, -0.300F, 0.080F, 0.340F};
        float[] radius = new float[] {0.300F, 0.405F, 0.430F, 0.335F};

        for (int i = 0; i < segments; i++) {
            float a0 = (float) (Math.PI * 2.0 * i / segments);
            float a1 = (float) (Math.PI * 2.0 * (i + 1) / segments);
            // Alternate staves get slightly different tints, so neighbouring planks read as
            // separate boards.
            int red = i % 2 == 0 ? 235 : 218;
            int green = i % 2 == 0 ? 226 : 210;
            int blue = i % 2 == 0 ? 205 : 190;

            for (int ring = 0; ring < y.length - 1; ring++) {
                // Each quad's normal is the horizontal direction at the segment's middle angle and
                // ignores the wall's slope, so shading varies only around the barrel.
                renderQuad(poseStack, consumer, light,
                    x(a0, radius[ring]), y[ring], z(a0, radius[ring]),
                    x(a1, radius[ring]), y[ring], z(a1, radius[ring]),
                    x(a1, radius[ring + 1]), y[ring + 1], z(a1, radius[ring + 1]),
                    x(a0, radius[ring + 1]), y[ring + 1], z(a0, radius[ring + 1]),
                    x((a0 + a1) * 0.5F, 1.0F), 0.0F, z((a0 + a1) * 0.5F, 1.0F),
                    OAK_PLANKS_BARREL_SIDE, red, green, blue);
            }
        }
    }

    /**
     * Seams are thin dark strips, 0.024 radians wide, centred on each stave boundary. Their radii
     * exceed the wall's at the same height (0.414 against 0.405 at y = -0.300), so they sit just
     * outside it.
     */
    private static void renderBarrelStaveSeams(PoseStack poseStack, VertexConsumer consumer, int light) {
        int segments = 16;
        float[] y = new float[] {-0.405F, -0.300F, 0.080F, 0.315F};
        float[] radius = new float[] {0.345F, 0.414F, 0.439F, 0.350F};

        for (int i = 0; i < segments; i++) {
            float angle = (float) (Math.PI * 2.0 * i / segments);
            float a0 = angle - 0.012F;
            float a1 = angle + 0.012F;

            for (int ring = 0; ring < y.length - 1; ring++) {
                renderQuad(poseStack, consumer, light,
                    x(a0, radius[ring]), y[ring], z(a0, radius[ring]),
                    x(a1, radius[ring]), y[ring], z(a1, radius[ring]),
                    x(a1, radius[ring + 1]), y[ring + 1], z(a1, radius[ring + 1]),
                    x(a0, radius[ring + 1]), y[ring + 1], z(a0, radius[ring + 1]),
                    x(angle, 1.0F), 0.0F, z(angle, 1.0F),
                    BARREL_WOOD, 84, 60, 37);
            }
        }
    }

    /**
     * The radius at each edge is looked up from the wall profile rather than passed in, so a band
     * placed at any height follows the bulge. For example, minY 0.295 gives 0.430 + (0.335 -
     * 0.430) × 0.827 ≈ 0.351, and adding 0.008 makes 0.359.
     */
    private static void renderBarrelBand(PoseStack poseStack, VertexConsumer consumer, int light, float minY, float maxY, int red, int green, int blue) {
        int segments = 16;
        float minRadius = barrelRadiusAt(minY) + BARREL_BAND_SURFACE_OFFSET;
        float maxRadius = barrelRadiusAt(maxY) + BARREL_BAND_SURFACE_OFFSET;

        for (int i = 0; i < segments; i++) {
            float a0 = (float) (Math.PI * 2.0 * i / segments);
            float a1 = (float) (Math.PI * 2.0 * (i + 1) / segments);
            renderQuad(poseStack, consumer, light,
                x(a0, minRadius), minY, z(a0, minRadius),
                x(a1, minRadius), minY, z(a1, minRadius),
                x(a1, maxRadius), maxY, z(a1, maxRadius),
                x(a0, maxRadius), maxY, z(a0, maxRadius),
                x((a0 + a1) * 0.5F, 1.0F), 0.0F, z((a0 + a1) * 0.5F, 1.0F),
                BARREL_BAND, red, green, blue);
        }
    }

    /**
     * The crate is a single box 1.0 wide and deep and 0.96 tall, centred on the origin. Its white
     * tint shows the texture's own colours.
     */
    private static void renderCrate(PoseStack poseStack, VertexConsumer consumer, int light) {
        renderCrateCube(poseStack, consumer, light, -0.500F, -0.480F, -0.500F, 0.500F, 0.480F, 0.500F);
    }

    /**
     * Uses the same face order and winding as renderCuboid, but puts the side region on the four
     * walls and the top region on both the top and the bottom.
     */
    private static void renderCrateCube(PoseStack poseStack, VertexConsumer consumer, int light, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        renderQuad(poseStack, consumer, light, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, maxX, minY, minZ, 0.0F, 0.0F, -1.0F, CRATE_SIDE_FACE, 255, 255, 255);
        renderQuad(poseStack, consumer, light, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, minX, minY, maxZ, 0.0F, 0.0F, 1.0F, CRATE_SIDE_FACE, 255, 255, 255);
        renderQuad(poseStack, consumer, light, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, minX, minY, minZ, -1.0F, 0.0F, 0.0F, CRATE_SIDE_FACE, 255, 255, 255);
        renderQuad(poseStack, consumer, light, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, maxX, minY, maxZ, 1.0F, 0.0F, 0.0F, CRATE_SIDE_FACE, 255, 255, 255);
        renderQuad(poseStack, consumer, light, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, 0.0F, 1.0F, 0.0F, CRATE_TOP_FACE, 255, 255, 255);
        renderQuad(poseStack, consumer, light, minX, minY, maxZ, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, 0.0F, -1.0F, 0.0F, CRATE_TOP_FACE, 255, 255, 255);
    }

    /**
     * Draws a bar 0.030 deep centred at (centerX, centerY, z), rotated by angle degrees before its
     * box is emitted. The push and pop keep that rotation from reaching later shapes.
     */
    private static void renderFrontStrip(PoseStack poseStack, VertexConsumer consumer, int light, float centerX, float centerY, float z, float length, float thickness, float angle, Region region, int red, int green, int blue) {
        poseStack.m_85836_();
        poseStack.m_252880_(centerX, centerY, z);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angle));
        renderCuboid(poseStack, consumer, light, -length * 0.5F, -thickness * 0.5F, -0.015F, length * 0.5F, thickness * 0.5F, 0.015F, region, red, green, blue);
        poseStack.m_85849_();
    }

    /**
     * Unlike the other strips, this box starts at y and rises by height instead of being centred,
     * so the strip rests on the given surface.
     */
    private static void renderTopStrip(PoseStack poseStack, VertexConsumer consumer, int light, float centerX, float y, float centerZ, float length, float thickness, float height, float angle, Region region, int red, int green, int blue) {
        poseStack.m_85836_();
        poseStack.m_252880_(centerX, y, centerZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(angle));
        renderCuboid(poseStack, consumer, light, -length * 0.5F, 0.0F, -thickness * 0.5F, length * 0.5F, height, thickness * 0.5F, region, red, green, blue);
        poseStack.m_85849_();
    }

    /**
     * The box is 0.030 thick along x and runs length along z, centred at (x, centerY, centerZ) and
     * rotated by angle degrees before it is emitted.
     */
    private static void renderSideStrip(PoseStack poseStack, VertexConsumer consumer, int light, float x, float centerY, float centerZ, float length, float thickness, float angle, Region region, int red, int green, int blue) {
        poseStack.m_85836_();
        poseStack.m_252880_(x, centerY, centerZ);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(angle));
        renderCuboid(poseStack, consumer, light, -0.015F, -thickness * 0.5F, -length * 0.5F, 0.015F, thickness * 0.5F, length * 0.5F, region, red, green, blue);
        poseStack.m_85849_();
    }

    /**
     * Caps are flat discs at a fixed y, fanned out from the centre in 16 segments. The caller
     * supplies the normal because the same code draws both the upward and the downward cap.
     */
    private static void renderBarrelCap(PoseStack poseStack, VertexConsumer consumer, int light, float y, float radius, float normalX, float normalY, float normalZ, Region region, int red, int green, int blue) {
        int segments = 16;
        // Each segment is a triangle drawn as a quad with the center vertex repeated
        for (int i = 0; i < segments; i++) {
            float a0 = (float) (Math.PI * 2.0 * i / segments);
            float a1 = (float) (Math.PI * 2.0 * (i + 1) / segments);
            renderQuad(poseStack, consumer, light,
                0.0F, y, 0.0F,
                x(a0, radius), y, z(a0, radius),
                x(a1, radius), y, z(a1, radius),
                0.0F, y, 0.0F,
                normalX, normalY, normalZ,
                region, red, green, blue);
        }
    }

    /**
     * Emits six faces in the order -z, +z, -x, +x, +y, -y. Each has its axis normal and the whole
     * region, so every face shows the same texture patch.
     */
    private static void renderCuboid(PoseStack poseStack, VertexConsumer consumer, int light, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, Region region, int red, int green, int blue) {
        renderQuad(poseStack, consumer, light, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, maxX, minY, minZ, 0.0F, 0.0F, -1.0F, region, red, green, blue);
        renderQuad(poseStack, consumer, light, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, minX, minY, maxZ, 0.0F, 0.0F, 1.0F, region, red, green, blue);
        renderQuad(poseStack, consumer, light, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, minX, minY, minZ, -1.0F, 0.0F, 0.0F, region, red, green, blue);
        renderQuad(poseStack, consumer, light, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, maxX, minY, maxZ, 1.0F, 0.0F, 0.0F, region, red, green, blue);
        renderQuad(poseStack, consumer, light, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, 0.0F, 1.0F, 0.0F, region, red, green, blue);
        renderQuad(poseStack, consumer, light, minX, minY, maxZ, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, 0.0F, -1.0F, 0.0F, region, red, green, blue);
    }

    /**
     * Vertices one and four take the region's maxV edge and two and three its minV edge, so
     * callers list the maxV pair of corners first and last. All four vertices share one normal.
     */
    private static void renderQuad(PoseStack poseStack, VertexConsumer consumer, int light,
                                   float x1, float y1, float z1,
                                   float x2, float y2, float z2,
                                   float x3, float y3, float z3,
                                   float x4, float y4, float z4,
                                   float normalX, float normalY, float normalZ,
                                   Region region, int red, int green, int blue) {
        // The current pose supplies both matrices, so every translation and rotation active on the
        // stack applies to this quad.
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        vertex(consumer, matrix, normal, x1, y1, z1, region.minU(), region.maxV(), red, green, blue, light, normalX, normalY, normalZ);
        vertex(consumer, matrix, normal, x2, y2, z2, region.minU(), region.minV(), red, green, blue, light, normalX, normalY, normalZ);
        vertex(consumer, matrix, normal, x3, y3, z3, region.maxU(), region.minV(), red, green, blue, light, normalX, normalY, normalZ);
        vertex(consumer, matrix, normal, x4, y4, z4, region.maxU(), region.maxV(), red, green, blue, light, normalX, normalY, normalZ);
    }

    /**
     * Alpha is fixed at 255 and the default overlay constant is used. The normal passes through
     * the pose's normal matrix, so shading follows the model's rotations.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, int red, int green, int blue, int light, float normalX, float normalY, float normalZ) {
        consumer.m_252986_(matrix, x, y, z)
            .m_6122_(red, green, blue, 255)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(normal, normalX, normalY, normalZ)
            .m_5752_();
    }

    /**
     * Angle 0 points along +x and grows toward +z. For example, angle π/2 with radius 0.3 gives x
     * ≈ 0 and z = 0.3.
     */
    private static float x(float angle, float radius) {
        return Mth.m_14089_(angle) * radius;
    }

    private static float z(float angle, float radius) {
        return Mth.m_14031_(angle) * radius;
    }

    /**
     * Mirrors the y and radius arrays of renderBarrelSides segment by segment, so the two must be
     * changed together. Heights outside -0.460 to 0.340 clamp to the end radii.
     */
    private static float barrelRadiusAt(float y) {
        if (y <= -0.300F) {
            return lerpClamped(y, -0.460F, -0.300F, 0.300F, 0.405F);
        }
        if (y <= 0.080F) {
            return lerpClamped(y, -0.300F, 0.080F, 0.405F, 0.430F);
        }
        return lerpClamped(y, 0.080F, 0.340F, 0.430F, 0.335F);
    }

    /**
     * Maps value from its range onto the result range, with the fraction clamped to 0..1. For
     * example, -0.380 in -0.460..-0.300 gives 0.5, and so 0.300 + 0.5 × 0.105 = 0.3525.
     */
    private static float lerpClamped(float value, float minValue, float maxValue, float minResult, float maxResult) {
        float amount = Mth.m_14036_((value - minValue) / (maxValue - minValue), 0.0F, 1.0F);
        return Mth.m_14179_(amount, minResult, maxResult);
    }

    /**
     * Chosen per renderer instance at construction, it selects the geometry, the detail texture
     * and the inherited radius value.
     */
    public enum ModelType {
        BARREL,
        CRATE
    }

    /**
     * A pixel box within a texture of the given size. The accessors divide by that size to give
     * texture coordinates from 0 to 1.
     */
    private record Region(int u0, int v0, int u1, int v1, float textureWidth, float textureHeight) {
        /**
         * Assumes a 32 by 32 texture, so OAK_PLANKS, spanning 0 to 32 on both axes, covers the
         * whole texture from 0 to 1.
         */
        Region(int u0, int v0, int u1, int v1) {
            this(u0, v0, u1, v1, 32.0F, 32.0F);
        }

        float minU() {
            return u0 / textureWidth;
        }

        float minV() {
            return v0 / textureHeight;
        }

        float maxU() {
            return u1 / textureWidth;
        }

        float maxV() {
            return v1 / textureHeight;
        }
    }
}
