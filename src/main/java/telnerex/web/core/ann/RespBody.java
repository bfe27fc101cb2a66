package telnerex.web.core.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The handler's return value is the response body: JSON, or plain text for {@link ContentType#PLAIN}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RespBody {
    ContentType contentType() default ContentType.JSON;

    boolean initDeep() default true;

    enum ContentType {
        JSON, PLAIN
    }
}
