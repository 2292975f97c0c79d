// Stands in for the core library's font provider query interface.
package fontsprovider;

import android.database.Cursor;
import android.net.Uri;

public interface ResultCallback {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
