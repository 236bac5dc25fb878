/*
 * Runtime-retained parameter annotation whose single encoding attribute names how the parameter's
 * value is encoded, falling back to "binary" when not set.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter annotation with an encoding, "binary" by default.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface EncodingParameter {
    String encoding() default "binary";
}
