package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** View lookup of the hand-made bindings, and the copy of a picked file into the app's cache. */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * A view with this id below the root's children (the root itself is not matched), as view
     * binding's ViewBindings.findChildViewById does.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /**
     * Copies the picked content to cacheDir/<prefix><time><suffix> and returns the app's own content
     * Uri for it (FileProvider), or null when it cannot be read. A GIF keeps a .gif name, so the copy
     * still reports the MIME type image/gif.
     */
    public static Uri copyToCache(Context context, Uri uri, String prefix, String suffix) {
        String type = context.getContentResolver().getType(uri);
        if ("image/gif".equals(type)) {
            suffix = ".gif";
        }
        File file = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public static Uri copyToPersistentUri(Context context, Uri uri, String prefix, String suffix) {
        return copyToCache(context, uri, prefix, suffix);
    }
}
