/*
 * Runtime-visible annotation on a type or field that names a class and carries a null-safety flag.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAdapterFor {
    Class<?> value();

    // True unless set.
    boolean nullSafe() default true;
}
