/*
 * Turns a parsed JsonNode tree into a Java object of the requested type by handing the node's
 * element to the Gson instance that JsonMapperBuilder configured.
 */
package cn.com.pelrara.publicinspect;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * <JSON 到对象的转换（gson）>
 *
 */
public final class JsonMapper
{
    private final Gson gson;

    JsonMapper(Gson gson)
    {
        this.gson = gson;
    }

    public Object fromJson(JsonNodeReader reader, Type type)
    {
        return gson.fromJson(reader.node.element, type);
    }
}
