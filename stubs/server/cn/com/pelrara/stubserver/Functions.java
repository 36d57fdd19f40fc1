package cn.com.pelrara.stubserver;

/**
 * Replacement server (stands in for the app's server, which can't be had): marker of a handler class.
 * Each public method {@code Reply <function>(Req)} answers a SOAP function, {@code byte[] http_<reqType>(HttpReq)}
 * a process.htm request, {@code byte[] host_<host>(HttpReq)} an outside web page by Host header.
 */
public interface Functions {
}
