/*
 * Stand-in for the afinal library's ViewInject annotation (not available from a registry).
 * A small stand-in: the activity code that reads it finds the view by id and binds the click method.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field: {@code id} is the view's resource id, {@code click} the name of a
 * {@code public void method(View)} of the activity to call on click ("" for none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();

    /**
     * Only click is offered here; afinal's ViewInject also has longClick, itemClick and
     * itemLongClick.
     */
    String click() default "";
}
