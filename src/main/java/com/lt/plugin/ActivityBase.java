/*
 * Base activity that lets plugins add views to its content area and ask for runtime permissions
 * with a callback. askPermissions checks which permissions are still missing, answers at once when
 * none are, and otherwise stores the callback under a fresh request code;
 * onRequestPermissionsResult takes it back out by that code and reports whether all were granted
 * and whether any denial came with no rationale to show. askPermission adds a toast on refusal.
 */
package com.lt.plugin;

import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主页面，插件方法都在它上面执行
 */
public class ActivityBase extends AppCompatActivity {
    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    /**
     * Pending callbacks keyed by request code; each entry is removed as soon as its answer
     * arrives.
     */
    private final SparseArray<BiCallback<Boolean, Boolean>> permissionCallbacks = new SparseArray<>();
    /**
     * Each request takes the next code, starting at 0x100 (256), so concurrent requests never
     * share a callback.
     */
    private int nextRequestCode = 0x100;

    /**
     * 插件可以往里面添加 view 的容器
     */
    public ViewGroup getContentContainer() {
        return findViewById(android.R.id.content);
    }

    /**
     * 申请权限，回调 (是否全部允许, 是否有被拒绝且不再询问的)
     */
    public void askPermissions(BiCallback<Boolean, Boolean> callback, String[] permissions) {
        List<String> need = new ArrayList<>();
        for (String p : permissions) {
            // Only ungranted permissions are asked; with camera granted, asking for camera and
            // storage asks for storage alone.
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) need.add(p);
        }
        if (need.isEmpty()) {
            callback.onResult(true, false);
            return;
        }
        int requestCode = nextRequestCode++;
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, need.toArray(new String[0]), requestCode);
    }

    public void askPermission(PermissionCallback callback, int messageRes, String... permissions) {
        askPermissions((allowAll, neverAsk) -> {
            // The toast shows on any refusal, whether or not the system will ask again.
            if (!allowAll) Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
            callback.onPermissionResult(allowAll);
        }, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BiCallback<Boolean, Boolean> callback = permissionCallbacks.get(requestCode);
        // Codes not issued by askPermissions are left to the superclass alone.
        if (callback == null) return;
        permissionCallbacks.remove(requestCode);
        boolean allowAll = permissions.length > 0, neverAsk = false;// 申请被中断时数组为空，视为未允许
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            allowAll = false;
            // Example: permissions [A, B] with results [GRANTED, DENIED] and no rationale for B
            // gives (false, true).
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) neverAsk = true;
        }
        callback.onResult(allowAll, neverAsk);
    }

    /**
     * 页面标记变化，子类处理后返回 true
     */
    public boolean onFlagChanged(int flag, boolean val) {
        // The base handles no flag; subclasses override and return true for the flags they handle.
        return false;
    }
}
