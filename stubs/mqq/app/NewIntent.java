// Stand-in for the host's servlet intent (mqq.app.NewIntent): names the servlet that carries a
// request and the observer that hears its answer.
package mqq.app;

import android.content.Context;
import android.content.Intent;

import mqq.observer.BusinessObserver;

/**
 * The servlet class is both the intent's component and what startServlet builds by reflection.
 */
public class NewIntent extends Intent {
    private final Class<?> servletClass;
    private BusinessObserver observer;

    public NewIntent(Context context, Class<?> servletClass) {
        super(context, servletClass);
        this.servletClass = servletClass;
    }

    public Class<?> getServletClass() {
        return servletClass;
    }

    public void setObserver(BusinessObserver observer) {
        this.observer = observer;
    }

    public BusinessObserver getObserver() {
        return observer;
    }
}
