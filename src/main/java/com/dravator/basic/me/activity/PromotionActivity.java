/*
 * Shows an invite poster with the user's invite code, a QR code for the app download URL and the
 * invite statistics, and lets the user share the poster or save the QR code. initData2 picks the
 * invite code and then sends two presenter requests. The download-URL answer draws the QR code
 * through showQrCode, and the invite-info answer fills the points and count texts. Tapping invite
 * snapshots contentLayout once into shareBitmap and passes it to the share sheet. Long-pressing
 * the QR code renders that view to a bitmap, compresses it to JPEG and writes it to the image
 * directory.
 */
package com.dravator.basic.me.activity;

import app.util.FileUtils;
import app.util.ColorParser;
import app.util.ImageUtils;
import app.util.InviteCodeFormatter;
import app.util.QrCodeGenerator;
import app.util.ToastUtils2;
import app.login.UserManager;
import app.util2.ShareHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.presenter.user.PromotionPresenter;
import com.dravator.basic.dao.wrapper.user.PromotionWrapper;
import com.dravator.basic.me.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Route(path = "/me/PromotionActivity")
public class PromotionActivity extends BaseActivity<PromotionPresenter> implements PromotionWrapper.View {

    public View backView;
    public View inviteNowButton;
    public TextView inviteCodeView;
    public ImageView qrCodeImage;
    public TextView earnPointsView;
    public TextView inviteNumView;
    public View qrCodeView;
    public ConstraintLayout contentLayout;

    /**
     * iv_qr_code is bound twice: as qrCodeImage for setting the bitmap and as qrCodeView for the
     * long-press listener, and both fields refer to the same view.
     */
    private void bindViews(View view) {
        inviteCodeView = view.findViewById(R.id.tv_invite_code);
        qrCodeImage = view.findViewById(R.id.iv_qr_code);
        earnPointsView = view.findViewById(R.id.tv_earn_points);
        inviteNumView = view.findViewById(R.id.tv_invite_num);
        contentLayout = view.findViewById(R.id.content_view);
        backView = view.findViewById(R.id.iv_back);
        inviteNowButton = view.findViewById(R.id.tv_invite_now);
        qrCodeView = view.findViewById(R.id.iv_qr_code);
        backView.setOnClickListener(v -> {
            onBackClick(v);
        });

        inviteNowButton.setOnClickListener(v -> onInviteClick(v));
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveQrImage(v);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }


    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onInviteClick(View view) {
        handleClick(view);

    }

    /**
     * Built on the first invite tap and then reused, so later changes to the layout do not reach
     * later shares.
     */
    public Bitmap shareBitmap;

