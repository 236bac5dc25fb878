package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter annotation with a name and an encoding, "binary" by default.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParameterEncoding {
    // Used when the annotation omits an encoding, so "binary" applies unless set.
    String encoding() default "binary";
    // Optional, unlike EncodedValue.value(), so the name may be left off.
    String value() default "";
}
