/**
 * Stand-in for DBFlow 3's @Database (not served by any registry): marks the class that names a
 * database. Nothing reads it at run time; the hand-written DatabaseDefinition carries the values.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    /**
     * Name of the database; the file on disk is this name plus ".db".
     */
    String name();

    int version();

    boolean foreignKeyConstraintsEnforced() default false;
}
