/*
 * Marks fields with an optional string value, empty by default. Runtime retention lets reflection
 * read the annotation while the program runs.
 */
package net.draravo.ts3clientapi.api.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventParameter {

     String value() default "";

}
