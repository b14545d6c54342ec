// Stand-in for XXPermissions (obfuscated names as the app calls them); written for this project.
package e.c.a;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests permissions. Runtime permissions go through the system dialog;
 * MANAGE_EXTERNAL_STORAGE (API 30+) through its settings page, checked again on return.
 */
public final class k {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    private k(Context context) {
        this.context = context;
    }

    /** True when every given permission is granted. */
    public static boolean d(Context context, String... permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static k m(Context context) {
        return new k(context);
    }

    public k g(String permission) {
        permissions.add(permission);
        return this;
    }

    public k h(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Requests the added permissions; the context must be a FragmentActivity. */
    public void i(e_2 callback) {
        if (d(context, permissions.toArray(new String[0]))) {
            callback.b(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission-request").commitAllowingStateLoss();
    }

    private static boolean isGranted(Context context, String permission) {
        if (MANAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Headless fragment that receives the results and reports them. */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        e_2 callback;
        private boolean settingsAsked;

        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> next());
        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> next());

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without a pending request.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(requireContext(), p)) {
                    // Only MANAGE_EXTERNAL_STORAGE gets a settings page in this stub.
                    // XXPermissions also sends other special permissions, such as
                    // SYSTEM_ALERT_WINDOW, to their own settings pages. Here those permissions
                    // would go into the runtime dialog with the rest.
                    boolean special = MANAGE.equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
                    if (!special) {
                        runtime.add(MANAGE.equals(p) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p);
                    }
                }
            }
            if (runtime.isEmpty()) {
                next();
            } else {
                runtimeLauncher.launch(runtime.toArray(new String[0]));
            }
        }

        /** Opens the all-files settings page once if still needed, else reports. */
        private void next() {
            if (callback == null) {
                return;
            }
            Context context = requireContext();
            if (!settingsAsked && permissions.contains(MANAGE) && !isGranted(context, MANAGE)) {
                settingsAsked = true;
                settingsLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())));
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                if (isGranted(context, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= !MANAGE.equals(p) && !shouldShowRequestPermissionRationale(p);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.b(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.a(denied, never);
            }
        }
    }
}
