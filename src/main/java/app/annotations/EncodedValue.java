package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter annotation with a name and whether its value is already encoded.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface EncodedValue {
    // Required: every use must give a name, since no default exists.
    String value();
    // False unless stated, so values count as not yet encoded.
    boolean encoded() default false;
}
