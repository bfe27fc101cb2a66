/*
 * The HTTP methods that a handler method can be mapped to.
 */
package telnerex.web.core;

public enum RequestMethod {
    GET, POST, PUT, DELETE
}
