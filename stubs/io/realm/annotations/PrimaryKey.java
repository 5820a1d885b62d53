// Stand-in for Realm's annotation (realm-android-library needs Android native libraries and its
// bytecode transformer, so it cannot run here): marks the field insertOrUpdate matches objects by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
