// Stand-in for the host's permission annotation (mqq.app.QQPermissionGrant): marks the screen's
// method that runs when the permissions of the request code are granted.
package mqq.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QQPermissionGrant {
    int value();
}
