/*
 * Edits the profile from the user centre. It grants camera and storage and opens the photo choice
 * from the avatar row. It then finishes the picker activity with a compressed PNG as its
 * PictureSelector result, types a nickname and saves. Main must show the new name, and the stored
 * avatar must have changed to an address under the backend's files path.
 */
package com.elmetra.kids.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.UserInfoActivity;
import com.elmetra.kids.utils.Global;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /** A new nickname and an avatar from the gallery are saved and shown in the user centre. */
    @Test
    public void nicknameAndPickedAvatarAreSaved() throws Exception {
        logInWithWatch("13900000021", "860000000000001");
        // Kept so that after saving the test can prove the avatar address changed.
        String avatar = Global.getUserdata().avatar;
        click(R.id.tab_user);
        click(R.id.user);
        assertNotNull(host.waitFor(UserInfoActivity.class, 3000));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.avatar_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_photo).performClick();
        // Any activity other than the profile screen counts as the picker having opened.
        assertTrue(host.runUntil(() -> !(host.current() instanceof UserInfoActivity), 3000));

        // The picker hands back the cropped and compressed file as PictureSelector does.
        File picked = new File(app.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank 64x64 ARGB bitmap written as PNG at quality 100 gives a real image file to
            // upload.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(picked.getPath());
        Activity picker = host.current();
        // putIntentResult puts the one-item media list into the result intent the profile screen
        // reads when it resumes.
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        picker.finish();
        assertNotNull(host.waitFor(UserInfoActivity.class, 3000));

        type(R.id.baby_name, "小明爸爸");
        click(R.id.tv_right);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        // The name is read from main's user tab once the save has returned there; polling allows
        // for the reply to arrive.
        host.runUntil(() -> "小明爸爸".equals(this.<TextView>view(R.id.tv_username).getText().toString()), 5000);
        assertEquals("小明爸爸", this.<TextView>view(R.id.tv_username).getText().toString());
        assertNotEquals(avatar, Global.getUserdata().avatar);
        // The new avatar must begin with the base address in the kids.http.base property followed
        // by files/, so it is the uploaded file and not the old address.
        assertTrue(Global.getUserdata().avatar.startsWith(System.getProperty("kids.http.base") + "files/"));
    }
}
