// Stands in for the consent library's supplier of the Application.
package consent;

import android.app.Application;

public interface ApplicationSupplier {
    Application get();
}
