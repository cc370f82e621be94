/*
 * Kept at runtime so reflection can read it, and allowed only on fields; the empty default name
 * stands for the field's own name.
 */
package com.pingan.jkframe.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A request field sent as a parameter, named {@link #name()} or else after the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField {
    String name() default "";
}
