// Stand-in for Minecraft 1.20.1's BufferBuilder: records the transformed vertices instead of uploading them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final List<Vector3f> vertices = new ArrayList<>();
    private Vector3f position;

    @Override
    public VertexConsumer vertex(float x, float y, float z) {
        position = new Vector3f(x, y, z);
        return this;
    }

    /**
     * Colour, texture, overlay, light and normal are dropped in this stub; the real BufferBuilder
     * writes each into the vertex.
     */
    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(position);
    }

    public List<Vector3f> vertices() {
        return vertices;
    }
}
