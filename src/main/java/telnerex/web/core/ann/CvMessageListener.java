package telnerex.web.core.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Subscribes a javax.jms.MessageListener class to a topic of the push broker. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(CvMessageListeners.class)
public @interface CvMessageListener {
    String topic();
}
