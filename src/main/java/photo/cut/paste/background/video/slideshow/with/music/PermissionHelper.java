package photo.cut.paste.background.video.slideshow.with.music;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the storage permissions for an activity. The answer arrives in the
 * activity's onRequestPermissionsResult.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 100;
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** True while any of the storage permissions is not granted. */
    public boolean needsPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }
}
