package telnerex.web.core.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Binds an object from the request: JSON text (parameter named like the method parameter, else the body) or, for POJO, the request parameters. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ReqParamObject {
    ObjectType objectType();

    boolean required() default false;

    boolean validate() default false;

    enum ObjectType {
        JSON, NON_MSG_JSON, POJO
    }
}
