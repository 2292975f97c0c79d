// Stands in for the consent library's provider of the Application.
package consent;

import android.app.Application;

public final class ApplicationProvider {
    public final Application application;

    public ApplicationProvider(Application application) {
        this.application = application;
    }
}
