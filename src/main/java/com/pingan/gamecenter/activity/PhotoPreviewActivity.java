/*
 * Gets one image from the camera or the gallery, crops it and either uploads it or hands its ids
 * back to the caller. The mode comes from intent extras set by the static starters: INT_TYPE_NAME
 * 0 opens the camera and 1 the gallery, while IMAGE_INDEX and TARGET_ID decide the rest. Results
 * come back through onResult with request codes 0 (camera), 1 (gallery) and 2 (crop); codes 0 and
 * 1 lead to cropImage, which for targetId -1 launches the system crop into photo_temp_crop and
 * otherwise feeds code 2 straight back in. At code 2 an imageIndex of -1 uploads the file with the
 * token and returns the new icon list, while any other index just returns IMAGE_INDEX and
 * TARGET_ID. State saved in onSaveInstanceState is restored in initPage so a recreated activity
 * can still handle the camera result.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameFileUploadRequest;
import com.pingan.gamecenter.request.GameFileUploadResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.view.PhotoPreviewView;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.BitmapUtils;
import com.pingan.jkframe.util.CacheManager;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class PhotoPreviewActivity extends BaseGameActivity {

    private PhotoPreviewView previewView;

    private Uri photoUri;

    private String userToken;

    /**
     * -1 means upload mode: the cropped file is uploaded and no IMAGE_INDEX or TARGET_ID is
     * returned.
     */
    private int imageIndex = -1;
    /**
     * -1 means the system crop screen is used; any other value skips it.
     */
    private int targetId = -1;


    private class UploadCallback extends GameRequestCallback {

        /**
         * The index the callback was built with decides whether ids are put into the result.
         */
        private int imageIndex;

        public UploadCallback(BaseGameActivity activity, int imageIndex) {
            super(activity);
            this.imageIndex = imageIndex;
        }

        @Override
        public void onApiError(Request request, ApiException error) {
            // After the base handler, a non -1 index still returns RESULT_OK with IMAGE_INDEX and
            // TARGET_ID, while -1 finishes without setting any result.
            super.onApiError(request, error);
            if (imageIndex != -1) {
                Intent data = new Intent();
                data.putExtra("IMAGE_INDEX", imageIndex);
                data.putExtra("TARGET_ID", targetId);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }

        @Override
        public void onSuccess(Request request, Response response) {
            Intent data = new Intent();
            if (imageIndex == -1) {
                GameFileUploadResponse res = (GameFileUploadResponse) response;
                // The icon list is updated in GameUserManager and also returned as a GameUser
                // built by fakeUser under OBJ_GAME_USER.
                GameUserManager.INSTANCE.updateUserIconList(res.getIconList());
                data.putExtra("OBJ_GAME_USER", GameUser.fakeUser(res.getIconList()));
            } else {
                int target = targetId;
            }
            // RESULT_OK is returned after a successful upload even when data carries no extras.
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        @Override
        public void onNetworkError(Request request, IOException ex) {
            // A network error is handled like an API error: ids are returned only for a non -1
            // index.
            super.onNetworkError(request, ex);
            if (imageIndex != -1) {
                Intent data = new Intent();
                data.putExtra("IMAGE_INDEX", imageIndex);
                data.putExtra("TARGET_ID", targetId);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    /**
     * A null token makes initPage use the logged-in user's token, or finish at once if there is no
     * user.
     */
    public static void start(Activity activity) {
        startWithToken(activity, null);
    }

    /**
     * startForTarget and startCaptureForTarget are the only starters that set TARGET_ID, so only
     * they skip the crop screen; every starter uses request code 1003.
     */
    public static void startForTarget(Activity activity, int imageIndex, int targetId, String userToken) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("INT_TYPE_NAME", 1);
        intent.putExtra("TARGET_ID", targetId);
        intent.putExtra("STRING_TOKEN", userToken);
        intent.putExtra("IMAGE_INDEX", imageIndex);
        activity.startActivityForResult(intent, 1003);
    }

    public static void startWithIndex(Activity activity, int imageIndex, String userToken) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("INT_TYPE_NAME", 1);
        intent.putExtra("STRING_TOKEN", userToken);
        intent.putExtra("IMAGE_INDEX", imageIndex);
        activity.startActivityForResult(intent, 1003);
    }

    public static void startWithToken(Activity activity, String userToken) {
        startWithIndex(activity, -1, userToken);
    }

    /**
     * The crop asks for a 1:1 area scaled to 300x300 and written to photo_temp_crop in the cache
     * dir instead of returned as data; EXIF rotation is applied to the source file first so the
     * crop sees it upright.
     */
    private void cropImage(Uri uri) {
        if (targetId == -1) {
            // Without external storage only a toast appears; no crop starts and the activity stays
            // open.
            if (checkSdCard()) {
                rotateImageFile(uri);
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 300);
                intent.putExtra("outputY", 300);
                intent.putExtra("return-data", false);
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(CacheManager.getCacheDir()
                                + "photo_temp_crop")));

                startActivityForResult(intent, 2);
            }
        } else {
            // With a target id the crop is skipped by calling onResult directly with code 2, as if
            // the crop had returned this uri.
            Intent data = new Intent();
            data.setData(uri);
            onResult(2, Activity.RESULT_OK, data);
        }
    }

    public static void startCapture(Activity activity) {
        startCaptureWithToken(activity, null);
    }

    public static void startCaptureForTarget(Activity activity, int imageIndex, int targetId,
            String userToken) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("INT_TYPE_NAME", 0);
        intent.putExtra("TARGET_ID", targetId);
        intent.putExtra("STRING_TOKEN", userToken);
        intent.putExtra("IMAGE_INDEX", imageIndex);
        activity.startActivityForResult(intent, 1003);
    }

    public static void startCaptureWithIndex(Activity activity, int imageIndex, String userToken) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("INT_TYPE_NAME", 0);
        intent.putExtra("STRING_TOKEN", userToken);
        intent.putExtra("IMAGE_INDEX", imageIndex);
        activity.startActivityForResult(intent, 1003);
    }

    public static void startCaptureWithToken(Activity activity, String userToken) {
        startCaptureWithIndex(activity, -1, userToken);
    }

    private void rotateImageFile(Uri imageUri) {
        // The uri path is read as a file path; a uri whose path is not an existing file is left
        // untouched.
        File imageFile = new File(imageUri.getPath());
        if (imageFile.exists()) {
            String filePath = imageFile.getAbsolutePath();
            int rotation = getExifRotation(filePath);
            // The file is rewritten in place only for 90, 180 or 270; for example
            // ORIENTATION_ROTATE_90 decodes the file, rotates it by 90 and saves over the
            // original.
            if (rotation > 0) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath);
                bitmap = BitmapUtils.rotate(bitmap, rotation);
                BitmapUtils.saveBitmap(bitmap, filePath);
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees; an unreadable file, a missing tag (read as
     * ORIENTATION_NORMAL) and flipped or transposed orientations all give 0.
     */
    private int getExifRotation(String imagePath) {
        int orientation;
        try {
            orientation = new ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return 0;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }

    private Bitmap loadBitmap(Uri uri, Context context) {
        try {
            // Any failure, not only IO, yields null, which the crop handler treats as nothing to
            // copy.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean checkSdCard() {
        if (!CacheManager.checkExternalStorage()) {
            ToastUtil.show(getApplicationContext(),
                    ResourceStrings.getString(StringId.error_sdcard_error));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used for cancels and early exits: a caller with an index gets RESULT_OK and its ids back
     * even though no image was made, while index -1 gets no result set.
     */
    private void finishWithResult() {
        if (imageIndex != -1) {
            Intent data = new Intent();
            data.putExtra("IMAGE_INDEX", imageIndex);
            data.putExtra("TARGET_ID", targetId);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onResult(int request, int result, Intent data) {
        // A cancelled camera, gallery or crop step ends the activity through finishWithResult.
        if (result != RESULT_OK) {
            finishWithResult();
            return;
        }
        Uri uri;
        switch (request) {
            case 0:
                // The camera writes to photoUri, so its result data is not read; after recreation
                // photoUri comes from the saved state.
                uri = photoUri;
                break;
            case 1:
                uri = data.getData();
                break;
            case 2: {
                String file = CacheManager.getCacheDir()
                        + "photo_temp_crop";
                // When data is present, the image at its uri is reloaded and written over
                // photo_temp_crop; without data the file already at that path is used as is.
                if (data != null) {
                    Bitmap bitmap = loadBitmap(data.getData(), PhotoPreviewActivity.this);
                    if (bitmap != null) {
                        LogUtil.deleteFile(file);
                        BitmapUtils.saveBitmap(bitmap, file);
                    }
                }

                UploadCallback callback = new UploadCallback(this, imageIndex);
                // Only index -1 uploads, sending the file path with userToken; UploadCallback then
                // finishes the activity.
                if (imageIndex == -1) {
                    RequestManager.INSTANCE.startRequest(callback, new GameFileUploadRequest(userToken, file), RequestHelper.create(this));
                    return;
                }
                finishWithResult();
                return;
            }
            default:
                // Unknown request codes are ignored and the activity stays open.
                return;
        }
        cropImage(uri);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        skipLoginCheck();
        previewView = new PhotoPreviewView(this);
        setContentView(previewView);
        // A saved bundle wins over the intent: state is taken from it and no new camera or gallery
        // request starts.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photoUri");
            try {
                // A missing saved path makes new File throw NullPointerException, which is caught
                // so photoUri stays null.
                photoUri = Uri.fromFile(new File(path));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            userToken = savedInstanceState.getString("userToken");
            imageIndex = savedInstanceState.getInt("imageIndex");
            targetId = savedInstanceState.getInt("targetId");
        } else if (photoUri == null) {
            // INT_TYPE_NAME defaults to 0, so an intent without it opens the camera.
            int type = getIntent().getIntExtra("INT_TYPE_NAME", 0);
            userToken = getIntent().getStringExtra("STRING_TOKEN");
            imageIndex = getIntent().getIntExtra("IMAGE_INDEX", -1);
            targetId = getIntent().getIntExtra("TARGET_ID", -1);
            // Without a token the logged-in user's token is used; with no user the activity ends
            // at once.
            if (userToken == null) {
                GameUser user = GameUserManager.INSTANCE.getUser();
                if (user == null) {
                    finishWithResult();
                    return;
                }
                userToken = user.getToken();
            }
            if (type == 0) {
                // Without external storage, a toast is shown, no camera is started and the
                // activity finishes.
                if (checkSdCard()) {
                    photoUri = Uri.fromFile(new File(CacheManager.getCacheDir()
                            + "photo_temp"));
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Camera results return under request code 0 and are read from photoUri rather
                    // than from the result data.
                    startActivityForResult(intent, 0);
                } else {
                    finishWithResult();
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/");
                // Gallery results return under request code 1 with the chosen image's uri in the
                // result data.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // photoUri is set only on the camera path; the token, index and target are saved on both.
        if (photoUri != null) {
            outState.putString("photoUri", photoUri.getPath());
        }
        outState.putString("userToken", userToken);
        outState.putInt("imageIndex", imageIndex);
        outState.putInt("targetId", targetId);
        super.onSaveInstanceState(outState);
    }

}
