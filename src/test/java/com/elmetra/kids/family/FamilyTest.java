/*
 * Exercises the device-manager screens against the test backend. They cover the watch's address
 * book (add, edit, delete, a refused or unanswered delete, a book ending in an empty number), SOS
 * numbers typed or picked from the phone's contacts, the family list with member removal and
 * manager transfer, and the child's profile. openFromDevices reaches each screen by opening the
 * device tab, tapping a button and asserting the expected activity appears. The row helpers read
 * the current screen's recyclerView after a short host run, and dialogClick taps a view in the
 * latest dialog.
 */
package com.elmetra.kids.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AddAddressActivity;
import com.elmetra.kids.activity.AddressBookActivity;
import com.elmetra.kids.activity.BabyUserinfoActivity;
import com.elmetra.kids.activity.FamilyNumberActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.RelativeActivity;
import com.elmetra.kids.activity.SosActivity;
import com.elmetra.kids.activity.TransferManagerActivity;
import com.elmetra.kids.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/** The watch's contacts book, SOS numbers, family members and the child's profile, from the device manager tab. */
public class FamilyTest extends AppTest {

    /**
     * The watch whose backend links the family tests check after removals and transfers.
     */
    static final String WATCH = "860000000000001";

    <T extends Activity> T openFromDevices(int button, Class<T> cls) {
        openDeviceTab();
        click(button);
        T screen = host.waitFor(cls, 5000);
        assertNotNull(screen);
        return screen;
    }

