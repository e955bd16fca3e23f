/*
 * Builds image addresses and shows images through Universal Image Loader behind one lazily created
 * shared instance. Relative paths are prefixed with a stored base address and tagged with a
 * requested size, and display calls hand the result to the loader. init can supply the base
 * address up front. Otherwise the first call that needs it initializes the loader and fetches the
 * address from a service lookup, blocking until it returns. Two static helpers build the
 * tenant-based legacy image URL without touching the instance.
 */
package com.zenvovia.common.imageservice;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.util.ImageLoaderHelper;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageService {

    private ImageLoader mImageLoader;
    private String mBssUrl;

    /**
     * Null or empty input is returned unchanged. Otherwise the size's enum constant name is
     * appended with an ampersand, which expects the URL to already carry a query part. imageSize
     * must not be null because name() is called on it.
     */
    public static String appendImageSize(final String imageUrl, final ImageSize imageSize) {
        if (TextUtils.isEmpty(imageUrl)) {

            return imageUrl;
        }

        return imageUrl + "&requestSize=" + imageSize.name();
    }

    public static ImageService call() {

        return SingletonHolder.INSTANCE;
    }

    private void create(final String imageBssUrl) {
        mBssUrl = imageBssUrl;
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Host and tenant both come from the active account. The three arguments after the pattern
     * fill its placeholders in order, and a null argument is formatted as the text null.
     */
    public static String imageUrlBaseLegacy(String imagePath, String iconId) {
        String account = UserInfoPrefs.instance().getActiveAccount();
        return String.format("https://%s/Resource/Image.ashx?tenant=%s&user=%s&client=AndroidRequester&imageid=%s",
                NetService.hostForTenant(account),
                account,
                imagePath,
                iconId);
    }
    public static String imageUrlLegacy(String imagePath, String iconId) {
        // A non-blank id gains a leading t unless it already starts with one. For example, 123
        // becomes t123 while t123 stays as is. Null, empty or whitespace ids pass through
        // untouched.
        if(iconId != null && !"".equals(iconId.trim())) {
            iconId = 't' != iconId.charAt(0) ? "t" + iconId : iconId;
        }

        return imageUrlBaseLegacy(imagePath, iconId);
    }

    /**
     * Replaces both fields, so it also overrides an address that initCheck fetched earlier.
     */
    public static synchronized void init(final String imageBssUrl) {
        call().create(imageBssUrl);
    }

    /**
     * Fills whichever of the loader and the base address is still missing, so it only checks two
     * fields once both are set. The loader branch configures the library with the app context and
     * the user credential before taking its global instance.
     */
    private void initCheck() {
        if (mImageLoader == null) {
            SeismicApp seismicApp = SeismicApp.instance();

            ImageLoaderHelper.initImageLoader(seismicApp.getContext(), seismicApp.getUserContext().getCredential());
            mImageLoader = ImageLoader.getInstance();
        }
        if (mBssUrl == null) {

            // Blocks the calling thread until the tenant's service address is resolved
            mBssUrl = new RepoSds()
                    .tenantOfflineService(UserInfoPrefs.instance().getActiveAccount())
                    .map(entityServiceAddress -> entityServiceAddress.getServiceAddress().get("bss"))
                    .blockingSingle();
        }
    }

    public void displayImage(String imageUri, ImageView imageAware, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        initCheck();
        mImageLoader.displayImage(imageUri, imageAware, options, listener);
    }

    /**
     * Empty input returns early without any initialization. Base and path are joined with no
     * separator. For base b and path /x the result is b/x followed by the size parameter.
     */
    public String imageUrl(final String imgUrl, final ImageSize imageSize) {
        if (TextUtils.isEmpty(imgUrl)) {

            return imgUrl;
        }

        initCheck();

        return appendImageSize(mBssUrl + imgUrl, imageSize);
    }

    public void displayImage(String imageUri, ImageSize imageSize, ImageView imageAware,
                             DisplayImageOptions options) {
        // Builds the full URL first, then the four-argument overload runs initCheck again. That
        // second check is what initializes the loader when the path is empty and imageUrl skipped
        // it.
        displayImage(imageUrl(imageUri, imageSize), imageAware, options, null);
    }

    public void displayImage(String imageUri, ImageSize imageSize, ImageView imageAware, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        displayImage(imageUrl(imageUri, imageSize), imageAware, options, listener);
    }

    /**
     * The holder class is loaded only on the first call(), so the instance is created lazily, and
     * class initialization runs once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final ImageService INSTANCE = new ImageService();
    }

}
