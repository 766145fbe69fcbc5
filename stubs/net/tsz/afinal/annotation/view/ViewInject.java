// Stands in for afinal's net.tsz.afinal.annotation.view.ViewInject: marks an activity field that
// FinalActivity fills with the view of this id, binding click to the method of that name.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();

	String click() default "";
}