    /**
     * Taps a view in the most recent dialog, then runs the host briefly so the dialog's handler
     * has run before the next step.
     */
    void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.run(50);
    }

    View row(int position) {
        host.run(100);
        return this.<RecyclerView>view(R.id.recyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items rather than laid-out views, so a header row or an empty view counts
     * too, as the family tests expect.
     */
    int rows() {
        host.run(100);
        return this.<RecyclerView>view(R.id.recyclerView).getAdapter().getItemCount();
    }

    /**
     * Formats a row as relation and phone joined by a space. An empty phone leaves a trailing
     * space, as in "奶奶 ".
     */
    String contact(int position) {
        View v = row(position);
        return ((TextView) v.findViewById(R.id.relative)).getText() + " " + ((TextView) v.findViewById(R.id.phone)).getText();
    }

    /**
     * The caller must already have opened the add or edit form. This fills it, saves with the
     * title's right button and waits to be back on the book.
     */
    void saveContact(String name, String phone) {
        assertNotNull(host.waitFor(AddAddressActivity.class, 5000));
        type(R.id.input_name, name);
        type(R.id.input_phone, phone);
        click(R.id.tv_right);
        assertNotNull(host.waitFor(AddressBookActivity.class, 5000));
    }

    /**
     * Deleting takes two dialogs: the row's action dialog, then a confirmation.
     */
    void deleteContact(int position) {
        row(position).performClick();
        dialogClick(R.id.delete_address);
        dialogClick(R.id.delete_sure);
    }

    /**
     * Searches the view tree depth first for a shown TextView whose text matches exactly. Used
     * where the text sits somewhere inside a banner or the whole window.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void contactsAreAddedEditedAndDeletedOnTheWatch() {
        openFromDevices(R.id.address_list, AddressBookActivity.class);
        click(R.id.add_contacts);
        saveContact("妈妈", "13900000001");
        click(R.id.add_contacts);
        saveContact("奶奶", "13900000002");
        // The two saved contacts are listed in the order they were added.
        assertTrue(host.runUntil(() -> rows() == 2, 5000));
        assertEquals("妈妈 13900000001", contact(0));

        row(0).performClick();
        dialogClick(R.id.edit_address);
        saveContact("妈妈", "13900000009");
        assertTrue(host.runUntil(() -> contact(0).equals("妈妈 13900000009"), 5000));

        // After the second contact is deleted, leaving and reopening the book reloads a single
        // contact with the edited number, so both changes hold across a reload.
        deleteContact(1);
        assertTrue(host.runUntil(() -> "删除成功".equals(toast()), 5000));
        assertEquals(1, rows());
        click(R.id.img_left);
        click(R.id.address_list);
        assertNotNull(host.waitFor(AddressBookActivity.class, 5000));
        assertTrue(host.runUntil(() -> rows() == 1, 5000));
        assertEquals("妈妈 13900000009", contact(0));
    }

    @Test
    public void aRefusedOrUnansweredDeleteKeepsTheContact() {
        openFromDevices(R.id.address_list, AddressBookActivity.class);
        click(R.id.add_contacts);
        saveContact("妈妈", "13900000001");
        assertTrue(host.runUntil(() -> rows() == 1, 5000));

        // A refused delete shows the watch-network failure toast. A silent one keeps the loading
        // dialog up until it closes within 10000, then shows the same toast.
        backend.refuse(true);
        deleteContact(0);
        assertTrue(host.runUntil(() -> "发送失败,请检查手表网络".equals(toast()), 5000));
        backend.refuse(false);

        backend.silent(true);
        deleteContact(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(host.runUntil(() -> !loading.isShowing(), 10000));
        assertEquals("发送失败,请检查手表网络", toast());
        backend.silent(false);

        // the book sent with the next contact still holds the first one
        click(R.id.add_contacts);
        saveContact("奶奶", "13900000002");
        assertTrue(host.runUntil(() -> rows() == 2, 5000));
    }

    @Test
    public void aBookWhoseLastNumberIsEmptyIsListed() {
        // The book arrives in phb as a comma-separated name,number list. A trailing empty number
        // still yields a second contact, shown with an empty phone.
        backend.answer("/getDeviceInfo", 200, java.util.Map.of("phb", "妈妈,13900000001,奶奶,"));
        openFromDevices(R.id.address_list, AddressBookActivity.class);
        assertTrue(host.runUntil(() -> rows() == 2, 5000));
        assertEquals("奶奶 ", contact(1));
    }

    /** The phone's contacts: one person (id 7) with a mobile number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone-URI queries return a TYPE_HOME (1) and a TYPE_MOBILE (2) number. Any other
            // query returns contact 7 flagged as having a phone. The SOS test expects the mobile
            // number read back as 13900000002, with the +86 prefix, spaces and dashes gone.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
                c.addRow(new Object[]{"010-12345678", 1});
                c.addRow(new Object[]{"+86 139-0000-0002", 2});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{7, 1});
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sosNumbersAreTypedOrPickedSavedAndReadBack() {
        // Registers Contacts under the contacts authority so the SOS picker's queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        openFromDevices(R.id.sos, SosActivity.class);
        // Saving with no number shows a toast and no loading dialog.
        click(R.id.save);
        assertEquals("输入号码", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(R.id.one_phone, "13900000001");
        click(R.id.address2);
        allow();
        // Calls onActivityResult directly with request code 0 and the URI of contact 7, as the
        // contacts picker would deliver it.
        ReflectionHelpers.callInstanceMethod(Activity.class, host.current(), "onActivityResult", from(int.class, 0),
                from(int.class, Activity.RESULT_OK), from(Intent.class, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7))));
        assertEquals("13900000002", text(R.id.two_phone));
        click(R.id.save);
        assertTrue(host.runUntil(() -> "成功".equals(toast()), 5000));

        // Reopening SOS reads the saved numbers back from the backend, and the third slot stays
        // empty.
        click(R.id.img_left);
        click(R.id.sos);
        assertNotNull(host.waitFor(SosActivity.class, 5000));
        assertTrue(host.runUntil(() -> text(R.id.two_phone).equals("13900000002"), 5000));
        assertEquals("13900000001", text(R.id.one_phone));
        assertEquals("", text(R.id.three_phone));
    }

    @Test
    public void theManagerRemovesAMember() {
        backend.joinWatch("13800000002", WATCH, "妈妈", true);
        backend.joinWatch("13800000003", WATCH, "奶奶", true);
        openFromDevices(R.id.family_number, FamilyNumberActivity.class);
        assertTrue(host.runUntil(() -> rows() == 3, 5000));   // the header, then the members
        assertEquals("13800000001", text(R.id.account));

        // Removes the member in row 2 and confirms. The backend then keeps two links, and the star
        // stays on this phone as manager.
        row(2).findViewById(R.id.refuseBin).performClick();
        dialogClick(R.id.dialog_unbind_sure);
        assertTrue(host.runUntil(() -> "已移除该成员".equals(toast()), 5000));
        assertEquals(2, rows());
        assertEquals("13800000002:0,13800000001:0*", backend.links(WATCH));
    }

    @Test
    public void theManagerHandsTheWatchToAMember() {
        backend.joinWatch("13800000002", WATCH, "妈妈", true);
        openFromDevices(R.id.family_number, FamilyNumberActivity.class);
        assertTrue(host.runUntil(() -> rows() == 2, 5000));
        // a top-up or the chat list tells the family screens to reload
        LocalBroadcastManager.getInstance(host.current()).sendBroadcast(new Intent("familyAction"));
        host.run(300);
        // The first visit to the transfer screen is backed out of, to check the family screen
        // comes back. The second visit picks row 1 and confirms.
        click(R.id.turn_manager);
        assertNotNull(host.waitFor(TransferManagerActivity.class, 5000));
        click(R.id.img_left);
        assertNotNull(host.waitFor(FamilyNumberActivity.class, 5000));

        click(R.id.turn_manager);
        assertNotNull(host.waitFor(TransferManagerActivity.class, 5000));
        assertTrue(host.runUntil(() -> rows() == 2, 5000));
        row(1).performClick();
        click(R.id.tv_right);
        assertNotNull(host.waitFor(FamilyNumberActivity.class, 5000));
        // After the transfer, the account header shows the new manager, the transfer button
        // becomes INVISIBLE, and the star moves to that member's link.
        assertTrue(host.runUntil(() -> text(R.id.account).equals("13800000002"), 5000));
        assertEquals(View.INVISIBLE, view(R.id.turn_manager).getVisibility());
        assertEquals("13800000002:0*,13800000001:0", backend.links(WATCH));
    }

    /** The server lists members but no manager (as while the manager leaves): the transfer button does nothing; then
     *  it lists no members. */
    @Test
    public void loadsWithNoManagerOrNoMembers() {
        // The answer lists one member and no manager. That gives two rows, header and member, and
        // a tap on transfer keeps the family screen.
        backend.answer("/getAllBinders", 200, Collections.singletonMap("users",
                Collections.singletonList(Collections.singletonMap("phoneNum", "13800000002"))));
        openFromDevices(R.id.family_number, FamilyNumberActivity.class);
        assertTrue(host.runUntil(() -> rows() == 2, 5000));
        click(R.id.turn_manager);
        assertTrue(host.current() instanceof FamilyNumberActivity);

        // the member left from their phone: the next load lists no members, and neither does the screen
        backend.answer("/getAllBinders", 200, Collections.singletonMap("users", new ArrayList<>()));
        LocalBroadcastManager.getInstance(host.current()).sendBroadcast(new Intent("familyAction"));
        assertTrue(host.runUntil(() -> rows() == 1, 5000));   // the empty view
    }

    @Test
    public void theChildProfileIsEditedAndShownAround() {
        // The profile opens with the name and relation from login.
        openFromDevices(R.id.baby_card, BabyUserinfoActivity.class);
        assertEquals("小明", text(R.id.name));
        assertEquals("爸爸", text(R.id.relation));

        // The phone is typed into the dialog and confirmed. The relation is then changed by
        // picking row 1 on RelativeActivity, and the new phone must survive that round trip.
        click(R.id.phone_ll);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_baby_phone)).setText("14500000011");
        dialogClick(R.id.sure_baby_phone);
        assertTrue(host.runUntil(() -> text(R.id.phone).equals("14500000011"), 5000));

        click(R.id.relation_ll);
        assertNotNull(host.waitFor(RelativeActivity.class, 5000));
        row(1).performClick();
        assertNotNull(host.waitFor(BabyUserinfoActivity.class, 5000));
        assertTrue(host.runUntil(() -> text(R.id.relation).equals("妈妈"), 5000));
        assertEquals("14500000011", text(R.id.phone));

        // The code dialog shows an image and saves it with the same toast as the invite screen.
        click(R.id.code_ll);
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView4)).getDrawable());
        dialogClick(R.id.save);
        assertEquals("图片已保存至本地", toast());
        dialogClick(R.id.close);

        // The child's new name must show on the profile, somewhere in the main banner and in the
        // chat tab's family-chat title.
        click(R.id.avatar_ll);
        assertNotNull(host.waitFor(UserInfoActivity.class, 5000));
        type(R.id.baby_name, "小红");
        click(R.id.tv_right);
        assertTrue(host.runUntil(() -> "修改成功".equals(toast()), 5000));
        click(R.id.img_left);
        assertNotNull(host.waitFor(BabyUserinfoActivity.class, 5000));
        assertEquals("小红", text(R.id.name));
        assertEquals("妈妈", text(R.id.relation));

        click(R.id.img_left);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        assertTrue(host.runUntil(() -> shows(view(R.id.banner), "小红"), 5000));
        click(R.id.tab_chat);
        assertTrue(host.runUntil(() -> shows(host.current().getWindow().getDecorView(), "小红的家庭群聊"), 5000));
    }
}
