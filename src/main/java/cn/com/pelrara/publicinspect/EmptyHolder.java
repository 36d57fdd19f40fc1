/*
 * Final class with no members, so it carries no state or behavior of its own.
 */
package cn.com.pelrara.publicinspect;

public final class EmptyHolder {
}
