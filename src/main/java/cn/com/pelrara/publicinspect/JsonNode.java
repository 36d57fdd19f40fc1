/*
 * Wraps one gson JsonElement so callers can test for null or object and walk an object's members,
 * each member coming back wrapped in a new JsonNode.
 */
package cn.com.pelrara.publicinspect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;

/**
 * <JSON 树的一个节点（gson 的 JsonElement）>
 *
 */
public final class JsonNode
{
    final JsonElement element;

    JsonNode(JsonElement element)
    {
        this.element = element;
    }

    public boolean isNull()
    {
        return element.isJsonNull();
    }

    public boolean isObject()
    {
        return element.isJsonObject();
    }

    /** 把本节点作为对象使用；不是对象时抛出 IllegalStateException */
    public JsonNode asObject()
    {
        // Called only for its side effect: getAsJsonObject throws IllegalStateException when the
        // element is not an object, and the result is discarded.
        element.getAsJsonObject();
        return this;
    }

    /** 对象的成员，没有时为 null */
    public JsonNode get(String name)
    {
        JsonElement member = element.getAsJsonObject().get(name);
        return member == null ? null : new JsonNode(member);
    }

    public Set<Map.Entry<String, JsonNode>> entrySet()
    {
        // A LinkedHashMap keeps gson's member order. The set is a fresh copy on each call, so
        // changing it does not change the tree.
        Map<String, JsonNode> members = new LinkedHashMap<String, JsonNode>();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet())
        {
            members.put(e.getKey(), new JsonNode(e.getValue()));
        }
        return members.entrySet();
    }
}
