/*
 * Runtime-visible annotation for types that carries one int value, zero when unset, so reflection
 * can read it while the app runs.
 */
package com.renlador.confinedspaces.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value() default 0;


}
