/*
 * Carries a JsonNode to JsonMapper.fromJson, which reads the node's element field directly.
 */
package cn.com.pelrara.publicinspect;

/**
 * <从 JSON 树节点读取对象的读取器，交给 JsonMapper.fromJson>
 *
 */
public final class JsonNodeReader
{
    final JsonNode node;

    public JsonNodeReader(JsonNode node)
    {
        this.node = node;
    }
}
