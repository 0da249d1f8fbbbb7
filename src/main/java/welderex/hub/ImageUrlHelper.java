/*
 * Addresses of an entry's pictures: the picture taken out of the dictionary's media package
 * (LocalFileSearch) when a package holds it, else the copy already downloaded into the image cache
 * (the one SoundRequestManager.downloadImages fills), otherwise the app API server's image
 * endpoint.
 */
package welderex.hub;

import android.net.Uri;

import java.io.File;

import cn.soldedor.dictionary.dict.LocalFileSearch;

public class ImageUrlHelper {

    /**
     * The address of the picture named prefix + name + suffix.
     */
    public static String getImageUrl(String name, String prefix, String suffix) {
        String fullName = (prefix == null ? "" : prefix) + name + (suffix == null ? "" : suffix);
        String packaged = LocalFileSearch.getInstance().searchForFilePath(CurrentDictType.get(), fullName);
        if (!CommonUtils.isEmpty(packaged)) {
            return Uri.fromFile(new File(packaged)).toString();
        }
        File cached = AppUrls.getCachedImageFile(fullName);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        return ApiRequests.url("image?name=" + Uri.encode(fullName));
    }
}
