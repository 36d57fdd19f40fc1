package cn.com.pelrara.publicinspect;

/**
 * <返回的结果中定义了resultstring的数据类型>
 *
 */
public enum ResultType
{
    // TYPE_ERROR:未指定有效的ResultType
    TYPE_ERROR,
    /**
     * 返回的结果中定义了resultstring的数据类型为xml
     */
    TYPE_XML,
    /**
     * 返回的结果中定义了resultstring的数据类型为json
     */
    TYPE_JSON
}
