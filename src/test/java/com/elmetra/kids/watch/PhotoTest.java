/*
 * One test drives the remote camera screen from an empty album through two shots, then viewing,
 * saving to the public pictures folder, sharing and deleting both photos. It ends by checking that
 * delete and share with nothing selected only ask for a photo. The backend first refuses a shot,
 * so the refusal text is checked before the successful ones. Helpers delete the shown photo
 * through the menu dialog and read the photo list's adapter.
 */
package com.elmetra.kids.watch;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.RemoteActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhotoTest extends WatchTest {

    @Test
    public void photosAreTakenViewedSavedSharedAndDeleted() {
        openDeviceTab();
        open(R.id.take_photo, RemoteActivity.class);
        host.runUntil(() -> view(R.id.empty_photo).getVisibility() == View.VISIBLE, 5000);
        backend.refuse(true);
        // While refused, the shot adds no photo: after the two successful shots the count reads 2.
        assertEquals("手表未连接", send(R.id.camera, 5000));
        pass(1100);
        backend.refuse(false);
        assertEquals("拍照成功", send(R.id.camera, 5000));
        pass(1100);
        assertEquals("拍照成功", send(R.id.camera, 5000));
        pass(1100);
        assertEquals("2", text(R.id.sum));
        // Position 0 holds this newest photo, so deleting the selected position 1 must leave its
        // time shown.
        String newest = text(R.id.photoTime);

        // Picking the thumbnail at position 1 makes the index text read 2, so the index is
        // one-based.
        photos().getViewByPosition(view(R.id.recyclerView), 1, R.id.phone).performClick();
        assertEquals("2", text(R.id.indexText));

        click(R.id.img_right);
        tapDialog(R.id.save_photo);
        assertEquals("保存成功", toast("保存成功", 10000));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected in the pictures folder: the photo just saved.
        assertEquals(1, saved.length);

        click(R.id.img_right);
        tapDialog(R.id.share_photo);
        // ShareAction.last is the latest share action; its media URL must be the selected photo's,
        // and the targets offered must be these two, in this order.
        assertEquals(photos().getItem(1).photo_url, ShareAction.last.getMedia().getUrl());
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE}, ShareAction.last.getDisplayList());

        delete();
        assertEquals("1", text(R.id.sum));
        assertEquals(newest, text(R.id.photoTime));
        delete();
        assertEquals(View.VISIBLE, view(R.id.empty_photo).getVisibility());
        // Joining the three texts checks that all of them are empty in one assertion.
        assertEquals("", text(R.id.sum) + text(R.id.indexText) + text(R.id.photoTime));
        // nothing left to pick: a long press, then delete or share, only asks for a photo
        view(R.id.contentImg).performLongClick();
        tapDialog(R.id.delete_photo);
        tapDialog(R.id.delete_sure);
        assertEquals("选择相片", toast("选择相片", 2000));
        // The toast record is cleared, so the next wait cannot match the toast already shown.
        ShadowToast.reset();
        view(R.id.contentImg).performLongClick();
        tapDialog(R.id.share_photo);
        assertEquals("选择相片", toast("选择相片", 2000));
    }

    private void delete() {
        // Size expected after one delete; the wait below ends once the list has shrunk by one.
        int left = photos().getData().size() - 1;
        click(R.id.img_right);
        tapDialog(R.id.delete_photo);
        tapDialog(R.id.delete_sure);
        host.runUntil(() -> photos().getData().size() == left, 5000);
        pass(100);
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<com.elmetra.kids.net.data.PhotoUrl, ?> photos() {
        return (BaseQuickAdapter<com.elmetra.kids.net.data.PhotoUrl, ?>) this.<RecyclerView>view(R.id.recyclerView).getAdapter();
    }
}
