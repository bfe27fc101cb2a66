package telnerex.web.core.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import telnerex.web.core.RequestMethod;

/** Maps a handler method to a {@code .do} url and an HTTP method. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestHandlerMethod {
    String url();

    RequestMethod requestMethod();
}
