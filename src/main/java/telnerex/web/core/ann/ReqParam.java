package telnerex.web.core.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Binds the request parameter named like the method parameter (compiled with -parameters). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ReqParam {
    boolean required() default false;

    /** Marks "no default given", so that an explicit {@code defaultVal = ""} gives "" for a missing parameter. */
    String NONE = "\u0000";

    String defaultVal() default NONE;
}
