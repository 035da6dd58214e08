/*
 * Shares a live item's web link through the UMeng share SDK and reports the outcome with toasts.
 * shareLive builds the link card from the bean, filling the description and thumbnail from theme
 * defaults when the bean lacks them. For WeChat or QQ it first checks that the app is installed,
 * then starts a ShareAction with a ShareListener. The pixel helpers flatten a translucent logo
 * onto white for WeChat thumbnails.
 */
package app.util2;

import app.util.ColorParser;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.LiveShareBean;

import java.lang.ref.WeakReference;
import java.util.List;

// 分享工具类
public class ShareHelper2 {

    // 分享监听器（弱引用持有Activity）
    public static class ShareListener implements UMShareListener {
        /**
         * The weak reference does not keep the activity alive during a share. Once the activity is
         * collected, the toasts are skipped.
         */
        public WeakReference<Activity> activityRef;

        public ShareListener(Activity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {}

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast(" 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(" 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast(" 分享取消了");
        }

        private void showToast(String msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // 将图片透明部分与白色背景混合
    public static Bitmap applyWhiteBackground(Bitmap srcBitmap) {
        if (srcBitmap == null) { return null; }
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        // Reads every pixel, blends it with white and builds a new ARGB_8888 bitmap; the source
        // bitmap is not modified.
        int[] pixels = new int[w * h];
        int index = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int pixel = srcBitmap.getPixel(x, y);
                pixels[index++] = blendPixelWithWhite(pixel);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static int blendPixelWithWhite(int pixel) {
        int a = Color.alpha(pixel);
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);

        r = blendChannel(r, a);
        g = blendChannel(g, a);
        b = blendChannel(b, a);
        // Alpha is dropped here, because Color.rgb always gives a fully opaque color.
        return Color.rgb(r, g, b);
    }

    public static int blendChannel(int c, int a) {
        // A fully transparent channel (a = 0) gives 255 and an opaque one keeps c. Example: c = 0
        // and a = 128 gives 0 + 127 = 127, with c * a / 255 truncated by integer division.
        int newC = (c * a / 255) + 255 - a;
        return newC > 255 ? 255 : newC;
    }

    public static boolean isQqInstalled(Context context){
        PackageManager pm = context.getPackageManager();
        // Scans the installed packages for an exact package-name match. A null or empty list gives
        // false.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                if(packageInfos.get(i).packageName.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }

    public static boolean isWeChatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if(packageInfos != null) {
            for(int i = 0; i < packageInfos.size(); i++) {
                if(packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    // 分享资讯
    public static void shareLive(final Activity act, LiveShareBean shareBean) {
        UMWeb web = new UMWeb(shareBean.getShareUrl()); // 分享的url
        web.setTitle(shareBean.getShareTitle()); //标题

        // The description falls back from the bean's summary to the theme's default share text,
        // and finally to the title.
        if(!TextUtils.isEmpty(shareBean.getShareSummary())){
            web.setDescription(shareBean.getShareSummary()); // 描述
        }else if(!TextUtils.isEmpty(AppThemeInstance.getInstance().getDefaultShareDesc())){
            web.setDescription(AppThemeInstance.getInstance().getDefaultShareDesc());
        }else{
            web.setDescription(shareBean.getShareTitle());
        }

        if(!TextUtils.isEmpty(shareBean.getSharePic())){ // 缩略图
            web.setThumb(new UMImage(act, shareBean.getSharePic()));
        }else{
            // Without a share picture, the thumbnail is the theme logo URL, or the app icon when
            // no logo is set.
            String icUrl = AppThemeInstance.getInstance().getLogo();
            UMImage image;
            if(TextUtils.isEmpty(icUrl)){
                image =  new UMImage(act, ColorParser.getAppIcon(act));
            }else{
                image =  new UMImage(act, icUrl);
            }

            // 微信分享，图片背景设置为白色
            if(shareBean.getShareMedia() == SHARE_MEDIA.WEIXIN){
                // Only plain WeChat gets the white-backed copy. WeChat moments and other platforms
                // use the image as it is.
                web.setThumb(new UMImage(act, applyWhiteBackground(image.asBitmap())));
            }else{
                web.setThumb(image);
            }
        }

        // The install checks run after the card is built. A missing app shows a toast, and no
        // share starts.
        if((shareBean.getShareMedia() == SHARE_MEDIA.WEIXIN
                || shareBean.getShareMedia() == SHARE_MEDIA.WEIXIN_CIRCLE)
                && !isWeChatInstalled(act)){
            ToastUtils2.show("你尚未安装微信");
            return;
        }
        if((shareBean.getShareMedia() == SHARE_MEDIA.QQ
                || shareBean.getShareMedia() == SHARE_MEDIA.QZONE)
                && !isQqInstalled(act)){
            ToastUtils2.show("你尚未安装QQ");
            return;
        }
        // The success, failure and cancel toasts come from ShareListener on this activity.
        new ShareAction(act)
                .withMedia(web)
                .setPlatform(shareBean.getShareMedia())
                .setCallback(new ShareListener(act))
                .share();
    }

}