    @SuppressLint("StringFormatInvalid")
    private void showQrCode() {
        // The logo resource comes from ColorParser for this activity and is passed with
        // downloadUrl to QrCodeGenerator; the QR image is set only when a bitmap comes back, while
        // the invite code text is always set.
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.context.getResources(), ColorParser.getLogoRes(this.activity));
        Bitmap bitmap = QrCodeGenerator.createQrCode(this, downloadUrl, logoBitmap);
        this.qrBitmap = bitmap;
        if (this.qrBitmap != null) {
            qrCodeImage.setImageBitmap(this.qrBitmap);
        }
        inviteCodeView.setText(inviteCode);
    }

    private void handleClick(View view) {
        // Shared by the back and invite buttons, with the view id deciding the action.
        int id = view.getId();
        if (id == R.id.iv_back) { //返回
            finish();
        } else if (id == R.id.tv_invite_now) {
            if (shareBitmap == null) {
                shareBitmap = ImageUtils.viewToBitmap(this.contentLayout);
            }
            // If the snapshot is null, no share sheet is shown, and the next tap tries the
            // snapshot again.
            if (shareBitmap != null) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setType(1006);
                shareInfo.bitmap = shareBitmap;
                ShareHelper.getInstance().showLocalLifePosterSheet(this, shareInfo);
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_promotion;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    public String inviteCode;
    public String downloadUrl;
    public Bitmap qrBitmap;

    @Override
    public void initData2() {
        bindViews(floatWindowView);
        ARouter.getInstance().inject(this);
        // A non-empty invite code from the user info is formatted for display; otherwise the phone
        // number serves as the code, both on screen and in the invite-info request.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getMyInviteCode())) {
            inviteCode = InviteCodeFormatter.format(UserManager.getInstance().getUserInfo().getMyInviteCode());
        } else {
            inviteCode = UserManager.getInstance().getUserInfo().getPhone();
        }
        // The two requests are independent and their answers can arrive in either order;
        // showQrCode depends only on the URL answer.
        presenter.requestAppUrl();
        GetInviteInfoParams params = new GetInviteInfoParams();
        params.setInviteCode(inviteCode);
        params.setUserId(UserManager.getInstance().getUserId());
        presenter.requestInviteInfo(params);
    }


    @Override
    public void handleError(boolean isAloneAction, String url, int status, String msg) {
        // The status number is concatenated straight onto the message, so status 500 with message
        // "x" displays as 500x.
        ToastUtils2.show(status + msg);
    }

    @Override
    public void handleInviteInfo(GetInviteInfoResponse result) {
        // The earn-points text is formatted with the app name and result.getIntegral(), and the
        // invited text with result.getCount() and result.getIntegralCount().
        earnPointsView.setText(getString(R.string.invite_friends_to_earn_points, getString(R.string.app_name), result.getIntegral()));
        inviteNumView.setText(getString(R.string.invited_sum, result.getCount(), result.getIntegralCount()));
    }

    @Override
    public void handleRequestAppUrlResult(GetDownloadPageResult result) {
        // A non-200 status keeps whatever downloadUrl held before; because it starts out null, a
        // failed first answer draws no QR code.
        if (result.status == 200) {
            downloadUrl = result.getUrl();
        }
        if (TextUtils.isEmpty(downloadUrl))
            return;
        showQrCode();
    }

    @Override
    public void setPresenter(PromotionWrapper.Presenter presenter) {
        this.presenter = (PromotionPresenter) presenter;
    }


    /**
     * 保存二维码图片
     */
    public final boolean saveQrImage(View view) {
        File imgDirFile = new File(FileUtils.getImageDir(this));
        // If the target file already exists, the success message is shown and nothing is
        // rewritten, so the first saved image stays.
        if (new File(imgDirFile, getFileName() + ".png").exists()) {
            ToastUtils2.show("保存成功,请到相册查看");
            return false;
        }
        // Draws the long-pressed view at its current width and height into a new bitmap, which
        // compressImage then shrinks and writes to disk.
        Bitmap bitmap = createViewBitmap(view);
        File imageFile = compressImage(bitmap);

        /**
         * 通知系统相册刷新
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the file path is handed to MediaScannerConnection; on earlier
            // versions a media-scanner broadcast is sent for the file URI, so the saved image
            // reaches the media store either way.
            MediaScannerConnection.scanFile(this,
                    new String[]{imageFile.getPath()}, new String[]{"image/jpeg"}, null);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageFile.getPath()))));
        }
        ToastUtils2.show("保存成功,请到相册查看");
        return false;
    }

    @NonNull
    public final String getFileName() {
        return "Download-qrCode";
    }

    /**
     * 按最大20kb压缩格式进行压缩
     *
     * @param image 位图
     * @return 保存的文件
     */
    public File compressImage(final Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Lowers the JPEG quality in steps of 10 until the output is at most 20 KB, comparing
        // whole kilobytes (21,503 bytes counts as 20 and passes). From 100 it tries 90, 80 and so
        // on down to 0; from 0 the next step would be -10, so q falls back to 0, equals quality,
        // and the loop compresses once more and stops even if the image is still larger.
        while ((baos.toByteArray().length / 1024) > 20) {
            baos.reset();
            int q = quality - 10;
            q = q < 0 ? quality : q;
            if (q == quality) {
                image.compress(Bitmap.CompressFormat.JPEG, q, baos);
                break;
            }
            quality = q;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        String fileName = getFileName();
        // This path uses the same directory and name that saveQrImage checks, so that existence
        // check finds this file on a later long press.
        File filePath = new File(new File(FileUtils.getImageDir(this)), fileName + ".png");
        try {
            // 默认存储路径
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filePath;
    }


    public Bitmap createViewBitmap(View v) {
        // Creates an ARGB_8888 bitmap of the view's current size and draws the view into it.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
