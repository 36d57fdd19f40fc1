/*
 * Collects Gson settings in one GsonBuilder and turns them into a JsonMapper. Settings chain and
 * accumulate, and each create() call builds a fresh Gson from the settings made so far.
 */
package cn.com.pelrara.publicinspect;

import com.google.gson.GsonBuilder;

/**
 * <JsonMapper 的构造器（gson 的 GsonBuilder）>
 *
 */
public final class JsonMapperBuilder
{
    private final GsonBuilder builder = new GsonBuilder();

    /** Map 的键按复杂对象处理 */
    public JsonMapperBuilder enableDefaults()
    {
        builder.enableComplexMapKeySerialization();
        return this;
    }

    public JsonMapperBuilder setDateFormat(String pattern)
    {
        builder.setDateFormat(pattern);
        return this;
    }

    public JsonMapper create()
    {
        return new JsonMapper(builder.create());
    }
}
