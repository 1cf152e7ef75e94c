/**
 * Stand-in for DBFlow 3's @Migration (not served by any registry): marks a migration that runs
 * when a database is upgraded past {@link #version()}. The hand-written DatabaseDefinition
 * registers the annotated classes.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Migration {
    int version();

    /**
     * The @Database class whose database this migration belongs to.
     */
    Class<?> database();
}
