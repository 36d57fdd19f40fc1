package cn.com.pelrara.publicinspect;

import java.io.Reader;

import com.google.gson.JsonParser;

/**
 * <把 JSON 文本解析为 JsonNode 树（gson 的 JsonParser）>
 *
 */
public final class JsonTextParser
{
    public JsonNode parse(Reader reader)
    {
        return new JsonNode(JsonParser.parseReader(reader));
    }
}
