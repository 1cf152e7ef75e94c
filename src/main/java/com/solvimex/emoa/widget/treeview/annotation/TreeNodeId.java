/*
 * A field-only marker kept at runtime with no members; reflection can locate the annotated field.
 */
package com.solvimex.emoa.widget.treeview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeId {
}
